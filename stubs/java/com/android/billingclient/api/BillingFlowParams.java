// Stand-in for Play Billing's BillingFlowParams (com.android.billingclient:billing is a client of
// the Play Store's billing service, which can't run here). Every flow is cancelled, so it holds
// nothing.
package com.android.billingclient.api;

public class BillingFlowParams {
    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            // Ignores skuDetails, unlike Play Billing, which keeps it to choose the product the
            // flow sells.
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
