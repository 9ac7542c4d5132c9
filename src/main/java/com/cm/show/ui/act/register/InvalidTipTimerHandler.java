/*
 * Delayed hide for an invalid-input tip: a message whose what is 1 hides the view only if its
 * lastShownTime still equals the version captured at construction.
 */
package com.cm.show.ui.act.register;

import android.os.Handler;
import android.os.Message;

final class InvalidTipTimerHandler extends Handler {
	final RegisterInvalidTipView view;
	private long tipVersion;

	public InvalidTipTimerHandler(final RegisterInvalidTipView view, final long tipVersion) {
		this.view = view;
		this.tipVersion = tipVersion;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 仅隐藏与本次显示对应的提示
		if (msg.what == 1) {
			if (view.lastShownTime == tipVersion) {
				view.hide();
			}
		}
	}
}
