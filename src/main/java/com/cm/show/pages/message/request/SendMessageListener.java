/*
 * Completes a send started by MessageRequestManager.sendMessage. It holds the same message and
 * session objects that method stored, plus their DB handles, and rewrites them from the reply:
 * status "1" with the server msg_id, relation and session profile fields when the reply carries
 * data, status "3" otherwise. Its callbacks post a SendMessageEvent carrying tempMsgId, the local
 * row id, so subscribers can match it to the pending message.
 */
package com.cm.show.pages.message.request;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg.AbstractHttpMsgListener;
import com.cm.show.pages.message.MessageCountManager;
import com.cm.show.pages.message.db.DBMessage;
import com.cm.show.pages.message.db.DBSession;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.request.result.SendMessageEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class SendMessageListener extends AbstractHttpMsgListener {

	final MessageRequestManager manager;


	final String tempMsgId;
	final ShineMessage message;
	final DBMessage dbMessage;
	final ShineSession session;
	final DBSession dbSession;

	SendMessageListener(MessageRequestManager manager, String tempMsgId,
			ShineMessage message, DBMessage dbMessage, ShineSession session,
			DBSession dbSession) {
		this.manager = manager;
		this.tempMsgId = tempMsgId;
		this.message = message;
		this.dbMessage = dbMessage;
		this.session = session;
		this.dbSession = dbSession;
	}

	@Override
	public final void onStatus(int status, String str) {
		int code = -1;
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject jsonObject = new JSONObject(str);
				// optInt yields 0 when "code" is absent, so such a body takes the parse path
				// below; unparsable JSON leaves code at -1.
				code = jsonObject.optInt("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		SendMessageEvent sendMessageEvent = null;
		if (!TextUtils.isEmpty(str)) {
			if (code == 0) {
				sendMessageEvent = SendMessageEvent.fromJson(str);
				// The reply does not carry the local id, so it is attached here.
				sendMessageEvent.tempMsgId = tempMsgId;
			} else {
				sendMessageEvent = new SendMessageEvent(code, tempMsgId);
			}
		} else {
			// An empty body posts -1 and marks the row failed.
			sendMessageEvent = new SendMessageEvent(-1, tempMsgId);
			message.setStatus("3");
			dbMessage.updateMessage(message);
		}
		// Success depends on the event carrying data, not on code alone: a code-0 reply without
		// data is still stored with status "3".
		if (sendMessageEvent != null && sendMessageEvent.data != null) {
			// The message keeps the local time of this reply, while the session takes the server's
			// msg_send_mts.
			message.setMsg_send_mts("" + System.currentTimeMillis());
			message.setMsg_id(sendMessageEvent.data.msg_id);
			message.setStatus("1");
			message.setRelation(String.valueOf(sendMessageEvent.data.relation));
			dbMessage.updateMessage(message);

			session.setMsg_id(sendMessageEvent.data.msg_id);
			session.setLast_mts(sendMessageEvent.data.msg_send_mts);
			session.setNickname(sendMessageEvent.data.nickname);
			session.setIcon(sendMessageEvent.data.icon);
			session.setGender(sendMessageEvent.data.gender);
			session.setBirthday(sendMessageEvent.data.birthday);
			session.setRelation(sendMessageEvent.data.relation);
			session.setPic_count(sendMessageEvent.data.pic_count);
			session.setTag_type(sendMessageEvent.data.tag_type);
			if (sendMessageEvent.data.tags != null) {
				Gson gson = new Gson();
				// Tags are stored as JSON text produced by Gson.
				session.setTag_json(gson.toJson(sendMessageEvent.data.tags));
			}
			dbSession.updateSession(session);

			// Counted only here, using the relation just set on the message.
			MessageCountManager.addSentCount(message.getRelation());
		} else {
			message.setStatus("3");
			dbMessage.updateMessage(message);
		}
		EventBus.getDefault().post(sendMessageEvent);
	}

	@Override
	public final void onError(HttpException httpException) {
		// A network or HTTP failure marks the row failed and posts -1 so the pending message is
		// resolved.
		message.setStatus("3");
		dbMessage.updateMessage(message);
		EventBus.getDefault().post(new SendMessageEvent(-1, tempMsgId));
	}

	@Override
	public final void onComplete() {
		// Handled like onError: the row is marked failed and a -1 event is posted.
		message.setStatus("3");
		dbMessage.updateMessage(message);
		EventBus.getDefault().post(new SendMessageEvent(-1, tempMsgId));
	}
}
