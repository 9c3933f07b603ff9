package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class GmbDataStore {
    public Context context;
    public SQLiteDatabase database;
    public GmbDatabaseHelper gmbHelper;

    public GmbDataStore(Context context) {
        this.context = context;
    }

    /**
     * Requires database to be opened before the call.
     */
    public void insertBusiness(String n, String p, String c, String a, String w, String r) {
        ContentValues value = new ContentValues();
        value.put("name", n);
        value.put("number", p);
        value.put("category", c);
        value.put("address", a);
        value.put("website", w);
        value.put("reviews", r);
        // A duplicate address or a null name violates the table's constraints, so that row is not
        // stored.
        this.database.insert("GMBDATA", null, value);
    }
}
