/*
 * Runs one full IMI authorization round in a single JVM: a local IMIServerStub is started,
 * configure points the SDK at it, IMIAuthorizationRouter opens a QR channel, a pull made before
 * any scan is printed, then IMIAppStub scans the channel's QR data and pushes signed user and ID
 * card data, and a second pull prints the result. configure must run before any router call, since
 * it hands the SDK the settings and keystore the router reads. stop sits in finally so it runs
 * even when a step throws.
 */
package com.zalmedex.open.example;

import com.alibaba.fastjson.JSONObject;
import com.zalmedex.open.constants.IMIConfiguration;
import com.zalmedex.open.info.ChannelInfo;
import com.zalmedex.open.router.IMIAuthorizationRouter;
import com.zalmedex.open.stub.IMIAppStub;
import com.zalmedex.open.stub.IMIServerStub;
import com.zalmedex.open.vo.GetAuthorizationInfoParams;
import com.zalmedex.open.vo.GetChannelInfoParams;
import com.zalmedex.vport.common.keystore.utils.KeyStoreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * 示例: 服务接入IMI授权的完整流程, IMI server和IMI app都是本机的stand-in
 */
public class IMIExample {

	/**
	 * Used twice in configure, to encrypt the keystore and as imi.ks.pass, so the SDK can open
	 * what configure wrote; the two uses must stay equal.
	 */
	public static final String KS_PASS = "example-pass";

	public static void main(String[] args) throws Exception {
		IMIServerStub server = new IMIServerStub(0);
		try {
			configure(server, Files.createTempDirectory("imi-example").toFile());

			// 1. 创建二维码通道
			Set<String> scope = new LinkedHashSet<>(Arrays.asList("snsapi_info", "snsapi_idcard"));
			GetChannelInfoParams channelParams = new GetChannelInfoParams();
			channelParams.setScope(scope);
			channelParams.setVersion("1.0");
			ChannelInfo channel = IMIAuthorizationRouter.createChannel(channelParams);
			System.out.println(channel);

			// 2. 用户扫码之前拉取: null
			GetAuthorizationInfoParams params = new GetAuthorizationInfoParams();
			params.setTopicId(channel.getTopicId());
			params.setScope(scope);
			System.out.println(IMIAuthorizationRouter.getAuthorizationInfo(params));

			// 3. 用户用IMI app扫码授权之后拉取
			JSONObject user = new JSONObject();
			user.put("userName", "zhangsan");
			user.put("mobile", "13800000000");
			user.put("email", "zhangsan@example.com");
			JSONObject idCard = new JSONObject();
			idCard.put("cin", "110101199001011234");
			idCard.put("name", "张三");
			idCard.put("sex", "男");
			idCard.put("authority", "东城分局");
			idCard.put("doi", "2015-01-01");
			idCard.put("doe", "2035-01-01");
			// Pushes to the server's PUSH_DATA path, which configure never gives the SDK; the app
			// side signs with a freshly made private key unrelated to the service keystore.
			new IMIAppStub(server.url(IMIServerStub.PUSH_DATA), KeyStoreUtils.createPrivateKey(), "user-vport-1", "zhangsan")
					.scan(channel.getQrData(), user, idCard);
			System.out.println(IMIAuthorizationRouter.getAuthorizationInfo(params));
		} finally {
			server.stop();
		}
	}

	/**
	 * 在dir中生成keystore和imi-config.properties(接口指向server), 交给SDK
	 */
	public static void configure(IMIServerStub server, File dir) throws IOException {
		// createKeyStore returns the path of the keystore it wrote into dir; that path goes to
		// initConfigPath beside the properties file.
		String ksPath = KeyStoreUtils.createKeyStore(KeyStoreUtils.createPrivateKey(), KS_PASS, dir.getPath());
		Properties settings = new Properties();
		settings.setProperty("imi.vportId", "example-vport");
		settings.setProperty("imi.name", "Example Service");
		settings.setProperty("imi.ks.pass", KS_PASS);
		settings.setProperty("imi.mappingOpenid", "example-openid");
		// Only the two URLs the SDK calls are set, and both come from server.url so they follow
		// whatever port the server took.
		settings.setProperty("web.mapping.getTopicId", server.url(IMIServerStub.GET_TOPIC_ID));
		settings.setProperty("web.mapping.pullData", server.url(IMIServerStub.PULL_DATA));
		File config = new File(dir, "imi-config.properties");
		try (OutputStream out = new FileOutputStream(config)) {
			settings.store(out, null);
		}
		// From here CommonConstants and KSConstant read these two files, as ConfigurationTest
		// checks.
		IMIConfiguration.initConfigPath(config.getPath(), ksPath);
	}
}
