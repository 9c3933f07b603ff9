/*
 * Robolectric tests that drive GmbScraper. Its Start toggle shows a progress dialog and starts
 * scrapeThread, each page captured from its webView is parsed into a GMBDATA row, and Stop or
 * leaving the screen ends the worker. Pages are handed to the webView with Screens.capture as
 * fixed HTML whose class names the parser looks for, and rows are read back with the rows helper.
 * The worker is joined with a 10 second limit, so a thread that never stops fails the test instead
 * of hanging it.
 */
package com.syreno.dig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.data.GmbDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GmbScrapingTest {
    /**
     * One result card whose classed elements carry the name, phone, price level and category,
     * address, website link, and rating with review count; the expected row keeps the category
     * "Cafe" and leaves out the "$$" price.
     */
    private static final String LEAD = "<div class='SPZz6b'><h2>Joe Cafe</h2></div>"
            + "<span class='LrzXr zdqRlf kno-fv'><a><span>+1 555-0100</span></a></span>"
            + "<div class='zloOqf kpS1Ac vk_gy'><span class='YhemCb'>$$</span><span class='YhemCb'>Cafe</span></div>"
            + "<div class='zloOqf PZPZlf'><span class='LrzXr'>1 Main St</span></div>"
            + "<div class='hBPSMc qDBO2c'><a href='https://joe.example/'>Site</a></div>"
            + "<span class='NdWbqe Y0A0hc'><span class='yi40Hd YrbPuc'>4.5</span><span class='RDApEe YrbPuc'>(12)</span></span>";

    /**
     * Joins every row of the table in _id order, skipping column 0 (the id), with "|" between
     * columns and newlines between rows, so a whole table compares as one string; a NULL cell
     * would print as "null", so an empty field in an expected row is a stored empty string.
     */
    static String rows(SQLiteOpenHelper helper, String table) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = helper.getReadableDatabase().query(table, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                out.append(out.length() > 0 ? "\n" : "");
                for (int i = 1; i < c.getColumnCount(); i++) {
                    out.append(i > 1 ? "|" : "").append(c.getString(i));
                }
            }
        }
        return out.toString();
    }

    /**
     * Takes the next started activity and fails unless it targets the given screen class.
     */
    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // Job 9: the toggle starts the worker, a captured lead is saved and counted, Stop tears down to GmbView.
    @Test
    public void toggleScrapesLeadAndStopEndsInGmbView() throws Exception {
        // The screen gets a "time" extra; Start must show the progress dialog and leave the worker
        // running.
        GmbScraper a = Robolectric.buildActivity(GmbScraper.class, new Intent().putExtra("time", 60)).setup().get();
        Screens.click(a, "Start");
        assertTrue(a.scrapeProgressDialog.isShowing());
        assertTrue(a.scrapeThread.isAlive());
        // One capture stores exactly one row, and the two rating spans become "Total Reviews: (12)
        // (Average Rating 4.5)".
        Screens.capture(a.webView, LEAD);
        assertEquals("Joe Cafe|+1 555-0100|Cafe|1 Main St|https://joe.example/|Total Reviews: (12) (Average Rating 4.5)",
                rows(new GmbDatabaseHelper(a), "GMBDATA"));
        // The progress message ends with the count of saved leads, 1 after this first capture.
        assertTrue(shadowOf(a.scrapeProgressDialog).getMessage().toString().endsWith("Saved Leads in Database: 1"));
        // The progress dialog's negative button is Stop: it brings up the stop dialog, and
        // teardown to GmbView happens only on the next capture.
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.stopProgressDialog.isShowing());
        Screens.capture(a.webView, LEAD);
        started(a, GmbView.class);
        // Teardown finishes the scraper after starting GmbView, and the worker must then end
        // within 10 seconds.
        assertTrue(a.isFinishing());
        a.scrapeThread.join(10000);
        assertFalse(a.scrapeThread.isAlive());
    }

    // Missing fields are blanked, a nameless page is refused, a repeated lead is stored once.
    @Test
    public void partialNamelessAndRepeatedPages() throws Exception {
        GmbScraper a = Robolectric.buildActivity(GmbScraper.class).setup().get();
        // A page with only a name is still saved; the expected row shows the fallback each missing
        // column gets, including "N/A" for the category.
        Screens.capture(a.webView, "<div class='SPZz6b'><h2>Solo</h2></div>");
        assertEquals("Solo||N/A|Online Business Phone: ||", rows(new GmbDatabaseHelper(a), "GMBDATA"));
        // A page without the name element saves nothing and shows the error toast.
        Screens.capture(a.webView, "<p>No results</p>");
        assertEquals("Error! Follow Instructions to Get Data", ShadowToast.getTextOfLatestToast());
        Screens.capture(a.webView, LEAD);
        Screens.capture(a.webView, LEAD);
        // Two more captures of the same lead leave two rows in total, Solo plus one Joe Cafe, so
        // the repeat is not stored again.
        assertEquals(2, rows(new GmbDatabaseHelper(a), "GMBDATA").split("\n").length);
    }

    // A Stop during the wait for the next results page still gets a capture, which tears down.
    @Test
    public void stopDuringNextPageWaitTearsDown() throws Exception {
        GmbScraper a = Robolectric.buildActivity(GmbScraper.class, new Intent().putExtra("time", 100)).setup().get();
        Screens.click(a, "Start");
        // While it runs, the worker loads this javascript URL to click the next-results link;
        // waiting for it puts Stop in the gap before the next page's capture.
        String next = "javascript:document.getElementById('pnnext').click();";
        Screens.waitFor(() -> next.equals(shadowOf(a.webView).getLastLoadedUrl()));
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        Screens.waitFor(() -> shadowOf(a.webView).getLastLoadedUrl().contains("'source://'"));
        Screens.capture(a.webView, LEAD);
        started(a, GmbView.class);
        a.scrapeThread.join(10000);
        assertFalse(a.scrapeThread.isAlive());
    }

    // Leaving by home while scraping ends the worker once the screen is destroyed.
    @Test
    public void leavingEndsWorker() throws Exception {
        // No time extra is given; home finishes the screen and the lifecycle is then driven
        // through destroy, which alone must stop the worker.
        ActivityController<GmbScraper> c = Robolectric.buildActivity(GmbScraper.class).setup();
        Screens.click(c.get(), "Start");
        c.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        c.pause().stop().destroy();
        c.get().scrapeThread.join(10000);
        assertFalse(c.get().scrapeThread.isAlive());
    }
}
