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
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i;
import com.symelor.drapes.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    private final SharedPreferences preferences;
    private volatile static BillingManager instance;
    private com.android.billingclient.api.c_2 billingClient;
    private PurchaseListener purchaseListener;
    public interface PurchaseListener {
        void onPurchaseSuccess();
        void onPurchaseFailure();
    }
    private final h_2 purchasesUpdatedListener = this::onPurchasesUpdated;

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

    private void handlePurchase(Purchase purchase) {
        if (purchase.b() == 1) {
            if (!purchase.f()) {
                a_2 acknowledgePurchaseParams =
                        a_2.b()
                        .b(purchase.c())
                        .a();
                billingClient.a(acknowledgePurchaseParams, this::onPurchaseAcknowledged);
            }
        }
    }

    private void onPurchaseAcknowledged(g_2 billingResult) {
        com.google.firebase.crashlytics.c_2.a().c("Item Purchased. Hooray!!");
        purchaseListener.onPurchaseSuccess();
    }

    private void onPurchasesUpdated(g_2 billingResult, List purchases) {
        if (billingResult.a() == 0
                && purchases != null) {
            for (Object purchase : purchases) {
                handlePurchase((Purchase) purchase);
            }
        } else {
            // Any other result is reported as a failure.
            billingResult.a();
            purchaseListener.onPurchaseFailure();
        }
    }

    public void endConnection() {
        if (billingClient != null && billingClient.c())
            billingClient.b();
        instance = null;
    }

    public void launchPurchaseFlow(Activity activity, String sku) {

        if (billingClient == null)
            billingClient = com.android.billingclient.api.c_2
                    .e(activity)
                    .c(purchasesUpdatedListener)
                    .b().a();

        billingClient.h(new com.android.billingclient.api.e_2() {

            private void launchMatchingSku(String sku, Activity activity,
                                           g_2 queryResult, List skuList) {
                for (int i = 0; i < skuList.size(); i++) {
                    if (((SkuDetails) skuList.get(i)).b().equals(sku)) {

                        f_2 flowParams = f_2
                                .e()
                                .b((SkuDetails) skuList.get(i))
                                .a();
                        billingClient.d(activity, flowParams);
                        break;
                    }
                }
            }
            @Override
            public void a(g_2 queryResult) {
                if (queryResult.a() == 0) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add("drapes_pro");
                    i.a_2 queryBuilder = i.c();
                    queryBuilder
                            .b(skuList)
                            .c("inapp");

                    billingClient.g(queryBuilder.a(),
                            (queryResult1, skuList1) -> launchMatchingSku(sku, activity, queryResult1, skuList1));

                }
            }

            @Override
            public void b() {

            }

        });

    }

    public void queryPurchases(Context context, boolean isPremiumGiven) {

        if (billingClient == null)
            billingClient = com.android.billingclient.api.c_2
                    .e(context)
                    .c(purchasesUpdatedListener)
                    .b().a();

        billingClient.h(new com.android.billingclient.api.e_2() {
            @Override
            public void a(g_2 queryResult) {
                if (queryResult.a() == 0) {
                    Purchase.a_2 queryPurchases = billingClient.f("inapp");
                    if (queryPurchases.a() == null || queryPurchases.a().size() == 0) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("pref_pro", false);
                        editor.commit();
                    } else {
                        for (int i = 0; i < queryPurchases.a().size(); i++) {
                            Purchase purchase = (Purchase) queryPurchases.a().get(i);
                            if (purchase.e().equals("drapes_pro")) {
                                if (purchase.b() == 1) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean("pref_pro", true);
                                    editor.commit();
                                }
                            }
                        }
                    }

                    if (isPremiumGiven) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }, 3000);
                    }


                }
            }

            @Override
            public void b() {

            }

        });

    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }
}
