/*
 * Serializable holder for one authorization result, grouping the delegating party (Authorizer)
 * with the user's identity card data and login data, each read and replaced through plain
 * accessors that do no checks. The router's getAuthorizationInfo returns this type, produced by
 * the JWT parse step from the pulled data.
 */
package com.zalmedex.open.info;

import java.io.Serializable;

/**
 * 授权信息
 * 
 */
public class AuthorizationInfo implements Serializable {

	private static final long serialVersionUID = -1971196477321384230L;

	/**
	 * 委托人信息 
	 */
	private Authorizer authorizer;
	
	/**
	 * 用户证件信息
	 */
	private IdentityCardInfo identityCardInfo;
	
	/**
	 * 用户登录信息
	 */
	private LoginUserInfo loginUserInfo;

	public Authorizer getAuthorizer() {
		return authorizer;
	}

	public void setAuthorizer(Authorizer authorizer) {
		this.authorizer = authorizer;
	}

	public IdentityCardInfo getIdentityCardInfo() {
		return identityCardInfo;
	}

	public void setIdentityCardInfo(IdentityCardInfo identityCardInfo) {
		this.identityCardInfo = identityCardInfo;
	}

	public LoginUserInfo getLoginUserInfo() {
		return loginUserInfo;
	}

	public void setLoginUserInfo(LoginUserInfo loginUserInfo) {
		this.loginUserInfo = loginUserInfo;
	}

	@Override
	public String toString() {
		// Each part prints through its own toString, and any part left unset prints as null.
		return "AuthorizationInfo [authorizer=" + authorizer + ", identityCardInfo=" + identityCardInfo
				+ ", loginUserInfo=" + loginUserInfo + "]";
	}

}
