/*
 * Singleton that records its creation time in seconds, plus a static helper that writes to the
 * Android debug log under the tag "ComMsg" only when the push service says logging is enabled.
 */
package com.cmcm.push.commonmsg;

import android.util.Log;

import com.cmcm.push.PushUtil;
import com.cmcm.push.pushapi.IPushService;

public class CommonLog
{
	private static CommonLog instance = null;

	private CommonLog()
	{
		startTime = System.currentTimeMillis() / 1000L;
	}

	public static CommonLog getInstance()
	{
		if (instance == null)
			instance = new CommonLog();
		return instance;
	}

	/**
	 * Returns silently if the push utility or its service is missing, so callers need no null
	 * checks of their own.
	 */
	public static void log(String s)
	{
		PushUtil util = PushUtil.getInstance();
		if (util == null)
		{
			return;
		}
		IPushService service = util.getPushService();
		if (service == null)
		{
			return;
		}

		if (service.isLogEnabled())
		{
			Log.d("ComMsg", s);
		}
	}

	long startTime;
}
