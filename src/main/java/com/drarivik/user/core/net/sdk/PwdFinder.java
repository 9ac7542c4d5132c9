/*
 * Builds the password-recovery apply endpoint by appending a path to NetUtils.v1Address at class
 * load.
 */
package com.drarivik.user.core.net.sdk;

import com.drarivik.user.core.net.http.NetUtils;

/**
 * 找回密码
 */
public class PwdFinder {
	private static final String RECOVER_APPLY_URL = NetUtils.v1Address
			+ "/recover/apply";

	public PwdFinder() {
	}
}
