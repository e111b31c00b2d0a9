/*
 * Stand-in for the Play billing library and the store behind it, which is not here: only the
 * members that InAppPurchase calls. It answers every billing flow unpaid and owns no purchases;
 * see the README.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
