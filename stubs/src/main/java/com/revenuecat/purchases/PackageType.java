// Stand-in for the billing SDK's package type: only the monthly kind is used.
package com.revenuecat.purchases;

public enum PackageType {
    MONTHLY
}
