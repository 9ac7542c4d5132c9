/*
 * Coordinates chat networking for the message pages. Two java.util.Timer instances drive polling:
 * the index timer starts MessageIndexService every 30 s and the detail timer starts
 * MessageDetailService for one conversation every 10 s; both are guarded by the
 * MessageIndexService class lock and spaced by the static last-poll times the tasks write.
 * sendMessage stores the outgoing message and its session locally before queuing the send, and
 * static helpers fetch unread messages in batches, store fetched messages and send multi-acks.
 * Block, unblock and status checks are queued requests whose replies go to their listeners.
 */
package com.cm.show.pages.message.request;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.main.utils.MainSettingConfig;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.DBManager;
import com.cm.show.pages.message.MessageCountManager;
import com.cm.show.pages.message.db.DBMessage;
import com.cm.show.pages.message.db.DBSession;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.request.param.RequestACKMsg;
import com.cm.show.pages.message.request.param.RequestBlockUser;
import com.cm.show.pages.message.request.param.RequestMACKMsg;
import com.cm.show.pages.message.request.param.RequestMultiMessage;
import com.cm.show.pages.message.request.param.RequestSendMessage;
import com.cm.show.pages.message.request.param.RequestStatus;
import com.cm.show.pages.message.request.param.RequestUnblockUser;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MessageRequestManager {
	private static String TAG = "MessageRequestManager";

	/**
	 * Peer id passed to the most recent startDetailPolling call.
	 */
	public String detailOpenId;

	/**
	 * detailTimer and detailTask are set together in startDetailPolling; a cancelled timer is
	 * replaced, not reused, since a java.util.Timer cannot schedule after cancel.
	 */
	public Timer detailTimer;
	public TimerTask detailTask;
	private Timer indexTimer;

	/**
	 * Seeded from wall-clock time; nextRandom locks it so concurrent callers draw in turn.
	 */
	private static Random random = new Random(System.currentTimeMillis());

	public static double nextRandom() {
		synchronized (random) {
			return random.nextDouble();
		}
	}

	/**
	 * Minimum spacing in milliseconds between the last poll and the first tick of a restarted
	 * timer.
	 */
	final static long POLL_INTERVAL = 100;

	/**
	 * Written with SystemClock.uptimeMillis by IndexPollTask and DetailPollTask on their timer
	 * threads and read here when a timer restarts; 0 before the first poll.
	 */
	static long lastIndexPollTime;
	static long lastDetailPollTime;

	/**
	 * Package-visible constructor that delegates to the private one; the byte argument is ignored.
	 */
	MessageRequestManager(byte marker) {
		this();
	}

	/**
	 * Cancelling and purging the old timer first leaves at most one index timer, and Timer.cancel
	 * also ends that timer's thread.
	 */
	public final void startIndexPolling() {
		synchronized (MessageIndexService.class) {
			if (indexTimer != null) {
				indexTimer.cancel();
				indexTimer.purge();
				indexTimer = null;
			}
			TimerTask task = new IndexPollTask(this);
			long uptimeMillis = SystemClock.uptimeMillis();
			// Example: if the last index poll ran 40 ms ago, delay = max(100 - 40, 0) = 60 ms; if
			// it ran 5 s ago, delay is 0 and the sync starts at once. Later ticks follow every 30
			// 000 ms at a fixed rate.
			long delay = Math.max(POLL_INTERVAL - (uptimeMillis - MessageRequestManager.lastIndexPollTime), 0l);
			final long interval = 30 * 1000;
			indexTimer = new Timer();
			indexTimer.scheduleAtFixedRate(task, delay, interval);
		}
	}

	/**
	 * Stops the timer and asks the index service to stop, under the same lock as startIndexPolling
	 * so a start and a stop cannot interleave.
	 */
	public final void stopIndexPolling() {
		synchronized (MessageIndexService.class) {
			if (indexTimer != null) {
				indexTimer.cancel();
				indexTimer.purge();
				indexTimer = null;
			}
			MessageIndexService.stopIndexSync();
		}
	}

	/**
	 * Same scheme as index polling with a 10 000 ms period and lastDetailPollTime; it shares the
	 * MessageIndexService lock, so index and detail restarts do not overlap.
	 */
	public final void startDetailPolling(String otherOpenId) {
		synchronized (MessageIndexService.class) {
			if (detailTimer != null) {
				detailTimer.cancel();
				detailTimer.purge();
				detailTimer = null;
			}
			TimerTask task = new DetailPollTask(this, otherOpenId);
			long uptimeMillis = SystemClock.uptimeMillis();
			long delay = Math.max(POLL_INTERVAL - (uptimeMillis - lastDetailPollTime), 0l);
			final long interval = 10 * 1000;
			detailTimer = new Timer();
			detailTimer.scheduleAtFixedRate(task, delay, interval);
			detailTask = task;
			detailOpenId = otherOpenId;

		}
	}

	/**
	 * Stores the message and session locally before the network call, then queues the send and
	 * returns at once. The returned local row id also becomes tempMsgId, which SendMessageListener
	 * puts on its SendMessageEvent so the reply can be matched to the pending row.
	 */
	public final long sendMessage(String content, String otherOpenId, String msgType, String type,
			String msgId, String gender, String nickName, String avatarUrl) {
		DBMessage dbMessage = DBManager.getDBMessage(otherOpenId);
		ShineMessage dbMsg = new ShineMessage();
		dbMsg.setContent(content);
		dbMsg.setType(type);
		dbMsg.setMsg_type(msgType);
		// Status "2" marks the pending send; SendMessageListener later sets "1" when the reply has
		// data or "3" on failure.
		dbMsg.setStatus("2");
		dbMsg.setMsg_send_mts("" + System.currentTimeMillis());
		dbMsg.setOpenid(otherOpenId);
		dbMsg.setNickname(nickName);
		dbMsg.setIcon(avatarUrl);
		dbMsg.setGender(gender);
		// A given id is applied only when non-empty and not "0"; an unparsable id is logged and
		// the message goes to insert without one.
		if (!TextUtils.isEmpty(msgId) && !msgId.equalsIgnoreCase("0")) {
			try {
				dbMsg.setId(Long.parseLong(msgId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		long insertId = dbMessage.insertMessage(dbMsg, dbMessage.database);
		String tempMsgId = String.valueOf(insertId);
		// The insert's id replaces any id set above, so later updates by the listener hit the
		// stored row.
		dbMsg.setId(insertId);

		DBSession dbSession = DBManager.getDBSession();
		ShineSession session = dbSession.getSession(otherOpenId);

		boolean sessionExists = true;
		if (session == null) {
			sessionExists = false;
			session = new ShineSession();
		}
		session.setLast_mts("" + System.currentTimeMillis());
		session.setOpenid(otherOpenId);
		// Sending resets the session's unread count to 0 and sets my_send to "1".
		session.setUnread_count("0");
		session.setGender(gender);
		session.setLast_content(content);
		session.setIcon(avatarUrl);
		session.setMsg_type(msgType);
		session.setNickname(nickName);
		session.setMy_send("1");

		if (!TextUtils.isEmpty(msgId) && !msgId.equalsIgnoreCase("0")) {
			try {
				session.setMsg_id(msgId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sessionExists) {
			dbSession.updateSession(session);
		} else {
			long sessionId = dbSession.insertSession(session);
			// A new session's msg_id is set to the insert's returned id on the in-memory object
			// only; SendMessageListener overwrites it with the server msg_id when the reply has
			// data.
			session.setMsg_id(String.valueOf(sessionId));
		}
		HttpMsg httpMsg = new RequestSendMessage("http://chat.example/im/send?", otherOpenId, msgType, content);
		httpMsg.listener = new SendMessageListener(this, tempMsgId, dbMsg, dbMessage, session, dbSession);
		// enqueue does not wait; the listener holds the message, session and their DB handles to
		// update them when the reply arrives.
		HttpManager.getInstance().enqueue(httpMsg);
		return insertId;
	}

	// Fetches unread messages in batches; the last index time is only saved when every batch succeeded
	static void fetchUnreadMessages(MessageRequestManager manager, ArrayList<ShineSession> sessions) {
		ArrayList<String> mutliIds = new ArrayList<String>();
		boolean fetchStatus = false;
		int size = sessions.size();
		for (int i = 0; i < size; i++) {
			ShineSession session = sessions.get(i);
			if (MainUtils.parseInt(session.getUnread_count()) > 0) {
				mutliIds.add(session.getOpenid());
			}
			// A batch is sent once the list holds 9 ids, since (9 + 1) % 10 == 0, and the list
			// then restarts empty. Example: with 20 sessions all unread, batches go out at i = 8
			// and i = 17 and the last 2 ids at i = 19.
			if ((mutliIds.size() + 1) % 10 == 0) {
				String multiOpeniIds = joinOpenIds(mutliIds);
				fetchStatus = manager.fetchMultiMessages(multiOpeniIds);
				if (!fetchStatus) {
					return;
				}
				mutliIds = new ArrayList<String>();
			} else {
				// On the last session any leftover ids are sent; if none are left, the empty
				// string makes fetchMultiMessages return false and the time is not saved. Any
				// failed batch also returns at once without saving.
				if (i == size - 1) {
					String multiOpenIds = joinOpenIds(mutliIds);
					fetchStatus = manager.fetchMultiMessages(multiOpenIds);
					if (!fetchStatus) {
						return;
					}
				}
			}
		}
		if (fetchStatus) {
			// Takes the first session's last_mts; an empty list never reaches this line because
			// fetchStatus stays false.
			MainSettingConfig.getInstance().setLastIndexMsgTime(MainUtils.parseLong(sessions.get(0).getLast_mts()));
		}
	}

	/**
	 * Does nothing unless the peer id and message list are non-empty. With ack, the last message's
	 * msg_id and send time are acknowledged before duplicates are filtered. Only messages
	 * findNewMessages returns are counted, retyped to "0" and inserted; the received count uses
	 * the first new message's relation. The DB opened here is closed before returning.
	 */
	static void saveRetrievedMessages(String otherOpenId, ArrayList<ShineMessage> messages, boolean ack) {
		if (!TextUtils.isEmpty(otherOpenId) && messages != null && !messages.isEmpty()) {
			DBMessage dbMessage = new DBMessage(ShowApplication.getContext(), otherOpenId);
			ShineMessage lastMessage = messages.get(messages.size() - 1);
			if (ack) {
				String msgId = lastMessage.getMsg_id();
				String msgSendMts = lastMessage.getMsg_send_mts();
				RequestACKMsg ackMsg = new RequestACKMsg("http://chat.example/im/ack?", otherOpenId, msgSendMts, msgId);
				HttpManager.getInstance().enqueue(ackMsg);
			}
			ArrayList<ShineMessage> newMessages = (ArrayList<ShineMessage>) dbMessage.findNewMessages(dbMessage.database, messages);
			if (newMessages.size() > 0) {
				MessageCountManager.addReceivedCount(newMessages.size(), newMessages.get(0).getRelation());
				for (int i = newMessages.size() - 1; i >= 0; i--) {
					newMessages.get(i).setType("0");
				}
				dbMessage.insertMessages(newMessages, dbMessage.database);
			}
			dbMessage.close();
		}
	}

	/**
	 * Blocks the caller until the request and its retries finish; a final failure is only logged.
	 */
	static void sendMultiAck(String ackJson) {
		RequestMACKMsg httpMsg = new RequestMACKMsg("http://chat.example/im/mack?", ackJson);
		try {
			HttpManager.sendWithRetry(httpMsg);
		} catch (HttpException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins with "|": ["a", "b", "c"] gives "a|b|c", and an empty list gives "".
	 */
	private static String joinOpenIds(ArrayList<String> openIds) {
		String sendOpenIds = "";
		int idSize = openIds.size();
		for (int i = 0; i < idSize; i++) {
			if (i == 0) {
				sendOpenIds = openIds.get(i);
			} else {
				sendOpenIds += "|" + openIds.get(i);
			}
		}
		return sendOpenIds;
	}

	/**
	 * Blocking batch fetch; an empty id string sends nothing and returns false. A fresh
	 * TypedValue's data is 0, the value of TYPE_NULL, so the fetch counts as successful unless
	 * MultiMessageListener writes another value into requestRet; after an HttpException the same
	 * check decides.
	 */
	final boolean fetchMultiMessages(String multiOpenIds) {
		boolean fetched = false;
		if (!TextUtils.isEmpty(multiOpenIds)) {
			TypedValue requestRet = new TypedValue();
			final String url = "http://chat.example/im/mget?";
			HttpMsg httpMsg = new RequestMultiMessage(url, multiOpenIds);
			httpMsg.listener = new MultiMessageListener(this, requestRet);
			try {
				HttpManager.sendWithRetry(httpMsg);
			} catch (HttpException e) {
				e.printStackTrace();
			}
			if (requestRet.data == TypedValue.TYPE_NULL) {
				fetched = true;
			}
		}
		return fetched;
	}

	/**
	 * Returns true once the request is queued, whatever the server answers; unblockUser works the
	 * same way.
	 */
	public final boolean blockUser(String otherOpenId) {
		HttpMsg httpMsg = new RequestBlockUser("http://chat.example/im/block?", otherOpenId);
		httpMsg.listener = new BlockUserListener(this);
		HttpManager.getInstance().enqueue(httpMsg);
		return true;
	}

	public final boolean unblockUser(String otherOpenId) {
		HttpMsg httpMsg = new RequestUnblockUser("http://chat.example/im/unblock?", otherOpenId);
		httpMsg.listener = new UnblockUserListener(this);
		HttpManager.getInstance().enqueue(httpMsg);
		return true;
	}

	/**
	 * Returns true once queued; the answer arrives later as a CheckUserStatusEvent posted by
	 * CheckUserStatusListener.
	 */
	public final boolean checkUserStatus(String otherOpenId) {
		HttpMsg httpMsg = new RequestStatus("http://chat.example/im/status?", otherOpenId);
		httpMsg.listener = new CheckUserStatusListener(this);
		HttpManager.getInstance().enqueue(httpMsg);
		return true;
	}

	public static MessageRequestManager getInstance() {
		return MessageRequestManagerHolder.instance;
	}

	private MessageRequestManager() {

	}
}
