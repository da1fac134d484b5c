/*
 * Signs one piece of text with a fixed key in hex, Base64 and raw form. Each signature verifies
 * against the signer's address, in plain or checksummed case. Verification fails for another
 * address or for changed text. Blank data, a short key and malformed signatures each raise
 * SignException.
 */
package com.zalmedex.vport.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalmedex.vport.common.sign.exceptions.SignException;
import com.zalmedex.vport.common.sign.utils.SignUtils;

import org.junit.Test;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;

public class SignUtilsTest {

    private static final String KEY = "0c1f4b8e2d7a9f3e5b6c8d0e1f2a3b4c5d6e7f8091a2b3c4d5e6f708192a3b4c";
    private static final String ADDRESS = Credentials.create(KEY).getAddress();
    /**
     * Replacing each "0" with "1" gives a different valid key, and so a different address.
     */
    private static final String OTHER = Credentials.create(KEY.replace('0', '1')).getAddress();

    @Test
    public void signedDataVerifiesForTheSignerOnlyAsHexBase64AndBytes() {
        String data = "header.payload 中文";
        assertTrue(SignUtils.verifySignFromHex(data, SignUtils.signDataAsHex(data, KEY), ADDRESS));
        assertTrue(SignUtils.verifySignFromBase64(data, SignUtils.signDataAsBase64(data, KEY), ADDRESS));
        assertTrue(SignUtils.verifySign(data, SignUtils.signData(data, KEY), ADDRESS));
        // A mixed-case checksum address still verifies, so the address match does not depend on
        // letter case.
        assertTrue(SignUtils.verifySign(data, SignUtils.signData(data, KEY), Keys.toChecksumAddress(ADDRESS)));
        assertFalse(SignUtils.verifySignFromBase64(data, SignUtils.signDataAsBase64(data, KEY), OTHER));
        // Adding one character to the text makes the same signature fail.
        assertFalse(SignUtils.verifySignFromBase64(data + "!", SignUtils.signDataAsBase64(data, KEY), ADDRESS));
    }

    @Test
    public void emptyDataShortKeyAndMalformedSignatureThrowSignException() {
        // Data that is only a space is treated as empty.
        expectSignException(() -> SignUtils.signDataAsBase64(" ", KEY));
        // Dropping the first digit leaves a 63-digit key.
        expectSignException(() -> SignUtils.signDataAsHex("data", KEY.substring(1)));
        // "zz" are not hex digits.
        expectSignException(() -> SignUtils.verifySignFromHex("data", "0xzz", ADDRESS));
        // "AAAA" decodes to three zero bytes, far too short to be a signature.
        expectSignException(() -> SignUtils.verifySignFromBase64("data", "AAAA", ADDRESS));
    }

    private static void expectSignException(Runnable call) {
        try {
            call.run();
            // If the call returns normally, the test fails here.
            fail("SignException expected");
        } catch (SignException expected) {
            // expected
        }
    }
}
