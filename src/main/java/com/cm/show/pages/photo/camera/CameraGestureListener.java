/*
 * Interprets gestures on the camera screen. A horizontal fling moves the activity's filter index
 * through CameraActivity.filterNames, wrapping at both ends, and copies the choice to the
 * recording fragment. A tap, or a fling that does not change the filter, goes to onSingleTapUp.
 * That method either passes the tap to the fragment's face click handling or focuses the camera at
 * the touch point and animates the focus frame there. Both methods read and write fields on the
 * host activity and its recordFragment.
 */
package com.cm.show.pages.photo.camera;

import android.app.Activity;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cm.common.common.DimenUtils;
import com.cm.common.run.MainThreadHandler;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.media.camera.CameraManager;
import com.cm.show.pages.photo.camera.mp4.CameraGLView;
import com.cm.show.pages.photo.camera.mp4.Mp4Fragment;
import com.cm.show.pages.photo.camera.mp4.Mp4Fragment$UpdateFilterNameView;
import com.cm.show.pages.photo.camera.view.CameraFocusView;

/**
 * 手势监听.
 */
final class CameraGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Host Activity.
     */
    final CameraActivity activity;

    /**
     * 构造函数.
     * @param aActivity Host Activity
     */
    private CameraGestureListener(final CameraActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    /**
     * The byte parameter is ignored; it only selects this constructor, which delegates to the
     * private one.
     */
    CameraGestureListener(final CameraActivity aActivity, final byte unused) {
        this(aActivity);
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2,
            final float velocityX, final float velocityY) {
        boolean needToScrollFilter = false;
        // Filters are not switched while recording, without a recording fragment, or without GL
        // camera support; in those cases the tap handling below is skipped too, and the fling is
        // reported as unconsumed.
        if (activity.recordStarted || activity.recordFragment == null
                || !Mp4Fragment.isGlCameraSupported()) {
            return false;
        }
        // Either event can be null, so both are checked before their coordinates are read.
        if (e1 == null || e2 == null) {
            return false;
        }
        // A fling counts when the finger travels more than 120 px to the left at a horizontal
        // speed above 200 px/s; for example, x going from 400 to 250 at 500 px/s selects the next
        // filter.
        if (e1.getX() - e2.getX() > 120
                && Math.abs(velocityX) > 200) {
            // 显示下一个滤镜
            if (activity.filterIndex < CameraActivity.filterNames.length) {
                // The index wraps forward: with 5 filters, index 4 becomes 5 and is then reset to
                // 0.
                activity.filterIndex++;
                if (activity.filterIndex >= CameraActivity.filterNames.length) {
                    activity.filterIndex = 0;
                }
                needToScrollFilter = true;
            }
        } else if (e2.getX() - e1.getX() > 120
                && Math.abs(velocityX) > 200) {
            // 显示上一个滤镜
            if (activity.filterIndex >= 0) {
                // The index wraps backward: index 0 becomes -1 and is then set to the last index,
                // filterNames.length - 1.
                activity.filterIndex--;
                if (activity.filterIndex < 0) {
                    activity.filterIndex = CameraActivity.filterNames.length - 1;
                }
                needToScrollFilter = true;
            }
        }

        // when not scroll filter , check faceview click
        if (! needToScrollFilter) {
            // A fling too short or too slow is treated as a tap at its end point, so it can still
            // trigger focus; that result is dropped and false is returned.
            onSingleTapUp(e2);
        } else {
            // The first successful filter swipe switches the guide off: filter_guide_state is
            // stored as false, the guide is hidden and the fragment's firstGuide flag is cleared.
            if (activity.filterGuideState) {
                ServiceConfigManager.getInstance().putBoolean(
                        "filter_guide_state", false);
                activity.hideFilterGuide();
                activity.recordFragment.firstGuide = false;
            }
            activity.refreshFilterState();
            // The fragment keeps its own copy of the index, so the copy is synced before the
            // filter name update is posted to the main thread.
            activity.recordFragment.filterIndex = activity.filterIndex;
            MainThreadHandler.post(new Mp4Fragment$UpdateFilterNameView(activity.recordFragment));
            // SimpleOnGestureListener's default onFling returns false, so this path also reports
            // the fling as unconsumed.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        // With the sticker panel shown (hasNewFace holds that), a tap only calls
        // performFaceClick(false) and never focuses.
        if (activity.hasNewFace) {
            if (activity.recordFragment != null) {
                activity.recordFragment.performFaceClick(false);
            }
            return false;
        }
        // A null event or a missing recording fragment does nothing and returns false.
        if (e != null) {
            float touchX = e.getX();
            float touchY = e.getY();

            if (activity.recordFragment != null) {
                // 隐藏所有面板
                activity.dismissPanels();
                Mp4Fragment fragment = activity.recordFragment;
                Activity host = fragment.getActivity();
                // The method stops if the fragment has no host or the host is finishing, because
                // the dp conversions below need that host.
                if (host == null || host.isFinishing()) {
                    return false;
                }
                int width = fragment.rootLayout.getWidth();
                int height = fragment.rootLayout.getHeight();
                // Panel sizes are computed lazily, 77 dp wide and 63 dp per button row; any value
                // already above 0 is kept.
                if (fragment.rightPanelWidth <= 0) {
                    fragment.rightPanelWidth = DimenUtils.dipToPx(host, 77.0F);
                }
                if (fragment.rightPanelItemHeight <= 0) {
                    fragment.rightPanelItemHeight = DimenUtils.dipToPx(host, 63.0F);
                }
                // Only visible buttons add to the height of the bottom-right area where taps are
                // excluded.
                int childCount = fragment.buttonGroupLayout.getChildCount();
                int visibleCount = 0;
                for (int i = 0; i < childCount; i++) {
                    if (fragment.buttonGroupLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                        visibleCount++;
                    }
                }
                // Example: a 1080 x 1920 root, a 231 px panel and three visible buttons of 189 px
                // exclude the area from x 849 and y 1353 to the corner.
                int excludeLeft = width - fragment.rightPanelWidth;
                int excludeTop = height - visibleCount * fragment.rightPanelItemHeight;
                // 点击右下角按钮区域时不对焦
                if (Float.compare(touchX, excludeLeft) >= 0
                        && Float.compare(touchY, excludeTop) >= 0) {
                    return false;
                }
                // On models flagged by isSpecialModel, taps within 2 seconds of the last focus are
                // ignored; the timestamp is reset only when a focus goes ahead.
                if (Mp4Fragment.isSpecialModel()
                        && SystemClock.elapsedRealtime() - fragment.timestamp < 2000L) {
                    return false;
                }
                fragment.timestamp = SystemClock.elapsedRealtime();
                // The GL path focuses through CameraManager and also sends message 8 with the
                // integer touch point to the render handler; the other path asks the camera
                // preview to focus.
                if (Mp4Fragment.isGlCameraSupported()) {
                    CameraManager.getInstance().focusAt(touchX, touchY);
                    CameraGLView.RenderHandler handler = fragment.glCameraView.renderHandler;
                    handler.sendMessage(handler.obtainMessage(8, (int) touchX, (int) touchY));
                } else {
                    fragment.cameraPreview.focusAt(touchX, touchY);
                }
                // 在点击位置显示对焦框
                CameraFocusView focusView = fragment.focusView;
                // The frame is hidden and any running animation cancelled first, so a quick second
                // tap restarts the animation from the beginning.
                focusView.setVisibility(View.INVISIBLE);
                focusView.animate().cancel();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) focusView.getLayoutParams();
                // The frame is centred on the touch point, so margins can go negative near the
                // left or top edge.
                lp.leftMargin = (int) (touchX - focusView.width / 2);
                lp.topMargin = (int) (touchY - focusView.height / 2);
                // If the frame would overflow the parent's right edge, the overflow is set as a
                // negative right margin; for example, left 1000, width 120 and parent 1080 give a
                // right margin of -40.
                if (lp.leftMargin + focusView.width > focusView.parentWidth) {
                    lp.rightMargin = focusView.parentWidth - (lp.leftMargin + focusView.width);
                }
                if (lp.topMargin + focusView.height > focusView.parentHeight) {
                    lp.bottomMargin = focusView.parentHeight - (lp.topMargin + focusView.height);
                }
                focusView.setLayoutParams(lp);
                // Zero scale and alpha are set before the frame becomes visible, so
                // animateFocus(0) starts from a collapsed, invisible frame.
                focusView.setScaleX(0.0F);
                focusView.setScaleY(0.0F);
                focusView.setAlpha(0.0F);
                focusView.setVisibility(View.VISIBLE);
                focusView.animateFocus(0);
                // The tap is consumed only on this path, where a focus was actually requested.
                return true;
            }
        }
        return false;
    }
}
