/*
 * Passes a message to HttpException; adds no fields or behavior.
 */
package com.cm.common.http;

public class NetException extends HttpException {

	public NetException(String message) {
		super(message);
	}

}
