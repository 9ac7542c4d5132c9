package com.cm.show.ui.act.usercenter.comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the comments posted on this screen until the server answers, found by their position
 * among all commentCount comments.
 */
final class MyCommentController {
    final CommentActivity owner;
    final List<MyCommentController$MyComment> myComments = new ArrayList<MyCommentController$MyComment>();

    MyCommentController(CommentActivity owner) {
        this.owner = owner;
    }

    private MyCommentController$MyComment find(int position) {
        for (int i = 0; i < myComments.size(); i++) {
            if (myComments.get(i).position == position) {
                return myComments.get(i);
            }
        }
        return null;
    }

    final boolean isFailed(int position) {
        MyCommentController$MyComment comment = find(position);
        return comment != null && comment.state == 1;
    }

    final boolean isSending(int position) {
        MyCommentController$MyComment comment = find(position);
        return comment != null && comment.state == 0;
    }

    /**
     * The comment at position leaves the list: its entry, if any, is dropped and the later entries
     * move up by one. Returns whether an entry was dropped.
     */
    final boolean removeComment(int position) {
        MyCommentController$MyComment removed = find(position);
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
}
