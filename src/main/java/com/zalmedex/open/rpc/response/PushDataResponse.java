/*
 * Push-data reply that adds no fields to BaseResponse.
 */
package com.zalmedex.open.rpc.response;

/**
 * @Description: (推送数据)响应对象
 */
public class PushDataResponse extends BaseResponse {

	private static final long serialVersionUID = 9130979673782479886L;

}
