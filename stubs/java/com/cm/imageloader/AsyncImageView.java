/*
 * Stand-in for AsyncImageView of the maker's image loading library com.cm.imageloader (not
 * served): an ImageView that shows the image at a url once ImageLoader has it.
 */
package com.cm.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.shine.R;

public class AsyncImageView extends ImageView {

    /** The url shown or being loaded. */
    public String imageUrl;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Shows the placeholder, then the image at url when it has loaded.
     */
    public void setImageURL(String url) {
        if (url != null && url.equals(imageUrl) && getDrawable() != null) {
            return;
        }
        imageUrl = url;
        setImageResource(R.drawable.default_bmp);
        if (url == null || url.length() == 0) {
            return;
        }
        int size = Math.max(getWidth(), getHeight());
        ImageLoader.getInstance(getContext()).load(new KLoadContext<Bitmap>(url), new ImageLoadCallback(this, url), size);
    }

    /**
     * Puts a loaded image into the view, unless the view has moved on to another url.
     */
    public static class ImageLoadCallback implements LoaderListener<Bitmap> {
        final AsyncImageView view;
        final String url;

        public ImageLoadCallback(AsyncImageView view, String url) {
            this.view = view;
            this.url = url;
        }

        @Override
        public void onLoadSuccess(KLoadContext<Bitmap> context) {
            if (view != null && url != null && url.equals(view.imageUrl)) {
                view.setImageBitmap(context.result);
            }
        }

        @Override
        public void onLoadFail(KLoadContext<Bitmap> context, Exception e) {
        }
    }
}
