package com.syreno.dig;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

/**
 * The webpage scraper opened on the BBB site, with the default user agent as WebScraperZero gives
 * it; its Scrape Me saves the page's emails.
 */
public class BbbScraper extends WebScraper {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("url", "https://www.bbb.org");
        intent.putExtra("uagent", WebSettings.getDefaultUserAgent(this));
        super.onCreate(savedInstanceState);
    }
}
