package com.cm.show.ui.act.rank;

/**
 * Avatar clicks open the personal page. Favor clicks open the detail page with the row position.
 */
final class TopUserAdapterClickListener implements TopUserAdapter$OnTopUserItemClickListener {
    final TopUserActivity activity;

    TopUserAdapterClickListener(TopUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAvatarClick(String openid) {
        activity.openPersonalPage(openid);
    }

    @Override
    public final void onFavorClick(int position, TopUserItem data) {
        activity.openDetailPage(position, data);
    }
}
