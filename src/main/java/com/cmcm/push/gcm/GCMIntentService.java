/*
 * GCM intent service that receives registration, message and unregistration callbacks from its
 * base service. A new registration id is reported to the push server by a RegisterTask on an
 * AsyncTask. Each message bundle goes to its own MessageThread, so dispatch runs apart from the
 * callback. The static wakeLock and wakeLockLock are shared with MessageThread, which creates the
 * lock on first use and holds it while dispatching.
 */
package com.cmcm.push.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import com.cmcm.push.gcm.sdk.GCMBaseIntentService;
import com.cmcm.push.gcm.sdk.GCMRegistrar;

public class GCMIntentService extends GCMBaseIntentService
{

	public GCMIntentService()
	{
		super("GCMIntentService");
	}

  @Override
  public void onCreate()
  {
    GCMLog.getInstance();
    super.onCreate();
  }

  @Override
  public void onStart(Intent paramIntent, int paramInt)
  {
    GCMLog.getInstance();
    super.onStart(paramIntent, paramInt);
  }

  @Override
  public void onDestroy()
  {
    GCMLog.getInstance();
    super.onDestroy();
  }

  @Override
  protected final void onRegistered(Context context, String regId)
  {
    // Empty ids are ignored. The task reference is kept until RegisterTask.onPostExecute clears
    // it.
    if (!TextUtils.isEmpty(regId))
    {
      GCMLog.getInstance();
      registerTask = new RegisterTask(this, context, regId);
      // doInBackground ignores these null arguments.
      registerTask.execute(new Void[] { (Void) null, (Void) null, (Void)null});
    }
    else
    {
      GCMLog.getInstance();
    }
  }

  @Override
  protected final boolean onRecoverableError(Context context, String paramString)
  {
    return super.onRecoverableError(context, paramString);
  }

  @Override
  protected final void onMessage(Context paramContext, Intent paramIntent)
  {
      GCMLog.getInstance();
      if (paramIntent != null)
      {
          Bundle localBundle = paramIntent.getExtras();
          if (localBundle != null)
          {
              // A message without an intent or extras is dropped without dispatch.
              MessageThread localMessageThread = new MessageThread(this, "GCMServiceThread", paramContext, localBundle);
              localMessageThread.start();
          }
      }
  }

  @Override
  protected final void onUnregistered(Context paramContext, String paramString)
  {
      // The id passed in is stored only when the device is marked as registered on the server.
      if (GCMRegistrar.isRegisteredOnServer(paramContext))
      {
          GCMLog.getInstance();
          GCMRegistrar.setRegistrationId(paramContext, paramString);
      }
      else
      {
          GCMLog.getInstance();
      }
  }

  static final Object wakeLockLock = new Object();
  static PowerManager.WakeLock wakeLock = null;
  AsyncTask<Void, Void, Void> registerTask= null;
}
