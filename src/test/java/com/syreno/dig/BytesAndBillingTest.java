/*
 * Plain unit tests, with no Android runner, of ImmutableBytes and of the two billing forwarders.
 * Each test builds its inputs directly and checks the results by content or by object identity.
 */
package com.syreno.dig;

import static org.junit.Assert.*;

import app.billing.callback.PurchaseUpdateForwarder;
import app.billing.callback.PurchasesResponseForwarder;
import app.bytes.ImmutableBytes;

import b.b.a.a.f;

import com.revenuecat.purchases.google.BillingWrapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BytesAndBillingTest {

    // Job 26: copies only the range, equal by content, "Bytes(hex)" text.
    @Test
    public void immutableBytes() {
        // Bytes 1 to 3 of the source are 0, -1 and 127; writing source[1] after construction must
        // not show in the object, so toString still prints 00ff7f.
        byte[] source = {9, 0, -1, 127, 9};
        ImmutableBytes bytes = new ImmutableBytes(source, 1, 3);
        source[1] = 5;
        assertEquals("Bytes(00ff7f)", bytes.toString());
        ImmutableBytes same = new ImmutableBytes(new byte[] {0, -1, 127}, 0, 3);
        assertEquals(same, bytes);
        assertEquals(same.hashCode(), bytes.hashCode());
        assertNotEquals(new ImmutableBytes(new byte[] {0, -1, 126}, 0, 3), bytes);
        // Equality needs the same type as well as the same content: a String holding the toString
        // text is not equal.
        assertFalse(bytes.equals("Bytes(00ff7f)"));
    }

    // Job 27: both forwarders hand the same result and list to the listener they captured.
    @Test
    public void forwardersReachTheirListeners() {
        f result = new f();
        List<Object> list = new ArrayList<>();
        List<Object> got = new ArrayList<>();
        // Each forwarder gets a fresh BillingWrapper, a lambda that records both of its arguments,
        // and null as its third argument; calling a with the result and the list must reach that
        // lambda.
        new PurchaseUpdateForwarder(new BillingWrapper(), (r, l) -> {
            got.add(r);
            got.add(l);
        }, null).a(result, list);
        new PurchasesResponseForwarder(new BillingWrapper(), (r, l) -> {
            got.add(r);
            got.add(l);
        }, null).a(result, list);
        assertEquals(4, got.size());
        // Two calls record 4 entries in alternation: even indexes must be the very same result
        // object and odd indexes the very same list.
        for (int i = 0; i < 4; i++) {
            assertSame(i % 2 == 0 ? result : list, got.get(i));
        }
    }
}
