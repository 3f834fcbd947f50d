// Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient:billing is a
// client of the Play Store's billing service, which can't run here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
