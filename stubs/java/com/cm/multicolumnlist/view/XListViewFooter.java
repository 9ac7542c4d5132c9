/*
 * Stand-in for XListViewFooter of the maker's multi-column list library com.cm.multicolumnlist
 * (not served): the "load more" row at the end of an XListView.
 */
package com.cm.multicolumnlist.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.shine.R;

public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 2;

    private final TextView hintView;
    private final ProgressBar progressBar;

    public XListViewFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        hintView = new TextView(context);
        hintView.setText(R.string.xlistview_footer_hint_normal);
        addView(progressBar);
        addView(hintView);
    }

    /** STATE_NORMAL or STATE_LOADING. */
    public void setState(int state) {
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        hintView.setText(state == STATE_LOADING ? R.string.xlistview_header_hint_loading
                : R.string.xlistview_footer_hint_normal);
    }
}
