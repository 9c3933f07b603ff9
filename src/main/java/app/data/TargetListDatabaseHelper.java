/*
 * Manages the DBTARGETLIST.DB file at version 1, which holds the TARGETLISTDATA table of collected
 * email addresses, and counts its rows for progress messages.
 */
package app.data;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TargetListDatabaseHelper extends SQLiteOpenHelper {

    public TargetListDatabaseHelper(Context context) {
        super(context, "DBTARGETLIST.DB", null, 1);
    }

    public long getTargetListCount() {
        SQLiteDatabase database = getReadableDatabase();
        // Counts every row with a single COUNT query, so an empty table gives 0.
        long count = DatabaseUtils.queryNumEntries(database, "TARGETLISTDATA");
        database.close();
        return count;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The UNIQUE email column keeps each address stored once when the scraper inserts it
        // again.
        database.execSQL("create table TARGETLISTDATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT UNIQUE);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // A version change drops the table, so every saved email is lost on upgrade.
        database.execSQL("DROP TABLE IF EXISTS TARGETLISTDATA");
        database.execSQL("create table TARGETLISTDATA(_id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT UNIQUE);");
    }
}
