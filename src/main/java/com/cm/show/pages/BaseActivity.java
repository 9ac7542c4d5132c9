/*
 * Base activity that records lifecycle times, forwards lifecycle hooks to a ShineContextImpl
 * delegate, and owns a loading dialog that is created on first use. onCreate, onResume, onPause
 * and onNewIntent each call a matching ...2 hook, which passes straight to shineContext. A static
 * flag shared by every subclass makes the first resume after the app comes to the foreground
 * cancel four notification ids, refresh the location and start index polling. onStop clears that
 * flag and stops polling once the app's process is no longer foreground. onDestroy logs the enter,
 * exit and accumulated active times.
 */
package com.cm.show.pages;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.cm.common.util.KLog;
import com.cm.show.application.ShowApplication;
import com.cm.show.locate.LocateManager;
import com.cm.show.pages.login.LoadingDlgManager;
import com.cm.show.pages.message.request.MessageRequestManager;
import com.cm.show.ui.base.act.ShineBaseContext;
import com.cm.show.ui.base.act.ShineContext;
import com.cm.show.ui.base.act.ShineContextImpl;
import com.cmcm.shine.R;

import java.util.List;

public class BaseActivity extends FragmentActivity implements ShineBaseContext {
	/**
	 * Static, so it is shared by all BaseActivity instances: the cleanup in onResume runs once per
	 * foreground session, not once per activity, until onStop resets it.
	 */
	private static boolean sNotificationsCleared = false;
	private ShineContext shineContext = new ShineContextImpl();

	private boolean paused = false;

	/**
	 * Sum in ms of the resumed-to-paused intervals; e.g. a resume at 1000 with a pause at 4000,
	 * then a resume at 5000 with a pause at 6000, gives 4000.
	 */
	public long activeTime;
	private long enterTime, resumeTime, exitTime;
	/**
	 * When true, a back press is not used to hide the loading dialog and goes to the default
	 * handler instead.
	 */
	public boolean backBlocked;

	public LoadingDlgManager loadingDlgManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		enterTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		onCreate2(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onResume() {
		// Start of the visible interval that onPause adds to activeTime.
		resumeTime = System.currentTimeMillis();
		ShowApplication.getInstance().cancelTimer();
		super.onResume();
		onResume2();
		paused = false;
		// 应用回到前台后只清除一次通知
		if (!sNotificationsCleared) {
			// Set first so that later resumes of any subclass skip this block until onStop finds
			// the app in the background.
			sNotificationsCleared = true;
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(1001);
			nm.cancel(1002);
			nm.cancel(1003);
			nm.cancel(1007);
			LocateManager.getInstance().updateLocation();
			MessageRequestManager.getInstance().startIndexPolling();
		}
	}

	@Override
	public void onPause() {
		// Adds the interval since the last onResume; this depends on onResume having set
		// resumeTime.
		activeTime += System.currentTimeMillis() - resumeTime;
		onPause2();
		super.onPause();
		paused = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		boolean isAppInForeground = false;
		Context context = getApplicationContext();
		ActivityManager m = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String myPkg = context.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = m.getRunningAppProcesses();
		// 判断本应用进程是否仍在前台
		if (runningProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
				// Only a process whose name exactly equals the package name is checked; a null
				// list or no foreground match leaves the flag false.
				if (process.processName.equals(myPkg)) {
					if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						isAppInForeground = true;
						break;
					}
				}
			}
		}

		// Leaving the foreground re-arms the one-time cleanup for the next onResume and stops the
		// polling that onResume started.
		if (!isAppInForeground) {
			sNotificationsCleared = false;
			MessageRequestManager.getInstance().stopIndexPolling();
		}
	}

	@Override
	public void onDestroy() {
		exitTime = System.currentTimeMillis();
		// The dialog is hidden and dropped before super.onDestroy, so it is closed before the
		// activity is torn down.
		if (loadingDlgManager != null) {
			loadingDlgManager.hide();
			loadingDlgManager = null;
		}
		super.onDestroy();
		KLog.d("[TimeTrace]" + this.getClass().getSimpleName(), "enterTime = " + enterTime + " | exitTime = " + exitTime
				+ " | activeTime = " + activeTime + " | ");
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onNewIntent2(intent);
	}

	@Override
	public void onBackPressed() {
		// A showing loading dialog takes the back press unless backBlocked is set; otherwise
		// default back handling runs.
		if (null != loadingDlgManager && loadingDlgManager.showing && !backBlocked) {
			loadingDlgManager.hide();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Creates the dialog manager on first use; both show methods call this, so loadingDlgManager
	 * is not null once it returns.
	 */
	private void onVideoFinished() {
		if (null == loadingDlgManager) {
			loadingDlgManager = new LoadingDlgManager(this);
		}
	}

	public final void showLoading(String loadingStr) {
		onVideoFinished();
		// Nothing happens while a dialog is already showing, so a second call does not replace the
		// text on screen.
		if (!loadingDlgManager.showing) {
			loadingDlgManager.showWithText(loadingStr);
		}
	}

	public final void showDefaultLoading() {
		onVideoFinished();
		if (!loadingDlgManager.showing) {
			loadingDlgManager.showWithTextRes(R.string.photostrim_tag_str_loading);
		}
	}

	/**
	 * Does nothing if no dialog was ever created or none is showing.
	 */
	public final void hideLoading() {
		if (loadingDlgManager != null) {
			if (loadingDlgManager.showing) {
				loadingDlgManager.hide();
			}
		}
	}

	public final void showToast(int resId) {
		// Any exception thrown while building or showing the toast is swallowed.
		try {
			Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	public final void setShineByte(byte shinePage) {
		shineContext.setPage(shinePage);
	}

	public final void setShineFlag(boolean shineFlag) {
		shineContext.setFromBackStack(shineFlag);
	}

	/**
	 * onCreate2 and onNewIntent2 can be overridden, but onResume2 and onPause2 are final; an
	 * override that does not call super skips the delegate.
	 */
	@Override
	public void onCreate2(Bundle savedInstanceState) {
		shineContext.onCreate2(savedInstanceState);
	}

	@Override
	final public void onResume2() {
		shineContext.onResume2();
	}

	@Override
	final public void onPause2() {
		shineContext.onPause2();
	}

	@Override
	public void onNewIntent2(Intent intent) {
		shineContext.onNewIntent2(intent);
	}

}
