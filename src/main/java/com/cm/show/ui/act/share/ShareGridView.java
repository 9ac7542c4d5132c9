/*
 * GridView whose match_parent height is measured with room for every row. It reports its full
 * content height to its parent rather than scrolling inside it.
 */
package com.cm.show.ui.act.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ShareGridView extends GridView {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // a match_parent height is measured as AT_MOST with a large bound
        if (getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two
            // to fit.
            expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    protected ShareGridView() {
        super(null);
    }

    public ShareGridView(Context context) {
        super(context);
    }

    public ShareGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
