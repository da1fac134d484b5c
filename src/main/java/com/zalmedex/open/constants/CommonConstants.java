/*
 * Reads a fixed set of IMI settings from a properties file into public static fields once, when
 * the class is first initialized, and builds a host identifier from the local MAC and IP
 * addresses. The file path is taken from IMIConfiguration.imi_config_path if it was set before
 * this class initializes; otherwise a default relative path is used.
 * IMIConfiguration.initConfigPath must therefore run before any field here is read. A load failure
 * is only logged, which leaves the settings null, while the host identifier is still computed.
 */
package com.zalmedex.open.constants;

import com.zalmedex.open.util.FileUtils;
import com.zalmedex.open.util.HostAddressUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 常量加载类
 */
public class CommonConstants {

	private static final Logger LOGGER = LoggerFactory.getLogger(CommonConstants.class);

	private CommonConstants() {
	}

	public static final String OK = "0000000";
	
	/**
	 * imi web服务已签发的appId
	 */
	public static String imiVportId;
	
	/**
	 * imi web服务已签发的appName
	 */
	public static String imiName;
	
	/**
	 * imi 已签发的keyStore对应密钥
	 */
	public static String imiKsPass;
	
	/**
	 * imi用户身份查询接口
	 */
	public static String imiMappingOpenid;
	
	/**
	 * imi目标用户唯一标识码
	 */
	public static String imiMappingUuid;
	
	/**
	 * API端获取topicId的路径
	 */
	public static String webMappingGetTopicId;
	
	/**
	 * API端拉取用户信息的路径
	 */
	public static String webMappingPullData;
	
	/**
	 * 静态变量加载
	 */
	static {
		// Exceptions are caught so that class initialization still completes. A missing or invalid
		// file shows up only in the log and as null settings, not as an error at the caller.
		try {
			loadData();
		} catch (Exception e) {
			LOGGER.error("===ERROR: [{}]", e.toString());
			e.printStackTrace();
		}
		//加载本机网卡物理地址
		String macAddr = StringUtils.defaultString(HostAddressUtil.getMacAddress()).replaceAll("-", "");
		
		//加载本机ip地址
		String ipAddr = StringUtils.defaultString(HostAddressUtil.getIpAddress()).replaceAll("\\.", "");
		imiMappingUuid = macAddr + ipAddr;
	}
	
	/**
	 * Throws if the file cannot be opened, has no entries, or has a blank value for any required
	 * key. Fields are assigned one by one in key order, so a failure on a later key leaves the
	 * earlier fields already set. It can be called again to reload the values.
	 */
	public static void loadData() throws IOException {
		InputStream in = null;
		
		String filePath = null;
		if(StringUtils.isNotBlank(IMIConfiguration.imi_config_path)) {
			filePath = IMIConfiguration.imi_config_path;
		} else {
			filePath = "imi/imi-config.properties";
		}
		
		in = FileUtils.readFileToStream(filePath);
		if(null == in) {
			throw new FileNotFoundException("load the imi-config fail from: [" + filePath + "]");
		}
		
		Properties staticParams = new Properties();
		try {
			staticParams.load(in);
		} finally {
			// The stream is closed in finally, so it is released even when Properties.load throws.
			in.close();
		}
		
		// Properties.load accepts an empty file without error, so a file with no entries is
		// rejected here.
		if(staticParams.isEmpty()) {
			throw new FileNotFoundException("load the imi-config fail from: [" + filePath + "]");
		}
		
		//获取appId
		String tmp = staticParams.getProperty("imi.vportId");
		if(StringUtils.isBlank(tmp)){
			throw new IllegalArgumentException("load the imi-config fail: [imi.vportId is empty]");
		}
		imiVportId = tmp;
		
		//获取appName
		tmp = staticParams.getProperty("imi.name");
		if(StringUtils.isBlank(tmp)){
			throw new IllegalArgumentException("load the imi-config fail: [imi.name is empty]");
		}
		imiName = tmp;
		
		//keystore密码
		tmp = staticParams.getProperty("imi.ks.pass");
		if(StringUtils.isBlank(tmp)){
			throw new IllegalArgumentException("load the imi-config fail: [imi.ks.pass is empty]");
		}
		imiKsPass = tmp;
		
		//imi用户身份查询接口
		tmp = staticParams.getProperty("imi.mappingOpenid");
		if(StringUtils.isBlank(tmp)){
			throw new IllegalArgumentException("load the imi-config fail: [imi.mappingOpenid is empty]");
		}
		imiMappingOpenid = tmp;
		
		//API端获取topicId的路径
		tmp = staticParams.getProperty("web.mapping.getTopicId");
		if(StringUtils.isBlank(tmp)){
			throw new IllegalArgumentException("load the imi-config fail: [web.mapping.getTopicId is empty]");
		}
		webMappingGetTopicId = tmp;
		
		//API端拉取用户信息的路径
		tmp = staticParams.getProperty("web.mapping.pullData");
		if(StringUtils.isBlank(tmp)){
			throw new IllegalArgumentException("load the imi-config fail: [web.mapping.pullData is empty]");
		}
		webMappingPullData = tmp;
		
		LOGGER.info("===load the imi-config.properties successfully......");
	}

}
