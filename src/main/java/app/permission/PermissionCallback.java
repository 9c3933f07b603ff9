/*
 * Receives the outcome of a permission request: either success, or the names of the permissions
 * that were denied.
 */
package app.permission;

import java.util.List;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
