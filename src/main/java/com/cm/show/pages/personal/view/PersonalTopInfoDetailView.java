/*
 * Scales its avatar as the layout's own height changes. When the new height falls within
 * rangeStart..rangeEnd, its position in that range becomes a ratio. computeScale turns that ratio
 * into one scale factor, which is applied to both axes.
 */
package com.cm.show.pages.personal.view;

import android.widget.RelativeLayout;

import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.nineoldandroids.view.ViewHelper;

public class PersonalTopInfoDetailView extends RelativeLayout {
	private AsyncCircleImageView avatarView;
	private int rangeStart, rangeEnd; // 头像缩放区域
	private int scrollY;
	private float baseWidth, baseHeight;

	@Override
	public void onSizeChanged(final int w, final int h, int oldw, int oldh) {
		scrollY = h;
		if (h >= rangeStart && h <= rangeEnd) {
			// Example: a range of 100..300 and h = 200 give 0.5.
			final float aplha = (h - rangeStart) * 1f / (rangeEnd - rangeStart);
			scrollAvatar(aplha, (int) baseWidth, (int) baseHeight);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void scrollAvatar(float ratio, int from, int to) {
		float scale = computeScale(ratio, from, to);
		ViewHelper.setScaleX(avatarView, scale);
		ViewHelper.setScaleY(avatarView, scale);
	}

	/**
	 * 按照ratio的比例,从from缩放到to
	 */
	private static float computeScale(float ratio, int from, int to) {
		float scale = 1.0f;
		if (from != to) {
			if (to != 0) {
				// With from 200 and to 100, scale is 2 and becomes (1 + 1 * ratio) / 2, so ratio 0
				// gives 0.5 and ratio 1 gives 1.
				scale = from / (float) to;
				scale = (1 + (scale - 1) * ratio) / scale;
			} else {
				scale = ratio;
			}
		} else {
			scale = 1.0f;
		}
		return scale;
	}

	protected PersonalTopInfoDetailView() {
		super(null);
	}

}
