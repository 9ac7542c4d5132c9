/*
 * When a comment's author is tapped, reports a header-icon click with value 2 and opens that
 * author's user center through UserCenterAct, passing the commenter's openid and the byte value 4.
 */
package com.cm.show.pages.detail.view;

import android.view.View;

import com.cm.show.pages.detail.model.DetailBean$Data$Comment;
import com.cm.show.pages.detail.util.DetailInfoC;
import com.cm.show.ui.act.usercenter.UserCenterAct;

/**
 * 用户点击评论事件
 */
final class CommentUserClickListener implements View.OnClickListener {

    final DetailBean$Data$Comment comment;

    final DetailCommentAdapter adapter;

    CommentUserClickListener(DetailCommentAdapter commentAdapter, DetailBean$Data$Comment data) {
        adapter = commentAdapter;
        comment = data;
    }

    @Override
    public final void onClick(View v) {
        DetailInfoC.reportHeaderIconClick(2);
        UserCenterAct.startWithRef(adapter.activity, comment.openid, (byte) 4);

    }
}
