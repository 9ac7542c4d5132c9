/*
 * Holds one response: raw body bytes, header and cookie maps keyed by name, and a status code that
 * starts at zero.
 */
package com.drarivik.user.core.net.sdk;

import java.util.HashMap;
import java.util.Map;

public class ResponseData {

	private byte[] body = null;
	private Map<String, String> headers = new HashMap<String, String>();
	private Map<String, String> cookies = new HashMap<String, String>();
	private int statusCode = 0;

	private ResponseData(byte unused) {
		statusCode = 0;
	}

	public ResponseData() {
		this((byte) 0);
	}

}
