/*
 * Routes the user by the "digleadpro" entitlement, fetched through the Purchases SDK: an active
 * entitlement opens PremiumStatus, an absent or inactive one opens StartUpsellActivity, and this
 * screen then finishes. On an error the screen only logs the message and stays open.
 */
package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

@SuppressWarnings("ALL")
public class InitialPurchase extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_purchase);
    }

    /**
     * The check runs in onResume, so it repeats whenever the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        Purchases purchases = Purchases.getSharedInstance();
        purchases.getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                EntitlementInfo entitlementInfo =
                        customerInfo.getEntitlements().get("digleadpro");
                Intent upsellIntent;
                // A null entry means the customer has never held this entitlement; both null and
                // inactive lead to the upsell screen.
                if (entitlementInfo != null && entitlementInfo.isActive()) {
                    upsellIntent = new Intent(InitialPurchase.this, PremiumStatus.class);
                } else {
                    upsellIntent = new Intent(InitialPurchase.this, StartUpsellActivity.class);
                }
                startActivity(upsellIntent);
                finish();
            }

            @Override
            public void onError(PurchasesError error) {
                Log.e("Purchases Sample", error.getMessage());
            }
        });
    }
}
