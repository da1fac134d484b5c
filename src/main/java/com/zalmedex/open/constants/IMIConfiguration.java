/*
 * Holds the two file paths that CommonConstants and KSConstant read in their static initializers.
 * Those classes read the paths only once, so initConfigPath must be called before either class is
 * first used, or their default paths apply.
 */
package com.zalmedex.open.constants;

import java.io.FileNotFoundException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * imi参数初始化
 */
public class IMIConfiguration {

	private static final Logger LOGGER = LoggerFactory.getLogger(IMIConfiguration.class);

	/**
	 * 配置文件路径
	 */
	public static String imi_config_path;
	
	/**
	 * 密钥文件路径
	 */
	public static String imi_ks_path;
	
	/**
	 * 初始化配置文件路径
	 * @param imiConfigPath 配置文件路径
	 * @param imiKsPath 密钥文件路径
	 * @return 初始化成功返回true
	 * @throws FileNotFoundException
	 */
	public static boolean initConfigPath(String imiConfigPath, String imiKsPath)
			throws FileNotFoundException {
		
		if (StringUtils.isBlank(imiConfigPath)) {
			throw new IllegalArgumentException("initConfigPath: imiConfigPath is empty");
		}
		if (StringUtils.isBlank(imiKsPath)) {
			throw new IllegalArgumentException("initConfigPath: imiKsPath is empty");
		}
		
		// Both arguments are checked before either field is assigned, so a blank argument leaves
		// both paths unchanged. On success the method returns true; every failure is reported as
		// an exception.
		imi_config_path = imiConfigPath;
		imi_ks_path = imiKsPath;
		
		LOGGER.info("===init IMI ConfigPath successfully: imi_config_path=[{}], imi_ks_path=[{}]",
				imi_config_path, imi_ks_path);
		
		return true;

	}

}
