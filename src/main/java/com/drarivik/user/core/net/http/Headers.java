/*
 * Declares an interface in the http package with no methods.
 */
package com.drarivik.user.core.net.http;

public abstract interface Headers
{
}
