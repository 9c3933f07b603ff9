// Stand-in for the billing SDK's entitlement: whether it is active and its two dates.
package com.revenuecat.purchases;

import java.util.Date;

public class EntitlementInfo {
    private final boolean active;
    private final Date purchaseDate;
    private final Date expirationDate;

    public EntitlementInfo(boolean active, Date purchaseDate, Date expirationDate) {
        this.active = active;
        this.purchaseDate = purchaseDate;
        this.expirationDate = expirationDate;
    }

    public boolean isActive() {
        return active;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }
}
