// Stand-in for Play Billing's SkuDetailsResponseListener (com.android.billingclient:billing is a
// client of the Play Store's billing service, which can't run here).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
