package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.data.EmailScrapeTask;
import app.data.TargetListDatabaseHelper;
import app.data.TargetListStore;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TargetListScraper extends AppCompatActivity {

    /**
     * Written on the UI thread by the Stop button and read by `scrapeThread` at the top of each
     * pass, so clearing it ends the loop only after the current cycle finishes.
     */
    public boolean scraping;
    public ProgressDialog progressDialog;
    public ProgressDialog stopDialog;
    /**
     * Used here only to read the saved-email count shown in the progress message.
     */
    public TargetListDatabaseHelper dbHelper = new TargetListDatabaseHelper(this);

    // store holding the scraped target list emails.
    public TargetListStore emailStore ;

    public WebView webView;

    public static final int startIndex = 0;

    @JavascriptInterface
    public void processyelp() {
        webView.loadUrl("javascript:this.document.location.href = 'source://' + encodeURI(document.documentElement.outerHTML);");
    }

    public class TargetWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("source://")) {
                try {

                    // encodeURI leaves plus signs as they are; they are escaped so the decoder keeps them.
                    String html = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8").substring(9);

                    // Each captured page is parsed on its own new thread, so the UI thread returns
                    // at once, even when several pages are captured in quick succession.
                    new Thread(new EmailScrapeTask(TargetListScraper.this,html)).start();

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webView.scrollTo(300,300);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a failed page ends the screen; an image or script that fails to load does not.
            if (!request.isForMainFrame()) {
                return;
            }
            Toast errorToast = Toast.makeText(getApplicationContext(), "Error: " + error, Toast.LENGTH_LONG);
            errorToast.show();
            finish();
        }
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_list_scraper);

        getSupportActionBar().setTitle("Getting Targeted Emails");
        getSupportActionBar().setSubtitle("Hold Tight!");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The store's helper and writable database are assigned from outside right after
        // construction. `EmailScrapeTask` can reach them through this activity's `emailStore`
        // field.
        emailStore = new TargetListStore(this);
        // opening the writable database of the store.
        emailStore.dbHelper = new TargetListDatabaseHelper(emailStore.context);
        emailStore.database = emailStore.dbHelper.getWritableDatabase();

        webView = findViewById(R.id.yelpwv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TargetWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });

        // Set before the worker starts, so its loop condition is true on the first check.
        scraping = true;

        progressDialog = new ProgressDialog(this);

        // The count is read once, when the dialog is built, so it does not change while scraping
        // runs.
        progressDialog.setMessage("Getting Targeted Emails...\nCurrently Saved Email(s) in Database: " + dbHelper.getTargetListCount());
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, so Stop is the only way to end the run from it. The
        // button swaps in a "Stopping" dialog and clears `scraping`. The worker notices this after
        // at most one more 4 s + 2 s cycle.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Stop", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                progressDialog.dismiss();

                stopDialog = new ProgressDialog(TargetListScraper.this);
                stopDialog.setCancelable(false);
                stopDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                stopDialog.setCanceledOnTouchOutside(false);
                stopDialog.setMessage("Stopping, Please Wait... ");
                stopDialog.show();

                scraping = false;
            }
        });
        progressDialog.show();

        // The pages are requested with a desktop Chrome user agent instead of the WebView's
        // default one.
        String userAgent = "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) " +
                "Chrome/87.0.4280.141 Safari/537.36";
        webView.getSettings().setUserAgentString(userAgent);

        webView.scrollTo(300,300);

        String searchUrl = getIntent().getExtras().getString("q");
        // The worker starts right after the load begins. Its first capture happens four seconds
        // later, giving the first page time to load.
        webView.loadUrl(searchUrl);

        scrapeThread.start();
    }

    @Override
    public void onDestroy() {
        // Leaving by home or on a load error ends the worker, which would otherwise keep posting
        // to this screen's WebView.
        scrapeThread.interrupt();
        // An interrupt wakes the worker from either `sleep`, and its catch blocks return at once.
        super.onDestroy();
    }

    /**
     * One pass waits 4 s, then captures the HTML. It waits 2 s more, then clicks the next-page
     * link. Both the capture and the click are posted to the UI thread, because a WebView may only
     * be used there.
     */
    public final Thread scrapeThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while(scraping) {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    // Interrupted only when the screen is destroyed, so the worker ends here.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processyelp();
                    }
                });
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
                webView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Clicks the element with id `pnnext`. The page it loads becomes the next
                        // capture target four seconds later.
                        webView.loadUrl("javascript:document.getElementById('pnnext').click();");
                        // Passing true also clears disk files as well as the memory cache.
                        webView.clearCache(true);
                    }
                });
            }
            // Reached only after Stop clears `scraping`, so `stopDialog` has been created by then.
            // The list screen opens in place of this one.
            Intent intent = new Intent(TargetListScraper.this, TargetListView.class);
            finish();
            startActivity(intent);
            stopDialog.dismiss();
            final Context context = getApplicationContext();
            try {
                // The whole cache directory is removed; any failure is only printed.
                deleteRecursively(context.getCacheDir());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    });

    /**
     * Deletes depth-first: children are deleted before their directory. It stops at the first
     * child that fails and returns false, leaving the rest in place. A null path, or a path that
     * is neither a file nor a directory (for example one that does not exist), also gives false.
     * An empty directory is deleted directly.
     */
    static public boolean deleteRecursively(File rootDir) {
        if (rootDir != null) {
            if (rootDir.isDirectory()) {
                for (String name : rootDir.list()) {
                    boolean isSuccess = deleteRecursively( new File(rootDir, name) );
                    if (!isSuccess) {
                        return false;
                    }
                }
                // directory is empty, can now delete it
                return rootDir.delete();
            }
            else if (rootDir.isFile()){
                return rootDir.delete();
            } else {
                return false;
            }
        } else {
            return false;
        }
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

        // The `first` and `second` menu items both open the saved list without ending the scrape.
        // Home finishes the screen, which triggers `onDestroy` and the worker interrupt.
        if (id == R.id.first) {
            Intent secondActivity = new Intent(this, TargetListView.class);
            startActivity(secondActivity);
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.second) {
            Intent secondActivity = new Intent(this, TargetListView.class);
            startActivity(secondActivity);
        }

        return super.onOptionsItemSelected(item);
    }
}
