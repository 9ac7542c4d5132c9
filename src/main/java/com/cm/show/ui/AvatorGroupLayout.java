/*
 * Shows up to four avatar images in a row, aligned to the right edge. setURL filters the list, and
 * updateAvatars adds or hides child views to match its size before loading each image. Children
 * are never removed, only set to GONE, and both measure and layout skip them. Width is measured
 * from the number of urls, not from the child count.
 */
package com.cm.show.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AvatorGroupLayout extends ViewGroup {
    private static final String TAG = AvatorGroupLayout.class.getSimpleName();
    private int itemSize;
    private int itemSpacing;
    /**
     * The filtered urls, at most four; onMeasure reads their count and updateAvatars maps them
     * onto children.
     */
    private List<String> urls = new ArrayList<String>();

    protected AvatorGroupLayout() {
        super(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing on detach makes a later measure use a count of zero until setURL is called
        // again.
        urls.clear();
        super.onDetachedFromWindow();
    }

    public final void setURL(List<String> urls) {
        try {
            this.urls.clear();
            // Null or empty input clears the list and returns without touching the child views;
            // the finally block still posts a redraw.
            if (null == urls || urls.isEmpty()) {
                return;
            }

            // Empty strings and repeats are skipped before counting, so ["a", "", "a", "b"] keeps
            // only "a" and "b".
            Set<String> set = new HashSet<String>();
            int i = 0;
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                if (set.contains(url)) {
                    continue;
                }

                set.add(url);
                this.urls.add(url);
                ++i;

                if (i >= 4) {// 四个人就够了！
                    break;
                }
            }
            set.clear();

            updateAvatars();
        } finally {
            // postInvalidate runs on every path out of the try, including the early return, and it
            // may be called off the UI thread.
            this.postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }

        int measureWidth = 0;
        int measureHeight = 0;
        int measureWidthSpec = 0;
        int measureHeightSpec = 0;

        measureWidthSpec = MeasureSpec.getMode(widthMeasureSpec);
        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        measureHeightSpec = MeasureSpec.getMode(heightMeasureSpec);
        measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        int count = urls.size();
        // The natural width is count items plus the gaps between them; with itemSize 40 and
        // spacing 8, four avatars need 4*40 + 3*8 = 184.
        int averageWidth = count*itemSize + (count-1)*itemSpacing;
        int averageHeight = itemSize;

        int naturalWidth = Math.max(averageWidth, getSuggestedMinimumWidth());
        int naturalHeight = Math.max(averageHeight, getSuggestedMinimumHeight());

        // Only an EXACTLY spec overrides the natural size; AT_MOST and UNSPECIFIED both take the
        // natural size as it is.
        measureWidth = MeasureSpec.EXACTLY == measureWidthSpec ? measureWidth : naturalWidth;
        measureHeight = MeasureSpec.EXACTLY == measureHeightSpec ? measureHeight : naturalHeight;

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }

        int measuredWidth = getWidth();
        int measuredHeight = getHeight();

        int childh = itemSize;

        // Children are centered vertically and placed from the right edge leftward. At width 200
        // with itemSize 40 and spacing 8, child 0 spans 160 to 200 and child 1 spans 112 to 152.
        int top = (measuredHeight - childh) / 2;
        int bottom = top + childh;

        int left = measuredWidth - itemSize;
        int right = left + itemSize;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                child.layout(left, top, right, bottom);
                left -= itemSize + itemSpacing;
                right = left + itemSize;
            }
        }
    }

    private void updateAvatars() {
        int newCount = urls.size();
        int oldCount = getChildCount();

        // getChildCount includes children hidden earlier, so shrinking from 4 to 2 hides children
        // 3 and 2, and growing back to 3 reuses child 2 instead of inflating a new one.
        int delta = Math.abs(newCount-oldCount);

        if (delta != 0) {
            if (newCount > oldCount) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (int i = 0; i <delta; ++i) {
                    AsyncCircleImageView avatar = (AsyncCircleImageView) inflater.inflate(R.layout.tag_icon_view, null);
                    addView(avatar);
                }
            }
            else if (newCount < oldCount) {
                // Children are hidden from the end, so the ones left visible are always the lowest
                // indexes, which layout puts at the right edge.
                for (int i = 0; i < delta; ++i) {
                    View v = getChildAt(oldCount - i - 1);
                    if (v != null) {
                        ShineUIHelper.setVisibility(v, View.GONE);
                    }
                }
            }
        }

        // url i goes to child newCount-1-i. With three urls, child 2 (leftmost) gets the first and
        // child 0 (rightmost) gets the last, so the list reads left to right on screen.
        for (int i = 0; i < newCount ; i++) {
            View child = getChildAt(newCount - i - 1);
            if (child != null && (child instanceof AsyncCircleImageView)) {
                AsyncCircleImageView avatar = (AsyncCircleImageView) child;
                ShineUIHelper.setVisibility(avatar, View.VISIBLE);
                avatar.loadImageWithPlaceholder(urls.get(i), false, R.drawable.account_ico_avatar_default3x);
            }
        }
    }
}
