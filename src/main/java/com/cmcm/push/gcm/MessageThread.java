/*
 * Worker thread that dispatches one GCM message bundle while holding the service's shared wake
 * lock. The lock is created once under wakeLockLock and reused by later threads. Each run acquires
 * it before dispatch and releases it on normal exit, on an Exception, and on any other Throwable,
 * which is rethrown.
 */
package com.cmcm.push.gcm;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

final class MessageThread extends Thread
{
  private Context context = null;
  private Bundle extras = null;
  
  public MessageThread(GCMIntentService gcmIntentService, String name, Context paramContext, Bundle extras)
  {
    super(name);
    service = gcmIntentService;
    this.context = paramContext;
    this.extras = extras;
  }

  @Override
  public final void run()
  {
	GCMLog.getInstance();
	    // Without a context or extras nothing is acquired or dispatched.
	    if ((context != null) && (extras != null))
	    {
			try {
				synchronized (GCMIntentService.wakeLockLock)
				{
					if (GCMIntentService.wakeLock == null)
					{
						// The shared lock is built from the system power service only when no
						// earlier thread has created it.
						PowerManager powerManager = (PowerManager)context.getSystemService("power");
						GCMIntentService.wakeLock = powerManager.newWakeLock(1, "GCM_LIB");
					}
				}

				GCMLog.getInstance();
				// Android wake locks are reference counted by default, so when threads overlap,
				// each acquire is paired with that thread's own release.
				GCMIntentService.wakeLock.acquire();
				
				if (extras != null) {
					new GCMPushMessageHandler();
					GCMPushMessageHandler.dispatch(extras);
				}
			} catch (Exception e) {
				synchronized (GCMIntentService.wakeLockLock) {
					if (GCMIntentService.wakeLock != null) {
						GCMLog.getInstance();
						GCMIntentService.wakeLock.release();
						
					} else {
						GCMLog.getInstance();
					}
				}
				// Returning here keeps the release after the try from running a second time.
				return;
			}
			 catch (Throwable e) {
			 synchronized (GCMIntentService.wakeLockLock) {
			
			 if (GCMIntentService.wakeLock != null) {
			 GCMLog.getInstance();
			 GCMIntentService.wakeLock.release();
			
			 } else {
			 GCMLog.getInstance();
			 }
			 }
			
			 throw e;
			 }

			synchronized (GCMIntentService.wakeLockLock) {
				if (GCMIntentService.wakeLock != null) {
					GCMLog.getInstance();
					GCMIntentService.wakeLock.release();
					
				} else {
					GCMLog.getInstance();
				}
			}
		}
  }

  final GCMIntentService service;

}
