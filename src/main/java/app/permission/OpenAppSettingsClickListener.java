/*
 * Sends the user to the system details page for this app, where permissions can be changed by
 * hand. The page is started for a result with request code 2000, so TedPermissionActivity's
 * onActivityResult sees that code when the user returns.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.gun0912.tedpermission.TedPermissionActivity;

public class OpenAppSettingsClickListener implements DialogInterface.OnClickListener {
    public final TedPermissionActivity activity;

    public OpenAppSettingsClickListener(
            TedPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivityForResult(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:" + activity.getPackageName())),
                2000);
    }
}
