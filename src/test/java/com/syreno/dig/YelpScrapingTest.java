/*
 * Tests for the Yelp listing scraper. Screens.capture hands YelpExporter list HTML as its injected
 * script would. A worker saves each li listing as a name, category, address and phone row in
 * YELPDATA and reports the count in a toast. The tests then check the toggle button state, back
 * and forward navigation and the menu.
 */
package com.syreno.dig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import app.data.YelpDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YelpScrapingTest {
    /**
     * Builds one listing with the class names the parser looks for; the address is the name plus "
     * St", and the phone div is left out entirely when phone is null.
     */
    private static String listing(String name, String phone) {
        return "<li class='page-link full-width js-fast active-background interactive-list-item new-type biz-listing"
                + " biz-listing-spaced-border'><div class='arrange arrange--6'><div class='arrange_unit arrange_unit--fill info-col'>"
                + "<div class='search-biz-header'><h4 class='alternate inline'>" + name + "</h4></div><div class='biz-info'>"
                + "<div class='u-text-subtle'><span class='category-str-list-small'>Pizza</span>"
                + "<small><address class='biz-address-small'>" + name + " St</address></small></div>"
                + (phone == null ? "" : "<div class='u-text-subtle phone-number'>Phone number " + phone + "</div>")
                + "</div></div></div></li>";
    }

    // Job 10: Scrape Me captures the page, its listings are saved, the button comes back; back/forward; menu.
    @Test
    public void scrapeMeSavesListingsAndNavigates() throws Exception {
        YelpExporter a = Robolectric.buildActivity(YelpExporter.class).setup().get();
        Screens.click(a, "Scrape Me");
        assertTrue(shadowOf(a.webView).getLastLoadedUrl().startsWith("javascript:"));
        // "+1 555-1" keeps its plus sign because capture does not encode plus.
        Screens.capture(a.webView, "<ul>" + listing("Ann", "+1 555-1") + listing("Bob", "555-2") + "</ul>");
        // The toggle stays disabled while the worker saves and comes back with its text after the
        // toast.
        assertFalse(a.toggleButton.isEnabled());
        Screens.waitFor(() -> "2 Items Added to Database Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ann|Pizza|Ann St|+1 555-1\nBob|Pizza|Bob St|555-2", GmbScrapingTest.rows(new YelpDatabaseHelper(a), "YELPDATA"));
        assertEquals("Scrape Me", a.toggleButton.getText().toString());
        assertTrue(a.toggleButton.isEnabled());
        // Two history entries make both back and forward possible; the test counts the calls
        // rather than the page shown.
        shadowOf(a.webView).pushEntryToHistory("https://m.yelp.com");
        shadowOf(a.webView).pushEntryToHistory("https://m.yelp.com/search");
        Screens.click(a, "Back");
        Screens.click(a, "Forward");
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        assertEquals(1, shadowOf(a.webView).getGoForwardInvocations());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.first));
        GmbScrapingTest.started(a, YelpView.class);
    }

    // A listing without a phone stores it blank; the listing after it keeps its own phone.
    @Test
    public void listingWithoutPhoneKeepsNextListingsFields() throws Exception {
        YelpExporter a = Robolectric.buildActivity(YelpExporter.class).setup().get();
        // Capture alone triggers the save here, without a Scrape Me click.
        Screens.capture(a.webView, "<ul>" + listing("Ann", null) + listing("Bob", "555-2") + "</ul>");
        Screens.waitFor(() -> "2 Items Added to Database Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Ann's phone is empty and Bob keeps 555-2, so a missing phone does not shift the next
        // listing's phone onto the wrong row.
        assertEquals("Ann|Pizza|Ann St|\nBob|Pizza|Bob St|555-2", GmbScrapingTest.rows(new YelpDatabaseHelper(a), "YELPDATA"));
    }
}
