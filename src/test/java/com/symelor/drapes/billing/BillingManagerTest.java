/*
 * Tests of BillingManager against the in-process billing client. One test checks that
 * queryPurchases writes the pref_pro preference both ways, depending on whether a drapes_pro
 * purchase is on record. The other checks that a launched purchase flow reports failure through
 * the PurchaseListener. Results arrive on the main looper, so each test idles it before checking.
 */
package com.symelor.drapes.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences that BillingManager writes pref_pro to.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void queryPurchasesStoresWhetherProWasBought() {
        // Starting from true proves that the query actively writes false when nothing has been
        // bought, rather than leaving the old value.
        prefs.edit().putBoolean("pref_pro", true).commit();
        BillingManager billingManager = new BillingManager(app);
        billingManager.queryPurchases(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("pref_pro", true));

        // After recording a drapes_pro purchase, the same manager's next query flips pref_pro to
        // true.
        BillingClient.recordPurchase(app, "drapes_pro");
        billingManager.queryPurchases(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("pref_pro", false));
    }

    @Test
    public void purchaseFlowReportsFailure() {
        // The purchase flow needs a real activity, so a plain one is set up.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array so the anonymous listener can record the callback.
        boolean[] failed = {false};
        BillingManager billingManager = new BillingManager(activity);
        billingManager.setPurchaseListener(new BillingManager.PurchaseListener() {
            @Override
            public void onPurchaseSuccess() {
            }

            @Override
            public void onPurchaseFailure() {
                failed[0] = true;
            }
        });
        // In this environment the flow ends in onPurchaseFailure and pref_pro stays false.
        billingManager.launchPurchaseFlow(activity, "drapes_pro");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed[0]);
        assertFalse(prefs.getBoolean("pref_pro", false));
    }
}
