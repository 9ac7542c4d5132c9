/*
 * Handles the confirm button of the delete-comment dialog. It dismisses the dialog and, only when
 * the network is available, removes the comment from the adapter before sending the delete request
 * with the request tag.
 */
package com.cm.show.pages.detail.view;

import android.app.AlertDialog;
import android.view.View;

import com.cm.show.pages.detail.model.DetailBean$Data$Comment;
import com.cm.show.pages.detail.request.DetailRequest;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.pages.uicomm.CustomToast;
import com.cmcm.shine.R;

/**
 * 删除评论listener
 */
final class CommentDeleteClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    final DetailCommentAdapter adapter;

    final DetailBean$Data$Comment comment;

    final int position;

    final long commentId;

    final String requestTag;

    CommentDeleteClickListener(DetailCommentAdapter commentAdapter, AlertDialog alertDialog, DetailBean$Data$Comment data, int p, long id, String tag) {
        adapter = commentAdapter;
        dialog = alertDialog;
        comment = data;
        position = p;
        commentId = id;
        requestTag = tag;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // The network is checked before removal, so an offline tap leaves the comment in the list
        // and only shows a toast.
        if (!NetworkUtil.isNetworkAvailable(adapter.activity)) {
            CustomToast.showResourceText(adapter.activity, R.string.no_network);

            return;
        }
        DetailCommentAdapter.removeComment(adapter, comment, position);
        // The request sends comment.cid, not the commentId field.
        DetailRequest.deleteComment(requestTag, comment.cid);
    }
}
