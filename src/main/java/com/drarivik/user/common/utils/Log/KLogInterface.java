/*
 * Declares an interface that has no methods of its own.
 */
package com.drarivik.user.common.utils.Log;

public interface KLogInterface
{
}
