/*
 * Lays out two home feed cards side by side, each in its own FrameLayout that holds at most one
 * child card view. setLeftView and setRightView install those children, replacing whatever was
 * there. setupView then takes a type-2 DoubleViewWrapper and binds its first card to the left
 * frame and its second to the right through bindCard. For a tag card, once mapTagRecReady is set,
 * bindCard first brings the card's TagRec in ShineTagRecMgr up to date and hands it to the view.
 * setUploadStates switches the sub-views of upload cards, and stopLeftCamera stops a camera card
 * shown on the left.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cm.show.pages.main.data.db.auto_gen.TagRec;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.main.shine.cardview.ShineCardViewFactory$BaseCardView;
import com.cm.show.ui.act.main.shine.cardview.ShineCardViewFactory$DoubleCardView;
import com.cm.show.ui.data.ShineTagRecMgr;
import com.cm.show.ui.viewwrapper.BaseViewWrapper;
import com.cm.show.ui.viewwrapper.DoubleViewWrapper;
import com.cmcm.shine.R;

/**
 * 首页双卡片FrameLayout
 */
public final class ShineCardLinearFrame extends LinearLayout implements ShineCardViewFactory$DoubleCardView {
    private FrameLayout leftFrame;
    private FrameLayout rightFrame;
    /** MapTagRec准备完毕(可使用)标志 */
    private boolean mapTagRecReady;

    public ShineCardLinearFrame(Context context) {
        this(context, null, 0);
    }

