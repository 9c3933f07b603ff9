package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.data.GmbDataStore;
import app.data.GmbDatabaseHelper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class GmbScraper extends AppCompatActivity {

    public WebView webView;
    public GmbDataStore leadRepository;
    /**
     * Written on the UI thread and read by the worker thread; volatile makes each write visible to
     * the worker's next check.
     */
    public volatile boolean stopRequested;
    /**
     * Seconds the worker sleeps after each click, derived in onCreate from the rate passed in the
     * intent.
     */
    public int delaySeconds;
    public ToggleButton toggleButton;
    public ProgressDialog stopProgressDialog;
    public ProgressDialog scrapeProgressDialog;
    /**
     * Used only to count rows for the progress message in processPage, through a short-lived
     * readable connection.
     */
    public GmbDatabaseHelper dbOpenHelper = new GmbDatabaseHelper(this);

    /**
     * Runs on the UI thread, called from ScraperWebClient. Jsoup's first() returns null when
     * nothing matches, so each field read has its own try block: a missing element throws
     * NullPointerException and yields a fallback value instead of aborting the whole parse.
     */
    public static void processPage(GmbScraper scraper, String code) {
        //parser
        String number = "";

        Document doc = Jsoup.parse(code);
        try {
            Element numberElement = doc.select("span.LrzXr.zdqRlf.kno-fv > a > span").first();
            Element nameElement = doc.select("div.SPZz6b > h2").first();
            Element addressElement = doc.select("div.zloOqf.PZPZlf > span.LrzXr").first();
            Element ratingElement = doc.select("span.NdWbqe.Y0A0hc > span.yi40Hd.YrbPuc").first();
            Element reviewsElement = doc.select("span.NdWbqe.Y0A0hc > span.RDApEe.YrbPuc").first();
            ArrayList<Element> categories = doc.select("div.zloOqf.kpS1Ac.vk_gy > span.YhemCb");
            Element categoryElement = null;
            // The last matching category span is stored as the category; an empty list leaves
            // categoryElement null, which gives "N/A".
            if (!categories.isEmpty())
                categoryElement = categories.get(categories.size() - 1);
            String category = "";

            //Getting Website
            Element websiteElement = doc.select("div.hBPSMc.qDBO2c > a").first();
            String website;
            try {
                //For Getting Website URL
                website = websiteElement.attr("abs:href");
            } catch (Exception e) {
                website = "";
            }
            String reviews;
            try {
                reviews = reviewsElement.text();
                reviews = "Total Reviews: " + reviews;
            } catch (Exception e) {
                reviews = "";
            }
            //getting rating
            String rating;
            try {

                rating = ratingElement.text();
                // Example: reviews "Total Reviews: 120" and rating "4.5" give "Total Reviews: 120
                // (Average Rating 4.5)". With no reviews element, the result starts with "
                // (Average Rating".
                rating = reviews + " (Average Rating " + rating + ")";
            } catch (Exception e) {
                rating = "";
            }

            try {
                // On failure number keeps its initial "", which the address fallback below also
                // uses.
                number = numberElement.text();
            } catch (Exception e) {

            }
            String address;
            try {
                address = addressElement.text();
            } catch (Exception e) {
                // Falls back to the value from numberElement, which stays "" if that read failed
                // too.
                address = "Online Business Phone: " + number;

            }
            try {
                category = categoryElement.text();
            } catch (Exception e) {
                category = "N/A";
            }

            try {
                //Inserting
                scraper.leadRepository.insertBusiness(nameElement.text(), number, category, address, website, rating);
            } catch (Exception e) {
                Toast toast = Toast.makeText(scraper, "Error:" + e, Toast.LENGTH_LONG);
                toast.show();
            }


            // With no name heading, this throws, the outer catch shows the instructions toast, and
            // the progress message is not updated.
            String name = nameElement.text();
            SQLiteDatabase readableDatabase = scraper.dbOpenHelper.getReadableDatabase();
            // Counts all rows in GMBDATA; the separate connection is closed right after.
            long savedCount = DatabaseUtils.queryNumEntries(readableDatabase, "GMBDATA");
            readableDatabase.close();
            scraper.scrapeProgressDialog.setMessage(name + " Added Successfully...\nRemoving Any Duplicate Automatically...\nSaved Leads in Database: " + savedCount);

        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(scraper, "Error! Follow Instructions to Get Data", Toast.LENGTH_LONG);
            toast.show();
        }
        // Checked after every parse, so teardown runs on the UI thread only once a capture has
        // been processed. GmbView is started before finish so the list screen opens as this one
        // closes.
        if (scraper.stopRequested) {
            scraper.stopProgressDialog.dismiss();
            Toast toast = Toast.makeText(scraper, "Operation Stopped...", Toast.LENGTH_LONG);
            toast.show();
            scraper.startActivity(new Intent(scraper, GmbView.class));
            scraper.finish();
            Context context = scraper.getApplicationContext();

            try {
                // Removes the cache directory itself along with its contents; failures are only
                // printed.
                deleteRecursively(context.getCacheDir());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @JavascriptInterface
    public void process44() {
        try {
            this.webView.loadUrl("javascript:this.document.location.href = 'source://' + encodeURI(document.documentElement.outerHTML);");
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, "Error:" + e, Toast.LENGTH_LONG);
            toast.show();
        }
    }


    /**
     * Deletes a file, or a directory after all of its contents depth-first. Returns false for null
     * or for a path that is neither a file nor a directory, and stops at the first child that
     * fails, leaving the remaining children in place.
     */
    public static boolean deleteRecursively(File directory) {
        if (directory == null || !directory.isDirectory()) {
            if (directory == null || !directory.isFile()) {
                return false;
            }
            return directory.delete();
        }
        String[] children = directory.list();
        for (int i = 0; i < children.length; i++) {
            if (!deleteRecursively(new File(directory, children[i]))) {
                return false;
            }
        }
        return directory.delete();
    }

    public class ScraperWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Ordinary navigations return false so the WebView loads them itself.
            if (!url.startsWith("source://")) {
                return false;
            }
            try {
                // encodeURI leaves plus signs as they are; they are escaped so the decoder keeps them.
                String html = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8").substring(9);
                processPage(GmbScraper.this, html);
                return true;
            } catch (UnsupportedEncodingException e) {
                // Returning true still blocks the navigation; UTF-8 is a charset every Java
                // runtime must support.
                return true;
            }
        }
    }


    /**
     * The worker walks indices 0 to 19, clicking each entry, sleeping, then capturing the page.
     * After index 19 it clicks the next-page link, waits 4 s and starts again at 0. WebView calls
     * are posted or run on the UI thread because a WebView must be used from that thread.
     */
    public final Thread scrapeThread = new Thread(new Runnable() {

        @Override
        public void run() {
            while (!GmbScraper.this.stopRequested) {
                for (int i = 0; i < 20 && !GmbScraper.this.stopRequested; i++) {
                    final int index = i;
                    GmbScraper.this.webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the page has fewer than index + 1 elements of that class, the
                            // script fails inside the page and nothing is clicked.
                            GmbScraper.this.webView.loadUrl("javascript:document.getElementsByClassName('dbg0pd')[" + index + "].click();");

                        }
                    });

                    try {
                        // Example: a rate of 20 gives delaySeconds 3, so the worker sleeps 3000 ms
                        // before each capture.
                        Thread.sleep(GmbScraper.this.delaySeconds * 1000);
                    } catch (InterruptedException e) {
                        // Interrupted only when the screen is destroyed, so the worker ends here.
                        return;
                    }
                    // Scraping page
                    GmbScraper.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GmbScraper.this.process44();
                        }
                    });
                    // Only after the twentieth entry (i = 19), and only if no stop was requested.
                    if (i >= 19 && !GmbScraper.this.stopRequested) {
                        GmbScraper.this.webView.post(new Runnable() {
                            @Override
                            public void run() {
                                GmbScraper.this.webView.loadUrl("javascript:document.getElementById('pnnext').click();");
                                // true also clears the disk cache, not only the memory cache.
                                GmbScraper.this.webView.clearCache(true);
                            }
                        });
                        // Wait for the next results page
                        try {
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                            return;
                        }
                        // A stop during this wait has no capture left to reach processPage, so
                        // one more page is captured for it to tear down.
                        if (GmbScraper.this.stopRequested) {
                            GmbScraper.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GmbScraper.this.process44();
                                }
                            });
                        }
                    }
                }
            }
        }
    });


    @Override
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmb_scraper);
        getSupportActionBar().setTitle("Google Scraper");
        getSupportActionBar().setSubtitle("Follow Instructions!");

        // Not cancelable, so it stays up until processPage dismisses it during teardown.
        stopProgressDialog = new ProgressDialog(this);
        stopProgressDialog.setMessage("Stopping Please Wait...");
        stopProgressDialog.setCancelable(false);
        stopProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        stopProgressDialog.setCanceledOnTouchOutside(false);

        scrapeProgressDialog = new ProgressDialog(this);
        scrapeProgressDialog.setMessage("Scraping Started...");
        scrapeProgressDialog.setCancelable(false);
        scrapeProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        scrapeProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Stop", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only sets the flag; the worker notices it at its next loop check, and teardown
                // waits for the next processed capture.
                GmbScraper.this.stopRequested = true;
                stopProgressDialog.show();
            }
        });
        scrapeProgressDialog.setCanceledOnTouchOutside(false);
        stopRequested = false;

        toggleButton = findViewById(R.id.toggleButtonGmb);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    scrapeProgressDialog.show();
                    stopRequested = false;
                    // Starts the single worker thread created with this activity.
                    scrapeThread.start();
                } else {
                    stopRequested = true;
                    stopProgressDialog.show();

                }
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.gmbwv);

        leadRepository = new GmbDataStore(this);
        // The store's helper and writable database are set here; onDestroy closes that database.
        leadRepository.gmbHelper = new GmbDatabaseHelper(leadRepository.context);
        leadRepository.database = leadRepository.gmbHelper.getWritableDatabase();
        //Initial
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new ScraperWebClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.102 Safari/537.36");
        webView.loadUrl("https://www.google.com/?tbm=lcl");

        // "time" is leads per minute chosen in GmbSettings, 20 if absent. The division truncates:
        // 15 gives 4 s, 20 gives 3 s and 45 gives 1 s.
        this.delaySeconds = 60 / getIntent().getIntExtra("time", 20);
    }

    @Override
    public void onDestroy() {
        // Leaving ends the worker, which would otherwise keep clicking in this screen's WebView.
        scrapeThread.interrupt();
        // Closes the connection opened for the store in onCreate.
        leadRepository.database.close();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gmb_scraper, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the first and second items open GmbView and close this screen, then still fall
        // through to the superclass call.
        if (item.getItemId() == R.id.first) {
            this.startActivity(new Intent(this, GmbView.class));
            this.finish();
            //DBView

        } else if (item.getItemId() == android.R.id.home) {
            this.finish();

            // Up navigation only closes this screen and reports the item as handled.
            return true;
        } else if (item.getItemId() == R.id.second) {

            this.startActivity(new Intent(this, GmbView.class));
            this.finish();
            //DBView
        }
        return super.onOptionsItemSelected(item);
    }
}
