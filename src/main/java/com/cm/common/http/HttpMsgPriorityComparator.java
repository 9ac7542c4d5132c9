/*
 * Orders HttpMsg objects by priority, higher first: priority 5 sorts before priority 1, and equal
 * priorities compare as 0.
 */
package com.cm.common.http;

import java.util.Comparator;

/**
 * 当前待下载资源消息Message的优先级比较器
 * 
 */

final class HttpMsgPriorityComparator implements Comparator {
  final HttpManager manager;

  HttpMsgPriorityComparator(HttpManager manager) {
    this.manager = manager;
  }

  public final int compare(Object msg1, Object msg2) {
    return ((HttpMsg)msg1).priority > ((HttpMsg)msg2).priority ? -1 : (((HttpMsg)msg1).priority < ((HttpMsg)msg2).priority) ? 1 : 0;
  }
}
