/*
 * Title bar whose setTitleVisible switches between showing the title over the chosen background
 * color and hiding it over a transparent background. Taps on the back area go to an optional
 * listener.
 */
package com.cm.show.ui.act.hotrank;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

public class HotRankTitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Color string parsed each time the title is shown, so a malformed value throws then rather
     * than in setBgColor.
     */
    private String bgColor;
    private HotRankTitleBar$OnComponentClickListener componentClickListener;
    private Context context;
    private TextView titleText;

    public HotRankTitleBar(Context context) {
        this(context, null);
    }

    public HotRankTitleBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HotRankTitleBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.bgColor = "#00000000";
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.hot_rank_title_bar_layout, this);
        this.titleText = (TextView) findViewById(R.id.title_tv);
        // The bar itself also takes clicks, which fall to the default case and do nothing, so taps
        // are consumed here instead of reaching views behind it.
        setOnClickListener(this);
        findViewById(R.id.title_back_frame).setOnClickListener(this);
    }

    public void setTitleText(String str) {
        this.titleText.setText(str);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_frame:
                // With no listener set, back taps are ignored.
                if (this.componentClickListener != null) {
                    this.componentClickListener.onBackClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void setBgColor(String str) {
        this.bgColor = str;
    }

    public void setOnComponentClickListener(HotRankTitleBar$OnComponentClickListener onComponentClickListener) {
        this.componentClickListener = onComponentClickListener;
    }

    /**
     * Package-private, and HotRankScrollListener calls it as the list scrolls. Visible shows the
     * title and applies bgColor; hidden sets the title to GONE and the background to color 0,
     * which is fully transparent.
     */
    final void setTitleVisible(boolean z) {
        if (z) {
            ShineUIHelper.setVisibility(this.titleText, 0);
            setBackgroundColor(Color.parseColor(this.bgColor));
            return;
        }
        ShineUIHelper.setVisibility(this.titleText, 8);
        setBackgroundColor(0);
    }
}
