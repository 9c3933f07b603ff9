package app.permission;

/**
 * Adds a short tag constant to the static helper inherited from PermissionUtils.
 */
public class PermissionConstants extends PermissionUtils {
    public static final String tag = "b";
}
