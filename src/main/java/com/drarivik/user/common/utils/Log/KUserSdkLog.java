/*
 * Keeps one private static KLogInterface reference, initially null, with no accessors.
 */
package com.drarivik.user.common.utils.Log;

public final class KUserSdkLog
{
  private static KLogInterface logger = null;
}
