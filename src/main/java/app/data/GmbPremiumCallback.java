/*
 * Runs once the purchases library returns the customer's info and decides whether the GMB data may
 * be exported. An active "digleadpro" entitlement starts an export of GMBDATA into a spreadsheet
 * named after a per-export counter. Otherwise a dialog offers the subscription, and its buttons
 * are handled by GmbPurchaseClickListener.
 */
package app.data;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ajts.androidmads.library.SQLiteToExcel;
import com.syreno.dig.GmbView;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

public class GmbPremiumCallback implements ReceiveCustomerInfoCallback {
    public final GmbView gmbView;

    public GmbPremiumCallback(GmbView gmbView) {
        this.gmbView = gmbView;
    }

    @Override
    public void onError(PurchasesError error) {
        Toast.makeText(this.gmbView, error.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReceived(CustomerInfo info) {
        // An entitlement the customer never had comes back as null, so both null and inactive take
        // the upsell branch.
        EntitlementInfo entitlement = info.getEntitlements().get("digleadpro");
        if ((entitlement != null) && entitlement.isActive()) {
            GmbView thisActivity = this.gmbView;
            thisActivity.exporter = new SQLiteToExcel(thisActivity, "GMBDATABASE.DB", thisActivity.exportDir.getAbsolutePath());
            // The "gmb" counter in preferences is raised before each export so that file names
            // differ; for example, a stored 4 becomes 5, giving a name ending in " 5.xls". The
            // same string is passed to GmbDownloadCallback, which rebuilds the path from it.
            int newValue = thisActivity.preferences.getInt("gmb", 0) + 1;
            thisActivity.preferences.edit().putInt("gmb", newValue).apply();
            // Reading the value back right after apply() returns the new number, because apply
            // updates the in-memory preferences at once and writes to disk later.
            String check = String.valueOf(thisActivity.preferences.getInt("gmb", 0));
            thisActivity.exporter.exportSingleTable("GMBDATA", "Google Scraped Data " + check + ".xls", new GmbDownloadCallback(thisActivity, check));
        } else {
            GmbView thisActivity = this.gmbView;
            DialogInterface.OnClickListener dialogClickListener = new GmbPurchaseClickListener(thisActivity);
            AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
            builder.setMessage("This is premium feature. Get premium subscription to download or save this data.");
            builder.setPositiveButton("Get Subscription", dialogClickListener);
            builder.setNegativeButton("Cancel", dialogClickListener);
            builder.show();
        }
    }
}
