/*
 * Handles clicks on the webp, user and description areas of one HotRankItemView, reading the card
 * from the view at click time. A user card opens UserCenterAct with cover data built from the
 * card. A video card opens either a detail preview or UserCenterAct. After either branch, the
 * item's componentClickListener, if set, is told about component 1.
 */
package com.cm.show.ui.act.hotrank.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;
import com.cm.show.ui.act.usercenter.UserCenterActParam$CoverData;

public final class HotRankItemView$OnCardClickListener implements View.OnClickListener {

    /**
     * Private and set to false at construction; it gates the detail-preview branch below.
     */
    private boolean fromLogin;
    final HotRankItemView itemView;

    public HotRankItemView$OnCardClickListener(HotRankItemView hotRankItemView) {
        itemView = hotRankItemView;
        fromLogin = false;
    }

    @Override
    public final void onClick(View v) {
        // With no data bound, the click does nothing, and the component listener is not notified.
        if (itemView.data == null) {
            return;
        }

        Context context = itemView.getContext();
        String resId;
        if (itemView.data instanceof HotUserCard) {
            HotUserCard card = (HotUserCard) itemView.data;
            String userOpenId = card.openId;
            // Both the openId and the resId must be non-empty; otherwise the click returns early
            // and no listener is notified.
            if (TextUtils.isEmpty(userOpenId) || TextUtils.isEmpty(card.resId)) {
                return;
            }

            // userHomeSource comes from setUserHomeSource on the item view, defaulting to 0.
            UserCenterActParam param = new UserCenterActParam(itemView.userHomeSource, userOpenId);
            UserCenterActParam$CoverData data =
                    new UserCenterActParam$CoverData();
            // The cover passes the resId as imageUrl, the webp URL as thumbUrl, the static image
            // as backgroundUrl and the liked state as enabled.
            data.imageUrl = card.resId;
            data.thumbUrl = card.getWebpUrl();
            data.backgroundUrl = card.staticPicUrl;
            data.enabled = card.liked;
            param.cover = data;
            UserCenterAct.start(context, param);
        } else if (itemView.data instanceof HotVideoCard) {
            HotVideoCard card = (HotVideoCard) itemView.data;
            String targetOpenId = card.openId;
            // A video card needs both a target openId and a resId, or the click is dropped without
            // notifying the listener.
            if (TextUtils.isEmpty(targetOpenId)) {
                return;
            }
            resId = card.resId;
            if (TextUtils.isEmpty(resId)) {
                return;
            }

            String webpUrl = card.getWebpUrl();
            String staticUrl = card.staticPicUrl;
            // The detail preview opens only when fromLogin is set and LoginDataHelper.isValidRelation
            // accepts the card's relation. Otherwise the user center opens.
            if (fromLogin && LoginDataHelper.isValidRelation(card.relation)) {
                DetailHelper.startDetailWithPreview(context, resId, targetOpenId, webpUrl, staticUrl,
                        11, "0");
            } else {
                UserCenterActParam param = new UserCenterActParam(itemView.userHomeSource, targetOpenId);
                UserCenterActParam$CoverData data = new UserCenterActParam$CoverData();
                data.imageUrl = resId;
                data.thumbUrl = webpUrl;
                data.backgroundUrl = staticUrl;
                // The video cover reuses generic slots: the description goes in jumpUrl, the
                // parsed comment count in width, the parsed like count in height and the state
                // string in text.
                data.jumpUrl = card.desc;
                data.width = ShineUIHelper$Digital.parseInt(card.commentCount);
                data.height = ShineUIHelper$Digital.parseInt(card.likeCount);
                data.enabled = card.liked;
                data.text = card.state;

                param.cover = data;
                UserCenterAct.start(context, param);
            }
        }

        // This runs after navigation for both card types, and also for a card that is neither
        // type, where nothing is opened but the listener is still called with component 1.
        if (itemView.componentClickListener != null) {
            itemView.componentClickListener.onComponentClick((byte) 1, itemView);
        }
    }
}
