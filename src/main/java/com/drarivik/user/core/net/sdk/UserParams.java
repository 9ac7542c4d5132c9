/*
 * Mutable holder for the user type, identity, tokens and an encoded value.
 */
package com.drarivik.user.core.net.sdk;

public class UserParams {
	public int type;

	public String userId;
	public String accessToken;
	public String email;

	String encodedValue;

	public String refreshToken;
}
