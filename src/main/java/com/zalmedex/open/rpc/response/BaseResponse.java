/*
 * Serializable return code and message of an RPC response. When retCode is not the success code,
 * the router test shows both ending up in the IMIRpcException message as [retCode=...,
 * retInfo=...].
 */
package com.zalmedex.open.rpc.response;

import java.io.Serializable;

/**
 * @Description: 响应对象的公共字段
 * 
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = -4395490530996340248L;

	/**
	 * 返回码, 成功为0000000
	 */
	private String retCode;

	/**
	 * 返回信息
	 */
	private String retInfo;

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetInfo() {
		return retInfo;
	}

	public void setRetInfo(String retInfo) {
		this.retInfo = retInfo;
	}

	@Override
	public String toString() {
		return "BaseResponse [retCode=" + retCode + ", retInfo=" + retInfo + "]";
	}

}
