/*
 * Starts the purchase of one package when its button is clicked, using the shared purchases
 * instance. The button is put into its loading state first, and PurchaseResultCallback takes it
 * out of that state whether the flow completes, fails or is cancelled.
 */
package app.data;

import android.view.View;
import android.widget.Button;

import com.syreno.dig.StartUpsellActivity;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;

public class PurchaseClickListener implements View.OnClickListener {
    public final StartUpsellActivity activity;
    public final com.revenuecat.purchases.Package packageToPurchase;
    public final Button button;

    public PurchaseClickListener(StartUpsellActivity activity, com.revenuecat.purchases.Package packageToPurchase, Button button) {
        this.activity = activity;
        this.packageToPurchase = packageToPurchase;
        this.button = button;
    }

    @Override
    public void onClick(View clickedView) {
        activity.setButtonLoading(this.button, true);
        // getSharedInstance expects the purchases library to be configured already. The activity
        // goes into the builder because the store's purchase sheet is launched from it.
        Purchases.getSharedInstance()
                .purchase(
                        new PurchaseParams.Builder(this.activity, this.packageToPurchase).build(),
                        new PurchaseResultCallback(this.activity, this.button)
                );
    }
}
