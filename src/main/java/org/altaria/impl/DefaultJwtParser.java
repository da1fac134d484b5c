/*
 * Splits a compact token into its header, payload and signature segments and decodes the payload
 * to JSON while splitting. It then checks the signature with a public key read from that payload.
 * The results live in instance fields, so parse must run before isSigned on the same object.
 */
package org.altaria.impl;

import com.alibaba.fastjson.JSONObject;
import com.zalmedex.vport.common.sign.utils.Base64Utils;
import com.zalmedex.vport.common.sign.utils.SignUtils;

import org.altaria.JwtException;
import org.altaria.JwtParser;
import org.altaria.lang.Strings;

public class DefaultJwtParser implements JwtParser {
	private String base64UrlEncodedHeader = null;
	private String base64UrlEncodedPayload = null;
	private String base64UrlEncodedDigest = null;
	private JSONObject JSONObjectPayLoad = null;
	private String publicKey;

	@Override
	public boolean isSigned() throws JwtException {
		if (JSONObjectPayLoad == null) {
			throw new JwtException("paylaod is empty");
		}
		// The verifying key is read from the payload's issuer object, field publicKey.
		JSONObject issuer = JSONObjectPayLoad.getJSONObject("issuer");
		if (issuer == null) {
			throw new JwtException("Parsing from the payload to isser object is empty");
		}
		publicKey = issuer.getString("publicKey");
		if (publicKey == null || "".equals(publicKey.trim())) {
			throw new JwtException("Parsing from the issuer to publicKey is empty");
		}
		try {
			// The signed input is rebuilt as header, '.', payload from the stored segments;
			// String.valueOf turns a null header into the text "null".
			return SignUtils.verifySignFromBase64(new StringBuilder(String.valueOf(base64UrlEncodedHeader)).append(SEPARATOR_CHAR)
					.append(base64UrlEncodedPayload).toString(), base64UrlEncodedDigest, publicKey);
		} catch (Exception e) {
			throw new JwtException("jwt verify signture exception", e);
		}

	}

	@Override
	public JwtParser parse(String jwt) throws JwtException {
		int delimiterCount = 0;
		StringBuilder sb = new StringBuilder(128);

		// Each '.' closes the buffered segment and every other character is buffered; for example
		// "a.b.c" gives header "a" and payload "b", and leaves "c" in sb as the signature.
		for (char c : jwt.toCharArray()) {

			if (c == SEPARATOR_CHAR) { 

				CharSequence tokenSeq = Strings.clean(sb);
				String token = tokenSeq != null ? tokenSeq.toString() : null;

				if (delimiterCount == 0) {
					base64UrlEncodedHeader = token;
				} else if (delimiterCount == 1) {
					base64UrlEncodedPayload = token;
					// The payload is decoded as soon as its segment closes, so a bad payload fails
					// before the separator count is checked.
					parsePayLoad(base64UrlEncodedPayload);
				}

				delimiterCount++;
				sb.setLength(0);
			} else {
				sb.append(c);
			}
		}

		// The count is checked only after the loop, so "a.b" (1) and "a.b.c.d" (3) are rejected
		// here.
		if (delimiterCount != 2) {
			String msg = "JWT strings must contain exactly 2 period characters. Found: " + delimiterCount;
			throw new JwtException(msg);
		}
		// An empty trailing segment, as in "a.b.", leaves the signature field unassigned.
		if (sb.length() > 0) {
			base64UrlEncodedDigest = sb.toString();
		}

		// Reached when cleaning turned the payload segment into null.
		if (base64UrlEncodedPayload == null) {
			String msg = new StringBuilder("JWT string '").append(jwt).append("' is").append(" missing a body/payload.")
					.toString();
			throw new JwtException(msg);
		}
		return this;
	}

	private void parsePayLoad(String base64PayLoad) throws JwtException {
		String payload = null;
		try {
			payload = Base64Utils.decode(base64UrlEncodedPayload); 
		} catch (Exception e) {
			throw new JwtException("paylaod base64.decode is exception ", e);
		}
		JSONObjectPayLoad = JSONObject.parseObject(payload);
		// A null parse result is reported here, before isSigned can read from it.
		if (JSONObjectPayLoad == null) {
			throw new JwtException("paylaod transform JSONObject is  null");
		}
	}

	public String getBase64UrlEncodedHeader() {
		return base64UrlEncodedHeader;
	}

	public String getBase64UrlEncodedPayload() {
		return base64UrlEncodedPayload;
	}

	public String getBase64UrlEncodedDigest() {
		return base64UrlEncodedDigest;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public JSONObject getJSONObjectPayLoad() {
		return JSONObjectPayLoad;
	}

	public void setJSONObjectPayLoad(JSONObject jSONObjectPayLoad) {
		JSONObjectPayLoad = jSONObjectPayLoad;
	}
}
