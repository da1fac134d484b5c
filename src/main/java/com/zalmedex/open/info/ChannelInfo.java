/*
 * Serializable result of IMIAuthorizationRouter.createChannel: the server's topicId, the service's
 * openId and name, the version, the scope joined by commas, and qrData, which the router test
 * decodes from Base64 into JSON holding topicId, scope and version.
 */
package com.zalmedex.open.info;

import java.io.Serializable;

/**
 * 二维码通道信息
 * 
 */
public class ChannelInfo implements Serializable {

	/**
	 * Kept fixed so serialized instances still read back after compatible field changes.
	 */
	private static final long serialVersionUID = 3066779983344788474L;

	/**
	 * 通道唯一标识
	 */
	private String topicId;

	/**
	 * 服务在IMI的身份标识
	 */
	private String openId;

	/**
	 * 服务名称
	 */
	private String name;

	/**
	 * 版本号
	 */
	private String version;

	/**
	 * 授权作用域, 多个以逗号分隔
	 */
	private String scope;

	/**
	 * 二维码内容, 通道信息json的Base64
	 */
	private String qrData;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getQrData() {
		return qrData;
	}

	public void setQrData(String qrData) {
		this.qrData = qrData;
	}

	@Override
	public String toString() {
		// Lists every field, qrData included; IMIExample prints a channel through it.
		return "ChannelInfo [topicId=" + topicId + ", openId=" + openId + ", name=" + name + ", version=" + version + ", scope=" + scope + ", qrData=" + qrData + "]";
	}

}
