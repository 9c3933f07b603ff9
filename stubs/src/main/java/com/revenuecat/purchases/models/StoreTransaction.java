// Stand-in for the billing SDK's store transaction: carries nothing, as no purchase ever completes.
package com.revenuecat.purchases.models;

public class StoreTransaction {
}
