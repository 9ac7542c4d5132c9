/*
 * Listener attached to the logout report request that PushHelper.reportLogoutOpenApp enqueues; the
 * HTTP layer calls it with the status, an error or completion, and nothing is retried.
 */
package com.cm.show.push;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg;
import com.cmcm.push.CMPushLog;

final class LogoutReportListener extends HttpMsg.AbstractHttpMsgListener {

	@Override
	public final void onStatus(int status, String relamsg) {
		// The push log is fetched only when a status message came back.
		if (!TextUtils.isEmpty(relamsg)) {
			CMPushLog.getInstance();
		}
	}

	@Override
	public final void onError(HttpException e) {
		CMPushLog.getInstance();
		new StringBuilder("push logout report fail: ")
				.append(e.getMessage());
		/* 暂时不做处理 */
	}

	@Override
	public final void onComplete() {
		CMPushLog.getInstance();
	}

}
