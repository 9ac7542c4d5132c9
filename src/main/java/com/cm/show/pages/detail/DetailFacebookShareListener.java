/*
 * Passes the share hint's click callback to DetailActivity, calling shareDetail() on each click
 * with no checks and no other work.
 */
package com.cm.show.pages.detail;

import com.cm.show.pages.detail.view.FacebookHint$FacebookShareHintListener;

final class DetailFacebookShareListener implements FacebookHint$FacebookShareHintListener {
    final DetailActivity activity;

    DetailFacebookShareListener(DetailActivity a) {
        activity = a;
    }

    @Override
    public final void onShareHintClicked() {
        activity.shareDetail();
    }
}
