/*
 * Runs a one-product purchase flow on the Play Billing library and records each granted product as
 * a boolean in a private SharedPreferences file; other code reads that flag through
 * getPurchaseItemValueFromPref. A call to purchaseProduct builds a fresh BillingClient, connects
 * it, queries the product details and launches the billing screen. Results come back to the
 * listener set when the client is built. Purchased items are signature-checked, acknowledged if
 * needed and flagged in preferences under their product id, and then the current activity is
 * restarted so screens read the flag again. The single shared instance keeps the most recent
 * client, which destroyBilling closes.
 */
package com.ralnonix.emojimessenger.utilities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InAppPurchase {

    /**
     * Created on the first getInstance call and reused afterwards, so billingClient is shared by
     * every caller.
     */
    private static InAppPurchase instance;

    /**
     * Name of the preference file that holds one boolean per product id.
     */
    public static final String PREF_FILE = "InAppEmojiMesStickersPref";

    /**
     * Replaced by each purchaseProduct call; callbacks use whichever client the field holds when
     * they run.
     */
    private BillingClient billingClient;

    public static InAppPurchase getInstance() {
        if (instance == null) {
            instance = new InAppPurchase();
        }
        return instance;
    }

    private InAppPurchase() {

    }

    /**
     * The listener captures the activity and product id, so every update from this client is
     * checked against that one product.
     */
    private void initBillingConnection(Activity activity, String product_id) {
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // Each returned purchase goes to the handler; purchases for other product ids
                // match none of its branches.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handleNonConcumablePurchase(purchase, activity, product_id);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // When the store reports the item as already owned, the owned in-app purchases
                    // are queried directly and fed to the same handler, which restores the local
                    // flag.
                    Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> items = queryPurchase.getPurchasesList();
                    if (items != null) {
                        for (Purchase purchase : items) {
                            handleNonConcumablePurchase(purchase, activity, product_id);
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Supporter.showToast(activity, "Purchase Canceled");
                } else {
                    Supporter.showToast(activity, "Error " + billingResult.getDebugMessage());
                }
            }

        }).build();

        // Connecting starts only after the client is assigned, because the connection callbacks
        // read billingClient.
        connectToGooglePlayBilling(activity, product_id);
    }


    private void connectToGooglePlayBilling(Activity activity, String product_id) {
        // A new connection is started right away each time the service disconnects, with the same
        // activity and product id.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                connectToGooglePlayBilling(activity, product_id);
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The product query runs only when setup succeeded and the client reports ready;
                // other setup results show nothing here.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (billingClient.isReady()) {
                        getProductInformation(activity, product_id);
                    }
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // An already-owned setup result sends owned purchases through the same handler
                    // as the update listener.
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> items = purchasesResult.getPurchasesList();
                    if (items != null) {
                        for (Purchase purchase : items) {
                            handleNonConcumablePurchase(purchase, activity, product_id);
                        }
                    }
                }
            }
        });
    }

    /**
     * Entry point for buying; every call rebuilds and reconnects the client before the billing
     * screen appears.
     */
    public void purchaseProduct(Activity activity, String product_id) {
        initBillingConnection(activity, product_id);
    }


    /**
     * Asks for details of this one in-app product only and launches the purchase screen for the
     * first result; an empty or failed result shows the debug message instead.
     */
    private void getProductInformation(Activity activity, String product_id) {
        List<String> skuList = new ArrayList<>();

        skuList.add(product_id);

        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                    SkuDetails skuDetails = list.get(0);

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                    billingClient.launchBillingFlow(activity, billingFlowParams);

                } else {
                    Supporter.showToast(activity, "Error " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * Works like the acknowledge path but consumes the purchase token, so the store lets the
     * product be bought again; on success it sets the same preference flag and restarts the
     * activity. Pending and unspecified states only show a toast.
     */
    private void handleConsumedPurchases(Purchase purchase, Activity activity, String product_id) {
        if (purchase.getSkus().contains(product_id) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            try {
                // A signature that fails to verify, or an IOException while checking it, stops
                // here without changing preferences.
                boolean isPurchaseSigntureValid = verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
                if (!isPurchaseSigntureValid) {
                    Supporter.showToast(activity, "Error : Invalid Purchase");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Supporter.showToast(activity, "Error : Invalid Purchase");
                return;
            }

            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        savePurchaseItemValueToPref(activity , product_id , true);
                        Supporter.showToast(activity, "Purchased Consumed Sucessfully!");

                        // Finishing and restarting with the same intent, with zero transition
                        // animations, reloads the screen so it reads the new flag.
                        activity.finish();
                        activity.overridePendingTransition(0,0);
                        activity.startActivity(activity.getIntent());
                        activity.overridePendingTransition(0,0);
                    }
                }
            });
        } else if (purchase.getSkus().contains(product_id) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Supporter.showToast(activity, "Purchase is Pending. Please complete Transaction");
        } else if (purchase.getSkus().contains(product_id) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            Supporter.showToast(activity, "Purchase Status Unknown. Please try again");
        }

    }

    /**
     * Grants a one-time purchase of product_id: it verifies the signature, acknowledges the
     * purchase if the store has not yet done so, then stores the flag and restarts the activity.
     * Purchases for other product ids are ignored.
     */
    private void handleNonConcumablePurchase(Purchase purchase, Activity activity, String product_id) {
        if (purchase.getSkus().contains(product_id) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            try {
                boolean isPurchaseSigntureValid = verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
                if (!isPurchaseSigntureValid) {
                    Supporter.showToast(activity, "Error : Invalid Purchase");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Supporter.showToast(activity, "Error : Invalid Purchase");
                return;
            }


            // An unacknowledged purchase is acknowledged first, and the flag is saved only after
            // the store replies OK.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            savePurchaseItemValueToPref(activity, product_id, true);
                            Supporter.showToast(activity, "Purchased Acknowledged Sucessfully!");

                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                            activity.startActivity(activity.getIntent());
                            activity.overridePendingTransition(0, 0);

                        }
                    }
                });
            } else {
                //Grant entitlement to the user. and restart activity
                if (!getPurchaseItemValueFromPref(activity, product_id)) {
                    // Because of the flag check, a purchase already recorded locally causes no
                    // second save, toast or restart.
                    savePurchaseItemValueToPref(activity, product_id, true);
                    Toast.makeText(activity, product_id + " Item Already Purchased.", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    activity.startActivity(activity.getIntent());
                    activity.overridePendingTransition(0, 0);
                }
            }
        } else if (purchase.getSkus().contains(product_id) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Supporter.showToast(activity, "Purchase is Pending. Please complete Transaction");
        } else if (purchase.getSkus().contains(product_id) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            Supporter.showToast(activity, "Purchase Status Unknown. Please try again");
        }
    }


    /**
     * Public key text passed to Security.verifyPurchase for every signature check.
     */
    public String LICENSE_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * The result comes entirely from Security.verifyPurchase; callers treat an IOException from it
     * as an invalid purchase.
     */
    private boolean verifyValidSignature(String signedData, String signature) throws IOException {
        String base64key = LICENSE_KEY;
        return Security.verifyPurchase(base64key, signedData, signature);
    }

    /**
     * Does nothing when no purchase flow has built a client yet.
     */
    public void destroyBilling() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    private SharedPreferences getPreferenceObject(Activity activity) {
        // Mode 0 is MODE_PRIVATE, so the file belongs to this app.
        return activity.getSharedPreferences(PREF_FILE, 0);
    }

    private SharedPreferences.Editor getPreferenceEditObject(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREF_FILE, 0);
        return prefs.edit();
    }

    public boolean getPurchaseItemValueFromPref(Activity activity , String key){
        SharedPreferences pref = getPreferenceObject(activity);
        // Any product id that was never stored reads as false, meaning not purchased.
        return pref.getBoolean(key , false);
    }

    private void savePurchaseItemValueToPref(Activity activity , String key, boolean value){
        SharedPreferences.Editor editor = getPreferenceEditObject(activity);
        // commit writes synchronously, so the flag is stored before the activity restart that
        // follows each save.
        editor.putBoolean(key , value).commit();
    }
}
