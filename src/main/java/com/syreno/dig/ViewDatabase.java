/*
 * Shows a menu of saved-data screens. Each of the four `View`-taking methods opens one list
 * activity: the targeted list, `GmbView`, `WebbView` or `YelpView`.
 */
package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

public class ViewDatabase extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_database);

        getSupportActionBar().setTitle("View Scraped Data");
        getSupportActionBar().setSubtitle("Choose From List Below:");

        // setting the DisplayHomeAsUp for the actionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Each handler starts its screen on top of this one, so Back returns here.
     */
    public void tView(View view) {
        Intent intent = new Intent(this,TargetListView.class);
        startActivity(intent);
    }

    public void gmbData(View view) {
        Intent intent = new Intent(this,GmbView.class);
        startActivity(intent);
    }

    public void webScr(View view) {
        Intent intent = new Intent(this,WebbView.class);
        startActivity(intent);
    }

    public void YelpData(View view) {
        Intent intent = new Intent(this,YelpView.class);
        startActivity(intent);
    }

    // defining the onOptionsItemSelected method.
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home ends this screen; every other item goes to the default handling.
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
