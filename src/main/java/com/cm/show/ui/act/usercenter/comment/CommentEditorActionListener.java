/*
 * Treats any editor action on the input field as a send: it posts the comment, closes the keyboard
 * and clears the input.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.view.KeyEvent;
import android.widget.TextView;

final class CommentEditorActionListener implements
                TextView.OnEditorActionListener {
        final CommentActivity activity;

        CommentEditorActionListener(CommentActivity activity) {
                this.activity = activity;
        }

        @Override
        public final boolean onEditorAction(TextView v, int actionId,
                        KeyEvent event) {
                activity.sendComment();
                activity.hideKeyboard();
                activity.inputFragment.setInputText("");
                // False tells the text view that the action was not consumed.
                return false;
        }
}
