// Stand-in for the billing SDK's offering: only the monthly package, which may be null.
package com.revenuecat.purchases;

public class Offering {
    private final Package monthly;

    public Offering(Package monthly) {
        this.monthly = monthly;
    }

    public Package getMonthly() {
        return monthly;
    }
}
