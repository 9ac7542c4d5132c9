/*
 * Handler that starts a code image load from a URL carried in a message. It moves the animator to
 * child 0 with the loading text, then hands the URL and code image view to loadCode.
 */
package com.cm.show.pages.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cmcm.shine.R;

final class LoginInputCodeMessageHandler extends Handler {

  final LoginInputCodeActivity activity;

  LoginInputCodeMessageHandler(
      LoginInputCodeActivity activity) {

    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    // The cast expects obj to be a String or null; a null or empty URL leaves the screen as it
    // was.
    final String url = (String) msg.obj;
    if (!TextUtils.isEmpty(url)) {
      activity.codeAnimator.setDisplayedChild(0);
      activity.codeStateText.setText(R.string.market_loading_content);
      activity.loadCode(activity.codeImage, url);
    }
  }
}
