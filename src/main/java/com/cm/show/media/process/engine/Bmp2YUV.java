/*
 * Turns an ARGB bitmap into bytes laid out as a full-size Y plane followed by interleaved chroma
 * pairs, then recycles the bitmap.
 */
package com.cm.show.media.process.engine;

import android.graphics.Bitmap;

public class Bmp2YUV {
	public static byte[] bitmapToYuv(int width, int height, Bitmap pressBit) {
		int topOff = 0;
		int[] iInput = new int[width * height];
		pressBit.getPixels(iInput, 0, width, 0, 0, width, height);
		// Y takes width*height bytes and chroma half that; 480x640 gives 307,200 + 153,600 =
		// 460,800.
		byte[] output = new byte[(width * height) * 3 / 2];
		int uv = width * height;
		int index = 0;
		int yIndex = topOff;
		int uvIndex = uv;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				// Alpha is discarded.
				final int R = (iInput[index] & 0xFF0000) >> 16;
				final int G = (iInput[index] & 0xFF00) >> 8;
				final int B = iInput[index] & 0xFF;
				index++;
				// integer RGB to YUV, chroma offset by 128
				final int Y = Math.max(0, Math.min(((66 * R + 129 * G + 25 * B + 128) >> 8) + 16, 255));
				final int U = Math.max(0, Math.min(((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128, 255));
				final int V = Math.max(0, Math.min(((112 * R - 94 * G - 18 * B + 128) >> 8) + 128, 255));
				output[yIndex++] = (byte) Y;

				// One chroma pair per 2x2 block, taken from its top-left pixel; an odd last column
				// or row gets none, e.g. width 5 yields two pairs per even row.
				if (j % 2 == 0 && i % 2 == 0 && i + 1 < width && j + 1 < height) {
					// v,u颠倒，0 2 4的v与1 3 5的u颠倒
					output[uvIndex++] = (byte) V;
					output[uvIndex++] = (byte) U;
				}
			}
		}
		// The bitmap is unusable after this call.
		pressBit.recycle();
		return output;
	}
}
