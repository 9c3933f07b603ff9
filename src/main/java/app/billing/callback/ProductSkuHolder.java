/*
 * Pairs a p value with a SKU string, and sets both final fields once in the constructor.
 */
package app.billing.callback;

import d.l.b.p;

public final class ProductSkuHolder {
   public final p product;
   public final String sku;

   public ProductSkuHolder(p product, String sku) {
      this.product = product;
      this.sku = sku;
   }
}
