/*
 * Handles like-button clicks by applying the change before the server answers. It adjusts
 * praiseCount, sends a LikeRequest with "1" for a like or "2" for an unlike, flips liked,
 * refreshes the button and posts a PRAISE_PROCESSING PraiseEvent. A like also replays the centre
 * hint animation and reports the tag like. The request carries attachTime, so the card's
 * LikeResultEvent handler can later confirm the change or roll it back.
 */
package com.cm.show.pages.tagcollect.view;

import android.view.View;

import com.cm.show.pages.detail.request.LikeRequest;
import com.cm.show.pages.main.event.PraiseEvent;
import com.cm.show.pages.main.event.PraiseEvent$PraiseState;
import com.cm.show.pages.main.event.PraiseEvent$PraiseType;
import com.cm.show.report.scene.ReportSceneUtils;

import de.greenrobot.event.EventBus;

public final class TagCollectNormalWebpItemView$3 implements View.OnClickListener {
    final TagCollectNormalWebpItemView itemView;

    public TagCollectNormalWebpItemView$3(TagCollectNormalWebpItemView view) {
        this.itemView = view;
    }

    @Override
    public final void onClick(View view) {
        if (this.itemView.liked) {
            this.itemView.praiseCount--;
            LikeRequest.like(this.itemView.attachTime, this.itemView.data.getResid(), "2");
        } else {
            this.itemView.praiseCount++;
            LikeRequest.like(this.itemView.attachTime, this.itemView.data.getResid(), "1");
            this.itemView.centerLikeHint.setVisibility(View.VISIBLE);
            this.itemView.centerLikeHint.startAnimation(this.itemView.likeHintAnim);
            ReportSceneUtils.reportTagLike(this.itemView.data);
        }

        // Flipped only after the request so the branch above reads the state from before the
        // click.
        this.itemView.liked = !this.itemView.liked;
        this.itemView.refreshLikeState();
        PraiseEvent$PraiseType type;
        if (this.itemView.liked) {
            type = PraiseEvent$PraiseType.PRAISE_ADD;
        } else {
            type = PraiseEvent$PraiseType.PRAISE_CANCEL;
        }

        EventBus.getDefault().post(new PraiseEvent(this.itemView.data.getResid(), type, PraiseEvent$PraiseState.PRAISE_PROCESSING, 0, 0));
    }
}
