package com.cm.show.pages.detail.view;

import com.cm.show.pages.detail.DetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the comments this viewer posted on the page until the server answers. Each is found by
 * its position among all the resource's comments (the count shown, not the loaded rows).
 */
public class DetailMyCommentController {
    public final DetailActivity activity;
    public final List<MyComment> myComments = new ArrayList<MyComment>();

    public DetailMyCommentController(DetailActivity activity) {
        this.activity = activity;
    }

    private MyComment find(int position) {
        for (int i = 0; i < myComments.size(); i++) {
            if (myComments.get(i).position == position) {
                return myComments.get(i);
            }
        }
        return null;
    }

    public final boolean isSendFailed(int position) {
        MyComment comment = find(position);
        return comment != null && comment.status == MyComment.STATUS_FAILED;
    }

    public final boolean isSending(int position) {
        MyComment comment = find(position);
        return comment != null && comment.status == MyComment.STATUS_SENDING;
    }

    /**
     * True for a comment of this viewer that the server has not confirmed yet.
     */
    public final boolean isMyComment(int position) {
        MyComment comment = find(position);
        return comment != null && comment.status != MyComment.STATUS_SENT;
    }

    /**
     * The comment at position leaves the thread: its own entry, if any, is dropped and the later
     * entries move up by one. Returns whether an entry was dropped.
     */
    public final boolean removeComment(int position) {
        MyComment removed = find(position);
        if (removed != null) {
            myComments.remove(removed);
        }
        for (int i = 0; i < myComments.size(); i++) {
            if (myComments.get(i).position > position) {
                myComments.get(i).position--;
            }
        }
        return removed != null;
    }

    /**
     * A comment as it was posted, kept for showing its state and for resending it.
     */
    public static class MyComment {
        public static final int STATUS_SENDING = 0;
        public static final int STATUS_FAILED = 1;
        public static final int STATUS_SENT = 2;

        public String resId;
        public String feedOpenId;
        public String content;
        public String feedCid;
        public String atOpenIds;
        public String atNames;
        public String extra;
        public String icon;
        public String nickname;
        public String feedNickname;
        /** position among all the resource's comments; sent with the request and answered back */
        public int position;
        /** 0 sending, 1 failed, 2 sent */
        public int status;
    }
}
