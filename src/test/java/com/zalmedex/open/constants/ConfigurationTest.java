package com.zalmedex.open.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalmedex.open.IMIFixture;
import com.zalmedex.open.stub.IMIServerStub;
import com.zalmedex.open.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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
		assertEquals(64, KSConstant.privateKey.length());
		assertEquals(Credentials.create(KSConstant.privateKey).getAddress(), KSConstant.publicKey);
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
			FileUtils.readFileToStream("imi/no-such-file.properties");
			fail();
		} catch (FileNotFoundException e) {
			assertEquals("not exist[imi/no-such-file.properties]", e.getMessage());
		}
	}
}
