/*
 * Runs IMIAuthorizationRouter against the server IMIFixture starts: channel creation, a pull
 * before and after IMIAppStub pushes, refusal of bad params, and IMIRpcException for an unknown
 * topic, an error retCode and a port with no server. Each test creates its own channel, so a push
 * in one test is not seen by another. CommonConstants is shared static state, so the test that
 * repoints a URL puts it back in finally.
 */
package com.zalmedex.open.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.zalmedex.open.IMIFixture;
import com.zalmedex.open.constants.CommonConstants;
import com.zalmedex.open.exceptions.IMIRpcException;
import com.zalmedex.open.info.AuthorizationInfo;
import com.zalmedex.open.info.ChannelInfo;
import com.zalmedex.open.stub.IMIAppStub;
import com.zalmedex.open.stub.IMIServerStub;
import com.zalmedex.open.vo.GetAuthorizationInfoParams;
import com.zalmedex.open.vo.GetChannelInfoParams;
import com.zalmedex.vport.common.sign.utils.Base64Utils;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class IMIAuthorizationRouterTest {

	/**
	 * Private key the app side signs the pushed data with.
	 */
	private static final String USER_KEY = "4f3edf983ac636a65a842ce7c78d9aa706d3b113bce9c46f30d7d21715b23b1d";
	/**
	 * A LinkedHashSet so the joined scope comes out in a known order.
	 */
	private static final Set<String> BOTH = new LinkedHashSet<>(Arrays.asList("snsapi_info", "snsapi_idcard"));

	@BeforeClass
	public static void start() {
		IMIFixture.start();
	}

	private static ChannelInfo createChannel(Set<String> scope) throws IMIRpcException {
		GetChannelInfoParams params = new GetChannelInfoParams();
		params.setScope(scope);
		params.setVersion("1.0");
		return IMIAuthorizationRouter.createChannel(params);
	}

	private static GetAuthorizationInfoParams pull(String topicId) {
		GetAuthorizationInfoParams params = new GetAuthorizationInfoParams();
		params.setTopicId(topicId);
		params.setScope(BOTH);
		return params;
	}

	@Test
	public void createChannelGivesTheServersTopicAndQrData() throws IMIRpcException {
		ChannelInfo channel = createChannel(BOTH);
		// The topicId is the server's and is 32 characters long.
		assertEquals(32, channel.getTopicId().length());
		// Joined by commas in BOTH's insertion order.
		assertEquals("snsapi_info,snsapi_idcard", channel.getScope());
		assertEquals("example-openid", channel.getOpenId());
		assertEquals("Example Service", channel.getName());
		// qrData is Base64 of JSON repeating the topicId, scope and version.
		JSONObject qr = JSONObject.parseObject(Base64Utils.decode(channel.getQrData()));
		assertEquals(channel.getTopicId(), qr.getString("topicId"));
		assertEquals("snsapi_info,snsapi_idcard", qr.getString("scope"));
		assertEquals("1.0", qr.getString("version"));
	}

	@Test
	public void getAuthorizationInfoIsNullUntilTheAppPushes() throws IMIRpcException {
		ChannelInfo channel = createChannel(BOTH);
		// Before the push the pull gives null, not an exception.
		assertNull(IMIAuthorizationRouter.getAuthorizationInfo(pull(channel.getTopicId())));

		JSONObject user = new JSONObject();
		user.put("userName", "zhangsan");
		user.put("email", "zhangsan@example.com");
		JSONObject idCard = new JSONObject();
		idCard.put("name", "张三");
		idCard.put("sex", "男");
		idCard.put("authority", "东城分局");
		// The third argument becomes the authorizer's vportId read back below.
		new IMIAppStub(IMIFixture.SERVER.url(IMIServerStub.PUSH_DATA), USER_KEY, "user-vport-1", "zhangsan")
				.scan(channel.getQrData(), user, idCard);

		AuthorizationInfo info = IMIAuthorizationRouter.getAuthorizationInfo(pull(channel.getTopicId()));
		assertEquals("user-vport-1", info.getAuthorizer().getVportId());
		assertEquals("zhangsan@example.com", info.getLoginUserInfo().getEmail());
		assertEquals("张三", info.getIdentityCardInfo().getName());
		assertEquals("男", info.getIdentityCardInfo().getSex());
		assertEquals("东城分局", info.getIdentityCardInfo().getAuthority());
	}

	@Test
	public void badParamsGiveIllegalArgumentException() {
		expectIllegalArgument(() -> IMIAuthorizationRouter.createChannel(null));
		expectIllegalArgument(() -> createChannel(Collections.<String>emptySet()));
		// A blank topicId counts as missing.
		expectIllegalArgument(() -> IMIAuthorizationRouter.getAuthorizationInfo(pull(" ")));
	}

	@Test
	public void unknownTopicGivesIMIRpcException() {
		try {
			IMIAuthorizationRouter.getAuthorizationInfo(pull("no-such-topic"));
			fail();
		} catch (IMIRpcException e) {
			// The server's retCode and retInfo both appear in the message.
			assertEquals("IMI server call exception: [retCode=" + IMIServerStub.ERROR
					+ ", retInfo=unknown topicId [no-such-topic]]", e.getMessage());
		}
	}

	@Test
	public void errorRetCodeOrNoServerGivesIMIRpcException() throws Exception {
		String getTopicId = CommonConstants.webMappingGetTopicId;
		int closedPort;
		// Binding port 0 and closing the socket gives a port that was free and is no longer held,
		// for the no-server case.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		try {
			// pullData answers a request without topicId with an error retCode
			CommonConstants.webMappingGetTopicId = IMIFixture.SERVER.url(IMIServerStub.PULL_DATA);
			expectRpcException();
			CommonConstants.webMappingGetTopicId = "http://localhost:" + closedPort + IMIServerStub.GET_TOPIC_ID;
			expectRpcException();
		} finally {
			// Restored even on failure, since other tests read the same static.
			CommonConstants.webMappingGetTopicId = getTopicId;
		}
	}

	/**
	 * Any IMIRpcException passes; its message is not checked.
	 */
	private static void expectRpcException() {
		try {
			createChannel(BOTH);
			fail();
		} catch (IMIRpcException e) {
			// expected
		}
	}

	/**
	 * Unlike Runnable or Supplier, run may throw checked exceptions, so router calls fit in a
	 * lambda.
	 */
	private interface Call {
		Object run() throws Exception;
	}

	private static void expectIllegalArgument(Call call) {
		try {
			call.run();
			// fail throws AssertionError, an Error, so neither catch below hides it; any other
			// exception fails the test wrapped in one.
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
