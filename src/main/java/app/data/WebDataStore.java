/*
 * Holds a context plus database and helper fields for the WEBDATA store; other code fills in the
 * database and helper.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class WebDataStore {
    public Context context;
    public SQLiteDatabase database;
    public WebDatabaseHelper dbHelper;

    public WebDataStore(Context context) {
        this.context = context;
    }
}
