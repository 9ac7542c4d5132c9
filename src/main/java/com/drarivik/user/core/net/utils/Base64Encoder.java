package com.drarivik.user.core.net.utils;

/**
 * Base64编码

 */
final class Base64Encoder {
	final byte[] encodeTable = CodecUtils.toBytes("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"); // 编码表

	/**
	 * 数组转换操作：3个字节编码为4个字节
	 * 
	 * @param in 源数组
	 * @param inPtr 源起始位置
	 * @param out 目的数组
	 * @param outPtr 目的起始位置
	 */
	final void encodeBlock(byte[] in, int inPtr, byte[] out, int outPtr) {
		byte b0 = in[inPtr];
		out[outPtr] = this.encodeTable[b0 >>> 2 & 0x3F];

		byte b1 = in[inPtr + 1];
		out[outPtr + 1] = this.encodeTable[(b0 & 0x3) << 4 | b1 >>> 4 & 0xF];

		byte b2 = in[inPtr + 2];
		out[outPtr + 2] = this.encodeTable[(b1 & 0xF) << 2 | b2 >>> 6 & 0x3];

		out[outPtr + 3] = this.encodeTable[b2 & 0x3F];
	}
}
