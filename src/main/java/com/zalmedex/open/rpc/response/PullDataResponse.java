/*
 * Pull-data reply: retCode and retInfo come from BaseResponse, and the PullDataResult carries the
 * data string the router hands to JWT parsing.
 */
package com.zalmedex.open.rpc.response;

import com.zalmedex.open.rpc.response.result.PullDataResult;

/**
 * @Description: (拉取数据)响应对象
 */
public class PullDataResponse extends BaseResponse {

	private static final long serialVersionUID = 8927366448950887947L;
	private PullDataResult result;
	public PullDataResult getResult() {
		return result;
	}
	public void setResult(PullDataResult result) {
		this.result = result;
	}
	
}
