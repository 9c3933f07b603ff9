/*
 * Opens the system screen where the user allows this app to draw over other apps, limited to this
 * app by the package URI. It is started for a result with request code 31. This settings action
 * exists only from API 23, which the TargetApi annotation marks.
 */
package app.permission;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.gun0912.tedpermission.TedPermissionActivity;

public class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final TedPermissionActivity activity;

    public OverlayPermissionClickListener(TedPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(23)
    public void onClick(DialogInterface dialogInterface, int i) {
        Uri packageUri = Uri.fromParts("package", activity.packageName, null);
        Intent overlaySettingIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
        this.activity.startActivityForResult(overlaySettingIntent, 31);
    }


}
