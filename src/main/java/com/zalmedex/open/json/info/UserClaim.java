/*
 * Wraps a single UserAssertion; toString labels it Claim and delegates to the assertion's own
 * toString.
 */
package com.zalmedex.open.json.info;

public class UserClaim {

    private UserAssertion assertion;

    public void setAssertion(UserAssertion assertion) {
        this.assertion = assertion;
    }

    public UserAssertion getAssertion() {
        return assertion;
    }

    @Override
    public String toString() {
        return "Claim [assertion=" + assertion + "]";
    }
}
