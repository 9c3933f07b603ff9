/*
 * Robolectric tests of the subscription screens, driven through the Purchases shared instance. The
 * tests set its customer info and offerings directly and the screens read them. Before each test,
 * the user is made unpaid with no offerings and no update listener. entitle grants the active
 * "digleadpro" entitlement with an optional management URL. Each test then checks where a screen
 * routes by looking at the next activity it started.
 */
package com.syreno.dig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PackageType;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * Passed to entitle in the restore test and expected as the data of the view intent that
     * manage opens.
     */
    static final Uri MANAGE = Uri.parse("https://play.google.com/store/account/subscriptions");
    /**
     * One instance is shared by every test, so state set by a test stays until unpaid resets it.
     */
    final Purchases purchases = Purchases.getSharedInstance();

    @Before
    public void unpaid() {
        // The setCustomerInfo call below would otherwise notify a listener registered by an
        // activity from an earlier test.
        purchases.setUpdatedCustomerInfoListener(null);
        // An empty entitlement map and no management URL make the user unpaid.
        purchases.setCustomerInfo(new CustomerInfo(new HashMap<>(), null));
        purchases.setOfferings(new Offerings(null));
    }

    void entitle(Uri url) {
        // The entitlement is active, with a purchase date at the epoch and an expiry 31 days later
        // (86400000 ms per day times 31). Only the label prefixes are checked, so the exact dates
        // do not matter.
        purchases.setCustomerInfo(new CustomerInfo(Collections.singletonMap(
                "digleadpro", new EntitlementInfo(true, new Date(0), new Date(86400000L * 31))), url));
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Gives null when nothing was started, so a test can assert that no route happened.
        return i == null ? null : i.getComponent().getClassName();
    }

    // Job 23: InitialPurchase routes unpaid to the upsell, entitled to PremiumStatus, and finishes.
    @Test
    public void initialPurchaseRoutes() {
        Activity a = Robolectric.buildActivity(InitialPurchase.class).setup().get();
        assertEquals(StartUpsellActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        // InitialPurchase reads the entitlement while it is set up, so the entitlement is set
        // first and then a new activity is built.
        entitle(null);
        a = Robolectric.buildActivity(InitialPurchase.class).setup().get();
        assertEquals(PremiumStatus.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    // Job 24: offer loads on resume, a failed purchase keeps the user here, entitlement or Skip moves on.
    @Test
    public void upsellOffersAndPurchases() {
        ActivityController<StartUpsellActivity> c = Robolectric.buildActivity(StartUpsellActivity.class).setup();
        StartUpsellActivity a = c.get();
        Button buy = a.findViewById(R.id.monthly_purchase);
        // Until offerings load, the button shows Loading and cannot be clicked.
        assertEquals("Loading...", buy.getText().toString());
        assertFalse(buy.isEnabled());
        purchases.setOfferings(new Offerings(new Offering(
                new Package(PackageType.MONTHLY, new StoreProduct(new Price("$4.99"))))));
        // Pausing and resuming runs the resume path again, which is where the offer set just above
        // gets loaded.
        c.pause().resume();
        // The button text is built from the package type and price; clicking it starts the
        // purchase, and the text and enabled state stay as they were.
        Screens.click(a, "Buy MONTHLY - $4.99");
        assertEquals("Buy MONTHLY - $4.99", buy.getText().toString());
        assertTrue(buy.isEnabled());
        // Unpaid customer info stands for a failed purchase: the listener fires, but no screen may
        // be started.
        purchases.setCustomerInfo(new CustomerInfo(new HashMap<>(), null));
        assertNull(next(a));
        // Entitled info reaching the listener routes to PremiumStatus without any click.
        entitle(null);
        assertEquals(PremiumStatus.class.getName(), next(a));
        // Skip moves on to PremiumStatus whatever the entitlement is.
        Screens.click(a, "Skip");
        assertEquals(PremiumStatus.class.getName(), next(a));
    }

    // Job 25: restore shows trial or premium with dates; manage opens the management URL.
    @Test
    public void premiumStatusRestores() {
        PremiumStatus a = Robolectric.buildActivity(PremiumStatus.class).setup().get();
        Screens.click(a, "Restore Purchases");
        // With no entitlement, restore shows the trial text and hides the manage button.
        assertEquals("You are using trial version", text(a, R.id.cat_content_label));
        assertEquals(View.GONE, a.findViewById(R.id.manage_subscription).getVisibility());
        entitle(MANAGE);
        // A new activity is built so that it reads the customer info set by entitle.
        a = Robolectric.buildActivity(PremiumStatus.class).setup().get();
        Screens.click(a, "Restore Purchases");
        assertEquals("You are premium user", text(a, R.id.cat_content_label));
        assertTrue(text(a, R.id.purchase_date_label).startsWith("Purchase Date: "));
        assertTrue(text(a, R.id.expiration_date_label).startsWith("Expiration Date: "));
        assertEquals(View.VISIBLE, a.findViewById(R.id.purchase_date_label).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.expiration_date_label).getVisibility());
        View manage = a.findViewById(R.id.manage_subscription);
        assertEquals(View.VISIBLE, manage.getVisibility());
        // Clicking manage must open the management URL from the customer info as an ACTION_VIEW
        // intent.
        manage.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(MANAGE, view.getData());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
