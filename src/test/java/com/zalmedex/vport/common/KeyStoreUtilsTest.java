/*
 * Writes keystores into a TemporaryFolder that is new for each test, then reads them back. It
 * checks that the private key and its address survive, that keys keep a leading zero, and that a
 * wrong password fails with a KeyStoreException and its message.
 */
package com.zalmedex.vport.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalmedex.vport.common.keystore.exceptions.KeyStoreException;
import com.zalmedex.vport.common.keystore.utils.KeyStoreUtils;
import com.zalmedex.vport.common.keystore.vo.KeyData;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.web3j.crypto.Credentials;

public class KeyStoreUtilsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void keyStoreGivesBackTheFreshKeyAndItsAddress() throws Exception {
        String privateKey = KeyStoreUtils.createPrivateKey();
        String path = KeyStoreUtils.createKeyStore(privateKey, "pass", dir.getRoot().getPath());
        // Without a file name, the keystore is written as "default-vnet-ks" in the given folder,
        // and that path is returned.
        assertEquals(new File(dir.getRoot(), "default-vnet-ks").getPath(), path);

        KeyData keyData = KeyStoreUtils.loadKeyStore("pass", path);
        assertEquals(privateKey, keyData.getPrivateKey());
        // The expected address is computed independently by web3j from the same key.
        assertEquals(Credentials.create(privateKey).getAddress(), keyData.getAccountAddress());
        // The loaded public key field holds the account address itself.
        assertEquals(keyData.getAccountAddress(), keyData.getPublicKey());
    }

    @Test
    public void keysWithALeadingZeroKeepAll64Digits() throws Exception {
        // One key in sixteen starts with 0: two hundred fresh keys all but surely hold one.
        for (int i = 0; i < 200; i++) {
            // A 64-digit string is 32 bytes in hex, whatever the key's leading digits are.
            assertEquals(64, KeyStoreUtils.createPrivateKey().length());
        }
        // A "0" followed by 63 digits makes 64 digits. This covers the leading-zero case for
        // certain, since the random loop above only makes it likely.
        String privateKey = "0" + "a1bb80c502468788b36e26b6b50bb42bfdef400fe066c19d68a277c34f0f851";
        // The fourth argument names the keystore file instead of the default.
        String path = KeyStoreUtils.createKeyStore(privateKey, "pass", dir.getRoot().getPath(), "zero-ks");
        assertEquals(privateKey, KeyStoreUtils.loadKeyStore("pass", path).getPrivateKey());
    }

    @Test
    public void wrongPasswordThrowsKeyStoreException() throws Exception {
        String path = KeyStoreUtils.createKeyStore(KeyStoreUtils.createPrivateKey(), "pass", dir.getRoot().getPath());
        try {
            KeyStoreUtils.loadKeyStore("wrong", path);
            fail();
        } catch (KeyStoreException e) {
            // The message is the one the keystore utility reports for a wrong password.
            assertEquals("LoadKeyStore: Invalid password provided", e.getMessage());
        }
    }
}
