// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing is served, but it is
// a client of the Play Store's billing service, which can't run here). It answers unpaid: setup
// succeeds, the store offers the products asked for, a purchase flow ends as cancelled, and no
// purchase is found unless a test recorded one with recordPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    /** Purchases recorded by tests, and the application they were recorded for. */
    private static final List<Purchase> purchases = new ArrayList<>();
    private static Context purchasesOwner;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * For tests only (nothing in the app or the stand-ins calls it): records a completed purchase
     * of sku for this installation of the app, that is, until the application is replaced.
     */
    public static synchronized void recordPurchase(Context context, String sku) {
        if (purchasesOwner != context.getApplicationContext()) {
            purchases.clear();
            purchasesOwner = context.getApplicationContext();
        }
        purchases.add(new Purchase(sku, UUID.randomUUID().toString()));
    }

    private static synchronized List<Purchase> purchasesOf(Context context) {
        return purchasesOwner == context.getApplicationContext() ? new ArrayList<>(purchases) : new ArrayList<>();
    }

    /**
     * Always reports OK, where Play Billing can report a setup failure.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(OK)));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Ignores skuType and the connection state: every purchase recorded for this application is
     * returned, while Play Billing filters by type and answers a disconnected client with an
     * error.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(purchasesOf(context));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> skuDetails = new ArrayList<>();
        // Offers every requested sku, while Play Billing returns only products that are set up in
        // the store.
        for (String sku : params.skusList) skuDetails.add(new SkuDetails(sku));
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(OK), skuDetails));
    }

    /** No one can pay here: the flow ends as if the user cancelled it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult canceled = new BillingResult(USER_CANCELED);
        mainHandler.post(() -> listener.onPurchasesUpdated(canceled, null));
        return canceled;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : purchasesOf(context)) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(OK)));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Every purchase here is complete, none pending. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
