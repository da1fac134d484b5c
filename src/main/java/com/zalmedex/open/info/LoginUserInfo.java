/*
 * Serializable login details of the authorizing user, returned in the authorization result; the
 * tests read userName, mobile and email back after they are pushed under the snsapi_info scope.
 * The four fields match UserAssertion one to one, and toString prints all of them.
 */
package com.zalmedex.open.info;

import java.io.Serializable;

/**
 * 用户登录信息
 * 
 */
public class LoginUserInfo implements Serializable {

	private static final long serialVersionUID = -2856793990342153441L;

	/**
	 * 用户名
	 */
	private String userName;

	/**
	 * 手机号
	 */
	private String mobile;

	/**
	 * 邮箱
	 */
	private String email;

	/**
	 * 头像
	 */
	private String image;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@Override
	public String toString() {
		return "LoginUserInfo [userName=" + userName + ", mobile=" + mobile + ", email=" + email + ", image=" + image + "]";
	}

}
