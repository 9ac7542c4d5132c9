/*
 * Declares a public class with no members in the datahandler package.
 */
package com.drarivik.user.core.net.datahandler.sdk;

public class ResponseDataParser
{
}
