/*
 * Middle level of the snsapi_idcard payload, holding the IdentityAssertion under the assertion
 * property between IdentityInfo and the card fields.
 */
package com.zalmedex.open.json.identity;

/**
 * 证件声明
 * 
 */
public class IdentityClaim {

    /**
     * 证件信息
     */
    private IdentityAssertion assertion;

    public IdentityAssertion getAssertion() {
        return assertion;
    }

    public void setAssertion(IdentityAssertion assertion) {
        this.assertion = assertion;
    }

    @Override
    public String toString() {
        return "IdentityClaim [assertion=" + assertion + "]";
    }

}
