/*
 * Home screen that, on creation, sets up the shared rate-prompt manager, records the install time
 * and launch count in a preferences file, and shows a rating dialog with up to three buttons once
 * those stored values pass the manager's thresholds. Writing the counters comes before the check
 * that reads them back, so the check sees this launch. Four public handlers that take a View each
 * start one activity: the scraper list, the database viewer, the purchase screen and a video
 * screen. The options menu opens the store listing, a share chooser, the purchase screen, an email
 * draft or the developer's store page.
 */
package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.data.WhatsAppClickListener;

import app.ratedialog.NeverRateClickListener;
import app.ratedialog.RateCallback;
import app.ratedialog.RateDialogManager;
import app.ratedialog.RateNowClickListener;
import app.ratedialog.RateState;
import app.ratedialog.RemindLaterClickListener;

import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate after setContentView and wired to a WhatsAppClickListener; it is null until
     * then.
     */
    public FloatingActionButton customFab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /* For Rate dialog **/
        if (RateDialogManager.instance == null) {
            // Double-checked creation, so only one manager is ever stored in instance even if two
            // threads reach this point together.
            synchronized (RateDialogManager.class) {
                if (RateDialogManager.instance == null) {
                    RateDialogManager.instance = new RateDialogManager(this);
                }
            }
        }
        // The thresholds below are written onto the shared manager on every creation, so they
        // replace whatever values the instance held before.
        RateDialogManager app_rater = RateDialogManager.instance;
        // days after install, launch count and remind interval before the dialog shows
        app_rater.daysUntilPrompt = 0;
        app_rater.launchesUntilPrompt = 3;
        app_rater.reminderIntervalDays = 2;
        // dialogOptions refers to the manager's own state object, so the flag and callback set
        // below are what the dialog code later reads back from it.
        RateState dialogOptions = app_rater.state;
        // show the neutral ("later") button
        dialogOptions.showNeutralButton = true;
        // dontShowAgain has to stay false, or the first condition of the dialog check below fails.
        app_rater.dontShowAgain = false;
        // The callback only logs the clicked button's rate value, tagged with this activity's
        // class name.
        RateCallback callback = new RateCallback() {
            @Override
            public void onButtonClicked(int rate) {
                Log.d(MainActivity.class.getName(), Integer.toString(rate));
            }
        };
        // Only a weak reference is stored, so the local variable is what keeps the callback
        // reachable; the get() further down runs inside this same onCreate, while that local still
        // holds it.
        dialogOptions.callbackRef = new WeakReference<>(callback);

        // record the install date once and count this launch
        SharedPreferences prefs = app_rater.context.getSharedPreferences("android_rate_pref_file", 0);
        // A missing key reads as 0, which marks a first run. The current epoch milliseconds are
        // stored only then, so later launches keep the first date.
        if (prefs.getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor installEditor = prefs.edit();
            installEditor.putLong("android_rate_install_date", new Date().getTime());
            installEditor.apply();
        }
        // A missing count reads as 0, so the first launch stores 1, the second 2 and the third 3.
        int launchTimes = prefs.getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = prefs.edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the getInt in the check below already returns launchTimes.
        launchEditor.apply();

        // All five conditions must hold. With launchesUntilPrompt = 3, the third launch is the first that can show
        // the dialog. The agree flag defaults to true, so it blocks only once something stores
        // false under that key.
        if (!app_rater.dontShowAgain
                && prefs.getBoolean("android_rate_is_agree_show_dialog", true)
                && prefs.getInt("android_rate_launch_times", 0) >= app_rater.launchesUntilPrompt
                && RateDialogManager.isIntervalElapsed(prefs.getLong("android_rate_install_date", 0L), app_rater.daysUntilPrompt)
                && RateDialogManager.isIntervalElapsed(prefs.getLong("android_rate_remind_interval", 0L), app_rater.reminderIntervalDays)) {
            // No dialog is shown when the activity is already finishing, because its window is
            // going away.
            if (!isFinishing()) {
                // API 21 and 22 get the custom dialog style. Any other level passes theme 0, which
                // keeps the builder on the context's default dialog theme.
                int sdk = Build.VERSION.SDK_INT;
                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        (sdk == 21 || sdk == 22) ? R.style.CustomLollipopDialogStyle : 0);
                builder.setMessage(getString(R.string.rate_dialog_message));
                builder.setTitle(getString(R.string.rate_dialog_title));
                // Because it cannot be cancelled, back presses and outside touches do not close
                // the dialog, so it only closes through one of its buttons.
                builder.setCancelable(false);
                Reference<RateCallback> callbackRef = dialogOptions.callbackRef;
                // listener is null when no reference was set or the callback has been cleared; it
                // is passed unchanged to each button listener.
                RateCallback listener = callbackRef != null ? callbackRef.get() : null;
                builder.setPositiveButton(getString(R.string.rate_dialog_ok), new RateNowClickListener(dialogOptions, this, listener));
                // showNeutralButton is set true above, so on this path the remind-later button is
                // always added.
                if (dialogOptions.showNeutralButton) {
                    builder.setNeutralButton(getString(R.string.rate_dialog_cancel), new RemindLaterClickListener(this, listener));
                }
                builder.setNegativeButton(getString(R.string.rate_dialog_no), new NeverRateClickListener(this, listener));
                builder.create().show();
            }
        }

        // The layout must contain custom_fab, or findViewById returns null and the next line
        // throws a NullPointerException.
        customFab = findViewById(R.id.custom_fab);
        customFab.setOnClickListener(new WhatsAppClickListener(this));

    }

    /**
     * Starts the scraper selection screen; the View argument is not used.
     */
    public void scrapeActivityStart(View view) {
        Intent intent = new Intent(this, MainScraper.class);
        startActivity(intent);
    }

    /**
     * Starts the database viewer; the View argument is not used.
     */
    public void vieeDatabase(View view) {
        Intent intent = new Intent(this, ViewDatabase.class);
        startActivity(intent);
    }

    /**
     * Starts the purchase screen, the same target as the sub menu item.
     */
    public void goPro(View view) {
        Intent intent = new Intent(this, InitialPurchase.class);
        startActivity(intent);
    }

    /**
     * Starts the video player screen; the View argument is not used.
     */
    public void infO(View view) {
        Intent intent = new Intent(this, VideoPlayer.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, and so does an unmatched id, so no item is ever passed on to
        // the superclass.
        switch (item.getItemId()) {

            case R.id.rate:
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + this.getPackageName()));
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // If no app handles the market: scheme, the same package id is opened as an http
                // Play Store URL instead; that second start has no catch of its own.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    goToMarket = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
                    startActivity(goToMarket);
                }
                return true;

            case R.id.share:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "DigLead");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    // The link is built from the literal package id, not from getPackageName() as
                    // in the rate branch.
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.syreno.dig" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // The chooser lets the user pick the target app, and any exception raised
                    // while building or starting it is shown as a short toast.
                    startActivity(Intent.createChooser(shareIntent, "Choose One"));
                } catch (Exception e) {
                    Toast.makeText(this.getApplicationContext(), "Error:" + e, Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.sub:
                Intent intent1 = new Intent(this, InitialPurchase.class);
                startActivity(intent1);
                return true;

            case R.id.contact:
                // Opens a mailto: draft whose subject and body are already URL-encoded, with %20
                // for spaces and %5B and %5D for square brackets.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + "support@mail.example" + "?subject=" + "Diglead%20User%20Support" + "&body="
                        + "%5BEnter%20Your%20Message%20Here%20We%20will%20Reply%20You%20ASAP%5D"));
                startActivity(intent);
                return true;

            case R.id.moreapp:

                // ACTION_VIEW on an https URL, with no try/catch around the start.
                Intent viewU = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                startActivity(viewU);
                return true;

        }
        return true;
    }
}
