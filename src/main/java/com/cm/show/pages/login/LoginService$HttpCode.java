/*
 * Mutable error-code holder that executeHttpPost fills in on some network failures.
 */
package com.cm.show.pages.login;

public class LoginService$HttpCode {
	final LoginService service;

	public LoginService$HttpCode(LoginService service) {
		this.service = service;
		errorCode = 0;
		errorCode = 1;
	}

	public int errorCode;
}
