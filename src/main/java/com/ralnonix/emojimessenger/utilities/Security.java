/*
 * Verifies purchase data by decoding a base64 X.509 RSA public key and then checking a base64
 * signature over the data's bytes with SHA1withRSA. verifyPurchase rejects empty input first,
 * generatePublicKey builds the key, and verify does the check. A key that cannot be parsed raises
 * IOException, a bad signature gives false, and a missing algorithm becomes an unchecked
 * RuntimeException.
 */
package com.ralnonix.emojimessenger.utilities;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by the key of the app's store listing (SHA1withRSA, as
 * Play signs purchases).
 */
public class Security {
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * True only when signature verifies signedData against base64PublicKey; IOException when the
     * key cannot be decoded.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // A null or empty argument returns false before any decoding, so a missing signature never
        // reaches the key factory.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A runtime without RSA is an environment error rather than a failed check, so it is
            // thrown unchecked instead of becoming false.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            // Bad base64 (IllegalArgumentException from Base64.decode) and bytes that are not an
            // X.509 key spec both surface as IOException, so callers can tell a broken key from a
            // bad signature.
            throw new IOException("Invalid key specification: " + e);
        }
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        try {
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            signatureAlgorithm.update(signedData.getBytes());
            return signatureAlgorithm.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException | IllegalArgumentException e) {
            // A malformed base64 signature, a key that cannot verify, or a signature of the wrong
            // length all count as a failed verification, not as an error.
            return false;
        }
    }
}
