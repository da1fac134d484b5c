/*
 * Checks the SDK's settings loading against the files IMIFixture writes: the loaded
 * CommonConstants and KSConstant values, the uuid built from the host name, refusal of a config
 * missing a key, and FileUtils' three kinds of path. The settings are static and shared by every
 * test in the JVM, so a test that swaps them restores the good ones before it ends. The uuid test
 * runs this class's main in a child JVM so its name lookups read a given hosts file.
 */
package com.zalmedex.open.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalmedex.open.IMIFixture;
import com.zalmedex.open.stub.IMIServerStub;
import com.zalmedex.open.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.web3j.crypto.Credentials;

public class ConfigurationTest {

	@BeforeClass
	public static void start() {
		IMIFixture.start();
	}

	@Test
	public void initConfigPathLoadsTheSettingsAndTheKeyStore() {
		assertEquals("example-vport", CommonConstants.imiVportId);
		assertEquals("Example Service", CommonConstants.imiName);
		assertEquals("example-openid", CommonConstants.imiMappingOpenid);
		assertEquals(IMIFixture.SERVER.url(IMIServerStub.PULL_DATA), CommonConstants.webMappingPullData);
		assertNotNull(CommonConstants.imiMappingUuid);
		// 64 hex digits, that is 32 bytes, with no 0x prefix.
		assertEquals(64, KSConstant.privateKey.length());
		// The public key held is the account address web3j derives from that private key.
		assertEquals(Credentials.create(KSConstant.privateKey).getAddress(), KSConstant.publicKey);
	}

	@Test
	public void uuidIsBuiltWhenTheHostNameIsOnNoInterfaceOrUnknown() throws Exception {
		String host = InetAddress.getLocalHost().getHostName();
		// 203.0.113.1 is a documentation address that no interface holds
		assertEquals("20301131", uuidWithHosts("203.0.113.1 " + host));
		// With only localhost in the file the host name is unknown, and the child prints nothing,
		// read back as the empty string.
		assertEquals("", uuidWithHosts("127.0.0.1 localhost"));
	}

	/** Prints the uuid of a JVM whose name lookups read only the given hosts lines. */
	public static void main(String[] args) {
		// print, not println: an empty uuid then gives no line at all, which uuidWithHosts turns
		// into the empty string.
		System.out.print(CommonConstants.imiMappingUuid);
	}

	private static String uuidWithHosts(String hosts) throws Exception {
		File file = new File(IMIFixture.DIR, "hosts");
		Files.write(file.toPath(), (hosts + "\n").getBytes(StandardCharsets.UTF_8));
		// jdk.net.hosts.file makes the child resolve names from that file only; it runs main above
		// on this JVM's classpath, and stderr goes to a file so it needs no reading.
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djdk.net.hosts.file=" + file.getPath(), "-cp", System.getProperty("java.class.path"),
				ConfigurationTest.class.getName()).redirectError(new File(IMIFixture.DIR, "hosts.err")).start();
		try (BufferedReader out = new BufferedReader(new InputStreamReader(java.getInputStream(), StandardCharsets.UTF_8))) {
			String uuid = out.readLine();
			// Output is read before waitFor so the child never blocks on a full pipe; a nonzero
			// exit fails the test.
			assertEquals(0, java.waitFor());
			return uuid == null ? "" : uuid;
		}
	}

	@Test
	public void settingsWithoutAKeyAreRefusedNamingIt() throws Exception {
		File bad = new File(IMIFixture.DIR, "bad-config.properties");
		Properties settings = new Properties();
		try (InputStream in = FileUtils.readFileToStream(IMIConfiguration.imi_config_path)) {
			settings.load(in);
		}
		settings.remove("web.mapping.getTopicId");
		try (OutputStream out = new FileOutputStream(bad)) {
			settings.store(out, null);
		}
		// Saved so finally can point the SDK back at the good file and reload, keeping later tests
		// on good settings even when this one fails.
		String good = IMIConfiguration.imi_config_path;
		try {
			IMIConfiguration.initConfigPath(bad.getPath(), IMIConfiguration.imi_ks_path);
			CommonConstants.loadData();
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("load the imi-config fail: [web.mapping.getTopicId is empty]", e.getMessage());
		} finally {
			IMIConfiguration.initConfigPath(good, IMIConfiguration.imi_ks_path);
			CommonConstants.loadData();
		}
	}

	@Test
	public void fileUtilsReadsFilesClasspathAndJarPaths() throws Exception {
		try (InputStream in = FileUtils.readFileToStream(IMIConfiguration.imi_config_path)) {
			assertTrue(in.read() > 0);
		}
		// A properties file inside an Apache HTTP jar on the classpath, read below by its
		// classpath path and by its jar path.
		String resource = "org/apache/http/version.properties";
		try (InputStream in = FileUtils.readFileToStream("/" + resource)) {
			assertTrue(in.read() > 0);
		}
		// inside a jar, as KSConstant finds a packaged key store
		String jarPath = FileUtils.readFileToRealPath(resource);
		assertTrue(jarPath, jarPath.contains(".jar!/" + resource));
		try (InputStream in = FileUtils.readFileToStream(jarPath)) {
			assertTrue(in.read() > 0);
		}
		try {
			// A relative path found neither on disk nor on the classpath gives
			// FileNotFoundException naming the path.
			FileUtils.readFileToStream("imi/no-such-file.properties");
			fail();
		} catch (FileNotFoundException e) {
			assertEquals("not exist[imi/no-such-file.properties]", e.getMessage());
		}
	}
}
