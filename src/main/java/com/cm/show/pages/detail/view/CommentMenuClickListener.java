/*
 * Carries out the Resend or Delete choice from a comment row's dialog. Both paths work on the
 * own-comment list of the adapter's DetailMyCommentController, matched by row position. The
 * adapter is then refreshed so status and row changes appear.
 */
package com.cm.show.pages.detail.view;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.Toast;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.detail.request.CommentRequest;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cmcm.shine.R;

/**
 * 评论点击事件
 */
final class CommentMenuClickListener implements DialogInterface.OnClickListener {

    final CommentItemClickListener itemClick;

    CommentMenuClickListener(CommentItemClickListener clickListener) {
        itemClick = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // `which` is the index into the item array built by CommentItemClickListener: 0 is Resend
        // and 1 is Delete.
        switch (which) {
            case 0: {
                // 重新发送发送失败的评论
                DetailMyCommentController controller = itemClick.adapter.myCommentController;
                int position = itemClick.position;
                int index = 0;
                // Only the first own comment whose position equals the row position and whose
                // status is 1 is resent.
                while (index < controller.myComments.size()) {
                    DetailMyCommentController.MyComment comment = controller.myComments.get(index);
                    if (comment.position != position || comment.status != 1) {
                        index++;
                        continue;
                    }

                    // Status goes to 0 before sending and back to the failed status 1 when
                    // offline, so the comment leaves the failed state only when a request is
                    // actually sent.
                    comment.status = 0;
                    Application application = ApplicationDelegate.getApplication();
                    if (NetworkUtil.isNetworkAvailable(application)) {
                        CommentRequest.pubComment(controller.activity.requestTime, comment.resId, comment.feedOpenId,
                                comment.content, comment.feedCid, "", "", "", comment.position);
                    } else {
                        comment.status = 1;
                        Toast.makeText(application, R.string.message_for_network_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // The list is refreshed even when no matching comment was found.
                itemClick.adapter.notifyDataSetChanged();
                break;
            }
            case 1:
                // The adapter row and the count change only when the controller reports that it
                // removed an own comment at this position.
                boolean deleted = itemClick.adapter.myCommentController.removeComment(itemClick.position);


                if (deleted) {
                    itemClick.adapter.comments.remove(itemClick.commentIndex);
                    // The shown count drops by one, e.g. 5 becomes 4.
                    itemClick.adapter.activity.setCommentCount(itemClick.adapter.activity.commentCount - 1);
                    itemClick.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
