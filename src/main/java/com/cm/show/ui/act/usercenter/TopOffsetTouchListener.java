/*
 * On each touch, compares the header's top offset with pageCounter, shared with
 * ScrollStateListener, and if it changed stores it and sends what 1 with the offset to the
 * activity's handler after 10 ms.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

final class TopOffsetTouchListener implements View.OnTouchListener {

    final UserCenterAct activity;

    TopOffsetTouchListener(UserCenterAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int top = activity.headerView.getTop();
        if (activity.pageCounter != top) {
            activity.pageCounter = top;
            Message msg = activity.handler.obtainMessage(1);
            msg.arg1 = top;
            activity.handler.sendMessageDelayed(msg,
                    10L);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
