/*
 * Hides the upload guide button whenever the watched view gains or loses focus, because hasFocus
 * is not checked; the view argument is ignored.
 */
package com.cm.show.pages.photo.camera;

import android.view.View;

    /**
     * 文本框焦点变化监听.
     */
    final class FocusChangeListener implements View.OnFocusChangeListener {

        /**
         * Host Activity.
         */
        final CameraActivity activity;

        /**
         * 构造函数.
         * @param aActivity Host Activity
         */
        FocusChangeListener(final CameraActivity aActivity) {
            super();
            this.activity = aActivity;
        }

        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            activity.hideGuideUploadButton();
        }
    }
