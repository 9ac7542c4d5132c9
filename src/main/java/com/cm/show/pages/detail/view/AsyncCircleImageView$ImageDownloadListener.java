/*
 * Callback interface that reports whether an asynchronous bitmap load failed or succeeded.
 */
package com.cm.show.pages.detail.view;

import android.graphics.Bitmap;

public interface AsyncCircleImageView$ImageDownloadListener {
        void onLoadFailed();

        void onLoadSuccess(Bitmap bitmap);
    }
