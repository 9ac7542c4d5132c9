/*
 * Title bar, inflated from its own layout, showing a circular avatar on a white circle background
 * and a settings button. setAvator loads the avatar image from a URL. Clicks on the settings
 * button are forwarded, as the clicked view's id, to an optional listener; the avatar has no click
 * handler here.
 */
package com.cm.show.pages.personal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.ui.AvatorBgCircleShape;
import com.cmcm.shine.R;

public class PersonalCenterStickyTitleBar extends RelativeLayout implements
		View.OnClickListener {

	private Context context;

	private FrameLayout avatorLayout;
	private AsyncCircleImageView avatorView;
	private ImageView settingsButton;

	public PersonalCenterStickyTitleBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PersonalCenterStickyTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PersonalCenterStickyTitleBar(Context context) {
		super(context);
		init(context);
	}

	/**
	 * All three constructors run this. The layout is inflated into this view, so the lookups below
	 * need those ids to exist in it.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.personal_center_sticky_title_bar, this);
		avatorLayout = (FrameLayout) findViewById(R.id.title_avator_layout);
		avatorView = (AsyncCircleImageView) findViewById(R.id.title_avator_iv);
		settingsButton = (ImageView) findViewById(R.id.title_settings_iv);
		
		avatorLayout.setBackgroundDrawable(new ShapeDrawable(
				new AvatorBgCircleShape(Color.parseColor("#FFFFFF"))));

		settingsButton.setOnClickListener(this);
	}

	public void setAvator(String url) {
		avatorView.loadImage(url, false);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are dropped.
		if (clickListener != null) {
			clickListener.onComponentClick(v.getId());
		}
	}
	
	private PersonalCenterStickyTitleBar$OnClickComponentListener clickListener;

	public void setOnClickComponentListener(PersonalCenterStickyTitleBar$OnClickComponentListener l) {
		this.clickListener = l;
	}

}
