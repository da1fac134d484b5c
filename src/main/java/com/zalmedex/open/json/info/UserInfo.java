/*
 * Parsed payload of the snsapi_info JWT: the issuer from BaseInfo and a UserClaim, both printed by
 * toString.
 */
package com.zalmedex.open.json.info;

import com.zalmedex.open.json.BaseInfo;

/**
 * snsapi_info的jwt载荷
 * 
 */
public class UserInfo extends BaseInfo {

    /**
     * 用户声明
     */
    private UserClaim claim;

    public UserClaim getClaim() {
        return claim;
    }

    public void setClaim(UserClaim claim) {
        this.claim = claim;
    }

    @Override
    public String toString() {
        return "UserInfo [issuer=" + issuer + ", claim=" + claim + "]";
    }

}
