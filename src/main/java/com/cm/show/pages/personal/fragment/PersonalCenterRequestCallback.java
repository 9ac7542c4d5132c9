/*
 * Forwards a request result to the fragment's receiver as message 1, with result.extra as obj, so
 * the result is processed wherever that receiver handles messages.
 */
package com.cm.show.pages.personal.fragment;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;

final class PersonalCenterRequestCallback implements ShinePostBaseRequest$IRequestCallback {

    PersonalCenterRequestCallback(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        Message message = fragment.receiver.obtainMessage(1);
        // A null result still sends message 1, just with a null obj, so the receiver must cope
        // with null.
        if (result != null) {
            message.obj = result.extra;
        }
        fragment.receiver.sendMessage(message);
    }

    final PersonalCenterFragment fragment;
}
