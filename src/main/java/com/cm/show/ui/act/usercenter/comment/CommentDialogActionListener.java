package com.cm.show.ui.act.usercenter.comment;

import android.app.AlertDialog;
import android.view.View;

/**
 * 对话框菜单按钮点击后要执行的动作
 */
final class CommentDialogActionListener implements View.OnClickListener
{
    final AlertDialog dialog;
    final CommentAdapter adapter;
    final View view;
    final int position;

    /**
     * @param adapter 评论适配器对象。
     * @param dialog  对话框。
     * @param view    被点击的评论的 view。
     * @param pos     被点击的评论的 global position。
     */
    CommentDialogActionListener(CommentAdapter adapter, AlertDialog dialog, View view, int pos)
	{
		this.adapter = adapter;
		this.dialog = dialog;
		this.view = view;
		position = pos;
	}


	@Override
	public final void onClick(View v)
	{
		// dialog may be null; the click is forwarded either way.
		if (dialog != null)
		{
			dialog.dismiss();
		}
		// position is the global position given at construction, not a list index.
		adapter.activity.startReply(view, position);

	}
}
