/*
 * Stand-in for the IMI server, which can't be had here. An HTTP server on loopback, with its state
 * in memory: it hands out topic ids, checks each request JWT with the project's own parser, keeps
 * what the user's app pushed for a topic and answers pulls with it.
 */
package com.zalmedex.open.stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalmedex.open.constants.CommonConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.altaria.JwtException;
import org.altaria.Jwts;
import org.altaria.impl.DefaultJwtParser;

/**
 * IMI server stand-in
 */
public class IMIServerStub {

	public static final String GET_TOPIC_ID = "/getTopicId";
	public static final String PULL_DATA = "/pullData";
	public static final String PUSH_DATA = "/pushData";

	/**
	 * Any code other than CommonConstants.OK is an error to the SDK.
	 */
	public static final String ERROR = "9999999";

	/**
	 * topicId -> the data the app pushed for it, "" while none
	 */
	private final Map<String, String> topics = new ConcurrentHashMap<>();

	private final HttpServer server;

	private interface Handler {
		JSONObject handle(JSONObject body) throws Exception;
	}

	/**
	 * Starts the server on loopback.
	 * @param port the port, 0 for any free one
	 */
	public IMIServerStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(GET_TOPIC_ID, exchange -> answer(exchange, this::getTopicId));
		server.createContext(PULL_DATA, exchange -> answer(exchange, this::pullData));
		server.createContext(PUSH_DATA, exchange -> answer(exchange, this::pushData));
		server.start();
	}

	public String url(String path) {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	private JSONObject getTopicId(JSONObject body) throws JwtException {
		verify(body);
		String topicId = UUID.randomUUID().toString().replace("-", "");
		topics.put(topicId, "");
		JSONObject result = new JSONObject();
		result.put("topicId", topicId);
		return result;
	}

	private JSONObject pullData(JSONObject body) throws JwtException {
		JSONObject result = new JSONObject();
		result.put("data", topics.get(knownTopic(verify(body).getString("topicId"))));
		return result;
	}

	/**
	 * The app's push: {"topicId": ..., "data": the JSON of the scopes' JWTs}.
	 */
	private JSONObject pushData(JSONObject body) {
		topics.put(knownTopic(body.getString("topicId")), body.getString("data"));
		return null;
	}

	private String knownTopic(String topicId) {
		if (null == topicId || !topics.containsKey(topicId)) {
			throw new IllegalArgumentException("unknown topicId [" + topicId + "]");
		}
		return topicId;
	}

	/**
	 * Checks the body's "jwt" against its issuer's key.
	 * @return the JWT's payload
	 */
	private static JSONObject verify(JSONObject body) throws JwtException {
		String jwt = body.getString("jwt");
		if (null == jwt) {
			throw new JwtException("the request has no jwt");
		}
		DefaultJwtParser parser = (DefaultJwtParser) Jwts.parser().parse(jwt);
		if (!parser.isSigned()) {
			throw new JwtException("the request jwt is not signed by its issuer");
		}
		return parser.getJSONObjectPayLoad();
	}

	private static void answer(HttpExchange exchange, Handler handler) throws IOException {
		JSONObject res = new JSONObject();
		try {
			JSONObject body = JSONObject.parseObject(read(exchange.getRequestBody()));
			if (null == body) {
				throw new IllegalArgumentException("the request body is empty");
			}
			res.put("result", handler.handle(body));
			res.put("retCode", CommonConstants.OK);
			res.put("retInfo", "success");
		} catch (Exception e) {
			res.put("retCode", ERROR);
			res.put("retInfo", e.getMessage());
		}
		byte[] bytes = res.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int c;
		while ((c = in.read(b)) != -1) {
			buf.write(b, 0, c);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
