/*
 * Packs a request result into message code 2, with the row position in arg1 and the result in obj,
 * and posts it to the activity's presenter handler, matching what TopUserHandler reads in its case
 * 2.
 */
package com.cm.show.ui.act.rank;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class PositionedRequestCallback implements ShinePostBaseRequest$IRequestCallback {
  final TopUserActivity activity;
  final int position;

  PositionedRequestCallback(TopUserActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void onResult(ShinePostBaseRequest$Result result) {
    Message message = activity.presenter.obtainMessage(2);
    message.arg1 = position;
    message.obj = result;
    activity.presenter.sendMessage(message);
  }
}
