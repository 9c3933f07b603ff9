/*
 * Robolectric tests drive the main scraper menu, the Google Maps speed screen and the database
 * menu the way a user would. They click views by their shown text through Screens, then check
 * which activity each action started. assertOpens reads the started intents one at a time in
 * launch order, so each call must match the next launch. instructions checks the dialog shown last
 * before the test presses its positive button.
 */
package com.syreno.dig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScraperListTest {

    @Before
    public void reset() {
        // The stack is static, so it outlives each test's activity; setting it to null here makes
        // every test start from the same state, whatever an earlier test left on it.
        TedPermissionActivity.permissionListenerStack = null;
    }

    private static void assertOpens(Activity activity, Class<?> screen) {
        // getNextStartedActivity hands back and removes the oldest unchecked intent, so calls must
        // follow launch order; if nothing was started it gives null and getComponent throws.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static AlertDialog instructions() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // AlertDialog puts its title into the appcompat alertTitle view, so the title is read
        // there; the icon is checked by the drawable resource it was created from.
        assertEquals("INSTRUCTIONS", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.drawable.ic_done, shadowOf(icon.getDrawable()).getCreatedFromResId());
        return dialog;
    }

    // job 7: instruction dialogs lead to Yelp / targeted / webpage scrapers; Google and BBB open directly
    @Test
    public void scraperList() {
        MainScraper activity = Robolectric.buildActivity(MainScraper.class).setup().get();
        // Setting up MainScraper launches the permission screen first, so that intent is used up
        // here and the later checks see the scraper screens instead.
        assertOpens(activity, TedPermissionActivity.class);
        String[] texts = {"Yelp Scraper", "Targeted Emails", "Webpage Emails"};
        Class<?>[] screens = {YelpExporter.class, TargetListZero.class, WebScraperZero.class};
        // Texts and screens are paired by index; each round clicks a button, checks its
        // instructions dialog, presses OK and expects that button's scraper.
        for (int i = 0; i < texts.length; i++) {
            Screens.click(activity, texts[i]);
            instructions();
            Screens.press(DialogInterface.BUTTON_POSITIVE);
            assertOpens(activity, screens[i]);
        }
        // These two buttons start their screen directly, with no dialog in between.
        Screens.click(activity, "Google Maps Scraper");
        assertOpens(activity, GmbSettings.class);
        Screens.click(activity, "BBB Scraper");
        assertOpens(activity, BbbScraper.class);
    }

    // job 8: label follows a drag, Next shows instructions, OK sends the bar's value at click time
    @Test
    public void gmbSettings() {
        GmbSettings activity = Robolectric.buildActivity(GmbSettings.class).setup().get();
        assertEquals("15 Leads per Minute", activity.valueText.getText().toString());
        SeekBar bar = activity.speedBar;
        bar.setProgress(30);
        // Setting the progress alone is not relied on; the test calls the listener itself with
        // fromUser true, so the label code runs as it does for a drag.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
        assertEquals("30 Leads per Minute", activity.valueText.getText().toString());
        bar.setProgress(0);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getProgress(), true);
        // Progress 0 is shown as 1, so the label never reads zero, while 30 is shown as 30.
        assertEquals("1 Leads per Minute", activity.valueText.getText().toString());
        Screens.click(activity, "Next");
        instructions();
        // The bar moves to 40 after the dialog is shown and before OK, so an extra of 40 proves
        // the value is read when OK is clicked, not when Next was.
        bar.setProgress(40);
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GmbScraper.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing as zero.
        assertEquals(40, intent.getIntExtra("time", -1));
    }

    // job 17: the database buttons open the four data views
    @Test
    public void viewDatabase() {
        ViewDatabase activity = Robolectric.buildActivity(ViewDatabase.class).setup().get();
        // None of the four buttons shows a dialog, so each click is followed straight by its
        // launch check.
        String[] texts = {"Targeted Emails", "Google Data", "Web Emails", "Yelp Data"};
        Class<?>[] screens = {TargetListView.class, GmbView.class, WebbView.class, YelpView.class};
        for (int i = 0; i < texts.length; i++) {
            Screens.click(activity, texts[i]);
            assertOpens(activity, screens[i]);
        }
    }
}
