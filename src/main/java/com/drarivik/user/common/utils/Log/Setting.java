/*
 * Plain holder for one named entry's print and write flags, filled by SettingHandel.
 */
package com.drarivik.user.common.utils.Log;

public class Setting
{
  boolean isprint = false;
  boolean iswrite = false;
  String name = null;
}
