/*
 * Mutable bean describing an issuer: its name, a hashed flag, a public key string and a server
 * vportId, with a toString that prints all four.
 */
package com.zalmedex.open.json;

public class Issuer {

    private String name;
    /** 是否需要哈希处理 */
    private boolean hashed;
    /** 公钥 */
    private String publicKey;
    /** 服务器id */
    private String vportId;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHashed(boolean hashed) {
        this.hashed = hashed;
    }

    /**
     * hashed is a primitive boolean, so it reads false when never set, and the getter is named
     * getHashed rather than isHashed.
     */
    public boolean getHashed() {
        return hashed;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setVportId(String vportId) {
        this.vportId = vportId;
    }

    public String getVportId() {
        return vportId;
    }

    @Override
    public String toString() {
        return "Issuer [name=" + name + ", hashed=" + hashed + ", publicKey=" + publicKey + ", vportId=" + vportId + "]";
    }
}
