/*
 * Runs the deferred part of a keyboard-driven list scroll.
 */
package com.cm.show.ui.act.usercenter.comment;

final class ScrollToCommentRunnable implements Runnable {
        final CommentActivity activity;
        final int position;

        ScrollToCommentRunnable(CommentActivity activity, int position) {
                this.activity = activity;
                this.position = position;
        }

        @Override
        public final void run() {
                // The +1 undoes the 1-pixel scrollBy made before posting; the scroll lasts 200 ms.
                activity.commentListView.smoothScrollBy(position + 1, 200);
        }

}
