/*
 * Implements j by passing every a(f, List) call to the static BillingWrapper.c, together with the
 * wrapper, listener and callback captured at construction. It keeps no state of its own beyond
 * those three final fields.
 */
package app.billing.callback;

import b.b.a.a.f;
import b.b.a.a.j;

import com.revenuecat.purchases.google.BillingWrapper;

import d.l.c.l;

import java.util.List;

public final class PurchaseUpdateForwarder implements j {
   public final BillingWrapper billingWrapper;
   public final j listener;
   public final l callback;

   public PurchaseUpdateForwarder(BillingWrapper billingWrapper, j listener, l callback) {
      this.billingWrapper = billingWrapper;
      this.listener = listener;
      this.callback = callback;
   }

   @Override
   public final void a(f result, List list) {
      BillingWrapper.c(this.billingWrapper, this.listener, this.callback, result, list);
   }
}
