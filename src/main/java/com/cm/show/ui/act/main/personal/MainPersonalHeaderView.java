/*
 * Header above the personal list: a full-width cover image, or an empty-cover layout in the same
 * spot, plus an info strip. The strip shows avatar, name, like and visit counts, and message and
 * notification badges. The constructor inflates the layout, sizes the cover and empty layout,
 * draws backgrounds with shapes and attaches a separate click listener class to each tappable
 * part. The fragment fills the package-visible fields and sets the badges through setMessageCount
 * and setNotificationCount.
 */
package com.cm.show.ui.act.main.personal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.ui.LinearGradientRectShape;
import com.cm.show.ui.LinearGradientRectShape.Gravity;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

final class MainPersonalHeaderView extends FrameLayout
{
	/**
	 * Set by the fragment after construction and cleared in its onDestroyView.
	 */
	OnComponentClickListener clickListener;
	InstrumentedDraweeView coverView;
	TextView emptyText;
	View emptyLayout;
	private View infoLayout;
	AsyncCircleImageView avatarView;
	TextView nameText;
	TextView visitText;
	TextView likeText;
	private TextView messageRedTv;
	private View messageLayout;
	private View notificationLayout;
	private TextView notificationRedTv;

	public MainPersonalHeaderView(Context context)
	{
		super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.main_personal_header_view, this);
        
        coverView = ((InstrumentedDraweeView) findViewById(R.id.webpView));
        
        // Cover and empty layout use the full screen width with a 3:4 aspect ratio.
        ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
        coverParams.width = DimenUtils.getScreenWidth(context);
        // Example: a 1080px-wide screen gives a 1440px-tall cover.
        coverParams.height = (int) (coverParams.width * 4.0F / 3.0F);
        coverView.setLayoutParams(coverParams);
        coverView.setOnClickListener(new HeaderClickListenerOne(this));

        emptyLayout = findViewById(R.id.emptyLayout);
        
        ViewGroup.LayoutParams emptyParams = emptyLayout.getLayoutParams();
        emptyParams.width = DimenUtils.getScreenWidth(context);
        emptyParams.height = (int) (emptyParams.width * 4.0F / 3.0F);
        emptyLayout.setLayoutParams(emptyParams);
        Paint emptyPaint = new Paint();
        // The paint is only used to measure the font height for the margin below, not to draw.
        emptyPaint.setTextSize(16.0F);
        View emptyIcon = findViewById(R.id.emptyIv);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) emptyIcon.getLayoutParams();
        // Center the empty icon vertically, but never push it lower than 98dp.
        marginParams.topMargin = Math.min((int) ((emptyParams.height - DimenUtils.dipToPx(context, 84.0F)
                - DimenUtils.dipToPx(context, 58.0F) - ShineUIHelper.getFontHeight(emptyPaint) * 2.0F) / 2.0F),
                DimenUtils.dipToPx(context, 98.0F));
        // Worked at 3x density on a 1080px screen: (1440 - 252 - 174 - 2 x font height) / 2 is
        // over 480px, so the 98dp cap of 294px wins.
        emptyIcon.setLayoutParams(marginParams);
        
        View emptyBtn = findViewById(R.id.emptyBtn);
        int emptyBtnWidth = DimenUtils.dipToPx(context, 2.0F);
        int emptyBtnColorValue = Color.parseColor("#FF7129");
        int emptyBtnRadius = DimenUtils.dipToPx(context, 6.0F);
        RoundRectShape emptyBtnShape = new RoundRectShape(emptyBtnWidth, emptyBtnColorValue, 0, emptyBtnRadius);
        ShapeDrawable emptyBtnBg = new ShapeDrawable(emptyBtnShape);
        emptyBtn.setBackgroundDrawable(emptyBtnBg);
        emptyBtn.setOnClickListener(new HeaderClickListenerSeven(this));
        emptyLayout.setOnClickListener(new HeaderClickListenerEmpty(this));
        
        this.emptyText = (TextView) findViewById(R.id.emptyTv);
        
        this.infoLayout = findViewById(R.id.infoLayout);
        
        // The info strip gets a vertical gradient between a fully transparent color and opaque
        // black.
        int gradientStartColor = Color.parseColor("#00000000");
        int gradientEndColor = Color.parseColor("#FF000000");
        LinearGradientRectShape linearGradient = new LinearGradientRectShape(Gravity.VERTICAL, gradientStartColor, gradientEndColor);
        ShapeDrawable infoBgDrawable = new ShapeDrawable(linearGradient);
        infoLayout.setBackgroundDrawable(infoBgDrawable);
        
        infoLayout.setOnClickListener(new HeaderClickListenerTwo(this));
        this.avatarView = (AsyncCircleImageView) this.infoLayout.findViewById(R.id.avatorIv);
        avatarView.setOnClickListener(new HeaderClickListenerThree(this));
        
        this.messageLayout = this.infoLayout.findViewById(R.id.messageLayout);
        messageLayout.setOnClickListener(new HeaderClickListenerFive(this));
        
        this.messageRedTv = (TextView) messageLayout.findViewById(R.id.messageRedTv);
        // Both badges start hidden until a count above zero arrives.
        ShineUIHelper.setVisibility(messageRedTv, 4);
        
        this.notificationLayout = this.infoLayout.findViewById(R.id.notificationLayout);
        notificationLayout.setOnClickListener(new PersonalHeaderClickListener(this));
        
        this.notificationRedTv = (TextView) notificationLayout.findViewById(R.id.notificationRedTv);
        ShineUIHelper.setVisibility(notificationRedTv, 4);
        
        nameText = (TextView) this.infoLayout.findViewById(R.id.nameTv);
        nameText.setOnClickListener(new PersonalHeaderClickListenerAlt(this));
        
        likeText = (TextView) this.infoLayout.findViewById(R.id.likeTv);
        visitText = (TextView) this.infoLayout.findViewById(R.id.visitTv);
	}

	public final void setMessageCount(int count)
	{
		TextView textView = this.messageRedTv;
	    setBadgeCount(textView, count);
	}

	public final void setNotificationCount(int count)
	{
		TextView textView = this.notificationRedTv;
	    setBadgeCount(textView, count);
	}

	private static void setBadgeCount(TextView textView, int count)
	{
		// Zero or negative counts hide the badge, and counts of 100 or more show "99+". So 7 shows
		// "7" and 250 shows "99+".
		if (count <= 0)
		{
			ShineUIHelper.setVisibility(textView, 4);
		}
		else
		{
			ShineUIHelper.setVisibility(textView, 0);

			String str = count < 100 ? String.valueOf(count) : "99+";

			textView.setText(str);
		}
	}

	public static abstract interface OnComponentClickListener
	{
		public abstract void onComponentClick(byte componentId);
	}

	public static final class ComponentID
	{
	}
}
