/*
 * Decides from the customer's subscription info whether the web-data export may run. With an
 * active "digleadpro" entitlement it increments the stored "web" counter, exports table WEBDATA
 * from DBWEB.DB into exportDir as Web Scraped Data N.xls, and passes N to WebbExportCallback.
 * Without one it shows a dialog whose buttons are handled by WebbPurchaseListener.
 * Purchase-service errors are shown as a toast.
 */
package app.data;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ajts.androidmads.library.SQLiteToExcel;
import com.syreno.dig.WebbView;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

public class WebbPremiumCallback implements ReceiveCustomerInfoCallback {
    public final WebbView webbView;

    public WebbPremiumCallback(WebbView webbView) {
        this.webbView = webbView;
    }

    @Override
    public void onReceived(@NonNull CustomerInfo customerInfo) {
        EntitlementInfo premium = customerInfo.getEntitlements().get("digleadpro");

        // A null entitlement and an inactive one both lead to the subscription dialog.
        if (premium != null && premium.isActive()) {
            webbView.excelExporter = new SQLiteToExcel(webbView, "DBWEB.DB", webbView.exportDir.getAbsolutePath());
            // Bump the export counter so every exported file gets its own name
            int filecount = webbView.preferences.getInt("web", 0);
            webbView.preferences.edit().putInt("web", ++filecount).apply();
            // apply() updates the in-memory value at once, so this read returns the new count;
            // with no stored value, the first file is Web Scraped Data 1.xls.
            String str = String.valueOf(webbView.preferences.getInt("web", 0));
            webbView.excelExporter.exportSingleTable("WEBDATA", "Web Scraped Data " + str + ".xls", new WebbExportCallback(webbView, str));

        } else {
            WebbPurchaseListener listener = new WebbPurchaseListener(webbView);
            AlertDialog.Builder builder = new AlertDialog.Builder(webbView);
            builder.setMessage("This is premium feature. Get premium subscription to download or save this data.");
            builder.setPositiveButton("Get Subscription", listener);
            builder.setNegativeButton("Cancel", listener);
            builder.show();
        }

    }

    @Override
    public void onError(@NonNull PurchasesError error) {
        Toast.makeText(webbView, error.toString(), Toast.LENGTH_LONG).show();


    }


}
