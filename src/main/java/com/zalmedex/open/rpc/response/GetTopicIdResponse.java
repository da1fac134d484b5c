/*
 * Topic-id reply: retCode and retInfo come from BaseResponse, and the GetTopicIdResult carries the
 * topicId the router reads.
 */
package com.zalmedex.open.rpc.response;

import com.zalmedex.open.rpc.response.result.GetTopicIdResult;

/**
 * @Description: (获取通道ID)响应对象
 */
public class GetTopicIdResponse extends BaseResponse {

	private static final long serialVersionUID = 201698950458858792L;
	private GetTopicIdResult result;
	public GetTopicIdResult getResult() {
		return result;
	}
	public void setResult(GetTopicIdResult result) {
		this.result = result;
	}
	
}
