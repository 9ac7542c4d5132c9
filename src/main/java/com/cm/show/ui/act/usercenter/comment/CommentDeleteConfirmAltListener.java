/*
 * Handles the delete button of a comment deletion confirmation dialog. It closes the dialog first.
 * Then, only when the network is available, it removes the comment from the adapter and sends the
 * server-side delete request, keyed by sourceId and the comment's cid.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.app.AlertDialog;
import android.view.View;

import com.cm.show.pages.detail.model.DetailBean$Data$Comment;
import com.cm.show.pages.detail.request.DetailRequest;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.pages.uicomm.CustomToast;
import com.cmcm.shine.R;

/**
 * 删除评论的确认对话框的“删除”按钮。
 */
final class CommentDeleteConfirmAltListener implements View.OnClickListener
{
    final AlertDialog dialog;
    final CommentAdapter adapter;
    final DetailBean$Data$Comment comment;
    final int position;
    final long timestamp;
    final String sourceId;

    CommentDeleteConfirmAltListener(CommentAdapter adapter, AlertDialog dialog, DetailBean$Data$Comment comment,
            int position, long timestamp, String sourceId)
	{
		this.adapter = adapter;
		this.dialog = dialog;
		this.comment = comment;
		this.position = position;
		this.timestamp = timestamp;
		this.sourceId = sourceId;
	}


	@Override
	public final void onClick(View v)
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
		// With no network, the comment stays in the list, no request is sent, and only the
		// no-network toast appears.
		if (!NetworkUtil.isNetworkAvailable(adapter.activity))
		{
			CustomToast.showResourceText(adapter.activity, R.string.no_network);
		} else
		{
			// The local list changes before the request is sent, so the row goes away at once.
			CommentAdapter.deleteComment(adapter, comment, position);


			DetailRequest.deleteComment(sourceId, comment.cid);
		}
	}
}
