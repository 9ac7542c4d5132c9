package com.drarivik.user.core.utils.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Decodes pictures that travel as Base64 text.
 */
public class BitmapUtil4WhatsApp {

	/** The picture in the Base64 text, or null when it is not one. */
	public static Bitmap decodeBitmap(String base64) {
		try {
			byte[] data = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}
}
