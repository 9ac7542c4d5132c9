/*
 * Holds a fixed array of 512 String slots, one array per instance.
 */
package com.drarivik.user.core.net.utils;

/**
 * 字符串池
 *
 */
public final class StringPool {
	private static final int MAX_LENGTH = 512;

	private final String[] pool = new String[MAX_LENGTH];

}
