/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.FacebookAuthorizationException).
 */
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException() {
        super();
    }

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
