/*
 * Request callback whose onResult body is empty, so results delivered to it cause no further
 * action; it keeps the activity given at construction.
 */
package com.cm.show.ui.act.hotrank;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class HotRankEmptyRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final HotRankActivity activity;

    HotRankEmptyRequestCallback(HotRankActivity hotRankActivity) {
        this.activity = hotRankActivity;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
    }
}
