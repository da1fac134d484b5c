/*
 * Checks HttpClientUtil against a small echo server that runs on loopback for the whole class. The
 * server answers with the raw query, the X-Test header and the body it received, joined by "|".
 * This lets each test compare one string to see what the client sent in all three places. The
 * server is started once before the tests and stopped once after them.
 */
package com.zalmedex.open.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpClientUtilTest {

	private static HttpServer server;
	private static String url;

	/**
	 * Answers with the query, the X-Test header and the body it received, joined by "|".
	 */
	@BeforeClass
	public static void startEchoServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/echo", exchange -> {
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			// getRawQuery keeps the client's encoding, so "x y" shows as "x+y". A missing query or
			// header is joined as the text "null".
			received.write((exchange.getRequestURI().getRawQuery() + "|"
					+ exchange.getRequestHeaders().getFirst("X-Test") + "|").getBytes("UTF-8"));
			InputStream in = exchange.getRequestBody();
			// The body is copied byte by byte until read gives -1, so it is echoed unchanged in
			// whatever charset the client used.
			for (int c = in.read(); c != -1; c = in.read()) {
				received.write(c);
			}
			// The length is known before sending, so the response is sent with a fixed length.
			exchange.sendResponseHeaders(200, received.size());
			try (OutputStream out = exchange.getResponseBody()) {
				received.writeTo(out);
			}
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/echo";
	}

	@AfterClass
	public static void stopEchoServer() {
		server.stop(0);
	}

	@Test
	public void getSendsQueryParametersAndHeaders() {
		List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "1"),
				new BasicNameValuePair("b", "x y"));
		List<NameValuePair> headers = Collections.<NameValuePair>singletonList(new BasicNameValuePair("X-Test", "hello"));
		// A GET has no body, so the echo ends with an empty third field after "hello|".
		assertEquals("a=1&b=x+y|hello|", HttpClientUtil.get(url, params, headers));
	}

	@Test
	public void formPostSendsItsFieldsInTheCharsetGiven() throws Exception {
		List<NameValuePair> params = Collections.<NameValuePair>singletonList(new BasicNameValuePair("name", "张三"));
		// This post sends no query and no X-Test header, which gives the two "null" fields. The
		// form body carries the GBK bytes of the name, percent-encoded, so the expected text is
		// built with URLEncoder in GBK.
		assertEquals("null|null|name=" + URLEncoder.encode("张三", "GBK"), HttpClientUtil.post(url, params, 5000, "GBK"));
	}
}
