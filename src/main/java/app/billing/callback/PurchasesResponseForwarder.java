/*
 * Implements i by passing every a(f, List) call to the static BillingWrapper.a, together with the
 * wrapper, listener and callback captured at construction. It keeps no state of its own beyond
 * those three final fields.
 */
package app.billing.callback;

import b.b.a.a.f;
import b.b.a.a.i;

import com.revenuecat.purchases.google.BillingWrapper;

import d.l.c.l;

import java.util.List;

public final class PurchasesResponseForwarder implements i {
   public final BillingWrapper billingWrapper;
   public final i listener;
   public final l callback;

   public PurchasesResponseForwarder(BillingWrapper billingWrapper, i listener, l callback) {
      this.billingWrapper = billingWrapper;
      this.listener = listener;
      this.callback = callback;
   }

   @Override
   public final void a(f result, List list) {
      BillingWrapper.a(this.billingWrapper, this.listener, this.callback, result, list);
   }
}
