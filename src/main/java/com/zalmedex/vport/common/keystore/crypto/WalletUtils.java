/*
 * Writes an encrypted keystore file for a hex private key, leaving the cryptography to web3j;
 * extending web3j's WalletUtils keeps its static helpers callable through this class.
 */
package com.zalmedex.vport.common.keystore.crypto;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import org.web3j.crypto.CipherException;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;

/**
 * @Description 存档文件的读写，加密和解密交给web3j
 *
 */
public class WalletUtils extends org.web3j.crypto.WalletUtils {

    /**
     * 用给定私钥生成标准(full scrypt)加密的存档，写入指定文件
     *
     * @param privateKey 私钥，16进制字符串
     * @param password   存档设置的密码
     * @param keyFile    存档文件
     * @return boolean 文件写入成功返回true
     */
    public static boolean generateFullNewWalletFile(String privateKey, String password, File keyFile)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException,
            CipherException, IOException {
        // Credentials.create parses the hex key into a key pair, and createStandard encrypts it
        // under password with web3j's standard scrypt settings, slower than its light ones.
        WalletFile walletFile = Wallet.createStandard(password, Credentials.create(privateKey).getEcKeyPair());
        new ObjectMapper().writeValue(keyFile, walletFile);
        // Reports whether keyFile is a regular file once Jackson has written the JSON to it; a
        // failed write throws instead.
        return keyFile.isFile();
    }
}
