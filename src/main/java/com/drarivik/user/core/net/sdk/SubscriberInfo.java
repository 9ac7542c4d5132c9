/*
 * Holds a subscriber status code that starts at zero through both constructors.
 */
package com.drarivik.user.core.net.sdk;

/**
 * 定制用户信息
 *
 */
public class SubscriberInfo {

	private SubscriberInfo(byte unused) {
		subscriberStatus = 0;
	}

	public SubscriberInfo() {
		this((byte) 0);
	}
	
	/**
	 * 0-普通用户；1-金山定制用户；2-三星定制用户
	 */
	private int subscriberStatus = 0;

}
