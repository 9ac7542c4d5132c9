/*
 * Builds four endpoint URLs, for registration, avatar apply and success, and a further
 * registration route, by appending paths to NetUtils.v1Address.
 */
package com.drarivik.user.core.net.sdk;

import com.drarivik.user.core.net.http.NetUtils;

/**
 * 用户注册<br>
 */
public class UserRegister {
	private static final String REG_URL = NetUtils.v1Address + "/reg";
	private static final String AVATAR_APPLY_URL = NetUtils.v1Address
			+ "/avatar/apply";
	private static final String AVATAR_SUCCESS_URL = NetUtils.v1Address
			+ "/avatar/success";
	private static final String REG_UP_SAMSUNG_URL = NetUtils.v1Address
			+ "/reg_up/samsung";

	public UserRegister() {

	}
}
