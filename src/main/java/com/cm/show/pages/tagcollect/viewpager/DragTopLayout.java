package com.cm.show.pages.tagcollect.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child (the top panel) can be dragged out of sight and back: a
 * vertical drag scrolls the layout between 0 and the top panel's height. Drags are taken only while
 * dragEnabled is set and shouldIntercept allows it (the list below is at its top).
 */
public class DragTopLayout extends LinearLayout {
    public boolean dragEnabled = true;
    public boolean shouldIntercept = true;
    private final int touchSlop;
    private float downY;
    private float lastY;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int getTopHeight() {
        final View top = getChildCount() > 0 ? getChildAt(0) : null;
        return null == top ? 0 : top.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!this.dragEnabled || !this.shouldIntercept) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downY = ev.getY();
                this.lastY = this.downY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - this.downY) > this.touchSlop) {
                    this.lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!this.dragEnabled) {
            return false;
        }
        if (MotionEvent.ACTION_MOVE == ev.getAction()) {
            final int dy = (int) (this.lastY - ev.getY());
            this.lastY = ev.getY();
            final int target = Math.max(0, Math.min(getTopHeight(), getScrollY() + dy));
            scrollTo(0, target);
        }
        return true;
    }
}
