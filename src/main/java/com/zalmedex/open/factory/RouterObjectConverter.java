/*
 * Copies the assertion fields of decoded JWT payloads into the flat objects handed to callers:
 * UserInfo becomes LoginUserInfo, and IdentityInfo becomes IdentityCardInfo. Both overloads reject
 * null input with IllegalArgumentException. Any failure during copying is wrapped in
 * IMIRpcException carrying only the original message, without the cause.
 */
package com.zalmedex.open.factory;

import com.zalmedex.open.exceptions.IMIRpcException;
import com.zalmedex.open.info.IdentityCardInfo;
import com.zalmedex.open.info.LoginUserInfo;
import com.zalmedex.open.json.identity.IdentityAssertion;
import com.zalmedex.open.json.identity.IdentityInfo;
import com.zalmedex.open.json.info.UserAssertion;
import com.zalmedex.open.json.info.UserInfo;

/**
 * 解析jwt对象转换类
 */
public class RouterObjectConverter {

	/**
	 * UserInfo 转 LoginUserInfo
	 * @param userInfo
	 * @return LoginUserInfo
	 */
	public static LoginUserInfo convertObject(UserInfo userInfo) throws IMIRpcException {
		if(null == userInfo){
			throw new IllegalArgumentException("the param UserInfo is empty");
		}
		try {
			// A null claim or assertion throws NullPointerException in this chain. The catch below
			// turns it into IMIRpcException, whose message may read "[null]".
			UserAssertion assertion = userInfo.getClaim().getAssertion();
			LoginUserInfo luInfo = new LoginUserInfo();
			luInfo.setUserName(assertion.getUserName());
			luInfo.setMobile(assertion.getMobile());
			luInfo.setEmail(assertion.getEmail());
			luInfo.setImage(assertion.getImage());
			return luInfo;
		} catch (Exception e) {
			throw new IMIRpcException("UserInfo to LoginUserInfo convert error: [" + e.getMessage() + "]");
		}
	}

	/**
	 * IdentityInfo 转 IdentityCardInfo
	 * @param identityInfo
	 * @return IdentityCardInfo
	 */
	public static IdentityCardInfo convertObject(IdentityInfo identityInfo) throws IMIRpcException {
		if(null == identityInfo){
			throw new IllegalArgumentException("the param IdentityInfo is empty");
		}
		try {
			IdentityAssertion assertion = identityInfo.getClaim().getAssertion();
			IdentityCardInfo icInfo = new IdentityCardInfo();
			icInfo.setCin(assertion.getCin());
			icInfo.setName(assertion.getName());
			icInfo.setSex(assertion.getSex());
			icInfo.setAuthority(assertion.getAuthority());
			// Values are copied exactly as the getters return them, with no parsing or format
			// change.
			icInfo.setDateIssue(assertion.getDoi());
			icInfo.setDateExpiry(assertion.getDoe());
			icInfo.setImage(assertion.getImage());
			return icInfo;
		} catch (Exception e) {
			throw new IMIRpcException("IdentityInfo to IdentityCardInfo convert error: [" + e.getMessage() + "]");
		}
	}

}
