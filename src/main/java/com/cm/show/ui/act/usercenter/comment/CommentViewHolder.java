/*
 * Holder for one comment row's child views (avatar, name, time, more and action buttons, container
 * and progress bar) plus its CommentAdapter. The constructor leaves every view field null.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cm.show.pages.detail.view.SimpleDraweeViewWrapper;

/**
 * 评论item的ViewHolder
 */
final class CommentViewHolder
{
	final CommentAdapter adapter;
    public SimpleDraweeViewWrapper avatarView;
    public TextView nameText;
    public TextView timeText;
    public ImageButton moreButton;
    public Button actionButton;
    public FrameLayout container;
    public ProgressBar progressBar;


	CommentViewHolder(CommentAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
