package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import app.data.YelpDataStore;
import app.data.YelpDatabaseHelper;
import app.data.YelpScrapeTask;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class YelpExporter extends AppCompatActivity {

    public WebView webView;
    public Button toggleButton;
    public YelpDataStore dataManager;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yelp_exporter);
        toggleButton = findViewById(R.id.toggleButtonyelp);
        getSupportActionBar().setTitle("Yelp Scraper");
        getSupportActionBar().setSubtitle("Follow Instructions!");
        dataManager = new YelpDataStore(this);
        dataManager.dbHelper = new YelpDatabaseHelper(dataManager.context);
        dataManager.database = dataManager.dbHelper.getWritableDatabase();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //progressbar
        final ProgressBar progressBar;
        progressBar = findViewById(R.id.pB1);
        webView = findViewById(R.id.yelpwv);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new ScrapeWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Shows the bar again when a new load starts after an earlier one hid it; progress
                // 40 makes it visible and sets 40, while progress 100 sets 100 and then hides it.
                if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }
        });

        // A fixed mobile browser user agent, sent with every request the WebView makes, starting
        // with the load just below.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4.2; Nexus 4 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.114 Mobile Safari/537.36");
        webView.loadUrl("https://m.yelp.com");

    }

    /**
     * The View parameter fits a click-handler signature. The script runs inside the loaded page,
     * encodes its whole outerHTML with encodeURI and assigns it as the location, which
     * shouldOverrideUrlLoading then intercepts instead of loading.
     */
    @JavascriptInterface
    public void processyelp(View view) {
        webView.loadUrl("javascript:this.document.location.href = 'source://' + encodeURI(document.documentElement.outerHTML);");
    }

    /**
     * Depth first: children are deleted before their directory, and the first failure stops the
     * walk and returns false, leaving the rest in place. Null, or a path that is neither file nor
     * directory, gives false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String children : fileOrDirectory.list()) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    public void goBack(View view) {
        webView.goBack();
    }

    public void goForward(View view) {
        webView.goForward();
    }

    public class ScrapeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("source://")) {
                try {
                    // encodeURI leaves plus signs as they are; they are escaped so the decoder keeps them.
                    String content = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
                    content = content.substring(9);
                    YelpExporter.this.toggleButton.setText("Processing...");
                    YelpExporter.this.toggleButton.setEnabled(false);
                    // Parsing runs on a new thread so the UI thread is not held while the HTML is
                    // processed.
                    new Thread(new YelpScrapeTask(YelpExporter.this, content)).start();
                } catch (UnsupportedEncodingException ignored) {

                }
                return true;
            } else if (url.startsWith("intent://")) {
                return true;
            }
            return false;
        }


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.yelp_scraper, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both first and second open YelpView; home finishes and returns true at once, while the
        // other cases fall through to the superclass result.
        if(id == R.id.first)
    {
        Intent intentmain = new Intent(this, YelpView.class );
        startActivity(intentmain);
    }
    else if(id == android.R.id.home){
        finish();
            return true;
        }
        else if(id == R.id.second)
    {
        Intent intentsave = new Intent(this, YelpView.class );
        startActivity(intentsave);
    }
        return super.onOptionsItemSelected(item);
}
}
