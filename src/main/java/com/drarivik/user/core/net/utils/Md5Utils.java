package com.drarivik.user.core.net.utils;

/**
 * MD5加密封装
 *
 */
public class Md5Utils {
}
