/*
 * Lets a tap on the shadow shown over the list while the keyboard is open close the keyboard and
 * hide that shadow.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.view.MotionEvent;
import android.view.View;

final class CommentTouchListener implements View.OnTouchListener {

        final CommentActivity activity;

        CommentTouchListener(CommentActivity activity) {
                this.activity = activity;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
                // hide keyboard on touch
                activity.hideKeyboard();
                activity.inputShadow.setVisibility(View.GONE);
                // Returning true consumes the touch, so the list below does not receive it.
                return true;
        }
}
