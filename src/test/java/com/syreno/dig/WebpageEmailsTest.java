/*
 * Tests for the webpage email scraper. WebScraperZero passes the site and a user agent as extras
 * to WebScraper. WebScraper and BbbScraper inject a script, take the page via Screens.capture and
 * save its emails to WEBDATA on a worker thread, which the shared scrape helper checks. A separate
 * test runs the four deleteRecursively variants against the same file tree.
 */
package com.syreno.dig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.data.WebDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class WebpageEmailsTest {
    /**
     * Runs one full Scrape Me cycle; BbbScraper is passed in as well, so it is a WebScraper with
     * the same webView and processButton.
     */
    private static void scrape(WebScraper a) throws Exception {
        Screens.click(a, "Scrape Me");
        assertTrue(shadowOf(a.webView).getLastLoadedUrl().startsWith("javascript:"));
        Screens.capture(a.webView, "<p>Write to a+news@x.com or b@y.org</p>");
        // The button stays disabled while the worker saves, and gets its text and enabled state
        // back only after the count toast.
        assertFalse(a.processButton.isEnabled());
        Screens.waitFor(() -> "2 Items Added to Database Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("a+news@x.com\nb@y.org", GmbScrapingTest.rows(new WebDatabaseHelper(a), "WEBDATA"));
        assertEquals("Scrape Me", a.processButton.getText().toString());
        assertTrue(a.processButton.isEnabled());
    }

    // Job 13: Go passes the site and the desktop agent when switched on, the default agent when off.
    @Test
    public void goStartsScraperWithSiteAndAgent() {
        WebScraperZero a = Robolectric.buildActivity(WebScraperZero.class).setup().get();
        a.siteField.setText("https://example.com");
        // The first click turns the desktop switch on; the click before the second Go turns it off
        // again.
        Screens.click(a, "Visit as desktop");
        Screens.click(a, "Go");
        Intent on = GmbScrapingTest.started(a, WebScraper.class);
        assertEquals("https://example.com", on.getStringExtra("url"));
        assertEquals("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.102"
                + " Safari/537.36", on.getStringExtra("uagent"));
        Screens.click(a, "Visit as desktop");
        Screens.click(a, "Go");
        // With the switch off, the agent must equal the default agent of a fresh WebView in the
        // same context.
        assertEquals(new WebView(a).getSettings().getUserAgentString(),
                GmbScrapingTest.started(a, WebScraper.class).getStringExtra("uagent"));
    }

    // Job 14: the page's emails are saved with the count toast; the menu opens WebbView.
    @Test
    public void scrapeMeSavesEmailsAndMenuOpensList() throws Exception {
        Intent intent = new Intent().putExtra("url", "https://example.com").putExtra("uagent", "Agent/1");
        WebScraper a = Robolectric.buildActivity(WebScraper.class, intent).setup().get();
        assertEquals("https://example.com", shadowOf(a.webView).getLastLoadedUrl());
        // The uagent extra is applied to the WebView before the URL loads.
        assertEquals("Agent/1", a.webView.getSettings().getUserAgentString());
        scrape(a);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.first));
        GmbScrapingTest.started(a, WebbView.class);
    }

    // Job 15: BBB opens in the webpage scraper and its emails are saved.
    @Test
    public void bbbScraperSavesEmails() throws Exception {
        BbbScraper a = Robolectric.buildActivity(BbbScraper.class).setup().get();
        assertEquals("https://www.bbb.org", shadowOf(a.webView).getLastLoadedUrl());
        scrape(a);
    }

    // Every version of deleteRecursively removes a nested tree and refuses null or missing paths.
    @Test
    public void deleteRecursivelyRemovesNestedTrees() throws Exception {
        // The four methods have different names but the same contract, and each one gets a fresh
        // temp tree with files, a nested folder and an empty folder.
        for (Predicate<File> delete : Arrays.<Predicate<File>>asList(GmbScraper::deleteRecursively,
                TargetListScraper::deleteRecursively, WebScraper::deleteRecursively, YelpExporter::deleteRecursive)) {
            File root = Files.createTempDirectory("tree").toFile();
            assertTrue(new File(root, "a/b").mkdirs());
            assertTrue(new File(root, "a/empty").mkdirs());
            Files.write(new File(root, "f.txt").toPath(), new byte[] {1});
            Files.write(new File(root, "a/b/g.txt").toPath(), new byte[] {2});
            assertTrue(delete.test(root));
            assertFalse(root.exists());
            // Once the tree is gone, the same path and null both give false instead of throwing.
            assertFalse(delete.test(root));
            assertFalse(delete.test(null));
        }
    }
}
