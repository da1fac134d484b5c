/*
 * Decodes the JWTs carried in a JsonDataInfo and maps their payloads into the objects returned to
 * callers. parsePayLoadFromJWT parses a token, requires it to be signed, and returns its payload
 * as a JSONObject. parseUserInfo and parseIdentityInfo decode through it, convert the result
 * through RouterObjectConverter, and store it on the AuthorizationInfo they are given. They then
 * return the issuer, checked by getAuthorizer. Identity data is nested: the outer token's payload
 * holds an inner token under "jwt", and only the inner payload is mapped.
 */
package com.zalmedex.open.factory;

import com.alibaba.fastjson.JSONObject;
import com.zalmedex.open.exceptions.IMIRpcException;
import com.zalmedex.open.info.AuthorizationInfo;
import com.zalmedex.open.info.Authorizer;
import com.zalmedex.open.info.IdentityCardInfo;
import com.zalmedex.open.info.LoginUserInfo;
import com.zalmedex.open.json.BaseInfo;
import com.zalmedex.open.json.Issuer;
import com.zalmedex.open.json.JsonDataInfo;
import com.zalmedex.open.json.identity.IdentityInfo;
import com.zalmedex.open.json.info.UserInfo;

import org.apache.commons.lang3.StringUtils;
import org.altaria.JwtException;
import org.altaria.Jwts;
import org.altaria.impl.DefaultJwtParser;

/**
 * jwt解析数据类
 */
public class JwtDataParser {
	
	/**
	 * 解析jwt数据payLoad
	 * @param jwt jwt内容
	 * @return payLoad内容
	 * @throws IMIRpcException
	 */
	public static JSONObject parsePayLoadFromJWT(String jwt) throws IMIRpcException {
		
		if(StringUtils.isBlank(jwt)){
			throw new IllegalArgumentException("the param jwt is empty");
		}
		
		DefaultJwtParser jwtParser = null;
		boolean isSigned = false;
		try {
			 // parse returns a DefaultJwtParser, which exposes the signed flag and the payload.
			 // Only JwtException is converted to IMIRpcException; other runtime exceptions
			 // propagate unchanged.
			 jwtParser = (DefaultJwtParser) Jwts.parser().parse(jwt);
			 isSigned = jwtParser.isSigned();
		} catch(JwtException e) {
			throw new IMIRpcException("IMI server call exception: parse jwt error[" + e.getMessage() + "]");
		}
		
		// Tokens without a signature are rejected before their payload is used.
		if(!isSigned) {
			throw new IMIRpcException("IMI server call exception: data sign is error");
		}
		
		return jwtParser.getJSONObjectPayLoad();
		
	}

	/**
	 * 用户信息解析
	 * @param info JsonDataInfo
	 * @return 签发者信息
	 */
	public static Authorizer parseUserInfo(JsonDataInfo info, AuthorizationInfo authorizationInfo) throws IMIRpcException {
		
		if(StringUtils.isBlank(info.getSnsapi_info())){
			throw new IllegalArgumentException("the jwt data snsapi_info is empty");
		}
		
		String payLoad = parsePayLoadFromJWT(info.getSnsapi_info()).toJSONString();
		
		// The payload is serialized to a string and deserialized again, to bind it to the UserInfo
		// class.
		if(StringUtils.isBlank(payLoad)) {
			throw new IllegalArgumentException("the param payLoad is empty");
		}

		UserInfo userInfo = JSONObject.parseObject(payLoad, UserInfo.class);
		
		//对象转换到授权中心对象
		LoginUserInfo luInfo = RouterObjectConverter.convertObject(userInfo);
		
		// The caller's AuthorizationInfo is filled before the issuer is checked. If getAuthorizer
		// throws, the object already holds the login info.
		authorizationInfo.setLoginUserInfo(luInfo);
		
		return getAuthorizer(userInfo);
	}

	/**
	 * 身份证信息解析
	 * @param info JsonDataInfo
	 * @return 签发者信息
	 * @throws IMIRpcException
	 */
	public static Authorizer parseIdentityInfo(JsonDataInfo info, AuthorizationInfo authorizationInfo) throws IMIRpcException {
		
		if(StringUtils.isBlank(info.getSnsapi_idcard())){
			throw new IllegalArgumentException("the jwt data snsapi_idcard is empty");
		}
		
		JSONObject payLoad = parsePayLoadFromJWT(info.getSnsapi_idcard());

		if(StringUtils.isBlank(payLoad.toJSONString())) {
			throw new IllegalArgumentException("the param payLoad is empty");
		}
		
		// If the outer payload has no "jwt" key, jwt is null and parsePayLoadFromJWT rejects it
		// with IllegalArgumentException.
		String jwt = payLoad.getString("jwt");
		payLoad = parsePayLoadFromJWT(jwt);

		IdentityInfo identityInfo = JSONObject.parseObject(payLoad.toJSONString(), IdentityInfo.class);
		
		//对象转换到授权中心对象
		IdentityCardInfo icInfo = RouterObjectConverter.convertObject(identityInfo);
		
		authorizationInfo.setIdentityCardInfo(icInfo);

		// The issuer is taken from the inner token's payload, not from the outer one.
		return getAuthorizer(identityInfo);
	}
	
	/**
	 * 获取签发者信息
	 * @param info
	 * @return 签发者信息
	 * @throws IMIRpcException
	 */
	private static Authorizer getAuthorizer(BaseInfo info) throws IMIRpcException {
		
		// Requires an issuer with a non-blank vportId and name, checked in that order, so only the
		// first missing item is reported.
		Issuer issuer = info.getIssuer();
		
		if(null == issuer) {
			throw new IMIRpcException("IMI server call exception: the issuer is null");
		}
		
		//获取签发者在IMI的id号
		String vportId = issuer.getVportId();
		if(StringUtils.isBlank(vportId)) {
			throw new IMIRpcException("IMI server call exception: the issuer vportId is empty");
		}
		//获取签发者的服务名称
		String name = issuer.getName();
		if(StringUtils.isBlank(name)) {
			throw new IMIRpcException("IMI server call exception: the issuer name is empty");
		}
		
		return new Authorizer(vportId, name);
	}

}
