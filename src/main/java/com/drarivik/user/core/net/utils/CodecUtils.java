package com.drarivik.user.core.net.utils;

import java.io.UnsupportedEncodingException;

/**
 * Text to bytes for the encoders.
 */
final class CodecUtils {

	/** The text's UTF-8 bytes. */
	static byte[] toBytes(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}
}
