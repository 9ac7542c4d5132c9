/*
 * Listener for the cover's like animation that sets the animation view to GONE when the animation
 * ends, so the view takes no layout space afterwards.
 */
package com.cm.show.ui.act.usercenter.header;

import android.view.View;
import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

/**
 * 点赞动画结束后隐藏动画控件
 **/
public final class UserCenterCoverView$1 extends ShineUIHelper.SimpleAnimationListener
{
	final UserCenterCoverView coverView;


	/**
	 * @param handler 封面。
	 */
	public UserCenterCoverView$1(UserCenterCoverView handler)
	{
		super();
		coverView = handler;
	}


	@Override
	public final void onAnimationEnd(Animation animation)
	{
		coverView.likeAnimView.setVisibility(View.GONE);
	}
}
