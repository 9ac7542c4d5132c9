/*
 * Plain holder for the views of one comment row, plus the owning DetailCommentAdapter. The view
 * fields are public and are filled in by code outside this class, and the adapter is fixed at
 * construction.
 */
package com.cm.show.pages.detail.view;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 评论布局
 */
final class CommentViewHolder {
    public Button actionButton;
    //头像
    public SimpleDraweeViewWrapper avatarView;
    //评论名称
    public TextView nameText;
    //内容
    public TextView contentText;
    public FrameLayout mediaContainer;
    //删除按钮
    public ImageButton deleteButton;
    public ProgressBar progressBar;

    final DetailCommentAdapter adapter;

    CommentViewHolder(DetailCommentAdapter commentAdapter) {
        adapter = commentAdapter;
    }
}
