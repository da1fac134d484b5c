/*
 * Serializable result of the get-topic call: just the topicId the server made, which the router
 * test expects to be 32 characters and to reappear in the channel's QR data.
 */
package com.zalmedex.open.rpc.response.result;

import java.io.Serializable;

/**
 * @Description: (获取通道ID)响应结果
 * 
 */
public class GetTopicIdResult implements Serializable {

	private static final long serialVersionUID = -766649988858653447L;

	/**
	 * 通道唯一标识
	 */
	private String topicId;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	@Override
	public String toString() {
		return "GetTopicIdResult [topicId=" + topicId + "]";
	}

}
