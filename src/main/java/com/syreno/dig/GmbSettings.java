/*
 * Lets the user pick a scrape rate of 0 to 60 leads per minute on a seek bar that starts at 15,
 * and shows the chosen value as text. chloYar shows an instructions dialog that quotes the current
 * rate. Its OK button starts GmbScraper with that rate in the "time" extra, which GmbScraper turns
 * into seconds to wait per lead. Up navigation just closes this screen.
 */
package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

@SuppressWarnings("ALL")

public class GmbSettings extends AppCompatActivity {

    public TextView valueText;
    public SeekBar speedBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmb_settings);

        speedBar = this.findViewById(R.id.seek);
        valueText = this.findViewById(R.id.val);

        // Set the maximum value
        speedBar.setMax(60);

        // Set an OnSeekBarChangeListener
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here, so the programmatic setProgress(15) below
                // needs its own setText.
                if (fromUser) {
                    if (progress >= 0 && progress <= speedBar.getMax()) {
                        String strI = String.valueOf(progress);
                        valueText.setText(strI + " Leads per Minute");
                        // The secondary progress is kept equal to the selected value.
                        seekBar.setSecondaryProgress(progress);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });

        // Set the initial progress and display the selected value
        speedBar.setProgress(15);
        // setProgress reports fromUser as false, so the listener skips the label, and it is set
        // here instead; example: "15 Leads per Minute".
        valueText.setText(speedBar.getProgress() + " Leads per Minute");
        getSupportActionBar().setTitle("Google Maps/Business Scraper");
        getSupportActionBar().setSubtitle("Adjust Speed:");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Takes a View, as a click handler does. The rate quoted in the message is read when the
     * dialog is built and read again when OK is pressed, so both reflect the bar at those moments.
     */
    public void chloYar(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("INSTRUCTIONS");
        String message = "1. Click OK, Google Search page will appear.\n" +
                "2. Enter your Search Keyword in Google. For example 'Cafe in New York', 'Schools in Sydney' or any other local business search term. Then click Search Button.\n" +
                "3. When you see search results, click blue START button on top. \n" +
                "4. Scraper will start scraping all data automatically at the rate of " + this.speedBar.getProgress() + " Leads per Minute. " +
                "Page will automatically scroll to next page after scraping current page\n" +
                "5. After extraction, you can click on view database button above to see your scraped data. Remember that this scraper will not add any duplicate entry even it shows adding same entry multiple times. You also can click terminate button above when you think that you have scraped enough data or there is no any new page next.\n" +
                "6. After viewing your scraped data, you can click download/export button to download data in excel spread sheet format or you can clear all data using delete button.\n" +
                "7. You can share this Excel Spreadsheet File via email or you can view it using any spreadsheet viewer software like Google Sheets or Microsoft Excel.\n" +
                "8. Don't close application while data is being scraped.";
        builder.setMessage(message);

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A rate of 0 passes 0, which GmbScraper divides 60 by.
                int selSpeed = speedBar.getProgress();
                Intent intent = new Intent(GmbSettings.this, GmbScraper.class);
                // The key "time" must match the getIntExtra call in GmbScraper.onCreate, which
                // falls back to 20 only when the extra is absent.
                intent.putExtra("time", selSpeed);
                startActivity(intent);
            }
        };
        builder.setPositiveButton("OK", okListener);
        builder.setIcon(R.drawable.ic_done);
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the settings screen and reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
