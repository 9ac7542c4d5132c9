/*
 * Click listener whose only effect is to close the given dialog. A null dialog makes the click do
 * nothing, and the stored adapter is not read here.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.app.AlertDialog;
import android.view.View;

/**
 * 对话框菜单按钮点击后关闭对话框
 */
final class DialogDismissListener implements View.OnClickListener
{
    final AlertDialog dialog;
    final CommentAdapter adapter;

    /**
     * @param adapter 评论适配器对象。
     * @param dialog  对话框。
     */
    DialogDismissListener(CommentAdapter adapter, AlertDialog dialog)
	{
		this.adapter = adapter;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View v)
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}
}
