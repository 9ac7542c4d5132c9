/*
 * Turns a click on whatever view it is attached to into a call to
 * NotificationReplyItem.openComments, passing the reply item captured when the listener was built.
 */
package com.cm.show.pages.personal.item;

import android.view.View;

final class ReplyItemClickListener implements View.OnClickListener {
    final NotificationReplyItem replyItem;

    ReplyItemClickListener(NotificationReplyItem notificationReplyItem) {
        replyItem = notificationReplyItem;
    }

    @Override
    public final void onClick(View view) {
        NotificationReplyItem.openComments(replyItem);
    }
}
