/*
 * Input to getAuthorizationInfo: the topicId of a created channel and the scopes to read. A blank
 * topicId is refused with IllegalArgumentException, and so is a scope the parser does not know.
 */
package com.zalmedex.open.vo;

import java.util.Set;

/**
 * 获取授权信息的参数
 * 
 */
public class GetAuthorizationInfoParams {

	/**
	 * 通道唯一标识
	 */
	private String topicId;

	/**
	 * 授权作用域
	 */
	private Set<String> scope;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public Set<String> getScope() {
		return scope;
	}

	public void setScope(Set<String> scope) {
		this.scope = scope;
	}

	@Override
	public String toString() {
		return "GetAuthorizationInfoParams [topicId=" + topicId + ", scope=" + scope + "]";
	}

}
