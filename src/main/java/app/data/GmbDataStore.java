/*
 * Writes one business row into the GMBDATA table through the public database field, which other
 * code must set before insertBusiness is called.
 */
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

    public void insertBusiness(String name, String number, String category, String address, String website, String reviews) {
        ContentValues value = new ContentValues();
        value.put("name", name);
        value.put("number", number);
        value.put("category", category);
        value.put("address", address);
        value.put("website", website);
        value.put("reviews", reviews);
        // If name is null it breaks the NOT NULL rule, and an address that is already stored
        // breaks the UNIQUE rule. In both cases insert returns -1 and no row is added.
        this.database.insert("GMBDATA", null, value);
    }
}
