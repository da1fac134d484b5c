/*
 * Serializable callback payload carrying the vportId of the user's server together with that
 * user's identity card and login data. It mirrors AuthorizationInfo, but names the party by a bare
 * vportId string instead of an Authorizer object.
 */
package com.zalmedex.open.info;

import java.io.Serializable;

public class CallbackInfo implements Serializable {

	private static final long serialVersionUID = 2479818217779650408L;

	/**
	 * 用户的服务器的vportId
	 */
	private String vportId;
	
	/**
	 * 用户证件信息
	 */
	private IdentityCardInfo identityCardInfo;
	
	/**
	 * 用户登录信息
	 */
	private LoginUserInfo loginUserInfo;

	public String getVportId() {
		return vportId;
	}

	public void setVportId(String vportId) {
		this.vportId = vportId;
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
		// Nested parts print through their own toString, and unset ones print as null.
		return "CallbackInfo [vportId=" + vportId + ", identityCardInfo=" + identityCardInfo + ", loginUserInfo="
				+ loginUserInfo + "]";
	}


}
