/*
 * Stand-in for the Play billing library and the store behind it, which is not here: only the
 * members that InAppPurchase calls. It answers every billing flow unpaid and owns no purchases;
 * see the README.
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The stand-in's acknowledgePurchase reads nothing from its params. */
    public static class Builder {
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
