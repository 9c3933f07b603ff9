/*
 * Lists every stored lead from the GMBDATA table, shows the row count in the action bar, and
 * offers menu actions to export or clear the data. onCreate counts rows through its own helper,
 * then opens the data store's writable connection and binds a cursor over seven columns to a
 * SimpleCursorAdapter. onDestroy closes that cursor and that connection. onStart prepares an
 * export directory whose location depends on the Android version. The delete items drop and
 * recreate the table after a confirmation, then restart the screen.
 */
package com.syreno.dig;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AlertDialog;

import app.data.GmbDataStore;
import app.data.GmbDatabaseHelper;
import app.data.GmbPremiumCallback;

import com.ajts.androidmads.library.SQLiteToExcel;
import com.revenuecat.purchases.Purchases;

import java.io.File;

@SuppressWarnings("ALL")
public class GmbView extends AppCompatActivity {

    public GmbDataStore leadRepository;
    public SimpleCursorAdapter cursorAdapter;
    public ListView listView;
    /**
     * Paired by position with viewIds: "_id" fills R.id.id, "name" fills R.id.name, and so on, so
     * both arrays must keep the same length and order.
     */
    public final String[] columnNames = {"_id", "name", "number", "category", "address", "website", "reviews"};
    public final int[] viewIds = {R.id.id, R.id.name, R.id.number, R.id.category, R.id.address, R.id.website, R.id.reviews};
    /**
     * Used only for the row count shown in the subtitle.
     */
    public GmbDatabaseHelper dbOpenHelper = new GmbDatabaseHelper(this);

    public SQLiteToExcel exporter;

    /**
     * Passing 0 sets no adapter flags, so the list does not watch the cursor for changes; it is
     * refreshed by restarting the activity.
     */
    public static final int DEFAULT_FLAGS = 0;
    public String exportPath;
    public File exportDir;


    public SharedPreferences preferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmb_view);
        getSupportActionBar().setTitle("Google Data");
        ActionBar actionBar = getSupportActionBar();
        SQLiteDatabase readableDatabase = dbOpenHelper.getReadableDatabase();
        // Counts every row through a connection that is closed at once, before the store opens its
        // own.
        long entryCount = DatabaseUtils.queryNumEntries(readableDatabase, "GMBDATA");
        readableDatabase.close();
        actionBar.setSubtitle("Total Entries: " + entryCount);


        leadRepository = new GmbDataStore(this);
        leadRepository.gmbHelper = new GmbDatabaseHelper(leadRepository.context);
        leadRepository.database = leadRepository.gmbHelper.getWritableDatabase();

        final String[] columns = {"_id", "name", "number", "category", "address", "website", "reviews"};
        // CursorAdapter requires a column named "_id"; null selection, grouping and order return
        // every row.
        Cursor cursor = leadRepository.database.query("GMBDATA", columns, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        listView = findViewById(R.id.list_view);
        // Shown while the list has no entries
        listView.setEmptyView(findViewById(R.id.empty));

        cursorAdapter = new SimpleCursorAdapter(this,
                R.layout.activity_gmb_template,
                cursor,
                columnNames,
                viewIds, DEFAULT_FLAGS);
        cursorAdapter.notifyDataSetChanged();

        listView.setAdapter(cursorAdapter);


        preferences = getSharedPreferences("gmb", Context.MODE_PRIVATE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.download:
            case R.id.download1:
                // The restore result goes to GmbPremiumCallback, which receives this activity.
                Purchases.getSharedInstance().restorePurchases(new
                        GmbPremiumCallback(GmbView.this));


                break;
            case R.id.delete:
            case R.id.delete1:
                confirmClearData();
                break;

            // As the last case it needs no break; every item still reaches the superclass call.
            case android.R.id.home:
                this.finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On Android 10 (Q) and below, exports go under the app-specific external files directory;
        // on newer versions they go to a folder in the public Documents directory.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            exportPath =  getApplicationContext().getExternalFilesDir(null).toString();            exportDir = new File(exportPath, "/DigLead Export Files/");
            if (!exportDir.exists()) {
                // mkdir creates only the last path level, so the parent directory must already
                // exist.
                exportDir.mkdir();
            }
        } else {
            exportPath = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + "Diglead Documents Downloaded").toString();
            exportDir = new File(exportPath);


            if (!exportDir.exists()) {
                exportDir.mkdir();
            }
        }
    }

    // Asks for confirmation, then drops and recreates the table
    public final void confirmClearData() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Clear previous leads
                    leadRepository.database.execSQL("drop table GMBDATA");
                    // The recreated schema keeps address UNIQUE, so the table rejects a second row
                    // with the same address, and name stays NOT NULL.
                    leadRepository.database.execSQL("create table GMBDATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, number TEXT, category TEXT, address TEXT UNIQUE, website TEXT, reviews TEXT);");

                    // Restart activity to update database
                    GmbView.this.finish();
                    // The screen is recreated from its own intent, so the list and count are
                    // rebuilt from the empty table.
                    startActivity(getIntent());
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(GmbView.this);
        builder.setMessage("Are you sure you want to clear all data? You can't undo it. Yes to continue...");
        builder.setPositiveButton("Yes", listener);
        // Both buttons share one listener; the negative button does nothing because only
        // BUTTON_POSITIVE is handled.
        builder.setNegativeButton("No", listener);
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gmbview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The list's cursor and the store's connection are released with the screen.
        cursorAdapter.getCursor().close();
        leadRepository.database.close();
        super.onDestroy();
    }
}
