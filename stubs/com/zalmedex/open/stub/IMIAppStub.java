/*
 * Stand-in for the IMI app on the user's phone, which can't be had here. From a channel's QR data
 * and a user's details it builds the signed snsapi_info and snsapi_idcard JWTs, signed as
 * HttpParamsUtil signs, and pushes them to the IMI server (stand-in) as the topic's data.
 */
package com.zalmedex.open.stub;

import com.alibaba.fastjson.JSONObject;
import com.zalmedex.open.util.HttpClientUtil;
import com.zalmedex.vport.common.sign.utils.Base64Utils;
import com.zalmedex.vport.common.sign.utils.SignUtils;

import org.web3j.crypto.Credentials;

/**
 * IMI app stand-in
 */
public class IMIAppStub {

	private final String pushUrl;

	private final String privateKey;

	/**
	 * The user as the issuer of the JWTs.
	 */
	private final JSONObject issuer;

	/**
	 * @param pushUrl the server's push address
	 * @param privateKey the user's key, 64 hex digits
	 * @param vportId the user's id in IMI
	 * @param name the user's name in IMI
	 */
	public IMIAppStub(String pushUrl, String privateKey, String vportId, String name) {
		this.pushUrl = pushUrl;
		this.privateKey = privateKey;
		this.issuer = issuer(name, vportId, privateKey);
	}

	/**
	 * Scans the QR data and pushes a JWT for each scope it names.
	 * @param qrData Base64 of the channel's JSON
	 * @param user userName, mobile, email, image
	 * @param idCard cin, name, sex, authority, doi, doe, image
	 * @return the server's answer
	 */
	public String scan(String qrData, JSONObject user, JSONObject idCard) {
		JSONObject channel = JSONObject.parseObject(Base64Utils.decode(qrData));
		JSONObject data = new JSONObject();
		for (String scope : channel.getString("scope").split(",")) {
			if ("snsapi_info".equals(scope)) {
				data.put(scope, signJwt(payload(issuer, user), privateKey));
			} else if ("snsapi_idcard".equals(scope)) {
				JSONObject outer = new JSONObject();
				outer.put("issuer", issuer);
				outer.put("jwt", signJwt(payload(issuer, idCard), privateKey));
				data.put(scope, signJwt(outer, privateKey));
			}
		}
		JSONObject push = new JSONObject();
		push.put("topicId", channel.getString("topicId"));
		push.put("data", data.toJSONString());
		return HttpClientUtil.post(pushUrl, push.toJSONString());
	}

	/**
	 * The issuer of a JWT: its publicKey is the address of the signing key.
	 */
	public static JSONObject issuer(String name, String vportId, String privateKey) {
		JSONObject issuer = new JSONObject();
		issuer.put("name", name);
		issuer.put("hashed", false);
		issuer.put("publicKey", Credentials.create(privateKey).getAddress());
		issuer.put("vportId", vportId);
		return issuer;
	}

	/**
	 * {"issuer": issuer, "claim": {"assertion": assertion}}
	 */
	public static JSONObject payload(JSONObject issuer, JSONObject assertion) {
		JSONObject claim = new JSONObject();
		claim.put("assertion", assertion);
		JSONObject payload = new JSONObject();
		payload.put("issuer", issuer);
		payload.put("claim", claim);
		return payload;
	}

	/**
	 * header.payload.signature: both parts Base64, the signature over "header.payload".
	 */
	public static String signJwt(JSONObject payload, String privateKey) {
		String signed = Base64Utils.encode("{\"alg\":\"ES256K\",\"typ\":\"JWT\"}") + "."
				+ Base64Utils.encode(payload.toJSONString());
		return signed + "." + SignUtils.signDataAsBase64(signed, privateKey);
	}
}
