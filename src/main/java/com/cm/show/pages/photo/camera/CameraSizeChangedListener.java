package com.cm.show.pages.photo.camera;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.base.SizeChangedNotifier$OnSizeChangedListener;

/**
 * 该监听用来处理键盘事件.
 */
final class CameraSizeChangedListener implements SizeChangedNotifier$OnSizeChangedListener {

        /**
         * Host Activity.
         */
        final CameraActivity activity;

        /**
         * 构造方法.
         * @param aActivity Host Activity
         */
        CameraSizeChangedListener(final CameraActivity aActivity) {
            super();
            this.activity = aActivity;
        }

        /**
         * 长度改变回调.
         *
         * @param w 宽度
         * @param h 高度
         * @param oldw 原始宽度
         * @param oldh 原始高度
         */
        @Override
        public void onSizeChanged(final int w, final int h, final int oldw,
                final int oldh) {
            // Skips passes where the old or new size is 0, such as the first layout; e.g. height
            // 1920 to 1200 posts a delta of -720.
            if (w != 0 && h != 0 && oldw != 0 && oldh != 0) {
                // 键盘弹出，高度h变小
                MainThreadHandler.post(new PreviewZoomRunnable(this, h - oldh));
            }
        }
    }
