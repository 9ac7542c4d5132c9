/*
 * Toggles the header's like state on click. It adjusts the shown count, sends a like or unlike
 * request and reports the click. For a new like it also plays the center hint animation and
 * reports a like scene. It then flips liked, refreshes the header and posts a PraiseEvent on the
 * default EventBus for subscribers.
 */
package com.cm.show.pages.detail.view;

import android.view.View;

import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.detail.request.LikeRequest;
import com.cm.show.pages.detail.util.DetailInfoC;
import com.cm.show.pages.main.event.PraiseEvent;
import com.cm.show.pages.main.event.PraiseEvent$PraiseState;
import com.cm.show.pages.main.event.PraiseEvent$PraiseType;
import com.cm.show.report.scene.ReportSceneDefine$Relation;
import com.cm.show.report.scene.VideoLikeScene;

import de.greenrobot.event.EventBus;

/**
 * 点赞事件
 */
final class LikeClickListener implements View.OnClickListener {

    final DetailHeaderView headerView;

    LikeClickListener(DetailHeaderView detailHeaderView) {
        headerView = detailHeaderView;
    }

    @Override
    public final void onClick(View v) {
        this.headerView.pendingUpdate = true;

        // The branch runs on the state before the toggle. A like already set sends "2" and
        // decrements; otherwise "1" is sent and the count increments, e.g. 10 likes become 11.
        if (headerView.liked) {
            headerView.likeCount = headerView.likeCount - 1;
            LikeRequest.like(headerView.activity.requestTime, headerView.resId, "2");
            DetailInfoC.reportLikeButton(2);
        } else {
            headerView.likeCount = headerView.likeCount + 1;
            LikeRequest.like(headerView.activity.requestTime, headerView.resId, "1");
            headerView.centerLikeHint.setVisibility(View.VISIBLE);
            headerView.centerLikeHint.startAnimation(headerView.likeAnimation);
            DetailInfoC.reportLikeButton(1);
        }

        //点赞上报
        DetailActivity activity = headerView.activity;
        // Still the value before the toggle, so only new likes are reported as a scene.
        if (!headerView.liked) {
            VideoLikeScene scene = new VideoLikeScene((byte) 6);
            scene.setContentId(activity.resourceId);
            scene.setRefer(activity.openId);
            scene.setRelation(ReportSceneDefine$Relation.toRelation(activity.relation));
            scene.setCpack("");

            scene.report();
        }
        // Flipped only after the request and reports, so that both of them read the old state.
        headerView.liked = !headerView.liked;
        headerView.refreshLikeState();

        // The event type follows the new state, and PRAISE_PROCESSING is sent because the request
        // has only been started here.
        PraiseEvent$PraiseType praiseType = headerView.liked ? PraiseEvent$PraiseType.PRAISE_ADD : PraiseEvent$PraiseType.PRAISE_CANCEL;
        PraiseEvent event = new PraiseEvent(headerView.resId, praiseType, PraiseEvent$PraiseState.PRAISE_PROCESSING, headerView.from, 1);
        EventBus.getDefault().post(event);
    }
}
