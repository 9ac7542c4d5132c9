/*
 * Declares a public class with no members in the define package.
 */
package com.drarivik.user.core.define.sdk;

public class KAccountType
{
}
