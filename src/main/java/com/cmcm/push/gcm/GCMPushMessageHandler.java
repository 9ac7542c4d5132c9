/*
 * Entry point for GCM message bundles. It parses a bundle, reports a sampled receipt and looks up
 * the handler registered under the message's handler type. It stores the message under that type
 * and passes it to the handler, but for messages that need a download only after the download
 * starts successfully.
 */
package com.cmcm.push.gcm;

import android.content.Context;
import android.os.Bundle;

import com.cmcm.push.CMPushLog;
import com.cmcm.push.PushMessageDBHelper;
import com.cmcm.push.PushMessageHandler;
import com.cmcm.push.PushUtil;
import com.cmcm.push.commonmsg.FunctionHandleManager;
import com.cmcm.push.pushapi.IPushHandle;
import com.cmcm.push.pushapi.PushMessage;

public class GCMPushMessageHandler extends PushMessageHandler
{
  public static void dispatch(Object obj)
  {
    GCMLog.getInstance();
    if ((obj != null) && ((obj instanceof Bundle)))
    {
      new GCMMessageParser();
      PushMessage message = GCMMessageParser.parse(obj);
      if ((message != null) && (message.body != null))
      {
        PushUtil util = PushUtil.getInstance();
        Context context = util.context;
        util.reportSampled(context, message.messageId, 1, message.sampleRate);

        CMPushLog.getInstance();
        if ((message != null) && (message.body != null))
        {
          FunctionHandleManager manager = FunctionHandleManager.getInstance(PushUtil.getInstance().context);
          if (manager != null)
          {
            // The message's handlerType is also the registry id, so a handler must have been
            // registered under the same number or the message goes no further.
            IPushHandle handle = manager.getHandle(message.handlerType);
            if (handle != null)
            {
              CMPushLog.getInstance();
              // The handler type as a string is the storage key, e.g. type 7 is stored under "7".
              String key = "" + message.handlerType;
              // The message is stored before the download check, so it is kept even when the
              // download does not start.
              PushMessageDBHelper.getInstance(PushUtil.getInstance().context).insertMessage(key, message);
              // Messages that need a download are handled only after it starts successfully
              if (!message.needDownload || manager.startDownload(message, handle))
              {
                handle.handleMessage(message);
              }
            }
          }
        }
      }
    }

    GCMLog.getInstance();
  }
}
