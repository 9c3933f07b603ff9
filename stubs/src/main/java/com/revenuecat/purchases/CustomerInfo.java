// Stand-in for the billing SDK's customer info: the entitlements and the management URL given
// at construction.
package com.revenuecat.purchases;

import android.net.Uri;

import java.util.Date;
import java.util.Map;

public class CustomerInfo {
    private final Map<String, EntitlementInfo> entitlements;
    private final Uri managementURL;

    public CustomerInfo(Map<String, EntitlementInfo> entitlements, Uri managementURL) {
        this.entitlements = entitlements;
        this.managementURL = managementURL;
    }

    public Map<String, EntitlementInfo> getEntitlements() {
        return entitlements;
    }

    public Date getPurchaseDateForEntitlement(String id) {
        EntitlementInfo entitlement = entitlements.get(id);
        return entitlement == null ? null : entitlement.getPurchaseDate();
    }

    public Date getExpirationDateForEntitlement(String id) {
        EntitlementInfo entitlement = entitlements.get(id);
        return entitlement == null ? null : entitlement.getExpirationDate();
    }

    public Uri getManagementURL() {
        return managementURL;
    }
}
