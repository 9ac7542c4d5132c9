package com.cm.show.pages.personal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cm.common.common.DimenUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.ui.shine.ShineListBasePairWebpView;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;

/**
 * One row of the cover chooser: two of one's videos side by side. Tapping a video makes it the
 * profile cover; a video not yet approved carries a status mark.
 */
public final class PersonalVideoChooseWebpView extends ShineListBasePairWebpView {
    private View leftLayout;
    private View rightLayout;
    private ImageView leftStatusView;
    private ImageView rightStatusView;
    byte page;
    private PerfListener perfListener;

    public PersonalVideoChooseWebpView(Context context) {
        super(context);
        // Each cell is half the screen width, as in PersonalVideoWebpView.
        this.viewWidth = DimenUtils.getScreenWidth(ApplicationDelegate.getContext()) / 2;
        this.perfListener = new PerfListener();
    }

    @Override
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personal_video_webp_pair_view, this);

        this.leftLayout = findViewById(R.id.leftDraweeLayout);
        this.firstWebpView = (InstrumentedDraweeView) this.leftLayout.findViewById(R.id.draweeView);
        this.leftStatusView = (ImageView) this.leftLayout.findViewById(R.id.statusIv);

        this.rightLayout = findViewById(R.id.rightDraweeLayout);
        this.secondWebpView = (InstrumentedDraweeView) this.rightLayout.findViewById(R.id.draweeView);
        this.rightStatusView = (ImageView) this.rightLayout.findViewById(R.id.statusIv);
        // The chooser shows no counts.
        this.leftLayout.findViewById(R.id.likeTv).setVisibility(View.GONE);
        this.leftLayout.findViewById(R.id.commentTv).setVisibility(View.GONE);
        this.rightLayout.findViewById(R.id.likeTv).setVisibility(View.GONE);
        this.rightLayout.findViewById(R.id.commentTv).setVisibility(View.GONE);
    }

    public final void setPage(byte page) {
        this.page = page;
    }

    @Override
    public final void setWebpAspectRatio(float ratio) {
        if (Float.compare(ratio, 0.0f) > 0) {
            setAspectRatio(this.leftLayout, ratio);
            setAspectRatio(this.rightLayout, ratio);
            setAspectRatio(this.firstWebpView, ratio);
            setAspectRatio(this.secondWebpView, ratio);
        }
    }

    /**
     * Clears both cells, so a reused row keeps nothing from its previous videos.
     */
    public final void reset() {
        hideWebpViews();
        this.leftStatusView.setVisibility(View.GONE);
        this.rightStatusView.setVisibility(View.GONE);
    }

    public final void setLeftData(PersonalVideoChooseWebpView$Data data) {
        bind(this.firstWebpView, this.leftLayout, this.leftStatusView, data);
    }

    public final void setRightData(PersonalVideoChooseWebpView$Data data) {
        bind(this.secondWebpView, this.rightLayout, this.rightStatusView, data);
    }

    /**
     * Null data leaves the cell empty (INVISIBLE, keeping its space in the row).
     */
    private void bind(@NonNull InstrumentedDraweeView view, View cell, ImageView statusView, PersonalVideoChooseWebpView$Data data) {
        if (data == null) {
            hideWebp(view);
            cell.setVisibility(View.INVISIBLE);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        view.bind(data.url, data.staticUrl, this.perfListener, true);
        view.setOnClickListener(new PersonalVideoChooseSetCoverListener(this, data));
        // Only a published ("normal") video can become the cover.
        statusView.setVisibility("normal".equalsIgnoreCase(data.showStatus) ? View.GONE : View.VISIBLE);
    }
}
