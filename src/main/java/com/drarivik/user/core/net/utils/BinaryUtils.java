package com.drarivik.user.core.net.utils;

/**
 * 二进制转换封装
 *
 */
public class BinaryUtils {
}
