/*
 * Outcome holder for a login server call; the caller sets responseCode to one enum value.
 */
package com.cm.show.pages.login.network;

/**
 * How a login server call ended.
 */
public class Response {

    public enum ResponseCode {
        Succeed, Conflict, BadRequest, UnAuthorized, Forbidden, NotFound, InternalError, Failed,
        ParseError, ParamError, Timeout, NetworkError, NeedReRequst
    }

    public ResponseCode responseCode;
}
