package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.syreno.dig.YelpExporter;

/**
 * Reads business listings from the page at url into YELPDATA, one row per entry in names.
 */
public class YelpScrapeTask implements Runnable {

    public final String url;
    public final YelpExporter exporter;


    public YelpScrapeTask(YelpExporter yelpExporter, String url) {
        this.exporter = yelpExporter;
        this.url = url;
    }


    @Override
    public void run() {


        // This fetch is outside the try, so a failure here ends run without the error toast.
        final e.b.e.h doc = b.g.a.a.a_2.H(url);

        try {
            final e.b.g.c_2 names = doc.K(
                    "li.page-link.full-width.js-fast.active-background.interactive-list-item.new-type.biz-listing.biz-listing-spaced-border > div.arrange.arrange--6 > div.arrange_unit.arrange_unit--fill.info-col > div.search-biz-header > h4.alternate.inline");
            final e.b.g.c_2 categories = doc.K(
                    "li.page-link.full-width.js-fast.active-background.interactive-list-item.new-type.biz-listing.biz-listing-spaced-border > div.arrange.arrange--6 > div.arrange_unit.arrange_unit--fill.info-col > div.biz-info > div.u-text-subtle > span.category-str-list-small");
            final e.b.g.c_2 addresses = doc.K(
                    "li.page-link.full-width.js-fast.active-background.interactive-list-item.new-type.biz-listing.biz-listing-spaced-border > div.arrange.arrange--6 > div.arrange_unit.arrange_unit--fill.info-col > div.biz-info > div.u-text-subtle > small > address.biz-address-small");
            final e.b.g.c_2 phones = doc.K(
                    "li.page-link.full-width.js-fast.active-background.interactive-list-item.new-type.biz-listing.biz-listing-spaced-border > div.arrange.arrange--6 > div.arrange_unit.arrange_unit--fill.info-col > div.biz-info > div.u-text-subtle.phone-number");


            // The four lists are matched by position. If phones, categories or addresses has fewer
            // entries than names, get throws and the catch shows the error toast. Rows inserted
            // before that point stay in the table.
            for (int idx = 0; idx < names.size(); idx++) {
                String phone = phones.get(idx).L();
                String textToBeRemoved = "Phone number ";
                // Strips the "Phone number " label so only the number itself is stored.
                phone = phone.replace(textToBeRemoved, "");
                ContentValues values = new ContentValues();
                values.put("name", names.get(idx).L());
                values.put("category", categories.get(idx).L());
                values.put("address", addresses.get(idx).L());
                values.put("phone", phone);
                exporter.dbHelper.db.insert("YELPDATA", null, values);
            }


            // Views are changed only on the UI thread. After a scrape the cache is cleared, so the
            // next page is loaded fresh.
            exporter.runOnUiThread(new Runnable() {
                public void run() {
                    exporter.scrapeButton.setText("Scrape Me");
                    exporter.scrapeButton.setEnabled(true);
                    // Counts listings read from the page. The results of insert are not checked.
                    Toast.makeText(exporter.getApplicationContext(), names.size() + " Items Added to Database Successfully", Toast.LENGTH_LONG).show();
                    exporter.webView.clearCache(true);
                    Context context = exporter.getApplicationContext();
                    try {
                        YelpExporter.deleteDir(context.getCacheDir());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

            exporter.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(exporter.getApplicationContext(), "Error:" + e, Toast.LENGTH_LONG).show();
                }
            });
        }

    }


}
