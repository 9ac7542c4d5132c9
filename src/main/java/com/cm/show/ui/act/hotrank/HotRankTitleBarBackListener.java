/*
 * Connects the title bar's back tap to the activity's goBack, using the activity it was created
 * with.
 */
package com.cm.show.ui.act.hotrank;

final class HotRankTitleBarBackListener implements HotRankTitleBar$OnComponentClickListener {
    final HotRankActivity activity;

    HotRankTitleBarBackListener(HotRankActivity hotRankActivity) {
        this.activity = hotRankActivity;
    }

    @Override
    public final void onBackClick() {
        this.activity.goBack();
    }
}
