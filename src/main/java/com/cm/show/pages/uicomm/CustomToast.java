/*
 * Shows text messages through one shared Toast that is reused across calls and hidden by a timer.
 * showText and the resource-ID methods skip empty text and use the application context. Every path
 * ends in showMessage, which restarts the hide timer before showing: 1 s for duration 0 and 3 s
 * otherwise. ToastCanceller does the hiding.
 */
package com.cm.show.pages.uicomm;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.cm.common.runtime.ApplicationDelegate;

/**
 * 消息框提示封装
 */
public class CustomToast {

	static Toast toast;
	private static Handler handler = new Handler();
	private static Runnable hideRunnable = new ToastCanceller();

	public static void showResId(int resId) {
		showResIdFor(resId, 0);
	}

	public static void showResIdFor(int resId, int duration) {
		Context application = ApplicationDelegate.getApplication();
		String msg = application.getString(resId);

		if (!TextUtils.isEmpty(msg)) {
			showTextOnApp(msg, duration);
		}
	}

	public static void showText(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			showTextOnApp(msg, 0);
		}
	}

	private static void showTextOnApp(String msg, int duration) {
		if (!TextUtils.isEmpty(msg)) {
			Context applicationContext = ApplicationDelegate.getApplication();
			showMessage(applicationContext, msg, duration);
		}
	}

	public static void showResourceText(Context context, int resourceId) {
		showMessage(context,
				context.getResources().getString(resourceId), 0);
	}

	// duration -if 0 , short message , else long message
	public static void showMessage(Context context, String msg, int duration) {
		// Drops any pending hide so that an earlier timer does not cut the new message short.
		handler.removeCallbacks(hideRunnable);
		if (toast != null) {
			toast.setText(msg);
		} else {
			// The first caller's context and duration build the toast; later calls only swap its
			// text.
			toast = Toast.makeText(context, msg, duration);
		}
		handler.postDelayed(hideRunnable, duration == 0 ? 1000 : 3 * 1000);
		toast.show();
	}
}
