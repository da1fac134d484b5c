/*
 * Bean holding two string values keyed snsapi_info and snsapi_idcard; the underscore names carry
 * through to accessors such as getSnsapi_info, and both read null until set.
 */
package com.zalmedex.open.json;

public class JsonDataInfo {

	private String snsapi_info;
	private String snsapi_idcard;

	public String getSnsapi_info() {
		return snsapi_info;
	}

	public void setSnsapi_info(String snsapi_info) {
		this.snsapi_info = snsapi_info;
	}

	public String getSnsapi_idcard() {
		return snsapi_idcard;
	}

	public void setSnsapi_idcard(String snsapi_idcard) {
		this.snsapi_idcard = snsapi_idcard;
	}

	@Override
	public String toString() {
		return "JsonDataInfo [snsapi_info=" + snsapi_info + ", snsapi_idcard=" + snsapi_idcard + "]";
	}

}
