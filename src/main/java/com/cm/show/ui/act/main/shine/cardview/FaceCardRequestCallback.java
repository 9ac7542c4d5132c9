/*
 * Handles the reply to a like request for a FaceCard: when the request was not served from cache
 * and the reply code is 5, it clears the like and lowers the count.
 */
package com.cm.show.ui.act.main.shine.cardview;

import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class FaceCardRequestCallback implements ShinePostBaseRequest$IRequestCallback {

    final boolean fromCache;
    final FaceCard card;
    final ShineCardWebpView webpView;

    FaceCardRequestCallback(final ShineCardWebpView p, final boolean fromCache, final FaceCard card) {
        webpView = p;
        this.fromCache = fromCache;
        this.card = card;
    }

    @Override
    public final void onResult(final ShinePostBaseRequest$Result ret) {
        if (!this.fromCache && ret != null && 5 == ret.code) {
            this.card.liked = false;
            int count;
            count = ShineUIHelper$Digital.parseInt(this.card.likeCount);
            // A count of zero or below is raised to 1 so the stored count never goes negative: "7"
            // becomes "6", and "0" stays "0".
            if (count <= 0) {
                count = 1;
            }
            this.card.likeCount = String.valueOf(count - 1);
            // The view update is posted to the view rather than done here, because the card fields
            // change in this callback.
            webpView.post(new FaceCardRefreshRunnable(this));
        }
    }

}
