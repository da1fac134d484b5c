/*
 * Creates secp256k1 private keys, writes them into password-protected keystore files through
 * WalletUtils, and reads such files back as a private key plus address. Every public method checks
 * its arguments first. Each one turns the checked exceptions from web3j or WalletUtils into a
 * KeyStoreException, which carries the original exception as its cause and a message prefix naming
 * the operation. Private keys leave this class as 64 hex digits without a 0x prefix, the same form
 * createKeyStore accepts, so a key from createPrivateKey can be passed straight in.
 */
package com.zalmedex.vport.common.keystore.utils;

import com.zalmedex.vport.common.keystore.crypto.WalletUtils;
import com.zalmedex.vport.common.keystore.exceptions.KeyStoreException;
import com.zalmedex.vport.common.keystore.vo.KeyData;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import org.web3j.crypto.CipherException;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/**
 * @Description 提供用户钱包的创建和导入功能
 *
 */
public class KeyStoreUtils {
    /**
     * 默认的存档的名称
     */
    private static final String DEFAULT_KS_NAME = "default-vnet-ks";

    /**
     * Private constructor, so the class cannot be instantiated from outside; all its members are
     * static.
     */
    private KeyStoreUtils() {
    }

    /**
     * 创建一个新的私钥
     *
     * @return String 返回的是创建的私钥，是一个16进制的字符串
     */
    public static String createPrivateKey() {
        BigInteger privateKey = null;
        try {
            ECKeyPair ecKeyPair = Keys.createEcKeyPair();
            privateKey = ecKeyPair.getPrivateKey();
            // Zero-padding to 64 digits keeps the length fixed when the key's leading bytes are
            // zero: a key whose value fits in 31 bytes comes out with "00" in front, so it still
            // passes the length check in createKeyStore.
            return Numeric.toHexStringNoPrefixZeroPadded(privateKey, 64);
        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new KeyStoreException("CreatePrivateKey: " + e.getMessage(), e);

        }
    }

    /**
     * 得到默认存档
     *
     * @param privateKey    私钥
     * @param password      存档设置的密码
     * @param directoryPath keystore文件存放的路径
     * @return String 返回存档的路径
     */
    public static String createKeyStore(String privateKey, String password, String directoryPath) {

        if(privateKey == null || "".equals(privateKey.trim())){
            throw new KeyStoreException("CreateKeyStore: privateKey is empty");
        }

        // Only the length is tested, after an optional 0x prefix is removed, so 64 characters or
        // "0x" plus 64 both pass and the digits themselves are not checked here; the key is handed
        // on with its prefix as given.
        if(64 != Numeric.cleanHexPrefix(privateKey).length()){
            throw new KeyStoreException("CreateKeyStore: privateKey must be a hex string of length 64");
        }

        if(password == null || "".equals(password.trim())){
            throw new KeyStoreException("CreateKeyStore: password is empty");
        }

        if(directoryPath == null || "".equals(directoryPath.trim())){
            throw new KeyStoreException("CreateKeyStore: directoryPath is empty");
        }

        // Delegates with the fixed name default-vnet-ks, so every call for the same directory
        // targets the same file path; the four-argument overload runs all the checks above again.
        return createKeyStore(privateKey, password, directoryPath, DEFAULT_KS_NAME);
    }

    /**
     * 得到存档
     *
     * @param privateKey    私钥
     * @param password      存档设置的密码
     * @param directoryPath keystore文件存放的路径
     * @param fileName      keystore文件名
     * @return String 返回存档的路径
     */
    public static String createKeyStore(String privateKey, String password, String directoryPath, String fileName) {

        if(privateKey == null || "".equals(privateKey.trim())){
            throw new KeyStoreException("CreateKeyStore: privateKey is empty");
        }

        if(64 != Numeric.cleanHexPrefix(privateKey).length()){
            throw new KeyStoreException("CreateKeyStore: privateKey must be a hex string of length 64");
        }

        if(password == null || "".equals(password.trim())){
            throw new KeyStoreException("CreateKeyStore: password is empty");
        }

        if(directoryPath == null || "".equals(directoryPath.trim())){
            throw new KeyStoreException("CreateKeyStore: directoryPath is empty");
        }

        if(fileName == null || "".equals(fileName.trim())){
            throw new KeyStoreException("CreateKeyStore: fileName is empty");
        }

        try {
            // The path is the directory, the platform separator and the name joined as text, e.g.
            // "/data/ks" and "default-vnet-ks" give "/data/ks/default-vnet-ks".
            File keyFile = new File(directoryPath + File.separator + fileName);
            boolean result = WalletUtils.generateFullNewWalletFile(
                    privateKey,
                    password,
                    keyFile);
            // A false result from WalletUtils comes back as null, not as an exception, so callers
            // have to test the returned path.
            if (result) {
                return keyFile.getPath();
            }else{
                return null;
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException
                | InvalidAlgorithmParameterException | CipherException
                | IOException e) {
            throw new KeyStoreException("CreateKeyStore: " + e.getMessage(), e);

        }
    }

    /**
     * 导入存档，返回对应的私钥和地址
     *
     * @param password  存档的密码
     * @param filePath  keystore文件的路径
     * @return KeyData 包含私钥（不包含0x的16进制字符串）和地址
     */
    public static KeyData loadKeyStore(String password, String filePath) {
        if(password == null || "".equals(password.trim())){
            throw new KeyStoreException("LoadKeyStore: password is empty");
        }

        if(filePath == null || "".equals(filePath.trim())){
            throw new KeyStoreException("LoadKeyStore: filePath is empty");
        }

        try {
            File file = new File(filePath);
            Credentials credentials = WalletUtils.loadCredentials(password, file);
            // The key is zero-padded to 64 hex digits with no 0x, the form that createKeyStore and
            // the SignUtils length checks accept.
            String privateKey = Numeric.toHexStringNoPrefixZeroPadded(credentials.getEcKeyPair().getPrivateKey(), 64);
            String address = credentials.getAddress();
            return new KeyData(privateKey,address);
        } catch (IOException | CipherException e) {
            throw new KeyStoreException("LoadKeyStore: " + e.getMessage(), e);
        }
    }
}
