package app.permission;

import android.content.DialogInterface;

import com.gun0912.tedpermission.TedPermissionActivity;

public class DenyPermissionClickListener implements DialogInterface.OnClickListener {
    public final TedPermissionActivity activity;

    public DenyPermissionClickListener(TedPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Has the activity check the permissions again, whichever button was pressed.
        activity.checkPermissions(false);
    }
}
