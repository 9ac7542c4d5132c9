/*
 * Single entry point that pairs a GCMPushRegister with a PushApi service and reports registration
 * and topics through that register. Both report methods are synchronized on this instance, return
 * true when their input is missing or DependsData is disabled, fill in the register's context when
 * it has none, and turn an exception into false. AsyncRegister runs the registration report off
 * the calling thread using this object's context and register fields.
 */
package com.cmcm.push;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cmcm.push.gcm.GCMPushRegister;
import com.cmcm.push.pushapi.IPushService;
import com.cmcm.push.pushapi.PushApi;

public class PushUtil {

	public Context context = null;
	public PushRegister register = null;

	public static PushUtil sInstance = null;
	private IPushService pushService = null;

	public static synchronized PushUtil getInstance() {
		if (sInstance == null) {
			sInstance = new PushUtil();
			// The register is attached before getPushService runs, so the first caller gets a
			// fully wired instance.
			sInstance.register = new GCMPushRegister();
			sInstance.getPushService();
		}

		return sInstance;
	}

	public final synchronized IPushService getPushService() {
		if (pushService == null) {
			pushService = new PushApi();
		}

		return pushService;
	}

	/**
	 * Register the device.
	 * 
	 * @param _context
	 * @param _reportType
	 * @param _regId
	 * @return
	 */
	public final synchronized boolean reportRegistration(Context _context,
			PushRegister.ReportType _reportType, String _regId) {
		// nothing to report counts as success
		boolean ret = true;

		if ((_context != null) && (_reportType != null)
				&& (!TextUtils.isEmpty(_regId))) {

			DependsData dp = DependsData.getInstance();
			if ((dp != null) && dp.enabled) {
				CMPushLog log = CMPushLog.getInstance();
				new StringBuilder("registering device (regId = ").append(_regId).append(")");

				// Up to two attempts; a true result breaks out, while an exception or a false
				// result tries once more.
				for (int i = 1; i <= 2; i++) {
					log = CMPushLog.getInstance();
					new StringBuilder("Attempt #").append(i).append(" to report");

					try {
						if (register.context == null) {
							register.setContext(_context);
						}

						ret = register.updateReportState(_reportType, _regId);
						log = CMPushLog.getInstance();

						if (ret) {
							break;
						}
					} catch (Exception e) {
						ret = false;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Report the topic for a sampled share of the calls.
	 * 
	 * @param _context
	 * @param _topic
	 * @param _coeffType
	 * @param _coeffValue
	 * @return
	 */
	public final synchronized boolean reportSampled(Context _context,
			String _topic, int _coeffType, int _coeffValue) {
		// nothing to report counts as success
		boolean ret = true;

		if (!TextUtils.isEmpty(_topic) && (_context != null)
				&& (_coeffValue > 0)) {
			DependsData dp = DependsData.getInstance();
			if ((dp != null) && dp.enabled
					&& (_coeffValue >= (int) (Math.random() * 100))) {
				CMPushLog log = CMPushLog.getInstance();

				// A single attempt; the loop keeps the same exit on true as reportRegistration.
				for (int i = 1; i <= 1; i++) {
					log = CMPushLog.getInstance();
					new StringBuilder("Attempt #").append(i).append(" to report");

					try {
						if (register.context == null) {
							register.setContext(_context);
						}

						ret = register.setReportTopic(_topic, _coeffType);
						log = CMPushLog.getInstance();

						if (ret) {
							break;
						}
					} catch (Exception e) {
						ret = false;
					}
				}
			}
		}

		return ret;
	}

	public final class AsyncRegister extends AsyncTask<Object, Integer, Object>
	{

		public AsyncRegister()
		{
			super();
		}

		@Override
		protected final Object doInBackground(Object objs[])
		{
			// Reads the outer context field, which must be set on the instance beforehand; while
			// it is null reportRegistration returns true without reporting.
			reportRegistration(context, PushRegister.ReportType.TYPE_Reg, register.getRegId());
			return null;
		}

		@Override
		protected final void onPostExecute(Object obj)
		{
		}
	}
}
