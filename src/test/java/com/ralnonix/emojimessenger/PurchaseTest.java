/*
 * Exercises in-app purchases against a BillingClient that ends every billing flow cancelled.
 * Choosing unlock-all leads to a cancelled toast and no stored flag. A purchase pushed straight
 * into the client's listener is rejected by the signature check and leaves remove-ads unset.
 * Security.verifyPurchase is also called directly with a freshly generated RSA key pair.
 */
package com.ralnonix.emojimessenger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ralnonix.emojimessenger.activities.MainActivity;
import com.ralnonix.emojimessenger.utilities.InAppPurchase;
import com.ralnonix.emojimessenger.utilities.Security;
import com.ralnonix.emojimessenger.utilities.Supporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;

import static com.ralnonix.emojimessenger.Ui.idle;
import static com.ralnonix.emojimessenger.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Test
    public void unlockAllIsAnsweredUnpaidAndStoresNoFlag() {
        MainActivity main = Ui.start(MainActivity.class, null);
        // The menu item starts a billing flow whose cancelled answer is posted to the main looper,
        // so idle is what delivers the "Purchase Canceled" toast.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.unlockall));
        idle();
        assertEquals("Purchase Canceled", toast());
        assertFalse(InAppPurchase.getInstance().getPurchaseItemValueFromPref(main, Supporter.UNLOCK_ALL_PRODUCT_KEY));
    }

    /** Only this test makes the store deliver a purchase: its signature cannot match the placeholder key. */
    @Test
    public void deliveredPurchaseFailsTheSignatureCheck() throws Exception {
        MainActivity main = Ui.start(MainActivity.class, null);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.removeads));
        idle();
        // Reflection reaches the PurchasesUpdatedListener that InAppPurchase handed to its
        // BillingClient, kept in BillingClient's private listener field, so the test can play the
        // store's part.
        Field clientField = InAppPurchase.class.getDeclaredField("billingClient");
        clientField.setAccessible(true);
        Field listenerField = BillingClient.class.getDeclaredField("listener");
        listenerField.setAccessible(true);
        PurchasesUpdatedListener store = (PurchasesUpdatedListener) listenerField.get(clientField.get(InAppPurchase.getInstance()));

        // The purchase names the remove-ads product, but its fixed signature was made by no key in
        // this code, so verification must reject it.
        Purchase purchase = new Purchase("{\"productIds\":[\"" + Supporter.REMOVE_ADS_PRODUCT_KEY
                + "\"],\"purchaseState\":1,\"purchaseToken\":\"token\"}", "c2lnbmF0dXJl");
        store.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        idle();
        assertEquals("Error : Invalid Purchase", toast());
        assertFalse(InAppPurchase.getInstance().getPurchaseItemValueFromPref(main, Supporter.REMOVE_ADS_PRODUCT_KEY));
    }

    @Test
    public void securityAcceptsOnlyTheKeysOwnSignature() throws Exception {
        // The placeholder key text makes verifyPurchase throw IOException, while an empty key
        // gives false, so a caller meets both outcomes.
        assertThrows(IOException.class, () -> Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", "{}", "c2ln"));
        assertFalse(Security.verifyPurchase("", "{}", "c2ln"));

        // A fresh pair signs the payload with SHA1withRSA, and the public key is passed as base64
        // X.509 bytes; the same signature must then fail for orderId 2, so a one-character change
        // in the payload is caught.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("{\"orderId\":1}".getBytes());
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        assertTrue(Security.verifyPurchase(publicKey, "{\"orderId\":1}", signature));
        assertFalse(Security.verifyPurchase(publicKey, "{\"orderId\":2}", signature));
    }
}
