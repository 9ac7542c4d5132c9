/*
 * Connects a row view's clicks to the activity: favor taps call handleFavorClick with position -1
 * instead of a row index, and row taps open the user center for the openid.
 */
package com.cm.show.ui.act.rank;

final class TopUserItemViewClickListener implements TopUserItemView$OnClickTopUserItemViewListener {
    final TopUserActivity activity;

    TopUserItemViewClickListener(TopUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(TopUserItem itemData) {
        TopUserActivity.handleFavorClick(activity, -1, itemData);
    }

    @Override
    public final void onOpenidClick(String openid) {
        TopUserActivity.openUserCenter(activity, openid);
    }
}
