/*
 * Lazily created singleton that only records its creation time in seconds; callers merely touch
 * getInstance.
 */
package com.cmcm.push.gcm;

public class GCMLog
{
	private static GCMLog instance = null;

	private GCMLog()
	{
		startTime = System.currentTimeMillis() / 1000L;
	}

	public static GCMLog getInstance()
	{
		if (instance == null)
			instance = new GCMLog();
		return instance;
	}

	long startTime;
}
