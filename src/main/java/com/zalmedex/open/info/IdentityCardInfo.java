/*
 * Serializable ID card data handed to the service inside the authorization result.
 * JwtDataParseFactoryTest shows the pushed card's doi and doe keys arriving here as dateIssue and
 * dateExpiry, and the router test reads name, sex and authority back after a push. Every value is
 * a plain string, dates included, so no format is checked in this class.
 */
package com.zalmedex.open.info;

import java.io.Serializable;

/**
 * 用户证件信息
 * 
 */
public class IdentityCardInfo implements Serializable {

	private static final long serialVersionUID = 2780236496850067882L;

	/**
	 * 证件号码
	 */
	private String cin;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * 签发机关
	 */
	private String authority;

	/**
	 * 签发日期
	 */
	private String dateIssue;

	/**
	 * 有效期截止日期
	 */
	private String dateExpiry;

	/**
	 * 证件照片
	 */
	private String image;

	public String getCin() {
		return cin;
	}

	public void setCin(String cin) {
		this.cin = cin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getDateIssue() {
		return dateIssue;
	}

	public void setDateIssue(String dateIssue) {
		this.dateIssue = dateIssue;
	}

	public String getDateExpiry() {
		return dateExpiry;
	}

	public void setDateExpiry(String dateExpiry) {
		this.dateExpiry = dateExpiry;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order, card number and image included.
		return "IdentityCardInfo [cin=" + cin + ", name=" + name + ", sex=" + sex + ", authority=" + authority + ", dateIssue=" + dateIssue + ", dateExpiry=" + dateExpiry + ", image=" + image + "]";
	}

}
