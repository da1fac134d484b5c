/*
 * Serializable result of a pull; data holds what the app pushed for the topic, and before any push
 * the router gives null for the pull.
 */
package com.zalmedex.open.rpc.response.result;

import java.io.Serializable;

/**
 * @Description: (拉取数据)响应结果
 * 
 */
public class PullDataResult implements Serializable {

	private static final long serialVersionUID = -6925825177338866840L;

	/**
	 * 用户授权的jwt数据, 没有数据时为空
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PullDataResult [data=" + data + "]";
	}

}
