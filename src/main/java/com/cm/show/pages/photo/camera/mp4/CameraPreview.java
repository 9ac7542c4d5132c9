/*
 * Shows the camera preview on a SurfaceView and drives it from the surface lifecycle.
 * surfaceCreated and surfaceChanged attach the held camera to the holder, start the preview and
 * notify readyCallback, so the callback can fire more than once per surface. previewActive tracks
 * whether a surface exists. focusAt turns a tap into a focus area and triggers one autofocus pass.
 * The camera field must be set before the surface callbacks run.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Collections;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    SurfaceHolder surfaceHolder;
    Camera camera;
    /**
     * True from surfaceCreated until surfaceDestroyed; it is set before the camera calls, so it
     * stays true even if they throw.
     */
    boolean previewActive;
    /**
     * Notified after each successful preview start, from both creation and size changes.
     */
    CameraGLView.ICameraReadyCallback readyCallback;

    public void setReadyCallback(CameraGLView.ICameraReadyCallback callback) {
        this.readyCallback = callback;
    }

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Focuses on the area around a tap in view pixels; a failing camera is ignored.
     */
    public final void focusAt(float x, float y) {
        // Without a camera or a laid-out size there is nothing to map the tap onto.
        if (camera == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                // View pixels to the camera's -1000..1000 area space, 100 on each side of the tap.
                int cx = (int) (x / getWidth() * 2000.0f - 1000.0f);
                int cy = (int) (y / getHeight() * 2000.0f - 1000.0f);
                // Example: width 1000 and tap x=250 give cx=-500 and an area from -600 to -400; a
                // tap at x=0 gives cx=-1000, so the left edge is clamped to -1000.
                Rect area = new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100),
                        Math.min(1000, cx + 100), Math.min(1000, cy + 100));
                // A single area at weight 1000, the highest weight Camera.Area accepts.
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
            }
            // Cancelling first restarts any focus pass in progress; this also runs when focus
            // areas are unsupported, and no completion callback is passed.
            camera.cancelAutoFocus();
            camera.autoFocus(null);
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            previewActive = true;
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            if (readyCallback != null) {
                readyCallback.onCameraReady();
            }
        } catch (Exception e) {
            StringBuilder append = new StringBuilder("Error setting camera preview: ");
            append.append(e.getMessage());
            Log.e("CameraPreview", append.toString(), e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        previewActive = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceHolder.getSurface() == null) {
            return;
        }

        // Stop the running preview before re-attaching the display
        try {
            // stopPreview can throw when no preview is running, and that failure is ignored so the
            // restart below still runs.
            camera.stopPreview();
        } catch (Exception e) {
        }

        // Reattaches the field's holder, not the holder parameter, and restarts the preview at the
        // new size.
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            if (readyCallback != null) {
                readyCallback.onCameraReady();
            }
        } catch (Exception e) {
            StringBuilder append = new StringBuilder("Error starting camera preview: ");
            append.append(e.getMessage());
        }
    }
}
