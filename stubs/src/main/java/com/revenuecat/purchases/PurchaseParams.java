// Stand-in for the billing SDK's purchase parameters: the activity and the package to buy.
package com.revenuecat.purchases;

import android.app.Activity;

public class PurchaseParams {
    final Activity activity;
    final Package packageToPurchase;

    private PurchaseParams(Activity activity, Package packageToPurchase) {
        this.activity = activity;
        this.packageToPurchase = packageToPurchase;
    }

    public static class Builder {
        private final Activity activity;
        private final Package packageToPurchase;

        public Builder(Activity activity, Package packageToPurchase) {
            this.activity = activity;
            this.packageToPurchase = packageToPurchase;
        }

        public PurchaseParams build() {
            return new PurchaseParams(activity, packageToPurchase);
        }
    }
}
