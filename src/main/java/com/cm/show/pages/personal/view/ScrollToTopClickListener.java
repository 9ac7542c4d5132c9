/*
 * Handles a click by jumping the list view given at construction back to its first row with
 * setSelection(0); the view that was clicked is ignored.
 */
package com.cm.show.pages.personal.view;

import android.view.View;

/**
 * Button Click事件，滑动至顶部.
 */
final class ScrollToTopClickListener implements View.OnClickListener {

    /**
     * listView控件.
     */
    final PersonalListView listView;
    

    /**
     * 构造方法
     * @param aListView listView控件.
     */
    ScrollToTopClickListener(PersonalListView aListView) {
        super();
        this.listView = aListView;
    }


    @Override
    public final void onClick(final View v) {
        listView.setSelection(0);
    }

}
