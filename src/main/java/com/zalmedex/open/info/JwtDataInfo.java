/*
 * Deprecated pair of the two results JWT data can carry, an AuthorizationInfo and a CallbackInfo;
 * unlike its parts, it does not implement Serializable.
 */
package com.zalmedex.open.info;

/**
 * JwtData 信息
 * 
 */
@Deprecated
public class JwtDataInfo {

	/**
	 * JwtData中的授权信息
	 */
	private AuthorizationInfo authorizeInfo;
	/**
	 * JwtData中的回调信息
	 */
	private CallbackInfo callbackInfo;
	
	public AuthorizationInfo getAuthorizeInfo() {
		return authorizeInfo;
	}
	public void setAuthorizeInfo(AuthorizationInfo authorizeInfo) {
		this.authorizeInfo = authorizeInfo;
	}
	public CallbackInfo getCallbackInfo() {
		return callbackInfo;
	}
	public void setCallbackInfo(CallbackInfo callbackInfo) {
		this.callbackInfo = callbackInfo;
	}
	@Override
	public String toString() {
		// Either part may be null, and then prints as null.
		return "JwtDataInfo [authorizeInfo=" + authorizeInfo + ", callbackInfo=" + callbackInfo + "]";
	}
	
	
}
