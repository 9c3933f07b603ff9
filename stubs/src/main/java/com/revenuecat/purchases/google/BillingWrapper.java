// Stand-in for the billing SDK's wrapper around the store client: its two static handlers only
// hand the result and list on to the listener.
package com.revenuecat.purchases.google;

import b.b.a.a.f;
import b.b.a.a.i;
import b.b.a.a.j;

import d.l.c.l;

import java.util.List;

public class BillingWrapper {
    public static void a(BillingWrapper wrapper, i listener, l callback, f result, List list) {
        listener.a(result, list);
    }

    public static void c(BillingWrapper wrapper, j listener, l callback, f result, List list) {
        listener.a(result, list);
    }
}
