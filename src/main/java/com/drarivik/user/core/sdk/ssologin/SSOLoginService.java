package com.drarivik.user.core.sdk.ssologin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Single sign-on: hands the SSOLogin binder to whoever binds.
 */
public class SSOLoginService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new SSOLoginBinder(this);
	}
}
