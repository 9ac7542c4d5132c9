/*
 * Empty marker interface implemented by CloudInfo and its CloudItem.
 */
package com.cm.common.cloud;

public interface CloudKeepBase {
}
