/*
 * Subscription status screen that fills in its details only after the restore button is pressed.
 * The button asks the shared Purchases instance to restore purchases, and the callback reads the
 * digleadpro entitlement from the returned CustomerInfo. For an active entitlement it shows
 * purchase and expiration dates and hides the upgrade and restore buttons; otherwise it shows the
 * trial text and those buttons. It then shows and wires the manage-subscription button only when a
 * management URL exists. The go_premium button and the up arrow both just finish the activity.
 */
package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.data.ManageSubscriptionClickListener;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.text.DateFormat;
import java.util.Date;

public class PremiumStatus extends AppCompatActivity {

    /**
     * Kept as a field so the anonymous listener and callback can change its text and visibility
     * after onCreate returns.
     */
    public Button restoreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_status);

        findViewById(R.id.go_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        restoreButton = findViewById(R.id.purchase_restore);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is put back only in onReceived; on the error path it keeps showing
                // Loading... and the error message is only logged.
                restoreButton.setText("Loading...");
                Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {

                    @Override
                    public void onError(PurchasesError error) {
                        Log.e("Purchases Sample", error.getMessage());
                    }

                    @Override
                    public void onReceived(CustomerInfo customerInfo) {
                        restoreButton.setText("Restore Purchases");
                        final TextView purchaseDateLabel = findViewById(R.id.purchase_date_label);
                        final TextView expirationDateLabel = findViewById(R.id.expiration_date_label);
                        final TextView catContentLabel = findViewById(R.id.cat_content_label);
                        final View goPremium = findViewById(R.id.go_premium);

                        // get returns null when the entitlement id is absent, so a missing
                        // entitlement and an inactive one both end up in the trial branch.
                        EntitlementInfo premiumAccess = customerInfo.getEntitlements().get("digleadpro");

                        if (premiumAccess != null && premiumAccess.isActive()) {
                            Log.i("Purchases Sample", "Hey there premium, you're a happy cat \uD83D\uDE3B");
                            catContentLabel.setText("You are premium user");
                            goPremium.setVisibility(View.GONE);
                            restoreButton.setVisibility(View.GONE);
                            // Uses the device's locale-dependent short date format, taken from the
                            // application context.
                            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
                            Date purchaseDate = customerInfo.getPurchaseDateForEntitlement("digleadpro");
                            purchaseDateLabel.setText("Purchase Date: " + dateFormat.format(purchaseDate));
                            purchaseDateLabel.setVisibility(View.VISIBLE);
                            Date expirationDate = customerInfo.getExpirationDateForEntitlement("digleadpro");
                            expirationDateLabel.setText("Expiration Date: " + dateFormat.format(expirationDate));
                            expirationDateLabel.setVisibility(View.VISIBLE);
                        } else {
                            Log.i("Purchases Sample", "Happy cats are only for premium members \uD83D\uDE3F");
                            catContentLabel.setText("You are using trial version");
                            goPremium.setVisibility(View.VISIBLE);
                            restoreButton.setVisibility(View.VISIBLE);
                            expirationDateLabel.setVisibility(View.GONE);
                            purchaseDateLabel.setVisibility(View.GONE);
                        }

                        // The manage button appears only when the info has a management URL, and
                        // its listener receives the same CustomerInfo object.
                        final Button manageButton = findViewById(R.id.manage_subscription);

                        if (customerInfo.getManagementURL() != null) {
                            manageButton.setVisibility(View.VISIBLE);
                            manageButton.setOnClickListener(new ManageSubscriptionClickListener(PremiumStatus.this, customerInfo));
                        } else {
                            manageButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        getSupportActionBar().setTitle("Subscription Status");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Enables the up arrow that onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
