/*
 * Holds a context together with a database handle and helper for the target email list.
 * EmailScrapeTask inserts rows through its database field.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TargetListStore {
    public Context context;

    public SQLiteDatabase database;
    public TargetListDatabaseHelper dbHelper;
    public TargetListStore(Context context) {
        this.context = context;
    }
}
