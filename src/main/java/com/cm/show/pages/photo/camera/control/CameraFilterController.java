/*
 * Sets up a GPUImage renderer on a GLSurfaceView for the camera preview and chooses which filter
 * it draws. The constructor configures an OpenGL ES 2 context with 8-bit RGBA and a 16-bit depth
 * buffer, and renders only on request. applyFilter installs a filter and switches to continuous
 * rendering, while clearFilter drops queued GL tasks and returns to on-request rendering.
 * CameraController, in the same package, reads gpuImage and writes angle and isFront directly.
 */
package com.cm.show.pages.photo.camera.control;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.cm.common.device.AppEnvUtils;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.media.glutils.GLToneCurveUtils;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.mp4.CameraFilterTools;

import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

public class CameraFilterController {

    GPUImage gpuImage;
    private GLSurfaceView glSurfaceView;
    private boolean enabled = true;
    private int level = 100;
    private Activity activity;
    boolean isFront;
    int angle;
    public boolean flipped;
    private int screenWidth;
    private int screenHeight;

    /**
     * Instantiates a new camera filter controller.
     *
     * @param activity        the activity
     * @param glSurfaceView   the gl surface view
     */
    public CameraFilterController(Activity activity, GLSurfaceView glSurfaceView) {

        this.activity = activity;
        this.glSurfaceView = glSurfaceView;
        gpuImage = new GPUImage(activity);
        gpuImage.mGlSurfaceView = glSurfaceView;
        gpuImage.mGlSurfaceView.setEGLContextClientVersion(2);
        gpuImage.mGlSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        gpuImage.mGlSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        gpuImage.mGlSurfaceView.setRenderer(gpuImage.mRenderer);
        gpuImage.mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        gpuImage.mRenderer.deleteImage();

        // CENTER_CROP scales the frame to fill the view and crops whatever overflows.
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Release.
     */
    public final void release() {
        // Release OpenGL stuff.
        if (glSurfaceView != null) {
            gpuImage.deleteImage();
            gpuImage.requestRender();
            gpuImage.release();
        }

        clearFilter();
    }

    /**
     * Apply the configured filter.
     */
    public final void applyFilter() {
        GPUImageFilter filter;

        int filterId = ServiceConfigManager.getInstance().getInt("filter_type", 2);

        // The id comes from ServiceConfigManager, defaulting to 2, and 0 selects a pass-through
        // GPUImageFilter. The overlay filter is chosen when the Jakarta flags are on, the country
        // is "ID" and its config key allows it, or when the id is 9. Any other id loads a tone
        // curve from the asset path for that id.
        if (filterId != 0) {
            if (CameraActivity.isJakartaEnabled() && CameraActivity.isJakartaDefault() &&
                    "ID".equalsIgnoreCase(AppEnvUtils.getCountry2()) &&
                    ServiceConfigManager.getInstance().getBoolean("key_filter_jakarta_default", true)) {
                // jakarta
                filter = createOverlayFilter();
            } else if (filterId != 9) {
                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                // If the curve file cannot be opened, the error is printed and the tone-curve
                // filter is still installed.
                try {
                    toneCurveFilter.setFromCurveFileInputStream(activity.getAssets().open(
                            GLToneCurveUtils.getPathForToneCurveFilter(filterId)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                filter = toneCurveFilter;
            } else {
                filter = createOverlayFilter();
            }
        } else {
            filter = new GPUImageFilter();
        }

        gpuImage.setFilter(filter);

        // Rendering becomes continuous only once a filter is set.
        gpuImage.mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    public final void clearFilter() {
        if (gpuImage.mRenderer != null) {
            // Pending draw tasks are discarded, so queued filter work does not run after clearing.
            gpuImage.mRenderer.getRunOnDrawQueue().clear();
        }

        gpuImage.mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Blends the bitmap from CameraFilterTools over each frame.
     */
    private static GPUImageFilter createOverlayFilter() {
        GPUImageAlphaBlendFilter alphaBlendFilter = new GPUImageAlphaBlendFilter();

        alphaBlendFilter.setBitmap(CameraFilterTools.getAlphaBitmap());

        return alphaBlendFilter;
    }
}
