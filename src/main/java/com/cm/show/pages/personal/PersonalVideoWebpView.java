/*
 * Draws one list row of two video thumbnails side by side, each with a holder for its status icon
 * and its like and comment counts. initView inflates the pair layout and wires the left and right
 * drawee views and holders. setLeftData and setRightData each bind one item, and a null item hides
 * that side. Both drawee views share one PerfListener, and their animations stop when the row
 * leaves the window.
 */
package com.cm.show.pages.personal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.ui.shine.ShineListBasePairWebpView;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;

public final class PersonalVideoWebpView extends ShineListBasePairWebpView {
    /**
     * Static, recomputed by every constructor from the screen width, and used as this row's
     * viewWidth.
     */
    private static int halfScreenWidth;
    private PersonalVideoWebpViewHolder leftHolder;
    byte page;
    private PerfListener perfListener;
    private PersonalVideoWebpViewHolder rightHolder;

    public PersonalVideoWebpView(Context context) {
        super(context);
        halfScreenWidth = DimenUtils.getScreenWidth(ApplicationDelegate.getContext()) / 2;
        this.perfListener = new PerfListener();
        this.viewWidth = halfScreenWidth;
    }

    @Override
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personal_video_webp_pair_view, this);

        View leftLayout = findViewById(R.id.leftDraweeLayout);
        this.firstWebpView = (InstrumentedDraweeView) leftLayout.findViewById(R.id.draweeView);
        this.leftHolder = new PersonalVideoWebpViewHolder(this, leftLayout, (ImageView) leftLayout.findViewById(R.id.statusIv), (TextView) leftLayout.findViewById(R.id.likeTv), (TextView) leftLayout.findViewById(R.id.commentTv));

        View rightLayout = findViewById(R.id.rightDraweeLayout);
        this.secondWebpView = (InstrumentedDraweeView) rightLayout.findViewById(R.id.draweeView);
        this.rightHolder = new PersonalVideoWebpViewHolder(this, rightLayout, (ImageView) rightLayout.findViewById(R.id.statusIv), (TextView) rightLayout.findViewById(R.id.likeTv), (TextView) rightLayout.findViewById(R.id.commentTv));
    }

    @Override
    public final void onDetachedFromWindow() {
        // Both animations are stopped before the base detach runs.
        stopAnimation(this.firstWebpView);
        stopAnimation(this.secondWebpView);
        super.onDetachedFromWindow();
    }

    public final void setPage(byte page) {
        this.page = page;
    }

    /**
     * Only a ratio above zero is applied, to both holder roots and both drawee views; zero or
     * negative ratios leave the current sizes.
     */
    @Override
    public final void setWebpAspectRatio(float ratio) {
        if (Float.compare(ratio, 0.0f) > 0) {
            setAspectRatio(this.leftHolder.rootView, ratio);
            setAspectRatio(this.rightHolder.rootView, ratio);
            setAspectRatio(this.firstWebpView, ratio);
            setAspectRatio(this.secondWebpView, ratio);
        }
    }

    /**
     * The holder follows the image. It is shown and bound only when bindImage left the drawee
     * VISIBLE (0); otherwise it is INVISIBLE (4), so the cell keeps its space.
     */
    public final void setLeftData(PersonalVideoWebpView$Data data) {
        bindImage(this.firstWebpView, data);
        if (this.firstWebpView.getVisibility() == 0) {
            this.leftHolder.setVisibility(0);
            this.leftHolder.bind(data);
            return;
        }
        this.leftHolder.setVisibility(4);
    }

    public final void setRightData(PersonalVideoWebpView$Data data) {
        bindImage(this.secondWebpView, data);
        if (this.secondWebpView.getVisibility() == 0) {
            this.rightHolder.setVisibility(0);
            this.rightHolder.bind(data);
            return;
        }
        this.rightHolder.setVisibility(4);
    }

    /**
     * A null item hides the drawee. Otherwise the drawee is shown, bound to the animated and
     * static URLs, and given a new click listener holding this item, so a reused row's click
     * carries the item bound last.
     */
    private void bindImage(@NonNull InstrumentedDraweeView view, PersonalVideoWebpView$Data data) {
        if (data == null) {
            hideWebp(view);
            return;
        }
        view.setVisibility(0);
        view.bind(data.url, data.staticUrl, this.perfListener, true);
        view.setOnClickListener(new PersonalVideoWebpClickListener(this, data));
    }
}
