/*
 * Holds a context plus database and helper fields for the YELPDATA store; other code fills in the
 * database and helper.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class YelpDataStore {
    public Context context;
    public SQLiteDatabase database;
    public YelpDatabaseHelper dbHelper;

    public YelpDataStore(Context context) {
        this.context = context;
    }
}
