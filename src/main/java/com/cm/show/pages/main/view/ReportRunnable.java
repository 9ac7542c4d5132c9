/*
 * Runnable that reports a comment-click event through ReportUtils each time it runs.
 */
package com.cm.show.pages.main.view;

import com.cm.show.pages.main.utils.ReportUtils;

final class ReportRunnable implements Runnable {
    final FavorListMp4ItemView itemView;

    ReportRunnable(FavorListMp4ItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void run() {
        ReportUtils.reportCommentClick();
    }
}
