/*
 * Click listener for a comment author's avatar that opens that author's user center page, using
 * the adapter's activity to start it and the captured comment's openid to choose the user.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.view.View;

import com.cm.show.pages.detail.model.DetailBean$Data$Comment;
import com.cm.show.ui.act.usercenter.UserCenterAct;

/**
 * 点击头像，跳到用户个人页面。
 */
final class CommentAuthorClickListener implements View.OnClickListener
{
    final CommentAdapter adapter;
    final DetailBean$Data$Comment comment;

    /**
     * @param da      评论适配器对象。
     * @param comment 评论信息。
     */
    CommentAuthorClickListener(CommentAdapter da, DetailBean$Data$Comment comment)
	{
		super();
		adapter = da;
		this.comment = comment;
	}


	@Override
	public final void onClick(View source)
	{
		// The openid is read from the captured comment when the click happens, and the byte 4 is
		// passed as startWithRef's third argument as it stands.
		UserCenterAct.startWithRef(adapter.activity, comment.openid, (byte) 4);
	}
}
