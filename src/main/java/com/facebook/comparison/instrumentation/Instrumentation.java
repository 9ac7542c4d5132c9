/*
 * Tracks one image request per view through a small state machine, times each request and reports
 * its start and elapsed time to a PerfListener. It also sets the view's background from a tag URL.
 * A cached bitmap is applied at once; otherwise a default drawable or preferred color shows while
 * the image loader fetches it, and the result is applied on the main thread only if the tag still
 * matches. init must run before onStart, since the callbacks need mTag and mPerfListener, and
 * while mTag is null or empty they return early.
 */
package com.facebook.comparison.instrumentation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cm.common.run.MainThreadHandler;
import com.cm.imageloader.ImageLoader;
import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;
import com.cm.show.application.ShowApplication;
import com.cmcm.shine.R;
import com.facebook.common.internal.Preconditions;
import com.facebook.comparison.FresLog;

/**
 * Instruments an ImageView.
 */
public class Instrumentation {
  private static final String TAG = Instrumentation.class.getSimpleName();
  private final Paint mPaint = new Paint();
  private final Rect mTextRect = new Rect();
  /**
   * Zero means unset: setBackgroundUrl then falls back to the default drawable resource, so a zero
   * color can't be chosen.
   */
  private int preferredBgColor;


  enum ImageRequestState {
    NOT_STARTED,
    STARTED,
    SUCCESS,
    FAILURE,
    CANCELLATION
  }
  /**
   * onStart moves the state to STARTED, and one of the three finishing callbacks moves it to an
   * end state; onSuccess and onFailure require STARTED.
   */
  private ImageRequestState mState;

  final View mView;

  private long mStartTime;
  private long mFinishTime;
  private PerfListener mPerfListener;
  public String mTag;
  InstrumentedDraweeView.IOutListener mOutListener;
  public void setOutListener(InstrumentedDraweeView.IOutListener outListener){
    mOutListener = outListener;
  }

  public Instrumentation(View view) {
    mView = view;
    mState = ImageRequestState.NOT_STARTED;
  }

  /**
   * An empty tag leaves mTag and the background unchanged but still stores the listener. The
   * background loads for every tag except that one fixed URL, because the condition is false only
   * when the tag has length 43 and also equals it.
   */
  public void init(String tag, PerfListener perfListener){
    if (!TextUtils.isEmpty(tag)){
      mTag = Preconditions.checkNotNull(tag);
      if (tag.length() != 43
              || !tag.equals("http://s1.images.example/shine_xyz_123.webp")){
        setBackgroundUrl(tag, R.drawable.main_page_webp_default_bg);
      }
    }
    mPerfListener = Preconditions.checkNotNull(perfListener);
  }

  /**
   * Same as the other init, except bLoadBackground alone decides whether the background is
   * fetched.
   */
  public void init(String tag, PerfListener perfListener,boolean bLoadBackground){
    if (!TextUtils.isEmpty(tag)){
      mTag = Preconditions.checkNotNull(tag);
      if (bLoadBackground){
        setBackgroundUrl(tag, R.drawable.main_page_webp_default_bg);
      }
    }
    mPerfListener = Preconditions.checkNotNull(perfListener);
  }

  public void onStart() {

    FresLog.log("tag=" + mTag + " Instrumentation:: onStart");
    if (TextUtils.isEmpty(mTag)){
      return;
    }
    Preconditions.checkNotNull(mTag);
    Preconditions.checkNotNull(mPerfListener);

    // A request still in progress is first reported as cancelled, so each start gets exactly one
    // completion and the listener's outstanding count stays right.
    if (mState == ImageRequestState.STARTED) {
      onCancellation();
    }
    mStartTime = System.currentTimeMillis();
    mFinishTime = 0;

    mPerfListener.reportStart();
    mState = ImageRequestState.STARTED;
  }

  public void onSuccess() {
    FresLog.log("tag=" + mTag + " Instrumentation:: onSuccess");
    if (TextUtils.isEmpty(mTag)){
      return;
    }
    // checkState throws IllegalStateException when no request is in progress, for example a second
    // success after one start.
    Preconditions.checkState(mState == ImageRequestState.STARTED);

    mState = ImageRequestState.SUCCESS;
    mFinishTime = System.currentTimeMillis();

    // Wall-clock milliseconds: a start at 1000 and a finish at 1250 reports 250.
    long elapsedTime = mFinishTime - mStartTime;
    mPerfListener.reportSuccess(elapsedTime);
  }

