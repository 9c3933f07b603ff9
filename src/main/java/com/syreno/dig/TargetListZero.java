/*
 * Collects a keyword and a site and builds a Google search URL from them. The query asks for pages
 * containing common webmail domains or the word phone, limited to that site. The URL goes to
 * `TargetListScraper` in the extra "q". The menu opens the saved list.
 */
package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import app.data.TargetListDatabaseHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TargetListZero extends AppCompatActivity {

    public EditText keywordField;
    public EditText siteField;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_list_zero);

        keywordField = findViewById(R.id.keyword);
        siteField = findViewById(R.id.site);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Niche Targeted Emails Scraper");
            getSupportActionBar().setSubtitle("Fill Details Below:");
            // setting the DisplayHomeAsUp for the actionBar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public TargetListZero() {
        // creating the database helper along with the activity.
        new TargetListDatabaseHelper(this);
    }

    /**
     * Opens `CaptchaPage`, giving the user a separate screen.
     */
    public void openCaptcha (View view) {
        Intent intent = new Intent(this,CaptchaPage.class);
        startActivity(intent);
    }

    /**
     * Each piece is URL-encoded separately and appended, so spaces become `+`, quotes become
     * `%22`, `@` becomes `%40` and `:` becomes `%3A`. For keyword "plumber" and site
     * "example.org", the query starts `plumber+%22%40gmail.com%22+OR` and ends
     * `+AND+site%3Aexample.org`. Empty fields still produce the fixed query text.
     */
    public void findEmail(View view) throws UnsupportedEncodingException {
        String keyword = keywordField.getText().toString();

        String site = siteField.getText().toString();

        String url = "https://www.google.com/search?q=";
        // "utf-8" is a charset every Java runtime must support, so the declared exception does not
        // occur here.
        url += URLEncoder.encode(keyword, "utf-8");
        url += URLEncoder.encode(" \"@gmail.com\" OR \"@outlook.com\" OR \"@yahoo.com\" OR \"@aol.com\" OR \"@ymail.com\" OR \"PHONE\" OR \"phone\"", "utf-8");
        url += URLEncoder.encode(" AND site:", "utf-8");
        url += URLEncoder.encode(site, "utf-8");

        Intent secondActivity = new Intent(this, TargetListScraper.class);
        secondActivity.putExtra("q", url);
        startActivity(secondActivity);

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
        // Both menu items open the saved list; home finishes this screen.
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
