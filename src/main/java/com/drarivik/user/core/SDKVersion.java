/*
 * Declares a public class that has no fields or methods.
 */
package com.drarivik.user.core;

public class SDKVersion
{
}
