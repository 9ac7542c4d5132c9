/*
 * Opens either the detail preview or the owner's user centre when a card is tapped, then notifies
 * the card's tag listener. The detail preview is chosen only when allowDetail was set and the
 * item's relation passes LoginDataHelper.isValidRelation. Otherwise a UserCenterActParam with a
 * cover built from the item's fields is started. Taps are ignored while the card has no context or
 * data, and each handled tap is first reported through ReportSceneUtils.
 */
package com.cm.show.pages.tagcollect.view;

import android.view.View;

import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.report.scene.ReportSceneUtils;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;
import com.cm.show.ui.act.usercenter.UserCenterActParam$CoverData;

public final class TagCollectNormalWebpItemView$OnClickFaceCardListener implements View.OnClickListener {
    final TagCollectNormalWebpItemView itemView;
    private boolean allowDetail;

    public TagCollectNormalWebpItemView$OnClickFaceCardListener(TagCollectNormalWebpItemView view, boolean allowDetail) {
        this.itemView = view;
        this.allowDetail = allowDetail;
    }

    @Override
    public final void onClick(View view) {
        if (this.itemView.context != null && this.itemView.data != null) {
            ReportSceneUtils.reportTagClick(this.itemView.data);
            String resid = this.itemView.data.getResid();
            String openid = this.itemView.data.getOpenid();
            String picUrl = this.itemView.data.getPic_url();
            String staticPicUrl = this.itemView.data.getStatic_pic_url();
            String detailPicUrl = this.itemView.data.getDetail_pic_url();
            if (this.allowDetail && LoginDataHelper.isValidRelation(this.itemView.data.getRelation())) {
                DetailHelper.startDetailWithPreview(this.itemView.context, resid, openid, picUrl, staticPicUrl, 4, "0");
            } else {
                // The cover is filled from the card's current data, with the two count strings
                // converted through ShineUIHelper$Digital.parseInt.
                UserCenterActParam param = new UserCenterActParam((byte) 11, openid);
                UserCenterActParam$CoverData cover = new UserCenterActParam$CoverData();
                cover.imageUrl = resid;
                cover.thumbUrl = picUrl;
                cover.backgroundUrl = staticPicUrl;
                cover.linkUrl = detailPicUrl;
                cover.jumpUrl = this.itemView.data.getDesc();
                cover.width = ShineUIHelper$Digital.parseInt(this.itemView.data.getCcnt());
                cover.height = ShineUIHelper$Digital.parseInt(this.itemView.data.getGcnt());
                cover.enabled = this.itemView.data.isLiked();
                cover.text = this.itemView.data.getSt();
                param.cover = cover;
                UserCenterAct.start(this.itemView.context, param);
            }

            // Read at click time, so a listener that detach has cleared is simply skipped.
            if (this.itemView.tagCardListener != null) {
                this.itemView.tagCardListener.onCardClicked();
            }

        }
    }
}
