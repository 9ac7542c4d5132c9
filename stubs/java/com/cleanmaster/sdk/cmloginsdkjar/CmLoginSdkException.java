/*
 * Stand-in for the CM login SDK (com.cleanmaster.sdk.cmloginsdkjar.CmLoginSdkException): a call
 * that got no answer; getExceptionRet is the code the caller reports (see UserManagerImpl).
 */
package com.cleanmaster.sdk.cmloginsdkjar;

public class CmLoginSdkException extends Exception {

    private final int exceptionRet;

    public CmLoginSdkException(int exceptionRet, String message, Throwable cause) {
        super(message, cause);
        this.exceptionRet = exceptionRet;
    }

    public int getExceptionRet() {
        return exceptionRet;
    }
}
