/*
 * An HttpException with no message that keeps a status code.
 */
package com.cm.common.http;

public class RespErrCodeException extends HttpException {
	public int statusCode;
	public RespErrCodeException(int status){
		super((String)null);
		this.statusCode = status;
	}
}
