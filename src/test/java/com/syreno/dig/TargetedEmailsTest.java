/*
 * Tests for the targeted email search. The form builds a Google query from keyword and site and
 * starts TargetListScraper with it. The scraper loads that URL, and Screens.capture hands it pages
 * as its injected script would. A worker thread parses each page and stores emails in
 * TARGETLISTDATA. The tests also check which load errors end the screen and that CaptchaPage opens
 * Google as a desktop browser. The started and rows helpers come from GmbScrapingTest.
 */
package com.syreno.dig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.data.TargetListDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TargetedEmailsTest {
    // Job 11: Find Emails builds the query from keyword and site; Solve Captcha and the menu open their screens.
    @Test
    public void formStartsScraperWithQuery() {
        TargetListZero a = Robolectric.buildActivity(TargetListZero.class).setup().get();
        a.keywordField.setText("dentist");
        a.siteField.setText("example.com");
        Screens.click(a, "Find Emails");
        // The query is the keyword, then the quoted mail domains and PHONE/phone joined by OR,
        // then AND site: with the site, all URL-encoded (%22 is a quote, %40 is @, %3A is a colon,
        // + is a space). Keyword dentist and site example.com give exactly this string.
        assertEquals("https://www.google.com/search?q=dentist+%22%40gmail.com%22+OR+%22%40outlook.com%22+OR+%22%40yahoo.com%22"
                        + "+OR+%22%40aol.com%22+OR+%22%40ymail.com%22+OR+%22PHONE%22+OR+%22phone%22+AND+site%3Aexample.com",
                GmbScrapingTest.started(a, TargetListScraper.class).getStringExtra("q"));
        Screens.click(a, "Solve Captcha");
        GmbScrapingTest.started(a, CaptchaPage.class);
        // The menu item with id first opens the saved list.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.first));
        GmbScrapingTest.started(a, TargetListView.class);
    }

    // Job 12: emails inside the results div are saved once each and counted; Stop ends in TargetListView.
    @Test
    public void scraperSavesResultEmailsAndStopEndsInList() throws Exception {
        String q = "https://www.google.com/search?q=x";
        TargetListScraper a = Robolectric.buildActivity(TargetListScraper.class, new Intent().putExtra("q", q)).setup().get();
        // The q extra is loaded exactly as given.
        assertEquals(q, shadowOf(a.webView).getLastLoadedUrl());
        Screens.capture(a.webView, "<div class='GyAeWb'>a+b@x.com, b@y.org, a+b@x.com</div><p>out@z.com</p>");
        // The worker runs on its own thread, so the test polls the progress dialog message, which
        // ends with the stored count, while idling the looper.
        Screens.waitFor(() -> shadowOf(a.progressDialog).getMessage().toString().endsWith("Database: 2"));
        assertEquals("a+b@x.com\nb@y.org", GmbScrapingTest.rows(new TargetListDatabaseHelper(a), "TARGETLISTDATA"));
        // The negative button stops the scrape; the worker must then end within the 10 second
        // join, and the screen finishes in TargetListView.
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        a.scrapeThread.join(10000);
        assertFalse(a.scrapeThread.isAlive());
        GmbScrapingTest.started(a, TargetListView.class);
        assertTrue(a.isFinishing());
    }

    /**
     * A minimal request for an image URL in which only isForMainFrame changes, which is the case
     * the error handling must tell apart.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://www.google.com/logo.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    // A failed image keeps the screen, a failed page ends it, and its destruction ends the worker.
    @Test
    public void onlyPageErrorEndsScreenAndWorker() throws Exception {
        ActivityController<TargetListScraper> c = Robolectric.buildActivity(TargetListScraper.class,
                new Intent().putExtra("q", "https://www.google.com/search?q=x")).setup();
        TargetListScraper a = c.get();
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        client.onReceivedError(a.webView, request(false), null);
        assertFalse(a.isFinishing());
        client.onReceivedError(a.webView, request(true), null);
        assertTrue(a.isFinishing());
        // Destroying the screen must stop the worker even though Stop was never pressed, and
        // unlike Stop it must start no other screen.
        c.pause().stop().destroy();
        a.scrapeThread.join(10000);
        assertFalse(a.scrapeThread.isAlive());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // Job 16: Google opens with JavaScript and the desktop agent; home-up finishes.
    @Test
    public void captchaPageOpensGoogleAsDesktop() {
        CaptchaPage a = Robolectric.buildActivity(CaptchaPage.class).setup().get();
        assertEquals("https://www.google.com", shadowOf(a.webView).getLastLoadedUrl());
        assertTrue(a.webView.getSettings().getJavaScriptEnabled());
        assertEquals("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.141"
                + " Safari/537.36", a.webView.getSettings().getUserAgentString());
        // android.R.id.home is the up button in the action bar.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }
}
