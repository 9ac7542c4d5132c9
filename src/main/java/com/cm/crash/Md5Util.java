/*
 * Computes MD5 digests of a file, string, stream or byte array, each returning 32 lowercase hex
 * characters via toHex. The result is null when the input cannot be read or hashed.
 */
package com.cm.crash;

import com.cm.common.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {

	/** 返回32位MD5 */
	public static String md5OfFile(File file) {
		String md5 = null;
		// Directories and missing paths are not files, so they give null without being opened.
		if (file.isFile()) {
			MessageDigest digest;
			FileInputStream in = null;
			// The file is read in 1 KB chunks, so memory use does not grow with file size.
			byte buffer[] = new byte[1024];
			int len;
			try {
				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(file);
				while ((len = in.read(buffer, 0, buffer.length)) != -1) {
					digest.update(buffer, 0, len);
				}
				in.close();
			} catch (Exception e) {
				// A read or open failure closes whatever stream was opened and returns null.
				FileUtils.close(in);
				return md5;
			}
			md5 = toHex(digest.digest());
		}
		return md5;
	}

	public static String md5OfString(String text) {
		MessageDigest digest;
		String md5 = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the digest of non-ASCII text depends
			// on that charset.
			digest.update(text.getBytes());
		} catch (Exception e) {
			return md5;
		}
		md5 = toHex(digest.digest());
		return md5;
	}

	public static String md5OfStream(InputStream in) {
		String md5 = null;
		if (in == null) {
			return md5;
		}

		int len;
		MessageDigest digest;
		byte buffer[] = new byte[1024];
		try {
			digest = MessageDigest.getInstance("MD5");
			while ((len = in.read(buffer, 0, buffer.length)) != -1) {
				digest.update(buffer, 0, len);
			}
			// The caller's stream is closed after a full read; if reading throws, it is left open.
			in.close();
		} catch (Exception e) {
			return md5;
		}
		md5 = toHex(digest.digest());
		return md5;
	}

	public static String md5OfBytes(byte[] bytes) {
		MessageDigest digest;
		String md5 = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(bytes);
		} catch (Exception e) {
			return md5;
		}
		md5 = toHex(digest.digest());
		return md5;
	}

	/**
	 * Each byte becomes two hex digits, high nibble first, e.g. 0xA5 gives "a5".
	 */
	private static String toHex(byte[] input) {
		if (input == null) {
			return null;
		}
		String DIGITS = "0123456789abcdef";
		int l = input.length;
		final StringBuilder out = new StringBuilder(2 * l);
		for (int i = 0; i < l; i++) {
			out.append(DIGITS.charAt((input[i] & 0xF0) >>> 4)).append(DIGITS.charAt(input[i] & 0xF));
		}
		return out.toString();
	}
}
