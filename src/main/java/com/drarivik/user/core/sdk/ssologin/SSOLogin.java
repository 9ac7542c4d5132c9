package com.drarivik.user.core.sdk.ssologin;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The single sign-on interface SSOLoginService hands to the apps that bind it: the signed-in
 * account's details.
 */
public interface SSOLogin extends IInterface {

	String getEmail();

	String getSignatureMd5();

	String getPackageName();

	String getRefreshToken();

	String getAccessToken();

	String getVersion();

	int getUserType();

	String getUserId();

	Bitmap getAvatar();

	/** The service side: a Binder that answers the interface locally. */
	abstract class Stub extends Binder implements SSOLogin {
		static final String DESCRIPTOR = "com.drarivik.user.core.sdk.ssologin.SSOLogin";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
