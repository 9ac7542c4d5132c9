/*
 * Declares a type with no state and only a no-argument constructor.
 */
package com.drarivik.user.core.net.sdk;

public class CloudVersion {

	public CloudVersion() {
	}
}
