/*
 * Collects a website address and a desktop user-agent switch, then starts `WebScraper` with them
 * in the extras "url" and "uagent".
 */
package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class WebScraperZero extends AppCompatActivity {

    public SwitchMaterial userAgentSwitch;

    public EditText siteField;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_scraper_zero);

        userAgentSwitch = findViewById(R.id.sw1);
        siteField = findViewById(R.id.site);
        getSupportActionBar().setTitle("Webpage Scraper");
        getSupportActionBar().setSubtitle("Enter Website Link Below");

        // setting the DisplayHomeAsUp for the actionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void webProcess(View view) {
        String userAgent;

        // A temporary WebView supplies the device's default user agent. A checked switch replaces
        // it with a fixed desktop Chrome string.
        WebView mWebView = new WebView(this);
        userAgent = mWebView.getSettings().getUserAgentString();

        if (userAgentSwitch.isChecked()) {
            userAgent = "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) " +
                    "Chrome/85.0.4183.102 Safari/537.36";
        }

        // The address is passed exactly as typed; no scheme or check is added.
        String site = siteField.getText().toString();

        Intent secondActivity = new Intent(this, WebScraper.class);
        secondActivity.putExtra("uagent", userAgent);
        secondActivity.putExtra("url",site);
        startActivity(secondActivity);
    }
    
    // defining the onOptionsItemSelected method.
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home ends the screen; other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
