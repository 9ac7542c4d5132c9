/*
 * Declares a listener interface that has no methods of its own.
 */
package com.drarivik.user.core.net.event;

public abstract interface ProgressListener
{
}
