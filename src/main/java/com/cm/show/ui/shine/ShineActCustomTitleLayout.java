/*
 * Builds a title bar by inflating shine_act_custom_title_layout into itself and looking up the
 * root, back frame, menu frame and center layout. Clicks on the root and the two frames come back
 * to onClick, which forwards them to the registered OnComponentClicked listener with IDs 1, 2 and
 * 3. The chainable withTitleBack, withTitleText and withMenu calls add a back icon, a title
 * TextView or a menu icon into those containers and make them visible. setTitleText only finds the
 * TextView that setupTitleText adds, so withTitleText must run first for any text to appear.
 */
package com.cm.show.ui.shine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cmcm.shine.R;

/**
 * 页面自定义标题布局
 */
public class ShineActCustomTitleLayout extends RelativeLayout implements View.OnClickListener{
	public RelativeLayout titleLayout;
	public FrameLayout backFrame;
	public FrameLayout menuFrame;
	public RelativeLayout centerLayout;
	public ShineActCustomTitleLayout$OnComponentClicked componentClickListener;
	/** 当前样式 */
	private byte style = 0;
	/** 缓存橙色*/
	private int titleBackgroundColor;	

	public ShineActCustomTitleLayout(Context context) {
		this(context, null);
	}

	public ShineActCustomTitleLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShineActCustomTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.shine_act_custom_title_layout, this);
		//*Root*
		this.titleLayout = (RelativeLayout) findViewById(R.id.custom_title_layout);
		this.titleLayout.setOnClickListener(this);
		//*Back*Frame*
		this.backFrame = (FrameLayout) findViewById(R.id.custom_title_back_frame);
		this.backFrame.setOnClickListener(this);
		//*Menu*Frame*
		this.menuFrame = (FrameLayout) findViewById(R.id.custom_title_menu_frame);
		this.menuFrame.setOnClickListener(this);
		//*Center*Layout*
		this.centerLayout = (RelativeLayout) findViewById(R.id.custom_title_center_layout);
	}

	/**
	 * 设置左上返回的布局
	 */
	public final ShineActCustomTitleLayout withTitleBack(){
		setupTitleBack(getContext());
		return this;
	}
	
	/**
	 * 设置标题Text的布局
	 */
	public final ShineActCustomTitleLayout withTitleText(){
		setupTitleText(getContext());
		return this;
	}
	
	/**
	 * 设置右上Menu布局
	 */
	public final ShineActCustomTitleLayout withMenu(){
		setupMenuView(getContext());
		return this;
	}
	
	public final boolean setMenuVisibility(int visibility){
		//设置menu的可见性
		this.menuFrame.setVisibility(visibility);
		// Always reports true; the argument goes straight to menuFrame, so for example View.GONE
		// removes the menu from the layout.
		return true;
	}
	
	public final void setOnComponentClicked(ShineActCustomTitleLayout$OnComponentClicked listener){
		componentClickListener = listener;
	}
	
	/**
	 * 设置自定义样式
	 * */
	public void setCustomStyle(byte nextStyle){
		// Because style starts at 0, requesting 0 on a fresh view returns here and leaves the
		// inflated background untouched; only styles 0 and 1 are applied and recorded.
		if(this.style == nextStyle){
			//无需转变
			return;
		}
		
		//切换样式
		switch(nextStyle){
		case 0:	//橙色背景
			// A value of 0 marks the color as not yet parsed, so the string is parsed once and
			// reused on every later switch back to style 0.
			if(titleBackgroundColor == 0){
				titleBackgroundColor = Color.parseColor("#ff7129");
			}
			this.titleLayout.setBackgroundColor(titleBackgroundColor);
			break;
		case 1:
			this.titleLayout.setBackgroundResource(R.drawable.icon_detail_title_bg2);
			break;
		default:return;	//无效样式
		}
		
		//记录样式
		this.style = nextStyle;
	}
	
	public final void setTitleText(String title){
		// The lookup uses the ID that setupTitleText assigns, so before withTitleText the call
		// does nothing; a null title clears the text.
		TextView tv = (TextView) this.centerLayout.findViewById(R.id.shine_act_custom_title_tv);
		if(tv != null){
			if(title == null){
				tv.setText("");
			}else{
				tv.setText(title);
			}
		}
	}
	
	public final byte getStyle(){
		return this.style;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, taps on the three registered views are ignored.
		if(componentClickListener != null){
			switch(v.getId()){
			case R.id.custom_title_layout:
				// ID 1 reports this whole title view rather than titleLayout, while IDs 2 and 3
				// report the frame that was tapped.
				componentClickListener.onComponentClick(this, (byte) 1);
				break;
			case R.id.custom_title_back_frame:
				componentClickListener.onComponentClick(this.backFrame, (byte) 2);
				break;
			case R.id.custom_title_menu_frame:
				componentClickListener.onComponentClick(this.menuFrame, (byte) 3);
				break;
			default:
				break;
			}
		}
	}	
	
	protected final void setupTitleBack(Context context){
		// Each call adds another icon, so calling withTitleBack twice stacks two back images in
		// the frame.
		View v = createBackButton(context);
		ViewGroup.LayoutParams params = createBackLayoutParams();
		this.backFrame.addView(v, params);
		this.backFrame.setVisibility(View.VISIBLE);
	}
	
	public static View createBackButton(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.chat_back_button_selector);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Not clickable, so the tap passes up to backFrame, whose listener reports ID 2.
		imageView.setClickable(false);
		return imageView;
	}
	
	public static ViewGroup.LayoutParams createBackLayoutParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		return params;
	}
    
    public final void setupTitleText(Context context){
    	TextView tv = new TextView(context);
    	tv.setBackgroundColor(Color.TRANSPARENT);
    	tv.setGravity(Gravity.CENTER_VERTICAL);
    	tv.setTextColor(Color.WHITE);
    	tv.setTextSize(20);
    	tv.setTypeface(null, Typeface.BOLD);
    	// This is the ID setTitleText searches for inside centerLayout.
    	tv.setId(R.id.shine_act_custom_title_tv);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The height fills centerLayout so the vertical gravity centers the text across the bar,
		// with a left margin of 12 dp converted through DimenUtils.dipToPx.
		params.leftMargin = DimenUtils.dipToPx(context, 12.0F);
    	this.centerLayout.addView(tv, params);
    	this.centerLayout.setVisibility(View.VISIBLE);
    }
	
	/**
	 * 设置右上按钮
	 * 
	 */
	protected final void setupMenuView(Context context) {
		View v = createMenuButton(context);
		ViewGroup.LayoutParams params = createMenuLayoutParams(context);
		this.menuFrame.addView(v, params);
		this.menuFrame.setVisibility(View.VISIBLE);
	}

	public View createMenuButton(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.icon_detail_title_bar_menu2);
		// Not clickable, so menuFrame receives the tap and reports ID 3.
		imageView.setClickable(false);
		return imageView;
	}

	public ViewGroup.LayoutParams createMenuLayoutParams(Context context) {
		// A square that is 34 dp (converted) on each side, centered in menuFrame.
		int l = DimenUtils.dipToPx(context, 34.0F);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(l, l);
		params.gravity = Gravity.CENTER;
		return params;
	}
}
