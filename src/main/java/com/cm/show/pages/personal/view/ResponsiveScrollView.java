/*
 * Scroll view that never takes touch events away from its children, so it scrolls only from
 * touches its children leave unhandled or from calls such as scrollTo. It keeps an optional
 * listener behind a getter and setter, and onScrollChanged just passes on to ScrollView.
 */
package com.cm.show.pages.personal.view;

import android.view.MotionEvent;
import android.widget.ScrollView;

public class ResponsiveScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

    public ScrollViewListener getScrollViewListener() {
        return scrollViewListener;
    }

    public void setScrollViewListener(
            ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	super.onScrollChanged(l, t, oldl, oldt);
    	
    }

    protected ResponsiveScrollView() {
        super(null);
    }

    public interface ScrollViewListener {
    }

}
