/*
 * AsyncTask that reports a new GCM registration id to the push server off the main thread, then
 * clears the service's registerTask reference once it finishes.
 */
package com.cmcm.push.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.cmcm.push.PushRegister.ReportType;
import com.cmcm.push.PushUtil;

final class RegisterTask extends AsyncTask 
{

  RegisterTask(GCMIntentService gcmIntentService, Context context, String regId)
  {
    service = gcmIntentService;
    this.context = context;
    this.regId = regId;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfVoid)
  {
	// Runs on the background thread and reports with the registration type; no result is needed,
	// so it returns null.
	PushUtil.getInstance().reportRegistration(context, ReportType.TYPE_Reg, regId);
    return null;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
	  // Runs on the main thread after the report and lets the service drop its reference to this
	  // task.
	  service.registerTask = null;
  }

  final Context context;
  final GCMIntentService service;
  final String regId;
}
