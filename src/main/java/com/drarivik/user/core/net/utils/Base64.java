/*
 * Encodes bytes to Base64 with '=' padding: Base64Encoder handles each full 3-byte group, and a
 * trailing 1 or 2 bytes are encoded inline. The output is 4 bytes per group, with a partial group
 * rounded up.
 */
package com.drarivik.user.core.net.utils;

/**
 * Base64编码
 * 
 * <p>
 * 工具封装：处理编码
 * </p>
 *
 */
public enum Base64 {
	;

	private static final Base64Encoder encoder = new Base64Encoder();

	/**
	 * 编码
	 * 
	 * @param data
	 *            需要编码的对象
	 * @return 编码后的对象
	 */
	public static byte[] encode(byte[] data) {
		// Null or empty input is returned as it is, not as a new array.
		if (data == null || data.length == 0)
			return data;

		byte[] ret;
		int retPtr = 0;
		
		int cnt = data.length / 3;
		int odd = data.length % 3;

		if (odd == 0) {
			ret = new byte[cnt * 4];
			for (int ptr = 0; ptr < data.length; ptr += 3) { // 编码原则，3个字节转换为4个字节，需要特殊作用0处理
				encoder.encodeBlock(data, ptr, ret, retPtr);
				retPtr += 4;
			}
			return ret;
		}

		// For example, 5 bytes give cnt 1 and odd 2, so 8 output bytes: one full block, then one
		// block ending in a single '='.
		ret = new byte[(cnt + 1) * 4];
		for (int ptr = 0; ptr < data.length - odd; ptr += 3) { // 编码原则，3个字节转换为4个字节，需要特殊作用0处理
			encoder.encodeBlock(data, ptr, ret, retPtr);
			retPtr += 4;
		}

		int ptr;
		switch (odd) { // 3个字节软转换为4个字节，因此需要做全零补位操作
		case 1:
			ptr = data.length - 1;
			// The mask after the unsigned shift is needed because bytes are sign-extended; 0xFF
			// shifted gives 0x3FFFFFFF, masked to 0x3F.
			ret[retPtr++] = encoder.encodeTable[(data[ptr] >>> 2) & 0x3F];
			ret[retPtr++] = encoder.encodeTable[(data[ptr] & 0x03) << 4];
			ret[retPtr++] = (byte) '=';
			ret[retPtr++] = (byte) '=';
			break;
		case 2:
			ptr = data.length - 2;
			ret[retPtr++] = encoder.encodeTable[(data[ptr] >>> 2) & 0x3F];
			ret[retPtr++] = encoder.encodeTable[((data[ptr] & 0x03) << 4) | ((data[ptr + 1] >>> 4) & 0x0F)];
			ret[retPtr++] = encoder.encodeTable[(data[ptr + 1] & 0x0F) << 2];
			ret[retPtr++] = (byte) '=';
			break;
		}

		return ret;
	}
}
