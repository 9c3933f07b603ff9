/*
 * Purchase screen that offers the current offering's monthly package on one button and sends an
 * entitled user on to PremiumStatus. onCreate puts the button in a disabled loading state and
 * registers a customer-info listener that runs redirectIfPremium on each update. Each onResume
 * fetches offerings and passes them to showOfferings, which stores the button label in the view's
 * tag and enables the button. setButtonLoading switches between the loading text and that tag, so
 * the tag has to be set before it is called with false.
 */
package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import app.data.PremiumStatusClickListener;
import app.data.PurchaseClickListener;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;
import com.revenuecat.purchases.models.StoreProduct;

public class StartUpsellActivity extends AppCompatActivity {

    public static final int defaultIndex = 0;

    public Button monthlyButton;

    /**
     * Starts PremiumStatus only for an active digleadpro entitlement and otherwise does nothing;
     * this activity is not finished either way.
     */
    public static void redirectIfPremium(StartUpsellActivity activity, CustomerInfo customerInfo) {

        EntitlementInfo premiumAccess = customerInfo.getEntitlements().get("digleadpro");

        if (premiumAccess != null && premiumAccess.isActive()) {
            activity.startActivity(new Intent(activity, PremiumStatus.class));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_upsell);

        monthlyButton = findViewById(R.id.monthly_purchase);

        // Passing null takes the loading branch, so the button stays disabled until offerings
        // arrive from onResume.
        showOfferings(null);

        findViewById(R.id.skip).setOnClickListener(new PremiumStatusClickListener(this));


        // Every customer-info update from the shared instance is routed through redirectIfPremium.
        Purchases.getSharedInstance().setUpdatedCustomerInfoListener(new UpdatedCustomerInfoListener() {
            @Override
            public void onReceived(CustomerInfo info) {
                redirectIfPremium(StartUpsellActivity.this, info);
            }
        });


        getSupportActionBar().setTitle("GO Pro");
        getSupportActionBar().setSubtitle("Get Premium Subscription");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    public final void showOfferings(Offerings offerings) {

        if (offerings == null) {
            monthlyButton.setText("Loading...");
            monthlyButton.setEnabled(false);
        } else {

            // When there is no current offering or no monthly package, a toast names which one is
            // missing and the button stays disabled from the loading state.
            Offering currentOffering = offerings.getCurrent();

            if (currentOffering != null) {

                com.revenuecat.purchases.Package monthlyPackage = currentOffering.getMonthly();

                final Button button = monthlyButton;

                if (monthlyPackage != null) {
                    final StoreProduct product = monthlyPackage.getProduct();
                    // The tag holds the label, for example Buy, the package type's string form, a
                    // dash and the formatted price, and setButtonLoading restores the text from
                    // it.
                    button.setTag("Buy " + monthlyPackage.getPackageType() + " - " + product.getPrice().getFormatted());
                    setButtonLoading(button, false);
                    button.setOnClickListener(new PurchaseClickListener(this, monthlyPackage,
                            button));

                } else {
                    Toast.makeText(this, "Error loading package", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Error loading current offering", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void setButtonLoading(Button button, boolean loading) {
        // With loading false the text comes from the tag, so the tag must already hold a String;
        // showOfferings sets it just before this call.
        button.setText(loading ? "Loading..." : (String) button.getTag());
        button.setEnabled(!loading);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Offerings are fetched on every resume, so the button refreshes when the user returns.
        // Errors show a long toast and are logged.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(Offerings offerings) {
                showOfferings(offerings);
            }

            @Override
            public void onError(PurchasesError purchasesError) {

                Toast.makeText(StartUpsellActivity.this, "Error:" + purchasesError.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("Purchases Sample", purchasesError.getMessage());
            }
        });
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
