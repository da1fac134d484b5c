/*
 * Pull request that adds the topicId whose pushed data is asked for; its toString prints only
 * topicId, not the inherited fields.
 */
package com.zalmedex.open.rpc.request;

/**
 * @Description: (拉取数据)请求对象
 * 
 */
public class PullDataRequest extends BaseRequest {

	private static final long serialVersionUID = -7496114713799859663L;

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
		return "PullDataRequest [topicId=" + topicId + "]";
	}

}
