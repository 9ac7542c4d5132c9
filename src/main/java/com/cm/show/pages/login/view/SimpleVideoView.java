package com.cm.show.pages.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The first-login screen's background video: a VideoView that fills the space it is given
 * instead of keeping the video's aspect ratio.
 */
public class SimpleVideoView extends VideoView {

    public SimpleVideoView(Context context) {
        super(context);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }
}
