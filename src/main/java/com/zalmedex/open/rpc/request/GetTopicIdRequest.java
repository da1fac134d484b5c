package com.zalmedex.open.rpc.request;

/**
 * @Description: (获取通道ID)请求对象
 */
public class GetTopicIdRequest extends BaseRequest {

	/**
	 * Adds no fields; the payload carries only openId, uuid and sequenceId.
	 */
	private static final long serialVersionUID = -4409268146310588715L;

}
