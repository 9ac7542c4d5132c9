package com.cm.show.pages.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cm.show.pages.login.LoginService;

/**
 * Takes the logout broadcast that a session the server calls expired (code -7), or a lost login,
 * sends: the home shell logs out and opens the first-login screen.
 */
final class LogoutReceiver extends BroadcastReceiver
{
	static final String ACTION_LOGOUT = "com.cm.show.broadcast.ACTION_LOGOUT";

	final MainActivity activity;

	LogoutReceiver(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		LoginService.clearSessionAndGoToLogin(activity);
	}
}
