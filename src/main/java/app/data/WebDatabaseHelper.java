/*
 * Creates DBWEB.DB at version 1 with a WEBDATA table whose email column is UNIQUE, so each address
 * appears once.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WebDatabaseHelper extends SQLiteOpenHelper {

    public WebDatabaseHelper(Context context) {
        super(context, "DBWEB.DB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table WEBDATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT UNIQUE);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops the table and all stored emails before creating it again.
        database.execSQL("DROP TABLE IF EXISTS WEBDATA");
        database.execSQL("create table WEBDATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT UNIQUE);");
    }
}
