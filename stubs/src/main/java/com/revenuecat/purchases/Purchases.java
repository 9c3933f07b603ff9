// Stand-in for the billing SDK's entry point: there is no billing service here, so it answers
// "unpaid" (no entitlements, no current offering) unless a test sets other data.
package com.revenuecat.purchases;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;

import java.util.HashMap;

public class Purchases {
    private static Purchases sharedInstance;

    private CustomerInfo customerInfo = new CustomerInfo(new HashMap<>(), null);
    private Offerings offerings = new Offerings(null);
    private UpdatedCustomerInfoListener listener;

    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new Purchases();
        }
        return sharedInstance;
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo);
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo);
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        callback.onReceived(offerings);
    }

    public void setUpdatedCustomerInfoListener(UpdatedCustomerInfoListener listener) {
        this.listener = listener;
    }

    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        callback.onError(new PurchasesError("No billing service is available here, so nothing can be bought."), false);
    }

    // Test only: replaces the customer info and tells the update listener, if any.
    public void setCustomerInfo(CustomerInfo info) {
        this.customerInfo = info;
        if (listener != null) {
            listener.onReceived(info);
        }
    }

    // Test only: replaces the offerings.
    public void setOfferings(Offerings offerings) {
        this.offerings = offerings;
    }
}
