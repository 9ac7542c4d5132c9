/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.FacebookOperationCanceledException).
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException() {
        super();
    }

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
