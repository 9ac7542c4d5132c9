/*
 * One list row holding two HotRankItemViews side by side on top of ShineListBasePairWebpView.
 * initView inflates the row and hands each child's webp and loading views to the base's first and
 * second fields. For each side, callers store the card with setLeftData or setRightData, then
 * render it with setLeftView or setRightView. The render step binds the loading view and webp
 * image and, if the webp is visible, binds the item and attaches a component listener. setRankNum
 * numbers the two sides from the row position, and the card click listener is dropped on detach.
 */
package com.cm.show.ui.act.hotrank.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.ui.shine.ShineListBasePairWebpView;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;

public class HotRankPairItemView extends ShineListBasePairWebpView {

    /**
     * Static, so every construction overwrites it with half the current screen width for all rows.
     */
    private static int halfScreenWidth;

    public HotRankItemView leftItemView, rightItemView;

    private PerfListener perfListener = new PerfListener();
    HotRankPairItemView$OnClickCardListener clickCardListener;

    private HotRankPairItemView(Context context, char encryptViewId) {
        super(context);

        // Each row's base viewWidth is half the screen width, since two cards share one row.
        halfScreenWidth = DimenUtils.getScreenWidth(ApplicationDelegate.getContext()) / 2;
        viewWidth = halfScreenWidth;
    }

    public HotRankPairItemView(Context context) {
        // The public constructor passes through the byte and char constructors to reach the one
        // that calls super and sets the width.
        this(context, (byte) 0);
    }

    private HotRankPairItemView(Context context, byte b) {
        this(context, '\0');
    }

    @Override
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hot_rank_pair_item_view,
                this);

        leftItemView = (HotRankItemView) findViewById(R.id.leftDraweeLayout);
        rightItemView = (HotRankItemView) findViewById(R.id.rightDraweeLayout);

        // The base class works on these first/second fields, so initView must run before any
        // setLeftView or setRightView call.
        firstWebpView = leftItemView.getWebpView();
        secondWebpView = rightItemView.getWebpView();

        firstLoadingView = leftItemView.getWebpLoadingView();
        secondLoadingView = rightItemView.getWebpLoadingView();
    }

    @Override
    public void onDetachedFromWindow() {
        this.clickCardListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void setWebpAspectRatio(float ratio) {
        // Only a ratio above 0 is applied to both webp views; 0 or negative ratios leave them
        // unchanged.
        if (Float.compare(ratio, 0) > 0) {
            setAspectRatio(firstWebpView, ratio);
            setAspectRatio(secondWebpView, ratio);
        }
    }

    public void setLeftView(HotBaseCard data) {
        // The loading view uses the item's resolved cover color, or 0 if resolveCardColor has not
        // picked one.
        bindLoadingView(firstLoadingView, firstWebpView, leftItemView.getWebpCoverColor());
        bindCard(firstWebpView, data);
        // A null card goes to hideWebp; the item is bound only while the webp view is visible,
        // otherwise it becomes INVISIBLE so the row keeps its layout space.
        if (firstWebpView.getVisibility() == View.VISIBLE) {
            leftItemView.setVisibility(View.VISIBLE);
            // The item's bindCard reads the data stored by setLeftData, so that must be called
            // first.
            leftItemView.bindCard();
            // The listener is replaced on every bind with one tied to this row's left side.
            leftItemView.setOnComponentListener(new HotRankPairFirstClickListener(this));
        } else {
            leftItemView.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightView(HotBaseCard data) {
        bindLoadingView(secondLoadingView, secondWebpView, rightItemView.getWebpCoverColor());
        bindCard(secondWebpView, data);
        if (secondWebpView.getVisibility() == View.VISIBLE) {
            rightItemView.setVisibility(View.VISIBLE);
            rightItemView.bindCard();
            // The right side gets its own listener type, so clicks can be told apart by side.
            rightItemView.setOnComponentListener(new HotRankPairSecondClickListener(this));
        } else {
            rightItemView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindCard(@NonNull InstrumentedDraweeView webpView, HotBaseCard data) {
        if (data == null) {
            hideWebp(webpView);
        } else {
            webpView.setVisibility(View.VISIBLE);
            // Both sides share one PerfListener; the animated and static URLs come straight from
            // the card.
            webpView.bind(data.picUrl, data.staticPicUrl, perfListener,true);
        }
    }

    public void setCoverRes(int resId) {
        leftItemView.setCoverViewBg(resId);
        rightItemView.setCoverViewBg(resId);
    }

    /**
     * 设置来源
     */
    public void setUserHomeSource(byte userHomeSource) {
        leftItemView.setUserHomeSource(userHomeSource);
        rightItemView.setUserHomeSource(userHomeSource);
    }

    public void setRankNum(int pairPos) {
        // Ranks are 1-based across the list, e.g. pairPos 0 gives 1 and 2, and pairPos 3 gives 7
        // and 8.
        leftItemView.setRankNum(pairPos * 2 + 1);
        rightItemView.setRankNum(pairPos * 2 + 2);
    }

    public void setLeftData(HotBaseCard data) {
        // This only stores the card; nothing is drawn until setLeftView.
        leftItemView.setupData(data);
    }

    public void setRightData(HotBaseCard data) {
        rightItemView.setupData(data);
    }

    public void setOnClickCardListener(HotRankPairItemView$OnClickCardListener listener) {
        // The listener is held until onDetachedFromWindow clears it.
        this.clickCardListener = listener;
    }
}
