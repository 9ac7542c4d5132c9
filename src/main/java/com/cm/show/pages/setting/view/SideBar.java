/*
 * Draws the A to Z and "#" index vertically and turns touches on it into
 * TouchingLetterChangedEvent posts on the default EventBus, which CityFragment uses to jump its
 * list. A press or drag posts each newly touched letter once and shows a background. Lifting the
 * finger posts an empty letter and clears the background and the selection.
 */
package com.cm.show.pages.setting.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cm.show.pages.setting.event.TouchingLetterChangedEvent;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

public class SideBar extends View {
	public static final String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private Paint paint;
	private int selectedIndex = -1;

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(21)
	public SideBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(40);
		paint.setColor(Color.parseColor("#333333"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getHeight();
		int width = getWidth();
		// Each label gets an equal slot: at a height of 540 px each of the 27 slots is 20 px.
		// Integer division leaves any remainder unused at the bottom.
		int singleHeight = height / letters.length;

		int count = letters.length;
		for (int i = 0; i < count; i++) {
			float x, y;
			x = width/2 - paint.measureText(letters[i])/2;
			// The baseline sits at the bottom of the slot, so in that example "A" is drawn at y 20
			// and "#" at y 540.
			y = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float y = event.getY();// 点击事件距离顶部高度
		// With the same height, y 110 gives (int)(5.5) = 5, which is "F". A touch just above the
		// view, such as y -10, gives -0.5 and truncates to 0 ("A"). Values of 27 or more are
		// ignored below.
		int currentIndex = (int) (y / getHeight() * letters.length);// 点击事件距离占总高度的比例*字母个数=你点击的是第几个字母

		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
			// Down, move and every other action except up take this branch, including cancel.
			default:
				setBackgroundResource(R.drawable.side_bar_bg);
				if (selectedIndex != currentIndex) {
					if (currentIndex >= 0 && currentIndex < letters.length) {// 点击位置在字母范围内
						EventBus.getDefault().post(new TouchingLetterChangedEvent(letters[currentIndex]));
						selectedIndex = currentIndex;
						invalidate();
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				setBackgroundResource(R.drawable.transparent_drawable);
				EventBus.getDefault().post(new TouchingLetterChangedEvent(""));
				selectedIndex = -1;
				invalidate();
				break;
		}

		// Returns true for every event so the view keeps receiving the rest of the gesture.
		return true;
	}
}
