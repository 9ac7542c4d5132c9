/*
 * A frame that inflates an icon, title and subtitle layout into itself and serves as the empty
 * state of the video lists. The text setters hide any line whose text is null or empty.
 */
package com.cm.show.pages.personal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.shine.R;

public final class PersonalVideoEmptyView extends FrameLayout {
    private ImageView iconView;
    private TextView subtitleView;
    private TextView titleView;

    public PersonalVideoEmptyView(Context context) {
        this(context, null);
    }

    public PersonalVideoEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalVideoEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this view as the root, so the three child views can be found right after.
        LayoutInflater.from(context).inflate(R.layout.personal_video_act_empty_layout, this);
        this.iconView = (ImageView) findViewById(R.id.iconIv);
        this.titleView = (TextView) findViewById(R.id.titleTv);
        this.subtitleView = (TextView) findViewById(R.id.subtitleTv);
    }

    public final void setIcon(int resId) {
        this.iconView.setImageResource(resId);
    }

    public final void setTitle(String title) {
        bindText(this.titleView, title);
    }

    public final void setSubTitle(String subTitle) {
        bindText(this.subtitleView, subTitle);
    }

    /**
     * 4 is INVISIBLE, so an empty line keeps its space. A null view, meaning the id is absent from
     * the layout, is ignored.
     */
    private static void bindText(TextView view, String text) {
        if (view != null) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(4);
            } else {
                view.setVisibility(0);
                view.setText(text);
            }
        }
    }
}
