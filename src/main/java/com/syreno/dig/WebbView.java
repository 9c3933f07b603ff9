/*
 * Lists the email rows of the WEBDATA table, lets the user clear them or start a premium-gated
 * export, and prepares an export folder. onCreate counts rows for the subtitle on a short-lived
 * connection. It then opens a writable connection through a WebDataStore and binds a cursor over
 * the table to the list; that cursor and connection stay open until onDestroy. clearData drops and
 * recreates the table on the same connection and restarts the screen so the list and count are
 * rebuilt. onStart recomputes exportPath and exportDir every time the screen starts.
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

import app.data.WebDataStore;
import app.data.WebDatabaseHelper;
import app.data.WebbPremiumCallback;

import com.ajts.androidmads.library.SQLiteToExcel;
import com.revenuecat.purchases.Purchases;

import java.io.File;

public class WebbView extends AppCompatActivity {
    /**
     * Serves only the one-off row count in onCreate; the list and clearing use the separate helper
     * created for dataManager.
     */
    public WebDatabaseHelper dbHelper = new WebDatabaseHelper(this);
    public WebDataStore dataManager;
    /**
     * SimpleCursorAdapter needs the "_id" column, and each name pairs by position with viewIds, so
     * _id fills idyelp and email fills nameyelp.
     */
    public final String[] projection = {"_id", "email"};
    public final int[] viewIds = {R.id.idyelp, R.id.nameyelp};
    public SimpleCursorAdapter adapter;
    public ListView listView;

    /**
     * Zero sets no adapter flag, so the adapter registers no content observer and the list does
     * not update itself when the table changes.
     */
    public static final int flags = 0;
    public File exportDir;
    public String exportPath;
    public SQLiteToExcel excelExporter;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webb_view);
        getSupportActionBar().setTitle("Web Scraped Emails");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Taken once, so the subtitle keeps this value until the screen is recreated.
        long count = DatabaseUtils.queryNumEntries(db, "WEBDATA");
        db.close();
        getSupportActionBar().setSubtitle("Total Entries: " + count);
        dataManager = new WebDataStore(this);
        dataManager.dbHelper = new WebDatabaseHelper(dataManager.context);
        dataManager.database = dataManager.dbHelper.getWritableDatabase();
        Cursor c = dataManager.database.query("WEBDATA", projection, null, null, null, null, null);
        // On an empty table the adapter gets no rows and the list shows the empty view instead.
        if (c != null) c.moveToFirst();
        listView = findViewById(R.id.list_view);
        View emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        adapter = new SimpleCursorAdapter(this, R.layout.activity_webb_template, c, projection, viewIds, flags);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        preferences = getSharedPreferences("web", MODE_PRIVATE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case (R.id.delete):
            case (R.id.delete1):
                clearData();
                break;

            case(R.id.download1):
            case(R.id.download):
                // Asks the purchases SDK for the current customer info; what follows, including
                // any export, is left to WebbPremiumCallback, which receives this activity.
                Purchases.getSharedInstance().getCustomerInfo(new WebbPremiumCallback(this));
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
        // Up to API 29 the folder sits under the app-specific external files directory; on newer
        // versions it sits in the public Documents folder. mkdir creates only the last level, so
        // its parent must already exist.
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
        // Both buttons share this listener; "No" falls through the switch doing nothing, so the
        // dialog just closes.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // Recreate the table empty, then reload the screen
                        dataManager.database.execSQL("drop table WEBDATA");
                        dataManager.database.execSQL("create table WEBDATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT UNIQUE);");

                        // The adapter still holds a cursor over the dropped table and watches
                        // nothing, so restarting with this activity's own intent is what rebuilds
                        // the list and shows a zero count.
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
