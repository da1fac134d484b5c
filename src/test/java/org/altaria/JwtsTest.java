/*
 * Builds a payload whose issuer publicKey is KEY's address, signs it with IMIAppStub, and checks
 * the Jwts parser. It tests that a genuine JWT verifies, a swapped payload does not, and malformed
 * input or a missing issuer throw JwtException with exact messages.
 */
package org.altaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.zalmedex.open.stub.IMIAppStub;
import com.zalmedex.vport.common.sign.utils.Base64Utils;

import org.junit.Test;

public class JwtsTest {

	private static final String KEY = "4f3edf983ac636a65a842ce7c78d9aa706d3b113bce9c46f30d7d21715b23b1d";

	private static JSONObject payload() {
		JSONObject assertion = new JSONObject();
		assertion.put("userName", "zhangsan");
		return IMIAppStub.payload(IMIAppStub.issuer("zhangsan", "vport-1", KEY), assertion);
	}

	@Test
	public void signedJwtVerifiesAndAChangedPayloadDoesNot() throws JwtException {
		String jwt = IMIAppStub.signJwt(payload(), KEY);
		assertTrue(Jwts.parser().parse(jwt).isSigned());

		// The dot is escaped because split takes a regular expression.
		String[] parts = jwt.split("\\.");
		JSONObject changed = payload();
		changed.getJSONObject("claim").getJSONObject("assertion").put("userName", "lisi");
		// The original header and signature are kept, but the payload changes. The signature then
		// no longer covers "header.payload", so isSigned must be false.
		String forged = parts[0] + "." + Base64Utils.encode(changed.toJSONString()) + "." + parts[2];
		assertFalse(Jwts.parser().parse(forged).isSigned());
	}

	@Test
	public void jwtWithoutTwoPeriodsThrowsWithItsMessage() {
		try {
			// "a.b" has one period where two are required.
			Jwts.parser().parse("a.b");
			fail();
		} catch (JwtException e) {
			assertEquals("JWT strings must contain exactly 2 period characters. Found: 1", e.getMessage());
		}
	}

	@Test
	public void payloadWithoutIssuerThrowsWithItsMessage() throws JwtException {
		JSONObject payload = payload();
		payload.remove("issuer");
		// Parsing succeeds without an issuer. The error only appears when isSigned looks for the
		// issuer's key.
		JwtParser parser = Jwts.parser().parse(IMIAppStub.signJwt(payload, KEY));
		try {
			parser.isSigned();
			fail();
		} catch (JwtException e) {
			assertEquals("Parsing from the payload to isser object is empty", e.getMessage());
		}
	}
}
