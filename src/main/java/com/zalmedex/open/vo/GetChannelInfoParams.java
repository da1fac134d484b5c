/*
 * Input to createChannel: the scopes asked for and a version string. Null params or an empty scope
 * set are refused with IllegalArgumentException, and the version reappears in the QR JSON.
 */
package com.zalmedex.open.vo;

import java.util.Set;

/**
 * 获取二维码通道的参数
 * 
 */
public class GetChannelInfoParams {

	/**
	 * 授权作用域
	 */
	private Set<String> scope;

	/**
	 * 版本号
	 */
	private String version;

	public Set<String> getScope() {
		return scope;
	}

	public void setScope(Set<String> scope) {
		this.scope = scope;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "GetChannelInfoParams [scope=" + scope + ", version=" + version + "]";
	}

}
