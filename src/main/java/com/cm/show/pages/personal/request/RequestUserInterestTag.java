/*
 * HttpMsg subclass that adds no fields, constructors or methods.
 */
package com.cm.show.pages.personal.request;

import com.cm.common.http.HttpMsg;

public class RequestUserInterestTag extends HttpMsg {
}
