/*
 * Holds one p value in a final field that is set once by the constructor.
 */
package app.billing.callback;

import d.l.b.p;

public final class ProductHolder {
   public final p product;

   public ProductHolder(p product) {
      this.product = product;
   }
}
