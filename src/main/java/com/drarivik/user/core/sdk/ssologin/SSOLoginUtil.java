/*
 * Computes the lowercase hex MD5 of the first signing certificate that has non-null bytes. It
 * returns an empty string when the package manager is null or the lookup throws.
 */
package com.drarivik.user.core.sdk.ssologin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.drarivik.user.core.MainEntry;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SSOLoginUtil {
	public SSOLoginUtil() {
		
	}
	/**
	 * Returns null for null or empty input, or when MD5 is unavailable; otherwise it returns two
	 * hex characters per digest byte.
	 */
	private static String md5Hex(byte[] bytes) {
		String retStr = null;
		if (bytes == null || bytes.length <= 0)
			return retStr;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if (md != null) {
			md.update(bytes);
			byte[] result = md.digest();
			if (result != null && result.length > 0) {
				StringBuilder sb = new StringBuilder(result.length * 2);
				for (byte b : result) {
					// The 0xFF mask maps negative bytes to 0 to 255, and values below 16 get a
					// leading zero; byte -1 gives "ff" and byte 10 gives "0a".
					int i = (b & 0xFF);
					String ix = Integer.toHexString(i);
					if (ix.length() < 2)
						sb.append("0");
					sb.append(ix);
				}
				retStr = sb.toString();
			}
		}
		return retStr;
	}
	public static String getSignatureMd5(Context mContext) {
		String md5 = "";
		// MainEntry.context must be non-null, since this call sits outside the try; the package
		// name, by contrast, comes from mContext.
		PackageManager pm = MainEntry.context.getPackageManager();
		if (pm != null) {
			try {
				PackageInfo localPackageInfo = null;
				Signature[] signatures = null;
				localPackageInfo = pm.getPackageInfo(mContext.getPackageName(),
						PackageManager.GET_SIGNATURES);
				signatures = localPackageInfo.signatures;
				if (signatures != null) {
					for (int index = 0; index < signatures.length; index++) {
						Signature signature = signatures[index];
						byte[] sbytes = null;
						sbytes = signature.toByteArray();
						if (sbytes != null) {
							md5 = md5Hex(sbytes);
							break;
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
			} catch (Exception e) {
			}
		}
		return md5;
	}

}
