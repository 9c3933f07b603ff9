/*
 * Pulls strings shaped like email addresses out of a page's HTML and inserts each into the
 * TARGETLISTDATA table through the scraper's email store. It then reports the saved count on the
 * scraper's progress dialog. Jsoup parses the page, and only the text of elements matching the
 * fixed selector is searched. Dialog and toast work is posted to the UI thread. Any failure in
 * parsing or matching ends the run with an error toast.
 */
package app.data;

import android.content.ContentValues;
import android.widget.Toast;

import com.syreno.dig.TargetListScraper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Email scraper task: collects email addresses from a page and saves them to the target list.
 */
public class EmailScrapeTask implements Runnable {
    public final TargetListScraper scraper;
    public final String html;

    public EmailScrapeTask(TargetListScraper targetListScraper, String html) {
        this.scraper = targetListScraper;
        this.html = html;
    }

    @Override
    public void run() {
        try {
            Document document = Jsoup.parse(html);
            String text = document.select("div.GyAeWb").text();
            Matcher matcher = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+").matcher(text);
            ArrayList<String> emails = new ArrayList<>();
            while (matcher.find())
                emails.add(matcher.group());
            for (int j = 0; j < emails.size(); j++) {
                try {
                    TargetListStore store = this.scraper.emailStore;
                    ContentValues values = new ContentValues();
                    values.put("email", emails.get(j));
                    // Repeats are handled by the UNIQUE email column: on a conflict insert returns
                    // -1 rather than throwing, so no second row is added.
                    store.database.insert("TARGETLISTDATA", null, values);
                } catch (Exception exception) {
                    // an email that cannot be saved is skipped
                }
            }
            // The count is shown only while the scraper still reports that it is scraping. The
            // update is posted because views may only be touched on the UI thread.
            if (this.scraper.scraping) {
                this.scraper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scraper.progressDialog.setMessage("Getting Targeted Emails...\nCurrently Saved Email(s) in Database: " + scraper.dbHelper.getTargetListCount());
                    }
                });
            }
        } catch (final Exception exception2) {
            this.scraper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exception2.printStackTrace();
                    Toast.makeText(scraper.getApplicationContext(), "Error:" + exception2, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
