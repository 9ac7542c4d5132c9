/*
 * Request callback whose onResult ignores the result, so a post request made with it has no
 * follow-up on the camera screen.
 */
package com.cm.show.pages.photo.camera;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

/**
 * 请求回调.
 */
final class RequestResultCallback implements ShinePostBaseRequest$IRequestCallback {

        /**
         * Host Activity.
         */
        final CameraActivity activity;

        /**
         * Callback构造函数.
         * @param aActivity Activity对象
         */
        RequestResultCallback(final CameraActivity aActivity) {
            super();
            this.activity = aActivity;
        }

        @Override
        public void onResult(final ShinePostBaseRequest$Result aResult) {
            // 结果不做处理
        }
    }
