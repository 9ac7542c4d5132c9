/*
 * Handles the choice made in the dialog for a comment that failed to send. Item 0 resends the
 * matching failed record, and item 1 discards it. Everything is reached through the owning
 * CommentItemClickListener. Its globalPosition identifies the record in the controller, and its
 * listPosition indexes the adapter's comment list.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.Toast;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.detail.request.CommentRequest;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cmcm.shine.R;

/**
 * 点评论失败后的确认对话框的点击事件监听器。
 * <ul><li>点击第一项，重发评论。
 * <li>点击第二项，删除失败评论。
 * </ul>
 */
final class CommentFailureClickListener implements android.content.DialogInterface.OnClickListener
{
    final CommentItemClickListener item;

    CommentFailureClickListener(CommentItemClickListener parent)
	{
		item = parent;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0:
			{
				MyCommentController controller = item.adapter.controller;

				for (int i = 0; i < controller.myComments.size(); i++)
				{
					MyCommentController$MyComment comment = controller.myComments.get(i);
					// Only the first record at this global position with state 1 is handled,
					// because the break below ends the search.
					if (comment.position == item.globalPosition && comment.state == 1)
					{
						// 重发前先置为 0，无网络时恢复为 1
						comment.state = 0;
						Application context = ApplicationDelegate.getApplication();
						if (NetworkUtil.isNetworkAvailable(context))
						{
							CommentRequest.pubComment(controller.owner.requestTime, comment.resourceId,
									comment.feedOpenId, comment.content, comment.cid, comment.fileType,
									comment.filePath, comment.lastImageType, comment.position);

						} else
						{
							comment.state = 1;
							Toast.makeText(context, R.string.message_for_network_error, Toast.LENGTH_SHORT)
									.show();
						}
						break;
					}
				}
				// Runs whether or not a record matched, so the row redraws with the new state.
				item.adapter.notifyDataSetChanged();
				break;
			}

			case 1:
			{
				// The adapter row and the activity's comment count change only when the controller
				// reports a removal. A failed removal leaves both untouched.
				if (item.adapter.controller.removeComment(item.globalPosition))
				{
					item.adapter.comments.remove(item.listPosition);
					item.adapter.activity.commentCount--;
					item.adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
}
