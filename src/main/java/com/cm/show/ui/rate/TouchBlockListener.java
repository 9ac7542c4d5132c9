/*
 * Consumes every touch on the rating bar, so the rating cannot change once the transition has
 * started.
 */
package com.cm.show.ui.rate;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlockListener implements View.OnTouchListener {

    /* 字段 */
    final RatingChangeListener ratingListener;

    /* 构造 */
    TouchBlockListener(RatingChangeListener r) {
        ratingListener = r;
    }

    /* 接口方法 */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;// 返回true保持阻断触摸事件
    }
}
