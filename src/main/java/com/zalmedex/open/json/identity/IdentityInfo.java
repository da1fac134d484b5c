/*
 * Parsed payload of the snsapi_idcard inner JWT: the issuer inherited from BaseInfo plus the card
 * claim; the parse test needs that issuer to agree with the snsapi_info one.
 */
package com.zalmedex.open.json.identity;

import com.zalmedex.open.json.BaseInfo;

/**
 * snsapi_idcard内层jwt的载荷
 * 
 */
public class IdentityInfo extends BaseInfo {

    /**
     * 证件声明
     */
    private IdentityClaim claim;

    public IdentityClaim getClaim() {
        return claim;
    }

    public void setClaim(IdentityClaim claim) {
        this.claim = claim;
    }

    @Override
    public String toString() {
        return "IdentityInfo [issuer=" + issuer + ", claim=" + claim + "]";
    }

}
