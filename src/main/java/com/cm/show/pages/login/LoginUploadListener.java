/*
 * Receives the result of a user-info upload and passes it to LoginService as an
 * ACTION_SHINE_REGISTER_USERINFO event for the stored intent and type. Each outcome also reports
 * timing to ShineInfocReporter under port 5. A response counts as a success only for status 200,
 * while errors and timeouts count as failures. The clock starts when the listener is built, so it
 * must be created just before the upload begins.
 */
package com.cm.show.pages.login;

import android.content.Intent;
import android.text.TextUtils;

import com.cm.common.http.NetException;
import com.cm.common.http.RespErrCodeException;
import com.cm.show.pages.photo.camera.request.FileUploader$FileUploadListener;
import com.cm.show.ui.report.ShineInfocReporter;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginUploadListener implements FileUploader$FileUploadListener {
  final LoginService service;
  final Intent intent;
  final byte type;
  int errCode;
  long startTime;

  LoginUploadListener(LoginService loginService, Intent intent2, byte type2) {
    this.service = loginService;
    this.intent = intent2;
    this.type = type2;
    errCode = 0;
    startTime = System.currentTimeMillis();
  }

  @Override
  public final void onResponse(int status, String response) {
    final long usedTime = System.currentTimeMillis() - startTime;
    if (!TextUtils.isEmpty(String.valueOf(status))) {
      errCode = status;
    }
    if (200 == status) {
      ShineInfocReporter.reportPortStatic((byte) 5, status,
          (byte) 1, (int) (usedTime), null);
    } else {
      ShineInfocReporter.reportPortStatic((byte) 5, status,
          (byte) 2, (int) (usedTime), "onResponse");
    }
    JSONObject object = null;
    try {
      // A body that is not valid JSON leaves object null, and the event is then dispatched with
      // null, just as in onError.
      object = new JSONObject(response);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    LoginService.dispatchShineEvent(object, intent,
        "ACTION_SHINE_REGISTER_USERINFO", type);
  }

  @Override
  public final void onError(Exception e) {
    LoginService.dispatchShineEvent(null, intent, "ACTION_SHINE_REGISTER_USERINFO",
        type);
    final long usedTime = System.currentTimeMillis() - startTime;
    String reason = "Unknown";
    if (e instanceof RespErrCodeException) {
      reason = "RespErrCodeException";
      // For other exceptions, errCode keeps its earlier value, which is 0 unless onResponse has
      // run.
      errCode = ((RespErrCodeException) e).statusCode;
    } else if (e instanceof NetException) {
      reason = e.getMessage();
    }
    ShineInfocReporter.reportPortStatic((byte) 5, errCode,
        (byte) 2, (int) (usedTime), reason);
  }

  @Override
  public final void onTimeout() {
    LoginService.dispatchShineEvent(null, intent, "ACTION_SHINE_REGISTER_USERINFO",
        type);
    final long usedTime = System.currentTimeMillis() - startTime;
    // A timeout is reported with the fixed code 3.
    ShineInfocReporter.reportPortStatic((byte) 5, 3,
        (byte) 2, (int) (usedTime), "SocketTimeout");
  }
}
