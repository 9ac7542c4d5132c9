/*
 * Row view holding two InstrumentedDraweeView cells, each inside its own wrapper layout, inflated
 * from user_center_webp_view. bindPic shows a picture in one cell and attaches a PicClickListener,
 * or hides the cell when there is no picture. When the view leaves the window, animations in both
 * cells are stopped, and setWebpAspectRatio applies a positive ratio to all four views.
 */
package com.cm.show.ui.act.usercenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean$Pic;
import com.cm.show.ui.shine.ShineListBasePairWebpView;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;

final class PicPairWebpView extends ShineListBasePairWebpView {
    /**
     * Static, so each construction recomputes it and all instances share the latest value.
     */
    private static int itemWidth;
    View leftLayout;
    View rightLayout;
    private PerfListener perfListener;

    private PicPairWebpView(Context context, char ignore) {
        super(context);
        final Context ctx = ApplicationDelegate.getContext();
        // Half of the screen width left after removing 36 dp; a 1080 px screen at 3x density gives
        // (1080 - 108) / 2 = 486 px.
        itemWidth = (DimenUtils.getScreenWidth(ctx) - DimenUtils.dipToPx(ctx, 36f)) / 2;
        perfListener = new PerfListener();
        viewWidth = itemWidth;
    }

    /**
     * Chains through the byte and char constructors, which differ only in an unused marker
     * argument, and ends in the one that sets the width.
     */
    public PicPairWebpView(Context context) {
        this(context, (byte) 0);
    }

    private PicPairWebpView(Context context, byte ignore) {
        this(context, '\0');
    }

    @Override
    public final void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.user_center_webp_view, this);

        this.firstWebpView = (InstrumentedDraweeView) this
                .findViewById(R.id.leftDraweeView);
        this.secondWebpView = (InstrumentedDraweeView) this
                .findViewById(R.id.rightDraweeView);
        this.leftLayout = this
                .findViewById(R.id.leftDraweeLayout);
        this.rightLayout = this
                .findViewById(R.id.rightDraweeLayout);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Animations are stopped before the superclass detach runs, so rows that leave the window
        // stop playing.
        stopAnimation(this.firstWebpView);
        stopAnimation(this.secondWebpView);
        super.onDetachedFromWindow();
    }

    @Override
    public final void setWebpAspectRatio(float ratio) {
        // Float.compare rejects zero and negative ratios, which leave all four views unchanged.
        if (Float.compare(ratio, 0) > 0) {
            setAspectRatio(this.leftLayout, ratio);
            setAspectRatio(this.rightLayout, ratio);
            setAspectRatio(this.firstWebpView, ratio);
            setAspectRatio(this.secondWebpView, ratio);
        }
    }

    final void bindPic(@NonNull InstrumentedDraweeView draweeView,
            UserDetailVideoBean$Pic video) {
        // A null picture hides the cell. Otherwise the URLs bound for display also go to a new
        // click listener, which replaces any earlier one when the view is reused.
        if (video == null) {
            hideWebp(draweeView);
        } else {
            draweeView.setVisibility(View.VISIBLE);
            final String picUrl = video.getPic_url();
            final String thumbUrl = video.getStatic_pic_url();
            draweeView.bind(picUrl, thumbUrl, this.perfListener, true);
            draweeView.setOnClickListener(new PicClickListener(this, video, picUrl,
                    thumbUrl));
        }
    }
}
