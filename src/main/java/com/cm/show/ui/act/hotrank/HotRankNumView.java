/*
 * Shows a list rank badge: ranks 1 to 3 use an image, and ranks 4 and up use the number in a
 * rounded outlined box. Zero or negative ranks leave the view as it was.
 */
package com.cm.show.ui.act.hotrank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.RoundShape;
import com.cmcm.shine.R;

public class HotRankNumView extends RelativeLayout {
    private FrameLayout after4thLayout;
    private TextView after4thText;
    private Context context;
    private ImageView topThreeImage;

    public HotRankNumView(Context context) {
        this(context, null);
    }

    public HotRankNumView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflates the badge layout into this view and caches its three child views; setRank depends
     * on all of them being found.
     */
    public HotRankNumView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hot_rank_num_view, this);
        this.topThreeImage = (ImageView) findViewById(R.id.rank_top_three_iv);
        this.after4thLayout = (FrameLayout) findViewById(R.id.rank_after_4th_layout);
        this.after4thText = (TextView) findViewById(R.id.rank_after_4th_tv);
    }

    public void setRank(int i) {
        if (i > 0) {
            if (i <= 3) {
                // Visibility 0 is VISIBLE and 8 is GONE, so only one of the two badge styles shows
                // at a time.
                this.topThreeImage.setVisibility(0);
                if (i == 1) {
                    this.topThreeImage.setImageResource(R.drawable.hot_no1_extend_slice);
                } else if (i == 2) {
                    this.topThreeImage.setImageResource(R.drawable.hot_no2_extend_slice);
                } else {
                    // Only rank 3 reaches here, since the outer check limits this branch to 1
                    // through 3.
                    this.topThreeImage.setImageResource(R.drawable.hot_no3_extend_slice);
                }
                this.after4thLayout.setVisibility(8);
                return;
            }
            this.after4thLayout.setVisibility(0);
            // Builds a new rounded shape background on each call, from a 1.5 dp size converted to
            // pixels and two parsed colors.
            this.after4thLayout.setBackgroundDrawable(new ShapeDrawable(new RoundShape(DimenUtils.dipToPx(this.context, 1.5f), Color.parseColor("#8fffffff"), Color.parseColor("#00000000"))));
            this.after4thText.setText(String.valueOf(i));
            this.topThreeImage.setVisibility(8);
        }
    }
}
