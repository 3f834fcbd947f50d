// Stand-in for Play Billing's BillingResult (com.android.billingclient:billing is a client of the
// Play Store's billing service, which can't run here).
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
