/*
 * Turns two touch-downs less than 500 ms apart into a like by clicking the header's like button.
 */
package com.cm.show.pages.detail.view;

import android.view.MotionEvent;
import android.view.View;

import com.cmcm.shine.R;

/**
 * 双击屏幕的时候进行点赞
 */
final class DoubleTapLikeListener implements View.OnTouchListener {

    final DetailHeaderView  headerView;

    DoubleTapLikeListener(DetailHeaderView detailHeaderView) {
        headerView = detailHeaderView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: downs at 1000 and 1400 ms are 400 apart, so the like button is clicked.
                // lastTime is then reset to 0, so a third quick tap starts a new pair instead of
                // liking again.
                boolean hide = System.currentTimeMillis() - headerView.lastTime < 500;
                if (hide) {
                    headerView.findViewById(R.id.detail_header_like_button).performClick();
                    headerView.lastTime = 0;
                } else {
                    headerView.lastTime = System.currentTimeMillis();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the touch to other handlers.
        return false;
    }
}
