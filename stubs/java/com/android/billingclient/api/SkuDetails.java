// Stand-in for Play Billing's SkuDetails (com.android.billingclient:billing is a client of the Play
// Store's billing service, which can't run here).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    /**
     * Takes the bare sku, where Play Billing's constructor parses a JSON string.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
