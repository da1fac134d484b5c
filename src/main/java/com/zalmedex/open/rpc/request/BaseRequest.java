/*
 * Serializable fields shared by the RPC requests: openId, uuid and sequenceId. GetTopicIdRequest
 * adds nothing to them and PullDataRequest adds topicId.
 */
package com.zalmedex.open.rpc.request;

import java.io.Serializable;

/**
 * @Description: 请求对象的公共字段
 * 
 */
public class BaseRequest implements Serializable {

	private static final long serialVersionUID = -3511043397608964637L;

	/**
	 * 服务在IMI的身份标识
	 */
	private String openId;

	/**
	 * 本机唯一标识
	 */
	private String uuid;

	/**
	 * 请求流水号
	 */
	private long sequenceId;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * A primitive long, so it reads 0 until set and can never be null.
	 */
	public long getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(long sequenceId) {
		this.sequenceId = sequenceId;
	}

	@Override
	public String toString() {
		return "BaseRequest [openId=" + openId + ", uuid=" + uuid + ", sequenceId=" + sequenceId + "]";
	}

}
