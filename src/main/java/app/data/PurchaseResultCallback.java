/*
 * Finishes a purchase flow started by PurchaseClickListener. Both outcomes take the button out of
 * its loading state. A completed purchase passes the returned customer info to
 * StartUpsellActivity.redirectIfPremium.
 */
package app.data;

import android.util.Log;
import android.widget.Button;

import com.syreno.dig.StartUpsellActivity;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;

public class PurchaseResultCallback implements PurchaseCallback {
    public final StartUpsellActivity activity;
    public final Button button;

    public PurchaseResultCallback(StartUpsellActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
        activity.setButtonLoading(this.button, false);
        // Uses the customer info that came back with this transaction, so the check reflects the
        // purchase just made.
        StartUpsellActivity.redirectIfPremium(this.activity, customerInfo);
    }

    @Override
    public void onError(PurchasesError error, boolean userCancelled) {
        // The button leaves its loading state, so the user can try again. Cancellations by the user
        // are not logged.
        activity.setButtonLoading(this.button, false);
        if (!userCancelled) {
            // Failures other than a user cancellation go to the error log under a fixed tag; the
            // user is shown nothing.
            Log.e("Purchases Sample", error.getMessage());
        }
    }
}
