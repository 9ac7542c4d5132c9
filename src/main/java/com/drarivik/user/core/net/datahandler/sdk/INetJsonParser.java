/*
 * Declares a parser interface that has no methods of its own.
 */
package com.drarivik.user.core.net.datahandler.sdk;

public abstract interface INetJsonParser
{
}
