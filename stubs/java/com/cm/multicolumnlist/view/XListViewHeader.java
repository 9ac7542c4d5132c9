/*
 * Stand-in for XListViewHeader of the maker's multi-column list library com.cm.multicolumnlist
 * (not served): the pull-to-refresh row at the top of an XListView. Only its bottom part, as tall
 * as the pull, is shown.
 */
package com.cm.multicolumnlist.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.shine.R;

public class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    /** The row's content: arrow, spinner and hint. */
    public final LinearLayout contentView;
    public final TextView hintTextView;
    private final ImageView arrowView;
    private final ProgressBar progressBar;
    final int contentHeight;
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        contentHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);

        contentView = new LinearLayout(context);
        contentView.setOrientation(HORIZONTAL);
        contentView.setGravity(Gravity.CENTER);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.default_ptr_flip);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        hintTextView = new TextView(context);
        hintTextView.setText(R.string.xlistview_header_hint_normal);
        hintTextView.setPadding(contentHeight / 6, 0, 0, 0);
        contentView.addView(arrowView);
        contentView.addView(progressBar);
        contentView.addView(hintTextView);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** STATE_NORMAL (pull), STATE_READY (release) or STATE_REFRESHING. */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        arrowView.setVisibility(state == STATE_REFRESHING ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        // The arrow snaps to its new angle here, with no rotation animation.
        arrowView.setRotation(state == STATE_READY ? 180f : 0f);
        hintTextView.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
                : state == STATE_REFRESHING ? R.string.xlistview_header_hint_loading
                : R.string.xlistview_header_hint_normal);
    }

    public int getState() {
        return state;
    }

    public void setVisiableHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return getLayoutParams().height;
    }
}
