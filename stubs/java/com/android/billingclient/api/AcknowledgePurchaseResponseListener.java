/*
 * Stand-in for the Play billing library and the store behind it, which is not here: only the
 * members that InAppPurchase calls. It answers every billing flow unpaid and owns no purchases;
 * see the README.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
