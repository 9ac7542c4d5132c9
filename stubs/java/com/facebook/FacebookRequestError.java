/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.FacebookRequestError).
 */
package com.facebook;

public final class FacebookRequestError {

    public static final int INVALID_ERROR_CODE = -1;

    private final int errorCode;
    private final String errorType;
    private final String errorMessage;

    public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // The SDK's string also gives the HTTP status, which this stub does not keep.
        return "{FacebookRequestError code:" + errorCode + " type:" + errorType + " message:"
                + errorMessage + "}";
    }
}
