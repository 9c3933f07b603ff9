/*
 * Receives the customer's subscription info and decides whether the target-list export may run.
 * With an active "digleadpro" entitlement it increments the stored "target" counter, exports table
 * TARGETLISTDATA from DBTARGETLIST.DB into exportDir under a name built from the new count, and
 * passes that same count to TargetListExportCallback. Without one it shows a dialog whose buttons
 * are handled by TargetListPurchaseListener. Errors from the purchase service are shown as a
 * toast.
 */
package app.data;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ajts.androidmads.library.SQLiteToExcel;
import com.syreno.dig.TargetListView;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

public class TargetListPremiumCallback implements ReceiveCustomerInfoCallback {
    public final TargetListView targetList;

    public TargetListPremiumCallback(TargetListView targetlist) {
        this.targetList = targetlist;
    }

    @Override
    public void onReceived(@NonNull CustomerInfo customerInfo) {
        EntitlementInfo premium = customerInfo.getEntitlements().get("digleadpro");

        // A missing entitlement (null) is handled the same way as an inactive one.
        if (premium != null && premium.isActive()) {
            targetList.excelExporter = new SQLiteToExcel(targetList, "DBTARGETLIST.DB", targetList.exportDir.getAbsolutePath());
            // Bump the export counter so every exported file gets its own name
            int filecount = targetList.preferences.getInt("target", 0);
            targetList.preferences.edit().putInt("target", ++filecount).apply();
            // apply() updates the in-memory preferences at once, so this read returns the new
            // count; starting from no stored value, the first export is named Targeted Email List
            // 1.xls.
            String str = String.valueOf(targetList.preferences.getInt("target", 0));
            targetList.excelExporter.exportSingleTable("TARGETLISTDATA", "Targeted Email List " + str + ".xls", new TargetListExportCallback(targetList, str));

        } else {
            TargetListPurchaseListener listener = new TargetListPurchaseListener(targetList);
            AlertDialog.Builder builder = new AlertDialog.Builder(targetList);
            builder.setMessage("This is premium feature. Get premium subscription to download or save this data.");
            builder.setPositiveButton("Get Subscription", listener);
            builder.setNegativeButton("Cancel", listener);
            builder.show();

        }

    }

    @Override
    public void onError(@NonNull final PurchasesError error) {
        Toast.makeText(targetList, error.toString(), Toast.LENGTH_LONG).show();

    }


}
