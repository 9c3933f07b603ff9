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

import app.data.WebDataStore;
import app.data.WebDatabaseHelper;
import app.data.WebScrapeTask;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebScraper extends AppCompatActivity {

    public WebView webView;
    public WebDataStore emailStore;
    public Button processButton;

    /**
     * Depth-first delete that returns false at the first child that fails. It also returns false
     * for a null path or one that is neither a file nor a directory.
     */
    static public boolean deleteRecursively(File rootDir) {
        if (rootDir != null) {
            if (rootDir.isDirectory()) {
                for (String name : rootDir.list()) {
                    boolean isSuccess = deleteRecursively(new File(rootDir, name));
                    if (!isSuccess) {
                        return false;
                    }
                }
                // directory is empty, can now delete it
                return rootDir.delete();
            } else if (rootDir.isFile()) {
                return rootDir.delete();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_scraper);

        processButton = findViewById(R.id.toggleButtonyelp);

        getSupportActionBar().setTitle("Get Emails From Webpage");
        getSupportActionBar().setSubtitle("Follow Instructions!");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // creating the instance of WebDataStore class and opening its writable database.
        emailStore = new WebDataStore(this);
        // The store's helper and writable database are set from outside right after construction.
        // `WebScrapeTask` can reach them through this activity's `emailStore` field.
        emailStore.dbHelper = new WebDatabaseHelper(emailStore.context);
        emailStore.database = emailStore.dbHelper.getWritableDatabase();

        final ProgressBar progressBar = findViewById(R.id.pB1);
        // finding the ID of WebView.
        webView = findViewById(R.id.yelpwv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SourceWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // For example, a load at 35 shows the bar if it was hidden and sets it to 35.
                // Reaching 100 sets the value and then hides the bar until the next load starts.
                if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }
        });

        Intent intent = getIntent();

        // setting the userAgent for the WebView.
        webView.getSettings().setUserAgentString(intent.getExtras().getString("uagent"));

        // setting the user provided URL to the WebView.
        webView.loadUrl(intent.getExtras().getString("url"));

        // adding the zoom control.
        webView.getSettings().setBuiltInZoomControls(true);
    } 

    public class SourceWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("source://")) {
                try {
                    // encodeURI leaves plus signs as they are; they are escaped so the decoder keeps them.
                    String html = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8").substring(9);

                    // The button is relabelled and disabled before the task starts, so a second
                    // press cannot start another capture while this one is queued.
                    processButton.setText("Processing...");
                    processButton.setEnabled(false);

                    new Thread(new WebScrapeTask(WebScraper.this,html)).start();

                } catch (UnsupportedEncodingException e) { }

                return true;
            }

            return false;
        }

    }

    /**
     * Takes a `View`, so it can serve as the process button's click handler. It runs the same
     * capture script as the targeted scraper.
     */
    @JavascriptInterface
    public void processyelp(View view) {
        webView.loadUrl("javascript:this.document.location.href = 'source://' + encodeURI(document.documentElement.outerHTML);");
    }

    /**
     * Moves through the WebView's own history; does nothing when there is no earlier page.
     */
    public void goBack (View view) {
        webView.goBack();
    }

    public void goForward (View view) {
        webView.goForward();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.target_list_scraper, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Both menu items open the saved webpage-email list; home finishes this screen.
        if (id == R.id.first) {
            Intent secondActivity = new Intent(this, WebbView.class);
            startActivity(secondActivity);
        }else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.second) {
            Intent secondActivity = new Intent(this, WebbView.class);
            startActivity(secondActivity);
        }

        return super.onOptionsItemSelected(item);
    }
}
