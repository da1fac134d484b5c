/*
 * Feeds JwtDataParseFactory.parseJWT data built the way the app pushes it: the fields of both
 * scopes come back for consistent, properly signed data, an IMIRpcException comes for scopes
 * naming different issuers or a signature that doesn't match, and IllegalArgumentException for an
 * unknown scope.
 */
package com.zalmedex.open.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.zalmedex.open.exceptions.IMIRpcException;
import com.zalmedex.open.info.AuthorizationInfo;
import com.zalmedex.open.stub.IMIAppStub;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class JwtDataParseFactoryTest {

	private static final String KEY = "4f3edf983ac636a65a842ce7c78d9aa706d3b113bce9c46f30d7d21715b23b1d";
	/**
	 * Differs from KEY, so a JWT signed with it disagrees with an issuer built from KEY.
	 */
	private static final String OTHER_KEY = "6f3edf983ac636a65a842ce7c78d9aa706d3b113bce9c46f30d7d21715b23b1d";
	private static final Set<String> BOTH = new HashSet<>(Arrays.asList("snsapi_info", "snsapi_idcard"));

	/**
	 * The data as the app pushes it: snsapi_info signed with infoKey, snsapi_idcard (and its inner
	 * JWT) signed with KEY, the issuer of snsapi_idcard being idcardVportId.
	 */
	private static String data(String infoKey, String idcardVportId) {
		JSONObject user = new JSONObject();
		user.put("userName", "zhangsan");
		user.put("mobile", "13800000000");
		JSONObject idCard = new JSONObject();
		idCard.put("cin", "110101199001011234");
		idCard.put("doi", "2015-01-01");
		idCard.put("doe", "2035-01-01");
		// snsapi_idcard nests: the outer JWT, signed with KEY, carries the issuer and an inner JWT
		// whose payload holds the card.
		JSONObject idcardIssuer = IMIAppStub.issuer("zhangsan", idcardVportId, KEY);
		JSONObject outer = new JSONObject();
		outer.put("issuer", idcardIssuer);
		outer.put("jwt", IMIAppStub.signJwt(IMIAppStub.payload(idcardIssuer, idCard), KEY));

		JSONObject data = new JSONObject();
		// Only this JWT uses infoKey, and its issuer vportId is fixed at vport-1, so each caller
		// varies one thing.
		data.put("snsapi_info", IMIAppStub.signJwt(IMIAppStub.payload(IMIAppStub.issuer("zhangsan", "vport-1", KEY), user), infoKey));
		data.put("snsapi_idcard", IMIAppStub.signJwt(outer, KEY));
		return data.toJSONString();
	}

	@Test
	public void signedDataGivesTheAuthorizerLoginAndIdCard() throws IMIRpcException {
		// Key and vportId both agree, so every field comes back, with doi and doe landing in
		// dateIssue and dateExpiry.
		AuthorizationInfo info = JwtDataParseFactory.parseJWT(data(KEY, "vport-1"), BOTH);
		assertEquals("vport-1", info.getAuthorizer().getVportId());
		assertEquals("zhangsan", info.getAuthorizer().getName());
		assertEquals("zhangsan", info.getLoginUserInfo().getUserName());
		assertEquals("13800000000", info.getLoginUserInfo().getMobile());
		assertEquals("110101199001011234", info.getIdentityCardInfo().getCin());
		assertEquals("2015-01-01", info.getIdentityCardInfo().getDateIssue());
		assertEquals("2035-01-01", info.getIdentityCardInfo().getDateExpiry());
	}

	@Test
	public void otherVportIdOrBadSignatureGiveIMIRpcException() {
		// vport-2 against vport-1 trips the consistency check; OTHER_KEY on snsapi_info trips the
		// signature check.
		expectRpcException(data(KEY, "vport-2"), "the vportId in multiple jwt is inconsistent");
		expectRpcException(data(OTHER_KEY, "vport-1"), "IMI server call exception: data sign is error");
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownScopeIsRefused() throws IMIRpcException {
		JwtDataParseFactory.parseJWT(data(KEY, "vport-1"), new HashSet<>(Arrays.asList("snsapi_base")));
	}

	private static void expectRpcException(String data, String message) {
		try {
			JwtDataParseFactory.parseJWT(data, BOTH);
			fail();
		} catch (IMIRpcException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
