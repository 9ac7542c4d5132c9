/*
 * RequestBase subclass that declares no members of its own.
 */
package com.cm.show.pages.personal.request;

import com.cm.show.pages.detail.request.RequestBase;

public class RequestOtherFollowing extends RequestBase {
}
