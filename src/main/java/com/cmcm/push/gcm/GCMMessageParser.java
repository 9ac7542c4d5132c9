/*
 * Turns a GCM Bundle into a PushMessage by reading its "msg" string and handing it to
 * PushMessage.parse.
 */
package com.cmcm.push.gcm;

import android.os.Bundle;
import android.text.TextUtils;

import com.cmcm.push.PushMessageParser;
import com.cmcm.push.pushapi.PushMessage;

public class GCMMessageParser extends PushMessageParser
{
	private static String messageKey = "msg";

	public static PushMessage parse(Object obj)
	{
		PushMessage message = null;
		boolean parseSuccess = false;
		// The do-while(false) allows an early break. Null is returned for a non-Bundle input, an
		// empty msg or a failed parse.
		do {
			if ((obj == null) || (!(obj instanceof Bundle))) {
				break;
			}
			Bundle bundle = (Bundle) obj;
			String msg = bundle.getString(messageKey);

			GCMLog.getInstance();
			if (!TextUtils.isEmpty(msg)) {
				message = new PushMessage();
				parseSuccess = message.parse(msg);
			}
		} while (false);

		return !parseSuccess ? null : message;
	}


}
