package com.cm.show.pages.main.view;

import android.view.View;

import com.cm.common.run.BackgroundThreadPool;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.main.data.ui.FaceCard;

/**
 * Opens the detail page of a following feed video; from the comment button it is also counted
 * as a comment click.
 */
public final class FavorListMp4DetailClickListener implements View.OnClickListener {
    final FavorListMp4ItemView itemView;
    public FaceCard card;

    FavorListMp4DetailClickListener(FavorListMp4ItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        if (card == null) {
            return;
        }
        if (view == itemView.commentButton) {
            BackgroundThreadPool.execute(new ReportRunnable(itemView));
        }
        DetailHelper.startDetailActivity(itemView.context, card.key, card.openid, "0");
    }
}
