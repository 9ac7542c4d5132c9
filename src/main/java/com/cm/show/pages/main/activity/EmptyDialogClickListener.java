/*
 * Dialog button listener with an empty onClick, for buttons that need no action of their own; the
 * held activity is never read.
 */
package com.cm.show.pages.main.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	EmptyDialogClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// 什么都不做
	}
}