  public void onFailure() {
    FresLog.log("tag=" + mTag + " Instrumentation:: onFailure");
    if (TextUtils.isEmpty(mTag)){
      return;
    }

    Preconditions.checkState(mState == ImageRequestState.STARTED);

    mState = ImageRequestState.FAILURE;
    mFinishTime = System.currentTimeMillis();

    long elapsedTime = mFinishTime - mStartTime;
    mPerfListener.reportFailure(elapsedTime);
  }

  public void onCancellation() {
    // Unlike onSuccess and onFailure, a call outside STARTED is ignored rather than thrown, so a
    // release after a finished request reports nothing.
    if (mState != ImageRequestState.STARTED) {
      return;
    }
    if (TextUtils.isEmpty(mTag)){
      return;
    }
    FresLog.log("tag=" + mTag + " Instrumentation:: onCancellation");
    mState = ImageRequestState.CANCELLATION;
    mFinishTime = System.currentTimeMillis();

    long elapsedTime = mFinishTime - mStartTime;
    mPerfListener.reportCancellation(elapsedTime);
  }

  public void onDraw(Canvas canvas) {
  }





  final void setBackground(ImageView obj, BitmapDrawable bitmap) {
    if (TextUtils.isEmpty(mTag)){
      return;
    }
    // API 16 and later use setBackground; older releases use setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= 16) {
      mView.setBackground(bitmap);
    } else {
      mView.setBackgroundDrawable(bitmap);
    }
  }
  public void setPreferredBgColor(int color){
    preferredBgColor = color;
  }

  public void setBackgroundUrl(String url, int imageDefID){
    if (TextUtils.isEmpty(url)){
      return;
    }
     // On a cache hit the bitmap is applied at once, with onStaticPic(false) and then
     // onStaticPicReady(true). On a miss a placeholder shows, onStaticPic(true) is reported, and
     // the bitmap loads asynchronously.
     Bitmap bitmap = ImageLoader.getInstance(ShowApplication.getContext()).getCachedBitmap(url);
      if (bitmap != null) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ShowApplication.getInstance().getResources(), bitmap);
        // The cast requires mView to be an ImageView; any other View type throws
        // ClassCastException here.
        setBackground((ImageView)mView, bitmapDrawable);
        if (mOutListener != null) {
          mOutListener.onStaticPic(false);
          mOutListener.onStaticPicReady(true);
        }
      } else {
        if (preferredBgColor != 0) {
          mView.setBackgroundColor(preferredBgColor);
        } else {
          mView.setBackgroundResource(imageDefID);
        }
        if (mOutListener != null) {
          mOutListener.onStaticPic(true);
        }
        final KLoadContext<Bitmap> context = new KLoadContext<>(url);
        ImageLoader.getInstance(ShowApplication.getContext()).load(context, new LoaderListener<Bitmap>() {
          @Override
          public void onLoadSuccess(final KLoadContext<Bitmap> context) {
            final Bitmap bitmap = context.result;
            // If init has since bound a different tag, the loaded URL no longer equals mTag, so
            // the result is dropped and reported as not ready.
            if (mTag == null || context.url == null || !context.url.equals(mTag)) {
              // 新的loadContext已经到来,过期的ImageView忽略事件
              if (mOutListener != null) {
                mOutListener.onStaticPicReady(false);
              }
              return;
            }
            if (bitmap != null) {
              // The background is set through a post to the main thread, where Android view
              // changes belong. The tag is checked again inside because it can change before the
              // post runs.
              MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                  if (mTag == null || !context.url.equals(mTag)) {
                    // 新的loadContext已经到来,过期的ImageView忽略事件
                    return;
                  }
                  BitmapDrawable bitmapDrawable = new BitmapDrawable(ShowApplication.getInstance().getResources(), bitmap);
                  setBackground((ImageView)mView, bitmapDrawable);
                  if (mOutListener != null) {
                    mOutListener.onStaticPicReady(true);
                  }
                }
              });
            } else {
              if (mOutListener != null) {
                mOutListener.onStaticPicReady(false);
              }
            }
          }

          @Override
          public void onLoadFail(KLoadContext<Bitmap> context, Exception e) {
            if (mOutListener != null) {
              mOutListener.onStaticPicReady(false);
            }
            e.printStackTrace();

          }
        });
      }
  }

}
