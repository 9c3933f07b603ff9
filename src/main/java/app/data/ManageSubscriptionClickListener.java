/*
 * When the view is clicked, opens the subscription management URL taken from the customer info
 * captured at construction.
 */
package app.data;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.syreno.dig.PremiumStatus;
import com.revenuecat.purchases.CustomerInfo;

public class ManageSubscriptionClickListener implements View.OnClickListener {
    public final PremiumStatus premiumStatus;
    public final CustomerInfo info;

    public ManageSubscriptionClickListener(PremiumStatus premiumStatus, CustomerInfo info) {
        this.premiumStatus = premiumStatus;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, this.info.getManagementURL());
            this.premiumStatus.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // If no app can show the URL, the exception is only printed, and the click has no
            // visible effect.
            e.printStackTrace();
        }

    }
}
