/*
 * Serializable value pairing a delegating party's vportId with its display name; the constructor
 * takes both, and the setters may replace either later.
 */
package com.zalmedex.open.info;

import java.io.Serializable;

/**
 * 授权方信息
 * 
 */
public class Authorizer implements Serializable {

	private static final long serialVersionUID = -8713303469404652505L;

	/**
	 * 委托人唯一标识
	 */
	private String vportId;
	
	/**
	 * 委托人名称
	 */
	private String name;
	
	/**
	 * 构造方法
	 * @param vportId  委托人唯一标识
	 * @param name     委托人名称
	 */
	public Authorizer(String vportId, String name) {
		// Declaring this constructor removes Java's implicit no-argument one, so every instance
		// needs both values up front.
		this.vportId = vportId;
		this.name = name;
	}

	public String getVportId() {
		return vportId;
	}

	public void setVportId(String vportId) {
		this.vportId = vportId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Issuer [vportId=" + vportId + ", name=" + name + "]";
	}
	
}
