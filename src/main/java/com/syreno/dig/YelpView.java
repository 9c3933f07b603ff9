/*
 * Lists the YELPDATA rows (name, category, address, phone), lets the user clear them or start a
 * premium-gated export, and prepares an export folder. onCreate counts rows for the subtitle on a
 * short-lived connection from dbHelper. It then opens a writable connection through a
 * YelpDataStore and binds a cursor over the table to the list; cursor and connection live until
 * onDestroy. clearData drops and recreates the table on that connection, then restarts the screen
 * so the list and count are rebuilt. onStart recomputes exportPath and exportDir on every start.
 */
package com.syreno.dig;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import app.data.YelpDataStore;
import app.data.YelpDatabaseHelper;
import app.data.YelpPremiumCallback;

import com.ajts.androidmads.library.SQLiteToExcel;
import com.revenuecat.purchases.Purchases;

import java.io.File;

public class YelpView extends AppCompatActivity {

    /**
     * Serves only the one-off count in onCreate; the list and clearing use the helper created for
     * dataManager.
     */
    public YelpDatabaseHelper dbHelper = new YelpDatabaseHelper(this);
    public YelpDataStore dataManager;
    /**
     * Pairs by position with viewIds, so name fills nameyelp and phone fills phoneyelp;
     * SimpleCursorAdapter requires the "_id" column to be present.
     */
    public final String[] projection = {"_id", "name", "category", "address", "phone"};
    public File exportDir;
    public String exportPath;
    public SQLiteToExcel exporter;
    public final int[] viewIds = { R.id.idyelp, R.id.nameyelp, R.id.categoryyelp, R.id.addressyelp, R.id.phoneyelp };
    public SimpleCursorAdapter adapter;
    public ListView listView;
    public SharedPreferences preferences;

    /**
     * Zero sets neither auto-requery nor a content observer, so the list never refreshes on its
     * own after the table changes.
     */
    public static final int flags = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yelp_view);

        getSupportActionBar().setTitle("Yelp Data");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Taken once, so the subtitle does not follow later inserts until the screen is recreated.
        long count = DatabaseUtils.queryNumEntries(db, "YELPDATA");
        db.close();
        getSupportActionBar().setSubtitle("Total Entries: " + count);
        dataManager = new YelpDataStore(this);
        dataManager.dbHelper = new YelpDatabaseHelper(dataManager.context);
        dataManager.database = dataManager.dbHelper.getWritableDatabase();
        Cursor c = dataManager.database.query("YELPDATA", projection, null, null, null, null, null);
        // An empty table gives the adapter no rows, and the list then shows the empty view.
        if (c != null) c.moveToFirst();
        listView = findViewById(R.id.list_view);
        View emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        adapter = new SimpleCursorAdapter(this, R.layout.activity_yelp_template, c, projection, viewIds, flags);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        preferences = getSharedPreferences("yelp", MODE_PRIVATE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case (R.id.delete):
            case (R.id.delete1):
                clearData();
                break;

            case(R.id.download):
            case(R.id.download1):
                // Asks the purchases SDK to restore purchases; YelpPremiumCallback, given this
                // activity, decides what happens next.
                Purchases.getSharedInstance().restorePurchases(new YelpPremiumCallback(this));
                break;

            case(android.R.id.home):
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStart()
    {
        super.onStart();
        // API 29 and older use a "DigLead Export Files" folder in the app-specific external files
        // directory; newer versions use a folder in the public Documents directory. mkdir makes
        // only the last level, so its parent must already exist.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            exportPath = getApplicationContext().getExternalFilesDir(null).toString();
            exportDir = new File(exportPath, "/DigLead Export Files/");
            if (!exportDir.exists())
            {
                exportDir.mkdir();
            }
        }
        else {
            exportPath = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS) + File.separator + "Diglead Documents Downloaded").toString();
            exportDir = new File(exportPath);
            if (!exportDir.exists()) {
                exportDir.mkdir();
            }
        }

    }

    public final void clearData()
    {
        // Both buttons share this listener; only the positive one acts, and "No" just closes the
        // dialog.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // Recreate the table empty, then reload the screen
                        dataManager.database.execSQL("drop table YELPDATA");
                        // The new schema requires a name and allows one row per address, so a
                        // later row repeating an address violates the unique constraint.
                        dataManager.database.execSQL("create table YELPDATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, category TEXT, address TEXT UNIQUE, phone TEXT);");

                        // The adapter's cursor still points at the dropped table and nothing
                        // refreshes it, so restarting with the same intent rebuilds the list and
                        // shows a count of zero.
                        finish();
                        Intent i = getIntent();
                        startActivity(i);
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to clear all data? You can't undo it. Yes to continue...").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gmbview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The list's cursor and the store's connection are released with the screen.
        adapter.getCursor().close();
        dataManager.database.close();
        super.onDestroy();
    }
}
