/*
 * Tells whether a single permission is still missing, returning true when it has not been granted.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {
    public static boolean isPermissionDenied(Context context, String permission) {
        boolean granted;
        // Drawing over other apps is not a runtime permission, so checkSelfPermission cannot
        // report it. From API 23, Settings.canDrawOverlays answers instead; on earlier versions
        // the permission counts as granted.
        if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            if (Build.VERSION.SDK_INT >= 23) {
                granted = Settings.canDrawOverlays(context);
            } else {
                granted = true;
            }
        } else {
            granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return !granted;
    }
}
