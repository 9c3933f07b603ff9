/*
 * Dialog button handler that asks TedPermissionActivity to request the permission list given at
 * construction. The which argument is ignored, so every button it is attached to does the same.
 */
package app.permission;

import android.content.DialogInterface;

import com.gun0912.tedpermission.TedPermissionActivity;

import java.util.List;

public class RequestPermissionsClickListener implements DialogInterface.OnClickListener {
    public final TedPermissionActivity activity;
    public final List permissions;

    public RequestPermissionsClickListener(
            TedPermissionActivity activity, List permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.requestPermissions(permissions);
    }
}
