// Stand-in for Play Billing's AcknowledgePurchaseParams (com.android.billingclient:billing is a
// client of the Play Store's billing service, which can't run here).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            // Builds even with no token set, unlike Play Billing, which throws.
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
