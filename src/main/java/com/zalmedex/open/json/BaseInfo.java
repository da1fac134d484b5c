/*
 * Base class giving subclasses direct protected access to a shared Issuer.
 */
package com.zalmedex.open.json;

public class BaseInfo {

	protected Issuer issuer;

	public Issuer getIssuer() {
		return issuer;
	}

	public void setIssuer(Issuer issuer) {
		this.issuer = issuer;
	}
	
}
