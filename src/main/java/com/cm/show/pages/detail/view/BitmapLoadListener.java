/*
 * Receives the image loader's result for one AsyncCircleImageView request and moves the view
 * updates to the main thread. On success, a non-null bitmap whose tag still matches the view's url
 * is shown through a BitmapFadeRunnable. On failure a LoadFailRunnable shows the placeholder. The
 * optional download listener is called directly from the callback for every outcome, including
 * success with a null bitmap.
 */
package com.cm.show.pages.detail.view;

import android.graphics.Bitmap;

import com.cm.common.run.MainThreadHandler;
import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;

/**
 * 异步图片加载Listener
 */
final class BitmapLoadListener implements LoaderListener<Bitmap> {

    final boolean animate;

    /**
     * The url this request was made for, compared with the view's current url to spot a reused
     * view.
     */
    final String tag;

    final AsyncCircleImageView view;

    /**
     * Resource shown on failure; 0 means the image is cleared instead.
     */
    final int placeholderResId;

    final AsyncCircleImageView$ImageDownloadListener listener;

    BitmapLoadListener(AsyncCircleImageView imageView, String urlTag, boolean showAnim, AsyncCircleImageView$ImageDownloadListener lsr, int placeId) {
        view = imageView;
        tag = urlTag;
        animate = showAnim;
        listener = lsr;
        placeholderResId = placeId;
    }

    @Override
    public final void onLoadSuccess(KLoadContext<Bitmap> holder) {
        Bitmap bitmap = holder.result;
        if (bitmap != null) {
            //判断是否为自身请求
            if (tag.equals(view.url)) {
                MainThreadHandler.post(new BitmapFadeRunnable(this, bitmap));
            }
        }

        if (listener != null) {
            listener.onLoadSuccess(bitmap);
        }
    }

    @Override
    public final void onLoadFail(KLoadContext<Bitmap> holder, Exception exp) {
        MainThreadHandler.post(new LoadFailRunnable(this));

        if (listener != null) {
            listener.onLoadFailed();
        }
    }
}
