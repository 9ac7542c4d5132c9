/*
 * Inflates a two-tab navigation layout into a FrameLayout and forwards taps on its left and right
 * frames to a registered callback as tab codes 1 and 2. setTabSelected swaps each tab's icon
 * between its normal and selected drawable. setRedPerson shows a numeric badge over the right tab,
 * capped at "99+", or hides it for zero or less. When it hides the badge, it also reports a read
 * mark to MainDataManager. The badge's horizontal position is fixed once, in the constructor.
 */
package com.cm.show.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.main.data.MainDataManager;
import com.cmcm.shine.R;

public final class MainActNavigateView extends FrameLayout implements View.OnClickListener {

	private ImageView 			leftIcon;
	private ImageView 			rightIcon;
	private TextView 			redPersonText;
	private MainActNavigateView$ICallback 	callback;

	public MainActNavigateView(Context context) {
		this(context, null);
	}

	public MainActNavigateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainActNavigateView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(R.layout.main_act_navigate_layout, this);
		leftIcon = (ImageView)findViewById(R.id.leftIv);
		rightIcon = (ImageView)findViewById(R.id.rightIv);
		redPersonText = (TextView)findViewById(R.id.rightRedTv);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)redPersonText.getLayoutParams();
		// The left margin is a quarter of the screen width plus a dimension resource, truncated to
		// int. For example, a 1080 px wide screen gives 270 plus that offset.
		lp.leftMargin = (int)(DimenUtils.getScreenWidth(context) / 4 + getResources().getDimension(R.dimen.personal_red_dot_left));
		redPersonText.setLayoutParams(lp);
		findViewById(R.id.leftFrame).setOnClickListener(this);
		findViewById(R.id.rightFrame).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Taps that arrive before setCallback, or after it was given null, are dropped silently.
		if(null != callback) {
			switch (v.getId()) {
				case R.id.leftFrame : 
					callback.onTabClick((byte) 1);
					break;
				case R.id.rightFrame:
					callback.onTabClick((byte) 2);
					break;
				default:
					break;
			}
		}
	}

	public void setCallback(MainActNavigateView$ICallback pageListener) {
		callback = pageListener;
	}

	/**
	 * @param tab 1 for the home tab, 2 for the person tab
	 */
	public final void setTabSelected(byte tab, boolean selected) {
		// Any tab value other than 1 or 2 leaves both icons unchanged.
		if(1 == tab) {
			leftIcon.setImageResource(selected ? R.drawable.main_icon_home_selected : R.drawable.main_icon_home);
		} else if (2 == tab){
			rightIcon.setImageResource(selected ? R.drawable.main_icon_person_selected : R.drawable.main_icon_person);
		}
	}

	/**
	 * 小红点
	 */
	public final void setRedPerson(int number) {
		// A count of zero or less hides the badge. Positive counts show the number, and anything
		// above 99 shows "99+", so 150 displays as "99+".
		if(0 >= number) {
			// Visibility is checked first so repeated calls do not set the same state again.
			if(!(View.GONE == redPersonText.getVisibility())) {
				redPersonText.setVisibility(View.GONE);
			}
			
			MainDataManager.getInstance();
			// Hiding the badge also reports a read mark through MainDataManager with these fixed
			// string arguments.
			MainDataManager.markRead("1", "1");
		} else {
			if(!(redPersonText.getVisibility() == View.VISIBLE)) {
				redPersonText.setVisibility(View.VISIBLE);
			}
			
			String text = String.valueOf(number);
			redPersonText.setText(number > 99 ? "99+" : text);
		}
	}
}
