package com.syreno.dig;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AlertDialog;

import app.data.TargetListDatabaseHelper;
import app.data.TargetListPremiumCallback;
import app.data.TargetListStore;

import com.ajts.androidmads.library.SQLiteToExcel;
import com.revenuecat.purchases.Purchases;

import java.io.File;

public class TargetListView extends AppCompatActivity {

    public static final int startIndex = 0;

    // creating object of TargetListDatabaseHelper class.
    public TargetListDatabaseHelper dbHelper = new TargetListDatabaseHelper(this);

    // creating object of ListView class.
    public ListView listView ;

    // creating array of columns to be used.
    public final String[] columns = new String[] { "_id", "email"};

    // creating object of Cursor Adapter.
    public SimpleCursorAdapter cursorAdapter ;

    // creating array of views.
    public final int[] to = new int[] { R.id.idyelp, R.id.nameyelp};

    public SharedPreferences preferences;

    // creating object of TargetListStore class.
    public TargetListStore emailStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_list_view);

        getSupportActionBar().setTitle("Targeted List Emails");
        ActionBar actionBar = getSupportActionBar();
        String listCount = "Total Entries: " + dbHelper.getTargetListCount();
        actionBar.setSubtitle(listCount);

        // creating the instance of TargetListStore class and opening its writable database.
        emailStore = new TargetListStore(this);
        emailStore.dbHelper = new TargetListDatabaseHelper(emailStore.context);
        emailStore.database = emailStore.dbHelper.getWritableDatabase();

        // querying all stored emails of the target list.
        Cursor cursor = emailStore.database.query("TARGETLISTDATA", new String[] { "_id", "email"}, null, null, null, null, null);

        if (cursor != null) {

            // moving to the first item of the database.
            cursor.moveToFirst();
        }

        // finding ListView by using ID.
        listView = findViewById(R.id.list_view);

        // setting emptyView for the ListView.
        listView.setEmptyView(findViewById(R.id.empty));

        // initializing the cursorAdapter by using the target list template view.
        cursorAdapter = new SimpleCursorAdapter(this, R.layout.activity_targetlist_template, cursor, columns, to, 0);

        // updating the cursorAdapter.
        cursorAdapter.notifyDataSetChanged();

        //initializing the Adapter by linking the columns with views.
        listView.setAdapter(cursorAdapter);

        preferences = getSharedPreferences("target", Context.MODE_PRIVATE);

        // setting the DisplayHomeAsUp for the actionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // defining the onOptionsItemSelected method.
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.download:
            case R.id.download1:
                Purchases.getSharedInstance().getCustomerInfo(new TargetListPremiumCallback(this));
                break;
            case R.id.delete:
            case R.id.delete1:
                confirmClearData();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public File exportDir;
    public String exportPath;

    @Override
    public void onStart() {
        super.onStart();

        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q) {
            exportPath = this.getApplicationContext().getExternalFilesDir(null).toString();
            exportDir = new File(exportPath, "/DigLead Export Files/");
            if(!exportDir.exists()) {
                exportDir.mkdir();
            }
        } else {
            exportPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)+ File.separator+"Diglead Documents Downloaded").toString();
            exportDir = new File(exportPath);
            if(!exportDir.exists()) {
                exportDir.mkdir();
            }
        }
    }

    public final void confirmClearData() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // recreating the table removes all stored emails.
                        emailStore.database.execSQL("drop table TARGETLISTDATA");
                        emailStore.database.execSQL("create table TARGETLISTDATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT UNIQUE);");
                        finish();
                        startActivity(getIntent());
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to clear all data? You can't undo it. Yes to continue...");
        builder.setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No", dialogClickListener);
        builder.show();
    }

    public SQLiteToExcel excelExporter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.gmbview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The list's cursor and the store's connection are released with the screen.
        cursorAdapter.getCursor().close();
        emailStore.database.close();
        super.onDestroy();
    }
}
