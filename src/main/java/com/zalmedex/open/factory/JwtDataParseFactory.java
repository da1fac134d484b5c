/*
 * Turns a JSON string that holds one JWT per authorization scope into a single AuthorizationInfo.
 * parseJWT deserializes the string into JsonDataInfo. For each requested scope it then calls the
 * matching JwtDataParser method, which fills its part of the shared AuthorizationInfo and returns
 * that token's issuer. All scopes must name the same issuer vportId, and the last issuer returned
 * is stored as the authorizer.
 */
package com.zalmedex.open.factory;

import com.alibaba.fastjson.JSONObject;
import com.zalmedex.open.exceptions.IMIRpcException;
import com.zalmedex.open.info.AuthorizationInfo;
import com.zalmedex.open.info.Authorizer;
import com.zalmedex.open.json.JsonDataInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 *	JwtData解析工厂类
 */
public class JwtDataParseFactory {
	
	/**
	 * 授权作用域
	 */
	public static final Set<String> SCOPE_POOL = new HashSet<String>();
	
	static {
		// Any scope added here also needs a case in parseDataToAuthorizationInfo; otherwise it
		// passes the pool check and then hits the default branch.
		SCOPE_POOL.add("snsapi_info");
		SCOPE_POOL.add("snsapi_idcard");
	}
	
	/**
	 * 获取jwt解析数据
	 * @param data 解析前数据
	 * @param scope 授权作用域
	 * @return 解析数据
	 * @throws IMIRpcException
	 */
	public static AuthorizationInfo parseJWT(String data, Set<String> scope) throws IMIRpcException {
		
		if(null == data){
			throw new IllegalArgumentException("the param data is null");
		}
		
		if(null == scope || scope.isEmpty()){
			throw new IllegalArgumentException("the param scope is empty");
		}
		
		// Any fastjson parse failure is wrapped in IMIRpcException, with the original exception
		// kept as the cause.
		JsonDataInfo info;
		try {
			info = JSONObject.parseObject(data, JsonDataInfo.class);
		} catch(Exception e) {
			throw new IMIRpcException("the data parses to JsonDataInfo error", e);
		}
			
		Iterator<String> iterator = scope.iterator();
		
		AuthorizationInfo authorizeInfo = new AuthorizationInfo();
		
		Authorizer authorizer = null;
		while(iterator.hasNext()){
			String scopeValue = iterator.next();
			// Each scope is checked just before it is parsed. An unknown value therefore throws
			// after earlier scopes have already filled authorizeInfo, but that object is not
			// returned in this case.
			if(!SCOPE_POOL.contains(scopeValue)){
				throw new IllegalArgumentException("the param scopeValue["+scopeValue+"] is not in the SCOPE_POOL=" +SCOPE_POOL.toString());
			}
			Authorizer aInfo = parseDataToAuthorizationInfo(scopeValue, info, authorizeInfo);
			// Only vportId is compared, and issuer names may differ. For example, scopes
			// snsapi_info and snsapi_idcard with vportIds "A" and "B" throw, while two "A" values
			// keep the second Authorizer.
			if(null != authorizer && !authorizer.getVportId().equals(aInfo.getVportId())){
				throw new IMIRpcException("the vportId in multiple jwt is inconsistent");
			}
			authorizer = aInfo;
		}	
		//设置统一的签发者信息
		authorizeInfo.setAuthorizer(authorizer);
			
		return authorizeInfo;

	}
	
	/**
	 * 获取授权信息路由
	 * @param scopeValue 授权作用域值
	 * @param info 获取的jwt信息
	 * @param authorizationInfo 获取的授权信息
	 * @return 签发者信息
	 * @throws IMIRpcException
	 */
	private static Authorizer parseDataToAuthorizationInfo(String scopeValue, JsonDataInfo info, AuthorizationInfo authorizationInfo) throws IMIRpcException {
		
		Authorizer authorizer = null;
		
		// A null scopeValue cannot reach this switch, because HashSet.contains(null) returns false
		// for this pool and parseJWT throws first.
		switch(scopeValue){
		case "snsapi_info" :
			authorizer = JwtDataParser.parseUserInfo(info, authorizationInfo);
			break;
			
		case "snsapi_idcard" :
			authorizer = JwtDataParser.parseIdentityInfo(info, authorizationInfo);
			break;
			
		default : 
			throw new IllegalArgumentException("the param scopeValue is illegal");
		}
		
		return authorizer;
		
	}

	
}
