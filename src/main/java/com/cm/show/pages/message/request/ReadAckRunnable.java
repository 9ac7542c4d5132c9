/*
 * Marks each session with unread messages as read in the local store, then acknowledges those
 * sessions to the server in multi-ack batches of up to 100 entries, each pairing an openid with
 * the session's last_mts. RetrieveIndexListener posts it to MessageDBThread when its refresh flag
 * is set, so the blocking sends run on that thread.
 */
package com.cm.show.pages.message.request;

import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.db.MessageDataManager;
import com.cm.show.pages.message.db.auto_gen.ShineSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReadAckRunnable implements Runnable {

	final MessageRequestManager manager;
	

	ReadAckRunnable(MessageRequestManager manager) {
		this.manager = manager;
	}
	
	@Override
    public final void run() {
		//全部已读
		int length = 0;
		ArrayList<String> openIds = new ArrayList<String>();
		ArrayList<String> msgSendMtss = new ArrayList<String>();
		MessageDataManager.init();
		ArrayList<ShineSession> sessions = MessageDataManager.getSessions();
		if (sessions != null) {
			for (ShineSession session : sessions) {
				if (MainUtils.parseInt(session.getUnread_count()) != 0) {
					session.setUnread_count("0");
					openIds.add(session.getOpenid());
					// openIds and msgSendMtss grow together, so index i - 1 below pairs each
					// openid with its time.
					msgSendMtss.add(session.getLast_mts());
					length++;
					MessageDataManager.init();
					MessageDataManager.saveSession(session);
				}
			}
		}
		if (length > 0) {
			JSONArray jsonArray = new JSONArray();
			for (int i = 1; i <= length; i++) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("openid", openIds.get(i - 1));
					jsonObject.put("msg_send_mts", msgSendMtss.get(i - 1));
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Example: 250 marked sessions send batches at i = 100 and 200 and the remaining
				// 50 at i = 250; exactly 200 sends two, since i = 200 takes this branch. An entry
				// whose put throws is left out but still counts toward i.
				if (i % 100 == 0) {
					if (jsonArray.length() > 0) {
						MessageRequestManager.sendMultiAck(jsonArray.toString());
					}
					jsonArray = new JSONArray();
				} else {
					if (i == length && jsonArray.length() > 0) {
						MessageRequestManager.sendMultiAck(jsonArray.toString());
					}
				}
			}
		}
	}
}