    private ShineCardLinearFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The inflated layout must contain leftFrame and rightFrame; every later method reads only
        // those two frames.
        LayoutInflater.from(context).inflate(R.layout.shine_card_view_linear_frame, this);
        leftFrame = (FrameLayout) findViewById(R.id.leftFrame);
        rightFrame = (FrameLayout) findViewById(R.id.rightFrame);
    }

    @Override
    public final void setupView(BaseViewWrapper view) {
        // 2: 双卡片类型
        if (view != null && 2 == view.getType()) {
            // The cast relies on type 2 meaning a DoubleViewWrapper; other wrapper types are
            // ignored.
            DoubleViewWrapper wrapper = (DoubleViewWrapper) view;
            // Either card may be null; bindCard then hides that side.
            BaseCard firstCard = (BaseCard) wrapper.getFirst();
            BaseCard secondCard = (BaseCard) wrapper.getSecond();
            bindCard(leftFrame, firstCard);
            bindCard(rightFrame, secondCard);
        }
    }

    public final void setLeftView(View leftView) {
        // Installing a view does not bind data; setupView must run afterwards to fill it.
        setFrameView(leftFrame, leftView);
    }

    public final void setRightView(View rightView) {
        setFrameView(rightFrame, rightView);
    }

    public final void setUploadStates(int leftState, int rightState) {
        setUploadState(leftFrame, leftState);
        setUploadState(rightFrame, rightState);
    }

    public final void setMapTagRecReady(boolean mapTagRecReady) {
        // Until this is true, tag cards skip the read-state bookkeeping in bindCard but still get
        // their basic setupView.
        this.mapTagRecReady = mapTagRecReady;
    }

    public final void stopLeftCamera() {
        // Checks only the left frame; a camera card in the right frame is not stopped here.
        FrameLayout leftFrame = this.leftFrame;
        if (leftFrame.getChildCount() > 0) {
            View child = leftFrame.getChildAt(0);
            if (child != null) {
                if (child instanceof ShineCardCameraView) {
                    ((ShineCardCameraView) child).stopCamera();
                }
            }
        }
    }

    /**
     * 在固定Frame里更新Card
     */
    private void bindCard(FrameLayout frame, BaseCard card) {
        // INVISIBLE keeps the empty side's space, so the other card stays in its own half of the
        // row.
        if (card == null) {
            ShineUIHelper.setVisibility(frame, INVISIBLE);
        } else {
            ShineUIHelper.setVisibility(frame, VISIBLE);
            // An empty frame is made visible but nothing is bound to it.
            if (frame.getChildCount() > 0) {
                View v = frame.getChildAt(0);
                if (v != null) {
                    // 绑定新数据（刷新UI）
                    if (mapTagRecReady && v instanceof ShineCardTagView) {
                        // Assumes a card shown in a ShineCardTagView is a FaceCard; any other card
                        // type throws ClassCastException here.
                        FaceCard tagCard = (FaceCard) card;
                        ShineCardTagView tagView = ((ShineCardTagView) v);
                        ShineTagRecMgr mgr = ShineTagRecMgr.getInstance();
                        String tagId = tagCard.tagId;
                        // The record is looked up by tag id; a missing record is created below and
                        // saved only by saveTagRec.
                        TagRec rec = mgr.tagCache.get(tagId);
                        int flag = 0;// 0:无操作 1:初始化 2:TTL到期
                        if (rec == null) {
                            rec = new TagRec();
                            rec.setId(tagId);
                            flag = 1;// 初始化
                        } else {
                            // A null update time counts as 0, so it takes the same flag-2 path as
                            // an expired record.
                            long ttl = rec.getUpdate_time() == null ? 0 : rec.getUpdate_time();
                            if (ttl <= 0L) {
                                flag = 2;// 到期
                            }
                        }
                        boolean needSave = false;// 是否需要手动保存
                        if (flag != 0) {
                            // New and expired records are both reset to unread and stamped with
                            // the card's publish time before checkReadExpiry is applied.
                            rec.setRead(false);// 未读
                            rec.setUpdate_time(tagCard.tagPubTime);
                            ShineTagRecMgr.checkReadExpiry(rec);
                            needSave = true;
                        }
                        // 是否已读
                        if (flag != 0 || !rec.isRead()) {
                            // Only unread records, or ones reset just above, track the count: a
                            // stored 5 with a card count of "7" becomes 7 and is saved, while a
                            // read record keeps its old count.
                            int lastCnt = rec.getLast_cnt() == null ? 0 : rec.getLast_cnt();
                            String tagCountStr = tagCard.tagCount;
                            int newCnt = ShineUIHelper$Digital.parseInt(tagCountStr);
                            if (lastCnt != newCnt) {
                                rec.setLast_cnt(newCnt);
                                needSave = true;
                            }
                        }
                        // 保存变化
                        if (needSave) {
                            // Saved at most once per bind, even when both the reset and the count
                            // changed.
                            mgr.saveTagRec(rec);
                        }
                        // 设置已读/未读角标样式
                        tagView.setTagRec(rec);
                    }
                    // 基本信息(标题、图片等)
                    if (v instanceof ShineCardViewFactory$BaseCardView) {
                        // Runs for every card view, tag views included, after any tag bookkeeping
                        // above.
                        ShineCardViewFactory$BaseCardView view = (ShineCardViewFactory$BaseCardView) v;
                        view.setupView(card);
                    }
                }
            }
        }
    }

    private static void setFrameView(FrameLayout frame, View view) {
        // Any old child is removed first; a null view leaves the frame empty.
        if (frame.getChildCount() != 0) {
            frame.removeAllViews();
        }
        if (view != null) {
            frame.addView(view);
        }
    }

    private static void setUploadState(FrameLayout frame, int state) {
        if (frame.getChildCount() > 0) {
            View v = frame.getChildAt(0);
            if (v != null) {
                if (v instanceof ShineCardUploadView) {
                    ShineCardUploadView upView = ((ShineCardUploadView) v);
                    // The state is stored even when it matches no case below; those values leave
                    // the sub-view visibility as it was.
                    upView.state = state;
                    switch (upView.state) {
                        case 0:
                            // State 0 shows both color views and the progress bar and hides the
                            // failed, user and description views.
                            ShineUIHelper.setVisibility(upView.midColorView, VISIBLE);
                            ShineUIHelper.setVisibility(upView.topColorView, VISIBLE);
                            ShineUIHelper.setVisibility(upView.progressBar, VISIBLE);
                            ShineUIHelper.setVisibility(upView.uploadFailedLayout, GONE);
                            ShineUIHelper.setVisibility(upView.userLayout, GONE);
                            ShineUIHelper.setVisibility(upView.descView, GONE);
                            break;
                        case -1:
                        case 2:
                            // States -1 and 2 share one layout: the color views and the failed
                            // layout are shown, and the progress bar is hidden.
                            ShineUIHelper.setVisibility(upView.midColorView, VISIBLE);
                            ShineUIHelper.setVisibility(upView.topColorView, VISIBLE);
                            ShineUIHelper.setVisibility(upView.progressBar, GONE);
                            ShineUIHelper.setVisibility(upView.uploadFailedLayout, VISIBLE);
                            ShineUIHelper.setVisibility(upView.userLayout, GONE);
                            ShineUIHelper.setVisibility(upView.descView, GONE);
                            break;
                        case 1:
                            // State 1 hides the color views, the progress bar and the failed
                            // layout, and shows the user and description views.
                            ShineUIHelper.setVisibility(upView.midColorView, GONE);
                            ShineUIHelper.setVisibility(upView.topColorView, GONE);
                            ShineUIHelper.setVisibility(upView.progressBar, GONE);
                            ShineUIHelper.setVisibility(upView.uploadFailedLayout, GONE);
                            ShineUIHelper.setVisibility(upView.userLayout, VISIBLE);
                            ShineUIHelper.setVisibility(upView.descView, VISIBLE);
                            break;
                    }
                }
            }
        }
    }
}
