/*
 * Opens or creates the GMBDATABASE.DB file at schema version 1 and defines its single GMBDATA
 * table of business rows.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GmbDatabaseHelper extends SQLiteOpenHelper {

    public GmbDatabaseHelper(Context context) {
        super(context, "GMBDATABASE.DB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The address column is UNIQUE, so each address is stored once. Name is the only required
        // column.
        database.execSQL("create table GMBDATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, number TEXT, category TEXT, address TEXT UNIQUE, website TEXT, reviews TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops the table and rebuilds it, which discards every stored row.
        database.execSQL("DROP TABLE IF EXISTS GMBDATA");
        database.execSQL("create table GMBDATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, number TEXT, category TEXT, address TEXT UNIQUE, website TEXT, reviews TEXT);");
    }
}
