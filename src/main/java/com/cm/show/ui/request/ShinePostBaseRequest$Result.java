package com.cm.show.ui.request;

/**
 * The outcome of a ShinePostBaseRequest: code 0 with the parsed bean (or JSON) in extra, or a
 * failure code.
 */
public class ShinePostBaseRequest$Result {
    public static final byte CODE_SUCCESS = 0;
    /** The server was not reached or answered with an HTTP error. */
    public static final byte CODE_NETWORK_ERROR = 1;
    /** The server answered but refused the request (its code was not "0"). */
    public static final byte CODE_SERVER_ERROR = 5;

    public final byte code;
    public final Object extra;

    public ShinePostBaseRequest$Result(byte code, Object extra) {
        this.code = code;
        this.extra = extra;
    }
}
