/*
 * Image view that crops every non-null bitmap it is given into a centered circle, optionally with
 * a stroked border, and loads network images through ImageLoader. The border flag, color and width
 * come from XML attributes read once in the constructor. loadImage records the requested link in
 * the url field, shows a placeholder when the link changes or is empty, and hands the load to a
 * BitmapLoadListener with a size limit of 50 dip. Every crop goes through setImageBitmap, so any
 * bitmap set on the view is drawn round.
 */
package com.cm.show.pages.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cm.common.common.DimenUtils;
import com.cm.common.run.MainThreadHandler;
import com.cm.imageloader.ImageLoader;
import com.cm.imageloader.KLoadContext;
import com.cmcm.shine.R;

public class AsyncCircleImageView extends ImageView {

    public static final String TAG = AsyncCircleImageView.class.getSimpleName();
    String url;
    private int maxSpace;
    private boolean hasBorder;
    private int borderColor;
    private float borderWidth;
    private Animation animAlpha;

    public AsyncCircleImageView(Context context) {
        this(context, null);
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the first three attributes of the AsyncCircleImageView styleable by index: border
        // on or off (default false), border color (default gray) and border width (default 0).
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AsyncCircleImageView, 0, 0);
        hasBorder = typedArray.getBoolean(0, false);
        borderColor = typedArray.getColor(1, Color.GRAY);
        borderWidth = typedArray.getDimension(2, 0);
        typedArray.recycle();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is ignored and super is not called, so the image already shown stays in
        // place.
        if (bm != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            int w = bm.getWidth(), h = bm.getHeight();
            Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // The radius is half the shorter side, computed in integer division before widening to
            // float. For example, 101x80 gives r = 40, and the center is at (50, 40).
            float r = w > h ? h / 2 : w / 2;
            //画一个圆
            canvas.drawCircle(w / 2, h / 2, r, paint);
            //两个图形相交取相交处内容 SRC_IN
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //画图片
            canvas.drawBitmap(bm, 0, 0, paint);
            if (hasBorder) {
                //画边框
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(borderColor);
                paint.setStrokeWidth(borderWidth);
                //在有边框的时候画一个稍微小  borderWidth/2 的图形, 变相来画边框
                r = w > h ? h / 2 - borderWidth / 2.0f : w / 2 - borderWidth / 2.0f;
                canvas.drawCircle(w / 2, h / 2, r, paint);
            }
            super.setImageBitmap(output);
        }

    }

    /**
     * 异步加载网络图片
     */
    public final void loadImage(String url, boolean isImageCache) {
        // Uses the default avatar drawable as the placeholder and passes no listener.
        loadImageWithPlaceholder(url, isImageCache, R.drawable.account_ico_avatar_default3x);
    }

    public final void loadImageWithPlaceholder(String url, boolean isImageCache, int defaultRid) {
        loadImage(url, null, isImageCache, defaultRid);
    }

    /**
     * 加载图片 得出 bitmap 对象
     */
    public final void loadImage(
            String link, AsyncCircleImageView$ImageDownloadListener listener, boolean isImageCache, int defaultRid) {
        // The layout preview does no network work: it shows the placeholder and reports failure to
        // the listener at once.
        if (isInEditMode()) {
            if (defaultRid != 0) {
                setImageResource(defaultRid);
            } else {
                setImageBitmap(null);
            }
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        // Only when a different non-empty link was loaded before does the placeholder replace the
        // old picture. Reloading the same link, compared without case, keeps the current image on
        // screen.
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(url)
                && !link.equalsIgnoreCase(url)) {
            setImageResource(defaultRid);
        }
        // The field always holds the latest requested link, including an empty one, and the next
        // call compares against it.
        url = link;
        if (TextUtils.isEmpty(link)) {
            // An empty link shows the placeholder through a post to the main thread and reports
            // failure to the listener without starting a load.
            MainThreadHandler.post(new ImageResourceRunnable(this, defaultRid));
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        KLoadContext<Bitmap> loadContext = new KLoadContext<Bitmap>(link);
        BitmapLoadListener callback = new BitmapLoadListener(this, link, isImageCache, listener, defaultRid);

        ImageLoader.getInstance(getContext()).load(loadContext, callback, getMaxSpace());
    }

    /**
     * Loads the alpha animation on first use and keeps it, so each later call returns the same
     * instance.
     */
    final Animation getAnimAlpha() {
        if (animAlpha == null) {
            animAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_anim);
        }
        return animAlpha;
    }

    private int getMaxSpace() {
        // A maxSpace of zero or less means it has not been set yet, so it falls back to 50 dip
        // converted to pixels and caches that value.
        if (maxSpace <= 0) {
            maxSpace = DimenUtils.dipToPx(getContext(), 50f);
        }
        return maxSpace;
    }
}
