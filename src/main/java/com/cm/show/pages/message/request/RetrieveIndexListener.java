/*
 * Handles the conversation-list reply from MessageIndexService. onStatus reports timing, saves the
 * returned sessions, fetches unread messages for all stored sessions through
 * MessageRequestManager.fetchUnreadMessages, optionally queues ReadAckRunnable, then posts the
 * parsed RetrieveIndexResult on the EventBus. Other paths post a result carrying only a code: 3
 * for an empty or unparsable body, 2 from onError and 1 from onComplete. startTime and errorCode
 * carry state between callbacks so each report gives elapsed time and the latest status.
 */
package com.cm.show.pages.message.request;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg.AbstractHttpMsgListener;
import com.cm.common.http.NetException;
import com.cm.common.http.RespErrCodeException;
import com.cm.show.pages.message.DBManager;
import com.cm.show.pages.message.db.DBSession;
import com.cm.show.pages.message.db.MessageDBThread;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.request.result.RetrieveIndexResult;
import com.cm.show.ui.report.ShineInfocReporter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

final class RetrieveIndexListener extends AbstractHttpMsgListener {
	final MessageRequestManager manager;
	/**
	 * When true, all sessions are marked read after a parsed reply; it comes from the ack extra of
	 * MessageIndexService.
	 */
	final boolean refresh;

	/**
	 * Set at construction and reset in onStart, so reported times count from the start callback
	 * when it occurs.
	 */
	private long startTime;
	/**
	 * Latest HTTP status seen, reused by onError unless the exception carries its own status code.
	 */
	private int errorCode = 0;

	RetrieveIndexListener(MessageRequestManager manager, boolean refresh) {
		super();
		this.manager = manager;
		this.refresh = refresh;
		this.startTime = System.currentTimeMillis();
	}

	@Override
	public final void onStatus(int status, String str) {
		long now = System.currentTimeMillis();
		long consumeTime;
		consumeTime = now - startTime;

		// String.valueOf of an int is never empty, so each status is stored here.
		if (!TextUtils.isEmpty(String.valueOf(status))) {
			errorCode = status;
		}
		// Only status 200 is reported with flag 1; any other status gets flag 2 and the label
		// "onResponse". Elapsed time is cast to int.
		if (200 == status) {
			ShineInfocReporter.reportPortStatic((byte) 4, status,
					(byte) 1, (int) consumeTime, null);
		} else {
			ShineInfocReporter.reportPortStatic((byte) 4, status,
					(byte) 2, (int) consumeTime, "onResponse");
		}

		if (!TextUtils.isEmpty(str)) {
			RetrieveIndexResult retrieveIndexResult = RetrieveIndexResult.parse(str);
			if (retrieveIndexResult != null) {
				if (retrieveIndexResult.data != null
						&& retrieveIndexResult.data.list != null && retrieveIndexResult.data.list.size() > 0) {
					DBSession dbSession = DBManager.getDBSession();
					dbSession.saveSessions(retrieveIndexResult.data.list);
					ArrayList<ShineSession> sessions = dbSession.getAllSessions();
					// Fetches over all stored sessions, not just the returned ones, and blocks
					// until each batch succeeds or one fails, so the result event below is posted
					// only after that.
					MessageRequestManager.fetchUnreadMessages(this.manager, sessions);
				}
				if (refresh) {
					MessageRequestManager manager = this.manager;
					// Queued on MessageDBThread rather than run inside this callback.
					MessageDBThread.post(new ReadAckRunnable(manager));
				}
				EventBus.getDefault().post(retrieveIndexResult);
			} else {
				RetrieveIndexResult retrieveIndexResult2 = new RetrieveIndexResult();
				retrieveIndexResult2.code = 3;
				EventBus.getDefault().post(retrieveIndexResult2);
			}
		} else {
			RetrieveIndexResult retrieveIndexResult3 = new RetrieveIndexResult();
			retrieveIndexResult3.code = 3;
			EventBus.getDefault().post(retrieveIndexResult3);
		}
	}

	@Override
	public final void onError(HttpException httpException) {
		RetrieveIndexResult retrieveIndexResult2 = new RetrieveIndexResult();
		retrieveIndexResult2.code = 2;
		EventBus.getDefault().post(retrieveIndexResult2);

		long now = System.currentTimeMillis();
		String msg = "Unknown";
		// A RespErrCodeException supplies its own status code and a NetException its message;
		// anything else is reported as "Unknown" with the last status.
		if (httpException instanceof RespErrCodeException) {
			errorCode = ((RespErrCodeException)httpException).statusCode ;
			msg = "RespErrCodeException";
		} else if (httpException instanceof NetException) {
			msg = httpException.getMessage();
		}
		ShineInfocReporter.reportPortStatic((byte) 4, errorCode,
				(byte) 2, (int) (now - startTime), msg);

	}

	@Override
	public final void onComplete() {
		// Posts code 1 and reports status 3 labelled "SocketTimeout".
		RetrieveIndexResult retrieveIndexResult2 = new RetrieveIndexResult();
		retrieveIndexResult2.code = 1;
		EventBus.getDefault().post(retrieveIndexResult2);

		long now = System.currentTimeMillis();
		ShineInfocReporter.reportPortStatic((byte) 4,
				3, (byte) 2, (int) (now - startTime),
				"SocketTimeout");
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Restarts the clock so elapsed time is measured from this callback.
		this.startTime = System.currentTimeMillis();
	}
}
