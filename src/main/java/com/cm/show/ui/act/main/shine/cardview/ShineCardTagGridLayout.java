/*
 * Loads a grid of tag images and reports when the batch has finished. setURLList creates one
 * SimpleDraweeViewWrapper per cell on its first call, then gives child i the URL at index i. Each
 * non-empty URL goes into pendingUrls with a TagGridImageListener. onUrlLoaded removes a URL from
 * that set, and the OnProgressListener gets onLoadFinish once the set is empty. A detach drops the
 * listener and the pending set.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cm.show.pages.detail.view.SimpleDraweeViewWrapper;
import com.cm.show.ui.ShineGridLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页标签图片Grid
 */
public final class ShineCardTagGridLayout extends ShineGridLayout {
    private static final String TAG = ShineCardTagGridLayout.class.getSimpleName();

    /** 图片等待队列(记录需要下载的网络图片URL) */
    Set<String> pendingUrls = new HashSet<String>();
    /** 加载监听 */
    OnProgressListener progressListener;

    static byte pendingFlag = 0;

    /**
     * 图片加载完成后移出等待队列，全部完成时通知监听
     */
    static void onUrlLoaded(ShineCardTagGridLayout layout, String url) {
        // Pending URLs are held in a set, so two children with the same URL share one entry, and
        // the first of them to load removes it.
        layout.pendingUrls.remove(url);
        // Checked after every removal, so onLoadFinish fires when the last pending URL arrives.
        if (layout.pendingUrls.isEmpty() && layout.progressListener != null) {
            layout.progressListener.onLoadFinish();
        }
    }

    public ShineCardTagGridLayout(Context context) {
        this(context, null);
    }

    public ShineCardTagGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineCardTagGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // After detach no listener is left, so loads that finish later notify nobody.
        progressListener = null;
        pendingUrls.clear();

        super.onDetachedFromWindow();
    }

    @Override
    public final boolean isChildVisible(View child) {
        if (!super.isChildVisible(child)) {
            return false;
        }
        // Only image wrapper children count as cells that get a URL.
        return child instanceof SimpleDraweeViewWrapper;
    }

    public final void setOnProgressListener(OnProgressListener onProgressListener) {
        // Replaces any earlier listener; null turns off the start and finish callbacks.
        this.progressListener = onProgressListener;
    }

    public final void setURLList(List<String> list) {
        // 1st: 根据需求，创建子View
        if (getChildCount() <= 0) {
            Context context = getContext();
            // Created once, when the grid has no children; later calls reuse the same image views.
            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    addView(new SimpleDraweeViewWrapper(context));
                }
            }
        }

        // 2nd: 更新子View数据
        pendingUrls.clear();
        // onLoadStart fires on every setURLList call, even when nothing will be loaded.
        if (progressListener != null) {
            progressListener.onLoadStart();
        }
        // A null list counts as zero URLs, so it takes the same no-update path as a short list.
        int urlCount = list == null ? 0 : list.size();
        int size = getChildCount();
        boolean queued = false;
        // URL数量不足时不更新
        if (urlCount >= size) {
            // Only the first getChildCount() URLs are used; extra ones are ignored. If this loop
            // is skipped, or every URL is empty, nothing is queued and onLoadFinish is called
            // right after it.
            for (int i = 0; i < size; i++) {
                // Children and URLs are paired by index: child 0 gets the first URL.
                View child = getChildAt(i);
                if (isChildVisible(child)) {
                    SimpleDraweeViewWrapper photoView = (SimpleDraweeViewWrapper) child;
                    String url = list.get(i);
                    if (!TextUtils.isEmpty(url)) {
                        pendingUrls.add(url);// 添加到等待DL队列当中
                        queued = true;
                        // Each listener carries its URL, so a finished load removes exactly that
                        // entry from pendingUrls.
                        TagGridImageListener fwListener = new TagGridImageListener(this, url);
                        if (!TextUtils.isEmpty(url)) {
                            photoView.controllerListener = fwListener;
                            photoView.setImageURI(Uri.parse(url), null);
                        }
                    }
                }
            }
        }
        if (!queued && progressListener != null) {
            progressListener.onLoadFinish();
        }
    }

    /**
     * {@link com.cm.show.ui.act.main.shine.cardview.ShineCardTagGridLayout}图片加载进度监听
     */
    public static interface OnProgressListener {
        /**
         * Called at the start of every setURLList.
         */
        void onLoadStart();

        /**
         * Called when setURLList queues nothing, or when the last pending URL is reported through
         * onUrlLoaded.
         */
        void onLoadFinish();
    }

}
