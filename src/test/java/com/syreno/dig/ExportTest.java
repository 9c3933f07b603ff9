/*
 * Robolectric tests of the download menu item on the four saved-data screens. Without an
 * entitlement it offers a subscription; with the "digleadpro" entitlement it writes a numbered
 * .xls sheet into the screen's exportDir and starts a viewer on a content URI. Before each test,
 * external storage is pointed at the parent of the public Documents directory and the shared
 * Purchases instance gets customer info with no entitlements, so every test starts unpaid.
 * SavedDataTest supplies screen opening and row insertion, indexed 0 to 3 in the same order as
 * KINDS.
 */
package com.syreno.dig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * File name prefixes per screen index, in the same order as SavedDataTest.VIEWS and TABLES; an
     * export is named "<kind> <n>.xls".
     */
    static final String[] KINDS = {"Google Scraped Data", "Yelp Scraped Data", "Targeted Email List", "Web Scraped Data"};

    @Before
    public void unpaid() {
        // External storage is set to the parent of the Documents directory, so export paths
        // resolve under the test's own storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS).getParentFile().toPath());
        // The update listener is cleared before customer info with an empty entitlement map is
        // installed, which leaves each test unpaid.
        Purchases.getSharedInstance().setUpdatedCustomerInfoListener(null);
        Purchases.getSharedInstance().setCustomerInfo(new CustomerInfo(new HashMap<>(), null));
    }

    /**
     * Opens screen k with no intent, presses download, then idles before returning so that
     * assertions see whatever the press started.
     */
    static AppCompatActivity download(int k) {
        AppCompatActivity a = SavedDataTest.open(k, null);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.download));
        Screens.idle();
        return a;
    }

    // Job 22 unpaid: the premium dialog; Get Subscription opens InitialPurchase.
    @Test
    public void unpaidOffersSubscription() {
        for (int k = 0; k < 4; k++) {
            AppCompatActivity a = download(k);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertTrue(message.getText().toString().startsWith("This is premium feature"));
            // The positive button is Get Subscription; pressing it must start InitialPurchase from
            // the same screen.
            Screens.press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(InitialPurchase.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // Job 22 entitled: each export writes "<kind> N.xls" with the rows and offers it via the FileProvider.
    @Test
    public void entitledExportsNumberedSheets() throws Exception {
        // An active "digleadpro" entitlement makes the download press export instead of showing
        // the premium dialog.
        Purchases.getSharedInstance().setCustomerInfo(new CustomerInfo(Collections.singletonMap(
                "digleadpro", new EntitlementInfo(true, new Date(), new Date())), null));
        for (int k = 0; k < 4; k++) {
            SavedDataTest.insert(k, "a@x.com", "b@x.com");
            AppCompatActivity a = download(k);
            // File 1 comes from the press inside download(k); a second press must write file 2
            // rather than overwrite file 1, so n counts exports per screen.
            for (int n = 1; n <= 2; n++) {
                if (n == 2) {
                    a.onOptionsItemSelected(new RoboMenuItem(R.id.download));
                }
                // exportDir is read by reflection because the four screens are different classes,
                // each with a public exportDir field.
                File file = new File((File) a.getClass().getField("exportDir").get(a), KINDS[k] + " " + n + ".xls");
                try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(file))) {
                    HSSFSheet sheet = book.getSheetAt(0);
                    // A last row index of 2 means one header row plus the two inserted rows;
                    // column 1 of the header reads "name" for GMB and Yelp (k < 2) and "email" for
                    // the others.
                    assertEquals(2, sheet.getLastRowNum());
                    assertEquals(k < 2 ? "name" : "email", sheet.getRow(0).getCell(1).getStringCellValue());
                    assertEquals("b@x.com", sheet.getRow(2).getCell(1).getStringCellValue());
                }
                // Each export also starts a viewer with the Excel MIME type and a content URI
                // under the app's provider authority, ending in the file name.
                Intent open = shadowOf(a).getNextStartedActivity();
                assertEquals("application/vnd.ms-excel", open.getType());
                assertEquals("content", open.getData().getScheme());
                assertEquals("com.syreno.dig.provider", open.getData().getAuthority());
                assertEquals(file.getName(), open.getData().getLastPathSegment());
            }
        }
    }
}
