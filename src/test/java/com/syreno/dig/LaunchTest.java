/*
 * Robolectric tests of MainActivity: launch counting and the rate prompt kept in the
 * "android_rate_pref_file" preferences, the three rate buttons, the contact button, the options
 * menu intents and the main buttons. Each test starts with RateDialogManager.instance cleared, and
 * every launch builds a new MainActivity through setup(). Intents started anywhere are read from
 * the application shadow in start order, so each call to next() consumes one intent.
 */
package com.syreno.dig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.VideoView;

import app.ratedialog.RateDialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * One day in milliseconds, used to place remind times relative to now.
     */
    private static final long DAY = 86400000L;
    private Application app;

    @Before
    public void reset() {
        // The static manager instance is cleared so each test starts without a manager left over
        // from an earlier test.
        RateDialogManager.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("android_rate_pref_file", 0);
    }

    /**
     * Clears the rate preferences, then launches three times; with nothing else set, the third
     * launch shows the dialog, which is returned as the latest shown dialog.
     */
    private AlertDialog thirdLaunchDialog() {
        prefs().edit().clear().commit();
        launch();
        launch();
        launch();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    // job 1: launches are counted, install date stored, third launch shows Rate/Later/No
    @Test
    public void thirdLaunchShowsRateDialog() {
        AlertDialog dialog = thirdLaunchDialog();
        // Each launch adds one to the counter, so three launches leave 3, and the stored install
        // date is nonzero.
        assertEquals(3, prefs().getInt("android_rate_launch_times", 0));
        assertTrue(prefs().getLong("android_rate_install_date", 0) > 0);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.rate_dialog_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals(app.getString(R.string.rate_dialog_cancel), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        assertEquals(app.getString(R.string.rate_dialog_no), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
    }

    // job 2: Rate opens the Play Store listing, Later waits, No turns the prompt off; callback logs ids
    @Test
    public void rateDialogButtons() {
        // With the store package installed, the Rate button's listing intent is addressed to that
        // package.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        thirdLaunchDialog();
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        Intent listing = next();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.syreno.dig", listing.getDataString());
        assertEquals("com.android.vending", listing.getPackage());
        // Rate also turns the prompt off, just as No does.
        assertFalse(prefs().getBoolean("android_rate_is_agree_show_dialog", true));

        // Later stores the time of the press as the remind time, so it must lie between before and
        // after the press; a launch right after it shows no new dialog.
        long before = new Date().getTime();
        thirdLaunchDialog();
        Screens.press(AlertDialog.BUTTON_NEUTRAL);
        long remind = prefs().getLong("android_rate_remind_interval", 0);
        assertTrue(remind >= before && remind <= new Date().getTime());
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        thirdLaunchDialog();
        Screens.press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs().getBoolean("android_rate_is_agree_show_dialog", true));
        StringBuilder ids = new StringBuilder();
        // The callback logs each pressed button id under MainActivity's tag: -1 positive, -3
        // neutral, -2 negative, in the order they were pressed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.class.getName())) {
            ids.append(item.msg).append(' ');
        }
        assertEquals("-1 -3 -2 ", ids.toString());
    }

    // job 3: the contact button opens the wa.me link
    @Test
    public void contactButtonOpensWhatsApp() {
        // The contact button starts ACTION_VIEW on the wa.me link.
        Screens.click(launch(), "Contact");
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://wa.me/15555550100", intent.getDataString());
    }

    // job 4: each menu item starts its intent; rate falls back to http when market:// is not taken
    @Test
    public void mainMenu() {
        MainActivity activity = launch();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
        assertEquals("market://details?id=com.syreno.dig", next().getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.syreno.dig"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.sub));
        assertEquals(InitialPurchase.class.getName(), next().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.contact));
        // The support mail intent is a mailto URI with its subject and body percent-encoded.
        assertEquals("mailto:support@mail.example?subject=Diglead%20User%20Support&body=%5BEnter%20Your%20Message%20Here%20We%20will%20Reply%20You%20ASAP%5D", next().getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", next().getDataString());

        String http = "http://play.google.com/store/apps/details?id=com.syreno.dig";
        // With checkActivities on, an intent no activity handles is not started; only the http
        // listing gets a resolver here, so rate falls back to it.
        shadowOf(app).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.chrome";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(http)), info);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
        assertEquals(http, next().getDataString());
    }

    // job 5: main buttons start their screens, and VideoPlayer plays the intro video
    @Test
    public void mainButtons() {
        MainActivity activity = launch();
        String[] texts = {"Start Scraping", "View Database", "Go Pro", "How It Works"};
        // Button texts and the screens they must start are matched by index.
        Class<?>[] screens = {MainScraper.class, ViewDatabase.class, InitialPurchase.class, VideoPlayer.class};
        Intent intent = null;
        for (int i = 0; i < texts.length; i++) {
            Screens.click(activity, texts[i]);
            intent = next();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // The last intent, from How It Works, starts VideoPlayer, which must load the raw intro
        // resource and be in the started state.
        VideoView video = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get().videoView;
        assertEquals("android.resource://com.syreno.dig/" + R.raw.intro, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    // rule: few launches, agree flag false, or a recent remind time each keep the dialog away
    @Test
    public void ratePromptConditions() {
        // Each step is one condition that keeps the dialog away: two launches are too few, five
        // launches come with the agree flag false, and then the flag is removed but the remind
        // time is only one day old.
        launch();
        launch();
        prefs().edit().putInt("android_rate_launch_times", 5).putBoolean("android_rate_is_agree_show_dialog", false).commit();
        launch();
        long now = new Date().getTime();
        prefs().edit().remove("android_rate_is_agree_show_dialog").putLong("android_rate_remind_interval", now - DAY).commit();
        launch();
        // No dialog has shown across all those launches; a remind time two days old then lets the
        // next launch show it.
        assertNull(ShadowDialog.getLatestDialog());
        prefs().edit().putLong("android_rate_remind_interval", now - 2 * DAY).commit();
        launch();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    // rule: exactly N days ago is elapsed, a minute less is not (also for long intervals)
    @Test
    public void intervalBoundary() {
        long now = new Date().getTime();
        // Exactly N days before now counts as elapsed and one minute later does not, for a 2 day
        // and a 30 day interval; 30 days is 2,592,000,000 ms, beyond the int range, so the long
        // case is covered too.
        assertTrue(RateDialogManager.isIntervalElapsed(now - 2 * DAY, 2));
        assertFalse(RateDialogManager.isIntervalElapsed(now - 2 * DAY + 60000, 2));
        assertTrue(RateDialogManager.isIntervalElapsed(now - 30 * DAY, 30));
        assertFalse(RateDialogManager.isIntervalElapsed(now - 30 * DAY + 60000, 30));
    }
}
