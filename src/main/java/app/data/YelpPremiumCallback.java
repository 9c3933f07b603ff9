/*
 * Checks the customer info returned by the purchases library before exporting the stored business
 * data. An active "digleadpro" entitlement exports YELPDATA from DBYELP.DB into a spreadsheet in
 * the view's export directory. Any other result shows a subscription dialog whose buttons
 * YelpPurchaseListener handles.
 */
package app.data;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ajts.androidmads.library.SQLiteToExcel;
import com.syreno.dig.YelpView;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

public class YelpPremiumCallback implements ReceiveCustomerInfoCallback {
    public final YelpView yelpView;

    public YelpPremiumCallback(YelpView yelpView) {
        this.yelpView = yelpView;
    }

    @Override
    public void onError(PurchasesError error) {
        Toast.makeText(this.yelpView, error.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReceived(CustomerInfo info) {
        // A missing entitlement comes back as null, so customers without it and customers whose
        // entitlement expired both reach the upsell dialog.
        EntitlementInfo entitlement = info.getEntitlements().get("digleadpro");
        if ((entitlement != null) && entitlement.isActive()) {
            YelpView thisActivity = this.yelpView;
            thisActivity.exporter = new SQLiteToExcel(thisActivity, "DBYELP.DB", thisActivity.exportDir.getAbsolutePath());
            // The "yelp" counter is raised and stored before each export so that every file gets a
            // new name; for example, a saved 2 becomes 3, and the name ends in " 3.xls".
            // YelpDownloadCallback receives the same number to rebuild the path.
            int newValue = thisActivity.preferences.getInt("yelp", 0) + 1;
            thisActivity.preferences.edit().putInt("yelp", newValue).apply();
            // apply() updates the in-memory preferences at once, so this read already sees the
            // incremented value even though the write to disk happens later.
            String check = String.valueOf(thisActivity.preferences.getInt("yelp", 0));
            thisActivity.exporter.exportSingleTable("YELPDATA", "Yelp Scraped Data " + check + ".xls", new YelpDownloadCallback(thisActivity, check));
        } else {
            YelpView thisActivity = this.yelpView;
            DialogInterface.OnClickListener dialogClickListener = new YelpPurchaseListener(thisActivity);
            AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
            builder.setMessage("This is premium feature. Get premium subscription to download or save this data.");
            builder.setPositiveButton("Get Subscription", dialogClickListener);
            builder.setNegativeButton("Cancel", dialogClickListener);
            builder.show();
        }
    }
}
