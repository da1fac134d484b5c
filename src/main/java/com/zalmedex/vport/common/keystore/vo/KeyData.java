/*
 * Immutable pair of a private key and its account address, read out of a keystore; getPublicKey
 * hands back the same address as getAccountAddress, not a separate public key.
 */
package com.zalmedex.vport.common.keystore.vo;

/**
 * @Description 存档中导入的私钥和地址
 *
 */
public class KeyData {

    /**
     * 私钥，不包含0x的16进制字符串
     */
    private final String privateKey;

    /**
     * 账户地址，带0x的16进制字符串
     */
    private final String accountAddress;

    public KeyData(String privateKey, String accountAddress) {
        this.privateKey = privateKey;
        this.accountAddress = accountAddress;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    /**
     * 对外公开的是地址：验签时用它对比签名恢复出的地址
     */
    public String getPublicKey() {
        return accountAddress;
    }

    public String getAccountAddress() {
        return accountAddress;
    }
}
