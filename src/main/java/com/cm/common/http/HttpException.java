package com.cm.common.http;

/**
 * A failed HTTP exchange, as the dispatch thread hands it to HttpMsgListener.onError.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }
}
