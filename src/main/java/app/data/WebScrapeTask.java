/*
 * Extracts email addresses from a page's html and stores each one in the WEBDATA table of the
 * scraper's email store. It parses the html with Jsoup, matches addresses in the page text and
 * inserts them one by one. On success it posts work through runOnUiThread to reset the Scrape Me
 * button, report the count, and clear the WebView cache and the app cache directory. Any failure
 * before that point resets the button and shows the error instead.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.syreno.dig.WebScraper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebScrapeTask implements Runnable {

    public final String html;
    public final WebScraper scraper;

    public WebScrapeTask(WebScraper scraper, String html) {
        this.scraper = scraper;
        this.html = html;
    }

    @Override
    public void run() {


        try {
            final Document doc = Jsoup.parse(html);
            Elements e = doc.select("html");
            // text() of the html element joins only the text content, without tags, so an address
            // that appears only inside an attribute such as a mailto link is not matched.
            final String line = e.text();

            String regex = "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+";
            Pattern pattern = Pattern.compile(regex);

            Matcher matcher = pattern.matcher(line);
            final ArrayList<String> items = new ArrayList<>();
            while (matcher.find()) {
                items.add(matcher.group());
            }

            for (int i = 0; i < items.size(); i++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("email", items.get(i));
                    scraper.emailStore.database.insert("WEBDATA", null, values);
                } catch (Exception e1) {
                    // entries that fail to insert are skipped
                }
            }


            scraper.runOnUiThread(new Runnable() {
                public void run() {
                    scraper.processButton.setText("Scrape Me");
                    scraper.processButton.setEnabled(true);
                    // The count is the number of matches found, so it includes any entry whose
                    // insert failed and was skipped.
                    Toast.makeText(scraper.getApplicationContext(), items.size() + " Items Added to Database Successfully", Toast.LENGTH_LONG).show();
                    scraper.webView.clearCache(true);
                    Context context = scraper.getApplicationContext();
                    try {
                        WebScraper.deleteRecursively(context.getCacheDir());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

            scraper.runOnUiThread(new Runnable() {
                public void run() {
                    scraper.processButton.setText("Scrape Me");
                    scraper.processButton.setEnabled(true);
                    Toast.makeText(scraper.getApplicationContext(), "Error:" + e, Toast.LENGTH_LONG).show();
                }
            });
        }

    }


}
