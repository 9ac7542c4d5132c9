/*
 * Posts a request result to the activity's presenter as message code 1, carrying only the result's
 * extra payload in obj; a null result still sends the message with obj left null, which
 * TopUserHandler turns into a null bean.
 */
package com.cm.show.ui.act.rank;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class RequestResultCallback implements ShinePostBaseRequest$IRequestCallback {
  final TopUserActivity activity;

  RequestResultCallback(TopUserActivity paramTopUserActivity) {
    this.activity = paramTopUserActivity;
  }

  @Override
  public final void onResult(ShinePostBaseRequest$Result paramResult) {
    Message localMessage = this.activity.presenter.obtainMessage(1);
    if (paramResult != null) {
      localMessage.obj = paramResult.extra;
    }
    this.activity.presenter.sendMessage(localMessage);
  }
}
