/*
 * Process-wide mutable static settings with defaults; NetUtils reads context from here when it
 * resolves addresses.
 */
package com.drarivik.user.core;

import android.content.Context;

public class MainEntry
{
  public static Context context = null;
  public static boolean enabled = true;
  public static String language = "zh";
  public static String country = "CN";
  public static String secret = "SECRET_PLACEHOLDER";
  public static String version = "1";
}
