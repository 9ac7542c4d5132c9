/*
 * Resends a failed own message when its row is tapped, reading everything it needs from the
 * MessageSelfText it was built with.
 */
package com.cm.show.pages.message.view;

import android.text.TextUtils;
import android.view.View;

import com.cm.show.pages.message.request.MessageRequestManager;
import com.cm.show.pages.message.request.result.RefreshMessageStatusEvent;

import de.greenrobot.event.EventBus;

final class MessageResendClickListener implements View.OnClickListener {

    final MessageSelfText selfText;

    MessageResendClickListener(MessageSelfText selfText) {
        this.selfText = selfText;
    }

    @Override
    public final void onClick(View v) {
        // A resend happens only for status 3 with a bound message and non-empty text; any other
        // tap does nothing.
        if (selfText.status == 3
                && selfText.message != null
                && !TextUtils.isEmpty(selfText.contentView.getText())) {

            String id = "" + selfText.message.getId();
            // Status 2 is posted for this db id before sendMessage receives the same id.
            EventBus.getDefault().post(new RefreshMessageStatusEvent(id, 2));

            String content = selfText.contentView.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                MessageRequestManager.getInstance().sendMessage(content, selfText.openid, "0", "4", id, selfText.relation, selfText.nickname, selfText.icon);

            }
        }
    }
}
