/*
 * Parses a saved results page with Jsoup and writes each business heading it finds, with category,
 * address and phone, into the data manager's database. After the loop it posts to the UI thread to
 * re-enable the Scrape Me button, report the count, and clear the WebView cache and the app cache
 * directory. An exception at any point skips that cleanup; it resets the button and shows the
 * error instead. Rows inserted before the exception stay in the table.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.syreno.dig.YelpExporter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Reads business listings from the page's html into YELPDATA, one row per entry in names.
 */
public class YelpScrapeTask implements Runnable {

    public final String html;
    public final YelpExporter exporter;


    public YelpScrapeTask(YelpExporter yelpExporter, String html) {
        this.exporter = yelpExporter;
        this.html = html;
    }


    @Override
    public void run() {


        try {
            final Document doc = Jsoup.parse(html);
            // The selector follows the full listing path down to the h4 heading, so a heading
            // outside that exact class structure is not found and gets no row.
            final Elements names = doc.select(
                    "li.page-link.full-width.js-fast.active-background.interactive-list-item.new-type.biz-listing.biz-listing-spaced-border > div.arrange.arrange--6 > div.arrange_unit.arrange_unit--fill.info-col > div.search-biz-header > h4.alternate.inline");
            // Each name's other fields are read from inside its own listing, so a listing that
            // lacks one stores it blank and the rows after it keep their own values.
            for (int idx = 0; idx < names.size(); idx++) {
                // closest() walks up from the heading to the nearest li.biz-listing. If there is
                // none it returns null, the select below throws, and the loop ends on the error
                // path.
                final Element listing = names.get(idx).closest("li.biz-listing");
                // Jsoup's select also tests the listing element itself, so these selectors, which
                // begin at the li, still match inside it.
                final Elements categories = listing.select(
                        "li.page-link.full-width.js-fast.active-background.interactive-list-item.new-type.biz-listing.biz-listing-spaced-border > div.arrange.arrange--6 > div.arrange_unit.arrange_unit--fill.info-col > div.biz-info > div.u-text-subtle > span.category-str-list-small");
                final Elements addresses = listing.select(
                        "li.page-link.full-width.js-fast.active-background.interactive-list-item.new-type.biz-listing.biz-listing-spaced-border > div.arrange.arrange--6 > div.arrange_unit.arrange_unit--fill.info-col > div.biz-info > div.u-text-subtle > small > address.biz-address-small");
                final Elements phones = listing.select(
                        "li.page-link.full-width.js-fast.active-background.interactive-list-item.new-type.biz-listing.biz-listing-spaced-border > div.arrange.arrange--6 > div.arrange_unit.arrange_unit--fill.info-col > div.biz-info > div.u-text-subtle.phone-number");
                // text() joins all matched elements with spaces. Several phone elements therefore
                // give one combined string, and no match gives an empty phone.
                String phone = phones.text();
                String textToBeRemoved = "Phone number ";
                // Removes the label text, for example "Phone number (555) 010-0199" becomes "(555)
                // 010-0199"; text without the label is kept as it is.
                phone = phone.replace(textToBeRemoved, "");
                ContentValues values = new ContentValues();
                values.put("name", names.get(idx).text());
                values.put("category", categories.text());
                values.put("address", addresses.text());
                values.put("phone", phone);
                exporter.dataManager.database.insert("YELPDATA", null, values);
            }


            exporter.runOnUiThread(new Runnable() {
                public void run() {
                    exporter.toggleButton.setText("Scrape Me");
                    exporter.toggleButton.setEnabled(true);
                    // Reports names.size(), which counts every heading looped over, not a count of
                    // confirmed inserts.
                    Toast.makeText(exporter.getApplicationContext(), names.size() + " Items Added to Database Successfully", Toast.LENGTH_LONG).show();
                    exporter.webView.clearCache(true);
                    Context context = exporter.getApplicationContext();
                    try {
                        YelpExporter.deleteRecursive(context.getCacheDir());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

            exporter.runOnUiThread(new Runnable() {
                public void run() {
                    exporter.toggleButton.setText("Scrape Me");
                    exporter.toggleButton.setEnabled(true);
                    Toast.makeText(exporter.getApplicationContext(), "Error:" + e, Toast.LENGTH_LONG).show();
                }
            });
        }

    }


}
