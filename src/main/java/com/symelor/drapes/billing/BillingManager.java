/*
 * Sells and restores the drapes_pro in-app item through the Play Billing client and records
 * ownership in the default SharedPreferences under pref_pro. launchPurchaseFlow and queryPurchases
 * each create the shared BillingClient if needed, connect, and continue in the setup callback. The
 * first looks up the item's details and opens the purchase screen; the second reads existing
 * purchases and rewrites the flag. Purchase results come back through onPurchasesUpdated, which
 * acknowledges new purchases and then reports to the PurchaseListener, so setPurchaseListener must
 * be called before a purchase starts.
 */
package com.symelor.drapes.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.symelor.drapes.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    private final SharedPreferences preferences;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object.
     */
    private volatile static BillingManager instance;
    /**
     * Created by whichever entry point runs first, with the activity or context given then, and
     * reused afterwards.
     */
    private com.android.billingclient.api.BillingClient billingClient;
    private PurchaseListener purchaseListener;
    public interface PurchaseListener {
        void onPurchaseSuccess();
        void onPurchaseFailure();
    }
    private final PurchasesUpdatedListener purchasesUpdatedListener = this::onPurchasesUpdated;

    public BillingManager(Context context){
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static BillingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null)
                    instance = new BillingManager(context);
            }
        }
        return instance;
    }

    /**
     * Acts only on a purchase in state 1 that is not yet acknowledged; other states and already
     * acknowledged purchases return with no listener call.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this::onPurchaseAcknowledged);
            }
        }
    }

    private void onPurchaseAcknowledged(BillingResult billingResult) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Item Purchased. Hooray!!");
        purchaseListener.onPurchaseSuccess();
    }

    /**
     * Response code 0 with a list sends every purchase to handlePurchase, and success is then
     * reported only from the acknowledgement callback.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0
                && purchases != null) {
            for (Object purchase : purchases) {
                handlePurchase((Purchase) purchase);
            }
        } else {
            // Any other result is reported as a failure.
            billingResult.getResponseCode();
            purchaseListener.onPurchaseFailure();
        }
    }

    /**
     * Closes the client only when it is ready, and clears the singleton so the next getInstance
     * builds a new manager with a new client.
     */
    public void endConnection() {
        if (billingClient != null && billingClient.isReady())
            billingClient.endConnection();
        instance = null;
    }

    public void launchPurchaseFlow(Activity activity, String sku) {

        if (billingClient == null)
            billingClient = com.android.billingclient.api.BillingClient
                    .newBuilder(activity)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases().build();

        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {

            // Opens the flow for the first details entry whose SKU equals the requested one and
            // then stops; with no match nothing opens.
            private void launchMatchingSku(String sku, Activity activity,
                                           BillingResult queryResult, List skuList) {
                for (int i = 0; i < skuList.size(); i++) {
                    if (((SkuDetails) skuList.get(i)).getSku().equals(sku)) {

                        BillingFlowParams flowParams = BillingFlowParams
                                .newBuilder()
                                .setSkuDetails((SkuDetails) skuList.get(i))
                                .build();
                        billingClient.launchBillingFlow(activity, flowParams);
                        break;
                    }
                }
            }
            @Override
            public void onBillingSetupFinished(BillingResult queryResult) {
                // Any other setup result ends the attempt without a listener call.
                if (queryResult.getResponseCode() == 0) {
                    List<String> skuList = new ArrayList<>();
                    // Details are only asked for drapes_pro, so a sku argument of any other value
                    // finds no match.
                    skuList.add("drapes_pro");
                    SkuDetailsParams.Builder queryBuilder = SkuDetailsParams.newBuilder();
                    queryBuilder
                            .setSkusList(skuList)
                            .setType("inapp");

                    billingClient.querySkuDetailsAsync(queryBuilder.build(),
                            (queryResult1, skuList1) -> launchMatchingSku(sku, activity, queryResult1, skuList1));

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }

        });

    }

    /**
     * isPremiumGiven only decides whether MainActivity is restarted after the flag is written.
     */
    public void queryPurchases(Context context, boolean isPremiumGiven) {

        if (billingClient == null)
            billingClient = com.android.billingclient.api.BillingClient
                    .newBuilder(context)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases().build();

        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult queryResult) {
                if (queryResult.getResponseCode() == 0) {
                    Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases("inapp");
                    // No purchases at all clears pref_pro. Otherwise the flag is only ever set to
                    // true, for a drapes_pro purchase in state 1, and is left as it was when none
                    // matches.
                    if (queryPurchases.getPurchasesList() == null || queryPurchases.getPurchasesList().size() == 0) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("pref_pro", false);
                        editor.commit();
                    } else {
                        for (int i = 0; i < queryPurchases.getPurchasesList().size(); i++) {
                            Purchase purchase = queryPurchases.getPurchasesList().get(i);
                            if (purchase.getSku().equals("drapes_pro")) {
                                if (purchase.getPurchaseState() == 1) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean("pref_pro", true);
                                    editor.commit();
                                }
                            }
                        }
                    }

                    if (isPremiumGiven) {
                        // Three seconds after the flag is written, MainActivity is started with
                        // CLEAR_TOP, which finishes any activities above an existing MainActivity
                        // in the task.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }, 3000);
                    }


                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }

        });

    }

    /**
     * Needed before a purchase result arrives, since the callbacks call it directly.
     */
    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }
}
