/*
 * Handles any editor action from the text field, such as Enter, by taking focus off the
 * description edit and hiding the keyboard. It returns true for every action id, so the field's
 * default handling of that action is consumed.
 */
package com.cm.show.pages.photo.camera;

import android.view.KeyEvent;
import android.widget.TextView;

    /**
     * 该监听针对键盘的enter回车.
     */
    final class EditorActionListener implements TextView.OnEditorActionListener {
        /**
         * Host Activity.
         */
        final CameraActivity activity;

        /**
         * 构造方法.
         * @param aActivity Host Activity
         */
        EditorActionListener(final CameraActivity aActivity) {
            super();
            this.activity = aActivity;
        }

        @Override
        public boolean onEditorAction(final TextView v, final int actionId,
                final KeyEvent event) {
            activity.descEdit.clearFocus();
            activity.hideKeyboard();
            return true;
        }
    }
