package com.cm.show.ui.act.rank;

/**
 * Avatar clicks open the personal page. Favor clicks follow or chat, with the row position.
 */
final class TopUserAdapterClickListener implements TopUserAdapter$OnTopUserItemClickListener {
    final TopUserActivity activity;

    TopUserAdapterClickListener(TopUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAvatarClick(String openid) {
        TopUserActivity.openUserCenter(activity, openid);
    }

    @Override
    public final void onFavorClick(int position, TopUserItem data) {
        TopUserActivity.handleFavorClick(activity, position, data);
    }
}
