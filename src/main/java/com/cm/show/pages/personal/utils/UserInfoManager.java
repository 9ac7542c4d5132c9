/*
 * Empty class, with no fields or methods.
 */
package com.cm.show.pages.personal.utils;

public class UserInfoManager {
}
