/*
 * Robolectric tests of the four saved-data screens, plus helpers that ExportTest reuses. Index k
 * from 0 to 3 picks the screen, the table and the database helper in the same order: GMB, Yelp,
 * target list, web. insert writes rows straight through a helper, open builds the screen, and
 * check compares the list count, the subtitle and the empty view.
 */
package com.syreno.dig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.data.GmbDatabaseHelper;
import app.data.TargetListDatabaseHelper;
import app.data.WebDatabaseHelper;
import app.data.YelpDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedDataTest {
    static final Class<?>[] VIEWS = {GmbView.class, YelpView.class, TargetListView.class, WebbView.class};
    static final String[] TABLES = {"GMBDATA", "YELPDATA", "TARGETLISTDATA", "WEBDATA"};

    /**
     * Chained conditionals map 0, 1 and 2 to the GMB, Yelp and target list helpers; any other k
     * gives the web helper, and a new helper is built on every call.
     */
    static SQLiteOpenHelper helper(int k) {
        Context c = RuntimeEnvironment.getApplication();
        return k == 0 ? new GmbDatabaseHelper(c) : k == 1 ? new YelpDatabaseHelper(c)
                : k == 2 ? new TargetListDatabaseHelper(c) : new WebDatabaseHelper(c);
    }

    static void insert(int k, String... values) {
        SQLiteDatabase db = helper(k).getWritableDatabase();
        for (String s : values) {
            ContentValues v = new ContentValues();
            // GMB and Yelp rows (k < 2) get the value as both name and address, the others only as
            // email; either way column 1 of the row holds the value.
            v.put(k < 2 ? "name" : "email", s);
            if (k < 2) {
                v.put("address", s);
            }
            db.insert(TABLES[k], null, v);
        }
        db.close();
    }

    /**
     * Counts the rows of table k through a fresh readable database.
     */
    static long rows(int k) {
        return DatabaseUtils.queryNumEntries(helper(k).getReadableDatabase(), TABLES[k]);
    }

    @SuppressWarnings("unchecked")
    static AppCompatActivity open(int k, Intent intent) {
        // The unchecked cast lets the class array feed buildActivity; a null intent gets
        // Robolectric's default intent for the class.
        return Robolectric.buildActivity((Class<AppCompatActivity>) VIEWS[k], intent).setup().get();
    }

    /**
     * The list count and the "Total Entries: n" subtitle must agree, and the list's empty view
     * must be the R.id.empty view, visible only when n is 0.
     */
    static void check(Activity a, int n) {
        ListView list = a.findViewById(R.id.list_view);
        assertEquals(n, list.getAdapter().getCount());
        assertEquals("Total Entries: " + n, ((AppCompatActivity) a).getSupportActionBar().getSubtitle());
        assertSame(a.findViewById(R.id.empty), list.getEmptyView());
        assertEquals(n == 0 ? View.VISIBLE : View.GONE, list.getEmptyView().getVisibility());
    }

    // Jobs 18-21: saved rows are listed with their count, the empty view stays hidden.
    @Test
    public void listsSavedRows() {
        for (int k = 0; k < 4; k++) {
            insert(k, "a@x.com", "b@x.com");
            AppCompatActivity a = open(k, null);
            check(a, 2);
            // List items are cursors positioned on their row, so column 1 gives the first inserted
            // value.
            Cursor first = (Cursor) ((ListView) a.findViewById(R.id.list_view)).getItemAtPosition(0);
            assertEquals("a@x.com", first.getString(1));
        }
    }

    // Jobs 18-21: delete asks; No keeps the rows, Yes empties the table and restarts the screen.
    @Test
    public void deleteAsksThenEmptiesTable() {
        for (int k = 0; k < 4; k++) {
            insert(k, "a@x.com");
            AppCompatActivity a = open(k, null);
            // Delete asks first: No (negative) leaves the row in place and the screen open.
            a.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Yes", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            Screens.press(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(1, rows(k));
            assertFalse(a.isFinishing());
            a.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
            // Yes empties the table, finishes the screen and starts an intent equal to the
            // screen's own by filterEquals, so the screen restarts; reopening it with that intent
            // must show 0 rows and the empty view.
            Screens.press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(0, rows(k));
            assertTrue(a.isFinishing());
            Intent next = shadowOf(a).getNextStartedActivity();
            assertTrue(next.filterEquals(a.getIntent()));
            check(open(k, next), 0);
        }
    }
}
