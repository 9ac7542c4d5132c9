/*
 * A Fresco SimpleDraweeView that owns an Instrumentation and puts one controller listener into the
 * controllers it builds. Fresco's submit, final-image, failure and release events then drive the
 * instrumentation's start, success, failure and cancellation reporting. bind first sets up the
 * background and perf listener through the instrumentation, then builds a controller for the
 * animated image URL; setImageURI attaches the same listener. IOutListener tells outside code when
 * the animated image and the static background are ready.
 */
package com.facebook.comparison.instrumentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco-specific implementation of an instrumented drawee view.
 */
public class InstrumentedDraweeView extends SimpleDraweeView implements Instrumented {
    /**
     * Created in init(), which every constructor calls.
     */
    Instrumentation mInstrumentation;
    /**
     * One listener instance is shared by every controller this view builds, so all their events
     * reach the same Instrumentation.
     */
    private ControllerListener<Object> mListener;

    /**
     * Kept here for the animated-image callbacks and forwarded to the instrumentation for the
     * background callbacks.
     */
    public void setOutListener(IOutListener outListener) {
        this.mOutListener = outListener;
        mInstrumentation.setOutListener(outListener);
    }

    IOutListener mOutListener;

    /**
     * onWebpReady reports the main image result. onStaticPic(true) means a placeholder shows while
     * the background loads, and false means a cached bitmap was used. onStaticPicReady reports
     * whether a background bitmap was applied.
     */
    public interface IOutListener {

        public void onWebpReady(boolean result);

        public void onStaticPic(boolean result);
        public void onStaticPicReady(boolean result);
    }

    public InstrumentedDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }


    public InstrumentedDraweeView(Context context) {
        super(context);
        init();
    }


    public InstrumentedDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public InstrumentedDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }



    private void init() {
        mInstrumentation = new Instrumentation(this);

        // Listeners always get called on the UI thread.
        mListener = new BaseControllerListener<Object>() {
            @Override
            public void onSubmit(final String id, final Object callerContext) {
                mInstrumentation.onStart();
            }

            @Override
            public void onFinalImageSet(
                    final String id,
                    @Nullable final Object imageInfo,
                    @Nullable final Animatable animatable) {
                mInstrumentation.onSuccess();
                if(mOutListener != null) {
                    mOutListener.onWebpReady(true);
                }
            }

            @Override
            public void onFailure(final String id, final Throwable throwable) {
                mInstrumentation.onFailure();
                if(mOutListener != null) {
                    mOutListener.onWebpReady(false);
                }
            }

            @Override
            public void onRelease(final String id) {
                // Reports a cancellation only if the request is still STARTED; otherwise the
                // instrumentation ignores it.
                mInstrumentation.onCancellation();
            }
        };
    }

    @Override
    public void initInstrumentation(String url, PerfListener perfListener) {
        mInstrumentation.init(url, perfListener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mInstrumentation.onDraw(canvas);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // setOldController lets Fresco reuse the current controller where it can, instead of
        // always making a new one.
        SimpleDraweeControllerBuilder builder = getControllerBuilder()
                .setUri(uri)
                .setCallerContext(callerContext)
                .setOldController(getController());
        // Only AbstractDraweeControllerBuilder has setControllerListener, so a builder of another
        // type gets no listener and produces no timing events.
        if(builder instanceof AbstractDraweeControllerBuilder){
            ((AbstractDraweeControllerBuilder)builder).setControllerListener(mListener);
        }
        setController(builder.build());
    }

    public ControllerListener<Object> getListener(){
        return mListener;
    }

    public void setPreferredBgColor(int color){
        if(mInstrumentation != null) {
            mInstrumentation.setPreferredBgColor(color);
        }
    }

    public void bind(String webpUrl, String backgroundUrl, PerfListener mPerfListener,boolean bAutoPlayAnimations){
        // Defaults bLoadBackground to true.
        bind(webpUrl,backgroundUrl, mPerfListener,bAutoPlayAnimations, true);
    }

    public void bind(String webpUrl, String backgroundUrl, PerfListener mPerfListener,boolean bAutoPlayAnimations, boolean bLoadBackground){
        // Runs first, so mTag and the perf listener are in place before the new controller can
        // report onSubmit.
        mInstrumentation.init(backgroundUrl, mPerfListener, bLoadBackground);
        // With an empty webpUrl only the background is handled, and the current controller stays
        // as it is.
        if (!TextUtils.isEmpty(webpUrl)) {

            Uri uri = Uri.parse(webpUrl);

            // The view must already have layout params here. MATCH_PARENT (-1) and WRAP_CONTENT
            // (-2) pass through as negative sizes, because only fixed dimensions are real pixel
            // sizes.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(
                    new ResizeOptions(getLayoutParams().width, getLayoutParams().height)).setProgressiveRenderingEnabled(true).build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // The cast is needed because setOldController returns the base builder type, which
            // lacks setAutoPlayAnimations.
            setController(((PipelineDraweeControllerBuilder) builder.setImageRequest(request).setOldController(this.getController()))
                    .setControllerListener(this.getListener())
                    .setAutoPlayAnimations(bAutoPlayAnimations)
                    .build());
        }
    }
}
