package com.cm.show.pages.personal.request;

import com.cm.common.http.HttpMsg;

/**
 * For requests whose reply nobody reads, such as the read marks.
 */
final class NoOpHttpListener extends HttpMsg.AbstractHttpMsgListener {
}
