/*
 * Robolectric tests of the storage permission request that MainScraper starts through
 * TedPermissionActivity, and of PermissionUtils' overlay check. open() builds MainScraper, takes
 * the intent it starts and builds TedPermissionActivity from it, so each request test begins with
 * a request pending and one listener on the static stack. The tests then answer the request as
 * granted or denied and check dialogs, toasts, the settings intent and whether the screen
 * finishes.
 */
package com.syreno.dig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import app.permission.PermissionUtils;

import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The order matters: the request arrays and the denied toast both list read before write.
     */
    private static final String[] BOTH = {READ, WRITE};
    private Application app;

    @Before
    public void reset() {
        // The listener stack is static; clearing it keeps listeners pushed by an earlier test out
        // of the size checks.
        TedPermissionActivity.permissionListenerStack = null;
        app = RuntimeEnvironment.getApplication();
    }

    private TedPermissionActivity open() {
        MainScraper scraper = Robolectric.buildActivity(MainScraper.class).setup().get();
        Intent intent = shadowOf(scraper).getNextStartedActivity();
        // MainScraper must ask for exactly both storage permissions and push exactly one listener.
        assertArrayEquals(BOTH, intent.getStringArrayExtra("permissions"));
        assertEquals(1, TedPermissionActivity.permissionListenerStack.size());
        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, intent).setup().get();
        assertArrayEquals(BOTH, shadowOf(ted).getLastRequestedPermission().requestedPermissions);
        return ted;
    }

    // job 6, granted: storage permissions requested, listener told, nothing shown, screen finishes
    @Test
    public void grantedShowsNothing() {
        TedPermissionActivity ted = open();
        shadowOf(app).grantPermissions(BOTH);
        // Request code 10 with 0 (granted) for both; the permissions are also granted on the app,
        // so a recheck sees them as granted.
        ted.onRequestPermissionsResult(10, BOTH, new int[] {0, 0});
        // Once it has been told of the grant, the listener is no longer on the stack.
        assertTrue(TedPermissionActivity.permissionListenerStack.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ted.isFinishing());
    }

    // job 6, denied: deny dialog, its setting button opens app details (2000), on return the toast
    @Test
    public void deniedOffersSettingsThenToasts() {
        TedPermissionActivity ted = open();
        // -1 marks both permissions as denied.
        ted.onRequestPermissionsResult(10, BOTH, new int[] {-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]",
                shadowOf(dialog).getMessage().toString());
        // The positive button is the setting button: it starts app details for this package with
        // request code 2000, and the listener stays on the stack until that result comes back.
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(ted).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.syreno.dig", settings.intent.getDataString());
        assertEquals(2000, settings.requestCode);
        assertFalse(TedPermissionActivity.permissionListenerStack.isEmpty());
        // A canceled result from settings is enough: both permissions are still denied, so the
        // toast lists them and the screen finishes.
        shadowOf(ted).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Denied\n[" + READ + ", " + WRITE + "]", ShadowToast.getTextOfLatestToast());
        assertTrue(ted.isFinishing());
    }

    // rule: the overlay permission follows Settings.canDrawOverlays, not the runtime grant
    @Test
    public void overlayFollowsCanDrawOverlays() {
        String overlay = Manifest.permission.SYSTEM_ALERT_WINDOW;
        // The runtime grant and the overlay setting disagree both ways, and each time the result
        // follows canDrawOverlays.
        shadowOf(app).grantPermissions(overlay);
        ShadowSettings.setCanDrawOverlays(false);
        assertTrue(PermissionUtils.isPermissionDenied(app, overlay));
        shadowOf(app).denyPermissions(overlay);
        ShadowSettings.setCanDrawOverlays(true);
        assertFalse(PermissionUtils.isPermissionDenied(app, overlay));
    }
}
