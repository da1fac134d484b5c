/*
 * Turns a parameter object into a signed three-part token and wraps it for sending. params2JWT
 * encodes a fixed header and a payload built from the bean's readable properties plus issuer and
 * timing fields. It signs the text "header.payload" with the configured private key and appends
 * the signature after a second dot. bean2MapWithJWT puts that token under the single key "jwt",
 * and bean2JSONStrWithJWT serializes that map to JSON text.
 */
package com.zalmedex.open.util;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zalmedex.open.constants.CommonConstants;
import com.zalmedex.open.constants.KSConstant;
import com.zalmedex.vport.common.sign.utils.Base64Utils;
import com.zalmedex.vport.common.sign.utils.SignUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpParamsUtil {

	protected static final Logger LOGGER = LoggerFactory.getLogger(HttpParamsUtil.class);
	/**
	 * 对象先转成json格式字符串,再进行jwt格式化
	 * @param bean 用户参数对象
	 * @return jwt格式的json字符串
	 */
	public static String bean2JSONStrWithJWT(Object bean) {
		Map<String, Object> jwtMap = bean2MapWithJWT(bean);
		return JSONObject.toJSONString(jwtMap);
	}

	/**
	 * 对象先转成Map格式,再进行jwt格式化
	 * @param bean 用户参数对象
	 * @return jwt格式的map类型数据
	 */
	public static Map<String, Object> bean2MapWithJWT(Object bean) {
		String jwtData = params2JWT(bean);
		Map<String, Object> map = new HashMap<>();
		map.put("jwt", jwtData);

		return map;
	}
	 
	private static String params2JWT(Object bean) {
		/**
		 * 1. 头部
		 */
		JSONObject headerData = new JSONObject();
		headerData.put("alg", "ES256K");
		headerData.put("typ", "JWT");
		// MapSortField writes the header keys in sorted order, so the encoded header text is the
		// same on every call.
		String header = Base64Utils.encode(JSONObject.toJSONString(headerData, SerializerFeature.MapSortField));
		
		/**
		 * 2. 载荷体
		 */
		Map<String, Object> payloadMap = null;
		try {
			// describe returns every readable property, including "class" from getClass, which is
			// removed so that it is not sent.
			payloadMap = PropertyUtils.describe(bean);
			payloadMap.remove("class");
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			LOGGER.info("===/http-postWithSign-jwt\u8f6c\u6362-\u89e3\u6790\u53c2\u6570bean\u5230map\u5f02\u5e38: bean=[{}]", JSONObject.toJSONString(bean), e);
			// If the bean cannot be read, the token is still built and signed, holding only the
			// fields added below.
			payloadMap = new HashMap<>();
		}
		 
		JSONObject issuer = new JSONObject();
		issuer.put("name", CommonConstants.imiName); // 发行方: 机构名称
		issuer.put("hashed", false);
		issuer.put("publicKey", KSConstant.publicKey); // 产品/公共密钥
		issuer.put("vportId", CommonConstants.imiVportId);
		// These puts run after the bean's properties are copied in, so a bean property named
		// issuer, iat, type or @context is overwritten.
		payloadMap.put("issuer", issuer); // 发行方信息

		payloadMap.put("iat", System.currentTimeMillis()); // 欲建立的时间, 单位毫秒值
		payloadMap.put("type", "ApiCommunicationParameter"); // JWT类型
		payloadMap.put("@context","http://www.blockcerts.org/schema/1.2/context.json"); // 预留字段

		String payload= Base64Utils.encode(JSONObject.toJSONString(payloadMap));
		
		/**
		 * 3.签名
		 */
		StringBuilder jwt = new StringBuilder();
		jwt.append(header).append(".").append(payload);
		// The signature covers exactly the header and payload joined by a dot, so both parts must
		// be sent unchanged for it to match.
		String signature = SignUtils.signDataAsBase64(jwt.toString(), KSConstant.privateKey);// 私钥签名
		jwt.append(".").append(signature);
		
		return jwt.toString();
	}
}
