/*
 * Opens a dialog with the items Resend and Delete, in that order, for one comment row.
 * CommentMenuClickListener reads this listener's adapter, row position and comment index to act on
 * the chosen item.
 */
package com.cm.show.pages.detail.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * 评论项目点击事件
 */
final class CommentItemClickListener implements View.OnClickListener {

    /**
     * Index into the adapter's comments list, removed by Delete.
     */
    final int commentIndex;

    final int position;

    final DetailCommentAdapter adapter;

    CommentItemClickListener(DetailCommentAdapter commentAdapter, int position, int index) {
        adapter = commentAdapter;
        this.position = position;
        commentIndex = index;
    }

    @Override
    public final void onClick(View v) {
        CommentMenuClickListener menuClickListener = new CommentMenuClickListener(this);
        new AlertDialog.Builder(adapter.activity).setItems(new String[] { "Resend", "Delete" }, menuClickListener).create().show();
    }
}
