/*
 * Builds the payment-status endpoint by appending a path to NetUtils.v1Address at class load.
 */
package com.drarivik.user.core.net.sdk;

import com.drarivik.user.core.net.http.NetUtils;

public class UserPay {
	private static final String PAYMENT_STATUS_URL = NetUtils.v1Address
			+ "/payment/status";

	public UserPay() {
	}
}
