/*
 * Dialog button handler that starts the intent given at construction for a result with request
 * code 30. That code is distinct from the 31 and 2000 used by the other settings listeners in this
 * package.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;

import com.gun0912.tedpermission.TedPermissionActivity;

public class StartIntentClickListener implements DialogInterface.OnClickListener {
    public final TedPermissionActivity activity;
    public final Intent intent;

    public StartIntentClickListener(
            TedPermissionActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivityForResult(intent, 30);
    }
}
