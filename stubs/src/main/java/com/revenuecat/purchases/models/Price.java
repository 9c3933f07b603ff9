// Stand-in for the billing SDK's price: only its display text, e.g. "$4.99".
package com.revenuecat.purchases.models;

public class Price {
    private final String formatted;

    public Price(String formatted) {
        this.formatted = formatted;
    }

    public String getFormatted() {
        return formatted;
    }
}
