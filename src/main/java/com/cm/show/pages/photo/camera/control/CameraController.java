/*
 * Chooses camera sizes and settings for a preview surface and applies them through a
 * CameraDelegate. The constructor opens the camera and caches its supported preview, picture,
 * video and frame-rate lists. onSurfaceChanged or setupPreview must run next with the surface
 * size, because they fill surfaceWidth, surfaceHeight, previewSize and pictureSize, which
 * applyFocusArea and configureCameraParameters read. Those two entry points pick a preview size by
 * aspect ratio, a picture size matching it, an optional video size and a frame rate. They then
 * push orientation, sizes, formats and focus mode to the camera. When a CameraFilterController is
 * given, the preview is routed into its GPUImage renderer with the computed rotation and
 * mirroring.
 */
package com.cm.show.pages.photo.camera.control;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.cm.show.pages.photo.camera.view.CameraOverlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class CameraController {

    /**
     * Last tap position in surface pixels, stored by focusAt and converted to camera area
     * coordinates by applyFocusArea.
     */
    private float focusY;
    private float focusX;

    public enum LayoutMode {
        FitToParent, // Scale to the size that no side is larger than the parent
        NoBlank // Scale to the size that no side is smaller than the parent
    }

    /**
     * Owns the open Camera; release sets it to null.
     */
    public CameraDelegate mat;
    /**
     * Rotation in degrees passed to setDisplayOrientation and, when a filter exists, to the
     * renderer; each configureCameraParameters call recomputes it.
     */
    public int displayAngle;
    /**
     * Stays null when it was requested with a zero dimension, as onSurfaceChanged does, or when
     * the camera lists no video sizes.
     */
    public Camera.Size videoSize;
    private Camera.Size previewSize;
    private Camera.Size pictureSize;
    private LayoutMode layoutMode;
    private Activity activity;
    /**
     * Surface size from the last onSurfaceChanged or setupPreview; applyFocusArea divides by
     * these, so one of those calls must come before focusing.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private List<Camera.Size> supportedPreviewSizes;
    private List<Integer> supportedFpsList;
    private List<Camera.Size> supportedPictureSizes;
    private List<Camera.Size> supportedVideoSizes;
    private CameraFilterController mFilter;
    /**
     * True only when the camera reports zoom support and a maximum zoom above zero.
     */
    private boolean zoomSupported;
    private int maxZoom;
    /**
     * Supported preview frame rate nearest to 20, as chosen by determineFps.
     */
    public int fps;
    /**
     * CenterPosition is relative to parent's top-left. (0, 0)
     */
    private int centerX = -1;
    /**
     * centerX stays -1 until setCenter runs, and adjustSurfaceLayoutSize sets margins only once it
     * is non-negative.
     */
    private int centerY;
    /**
     * Filled by setupPreview in view orientation, so in landscape they hold the camera size with
     * its sides swapped.
     */
    private int videoLayoutWidth;
    private int videoLayoutHeight;
    private int previewLayoutWidth;
    private int previewLayoutHeight;

    /**
     * Opens the camera through CameraDelegate and caches its supported lists; when the delegate
     * holds no camera object the three size lists stay null. Any failure is rethrown wrapped in a
     * plain Exception, so callers handle a single checked type.
     */
    public CameraController(Activity activity, int cameraId, LayoutMode mode, CameraFilterController filter) throws Exception {
        printLog("CameraController:cameraId = " + cameraId + "; layoutMode = " + mode);

        this.activity = activity;
        this.layoutMode = mode;
        this.mFilter = filter;
        try {
            mat = new CameraDelegate(activity, cameraId);

            supportedPreviewSizes = mat.mCamera != null ? mat.mCamera.getParameters().getSupportedPreviewSizes()
                    : null;
            supportedPictureSizes = mat.mCamera != null ? mat.mCamera.getParameters().getSupportedPictureSizes() : null;
            supportedVideoSizes = mat.mCamera != null ? mat.mCamera.getParameters().getSupportedVideoSizes() : null;
            supportedFpsList = mat.getSupportedFrameRates();
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * Stops the preview, detaches the preview callback and releases the camera in that order, then
     * drops the delegate. Any exception is swallowed, so release never throws, and a second call
     * finds mat null and does nothing.
     */
    public final void release() {
        try {
            if (mat != null) {
                if (mat.mCamera != null) {
                    mat.mCamera.stopPreview();
                    mat.mCamera.setPreviewCallback(null);
                    mat.mCamera.release();
                }
                mat = null;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Positive coordinates are stored and focused as a metering area. Zero or negative ones
     * trigger a plain autofocus over the default area. Only the area path can return true; the
     * plain autofocus path returns false, as does any exception, including one raised after
     * release has cleared mat.
     */
    public final boolean focusAt(float x, float y) {
        try {
            if (x > 0 && y > 0) {
                focusX = x;
                focusY = y;

                return applyFocusArea();
            }

            if (mat.mCamera != null) {
                mat.mCamera.autoFocus(null);
            }
        } catch (Exception e) {
            //Ignore
        }

        return false;
    }

    /**
     * Returns true only when the camera allows at least one focus area and lists auto focus. It
     * then switches to auto focus mode, builds one area around the tap and restarts autofocus,
     * cancelling first so any focus cycle in progress is dropped before the new area is used.
     */
    @TargetApi(14)
    private boolean applyFocusArea() {
        // Check whether camera can support focus.
        boolean isSupportFocus = false;

        int maxNumFocus = 0;

        if (mat != null) {

            maxNumFocus = mat.getMaxFocusAreas();
            if (maxNumFocus > 0) {
                List<String> supportedFocusModes = mat.getSupportedFocusModes2();
                if (supportedFocusModes == null) {
                    return false;
                }

                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    // Camera supports auto focus.
                    isSupportFocus = true;

                    mat.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }

            if (isSupportFocus) {
                final List<Camera.Area> focusList = new ArrayList<Camera.Area>();

                // Limitation of focus area
                float x1 = (focusX / surfaceWidth) * 2000 - 1000;
                // Maps surface pixels onto the camera's -1000..1000 area space: on a 1080x1920
                // surface, a tap at (540, 480) gives x1 = 0 and y1 = -500.
                float y1 = (focusY / surfaceHeight) * 2000 - 1000;

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(mat.getCurrentCameraId(), info);

                // Worked case: orientation 90 turns (0, -500) into (-500, 0). Angles other than
                // the four listed leave the point unchanged.
                int angle = info.orientation; // Rotate the focus point to the camera's orientation
                float tempX = 0, tempY = 0;
                switch (angle) {
                    case 0:
                        tempX = x1;
                        tempY = y1;
                        break;
                    case 90:
                        tempX = y1;
                        tempY = -x1;
                        break;
                    case 180:
                        tempX = -x1;
                        tempY = -y1;
                        break;
                    case 270:
                        tempX = y1;
                        tempY = -x1;
                        break;
                    default:
                        tempX = x1;
                        tempY = y1;
                        break;
                }
                // Set focus area;
                Rect rect1 = new Rect(Math.max((int) tempX - 100, -1000), Math.max((int) tempY - 100, -1000),
                        Math.min((int) tempX + 100, 1000),
                        Math.min((int) tempY + 100, 1000));

                // A square of up to 200x200 around the mapped point, kept within -1000..1000, with
                // the highest weight a Camera.Area accepts.
                Camera.Area area1 = new Camera.Area(rect1, 1000);

                // For the point (-500, 0) the rectangle is (-600, -100, -400, 100); near an edge
                // the clamping shrinks it, e.g. tempX = 950 gives a right edge of 1000.
                focusList.add(area1);

                printLog("pointFocus:x1 = " + x1 + "; y1 = " + y1 + "; max num focus = " + mat.getMaxFocusAreas() + "; orientation = " + info.orientation);


                try {
                    // Camera.Parameters is a snapshot that takes effect only through
                    // setParameters, so the parameters are read, changed and written back as a
                    // whole.
                    if (mat.mCamera != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Camera.Parameters parameters = mat.mCamera.getParameters();
                        parameters.setFocusAreas(focusList);
                        mat.mCamera.setParameters(parameters);
                        mat.mCamera.cancelAutoFocus();
                        mat.mCamera.autoFocus(null);
                    }
                    return true;
                } catch (Throwable e) {
                    //Ignore
                }
            }
        }
        return false;
    }

    /**
     * Reads the activity's configuration on each call, so the result reflects the orientation at
     * call time.
     */
    public final boolean isPortrait() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The center position to arrange camera preview.
     *
     * @param x center x relative to the parent
     * @param y center y relative to the parent
     */
    public final void setCenter(int x, int y) {
        printLog("setCenterPosition:x = " + x + "; y = " + y);
        this.centerX = x;
        this.centerY = y;
    }

    /**
     * Records the surface size and re-derives the preview, picture and frame-rate choices, then
     * applies them to the camera without touching any view layout.
     */
    public final Camera.Size onSurfaceChanged(int width, int height) {

        printLog("surfaceChanged:width = " + width + "; height = " + height);
        surfaceWidth = width;
        surfaceHeight = height;

        boolean bIsPortraint = isPortrait();
        previewSize = determinePreviewSize(bIsPortraint, width, height);

        pictureSize = determinePictureSize(previewSize);

        videoSize = determineVideoSize(bIsPortraint, 0, 0);

        fps = determineFps();

        for (Integer v : mat.getSupportedFrameRates()) {
            printLog("supported fps = " + v);
        }

        // Set the preview size and picture size to camera
        configureCameraParameters(bIsPortraint);

        return previewSize;
    }

    /**
     * Does the same work as onSurfaceChanged, but also sizes previewView to the chosen preview and
     * requests a video size against a 480x640 container. The view is resized before the camera
     * parameters are applied, and the preview and video dimensions are then recorded in view
     * orientation.
     */
    public final Camera.Size setupPreview(View previewView, int width, int height) {
        printLog("surfaceChanged:width = " + width + "; height = " + height);
        surfaceWidth = width;
        surfaceHeight = height;

        boolean bIsPortraint = isPortrait();
        previewSize = determinePreviewSize(bIsPortraint, width, height);

        pictureSize = determinePictureSize(previewSize);

        videoSize = determineVideoSize(bIsPortraint, 480, 640);

        fps = determineFps();

        for (Integer v : mat.getSupportedFrameRates()) {
            printLog("supported fps = " + v);
        }

        adjustSurfaceLayoutSize(previewSize, bIsPortraint, width, height, previewView, null);

        // Set the preview size and picture size to camera
        configureCameraParameters(bIsPortraint);

        // Portrait keeps the camera's width and height; landscape swaps them, so a 1280x720
        // preview records layout width 720 and height 1280.
        if (bIsPortraint) {
            if (previewSize != null) {
                previewLayoutHeight = previewSize.height;
                previewLayoutWidth = previewSize.width;
            }
            if (videoSize != null) {
                videoLayoutHeight = videoSize.height;
                videoLayoutWidth = videoSize.width;
            }
        } else {
            if (previewSize != null) {
                previewLayoutHeight = previewSize.width;
                previewLayoutWidth = previewSize.height;
            }
            if (videoSize != null) {
                videoLayoutHeight = videoSize.width;
                videoLayoutWidth = videoSize.height;
            }
        }

        return previewSize;
    }

    /**
     * Picks the supported rate nearest to 20. Because the test is <=, a tie goes to the later
     * entry, so [15, 25, 30] yields 25.
     */
    private int determineFps() {

        int retFps = 0;

        float prevClosestDiff = Float.MAX_VALUE;

        for (Integer fps : supportedFpsList) {
            float diff = Math.abs(20 - fps);
            if (diff <= prevClosestDiff) {
                prevClosestDiff = diff;
                retFps = fps;
            }
        }

        for (Integer fps : supportedFpsList) {
            printLog("determineFps:supported fps = " + fps);
        }

        return retFps;
    }

    /**
     * Picks the supported preview size whose aspect ratio is closest to the container's.
     */
    private Camera.Size determinePreviewSize(boolean bIsPortrait, int containerWidth, int containerHeight) {

        printLog("determinePreviewSize:portrait = " + bIsPortrait
                + "reqWidth = " + containerWidth
                + "; reqHeight = " + containerHeight);

        // The camera reports sizes in landscape terms, so in portrait the container's sides are
        // swapped before comparing.
        int reqPreviewWidth = 0;
        int reqPreviewHeight = 0;

        if (bIsPortrait) {
            reqPreviewWidth = containerHeight;
            reqPreviewHeight = containerWidth;
        } else {
            reqPreviewWidth = containerWidth;
            reqPreviewHeight = containerHeight;
        }

        // Sort the list in ascending order
        Collections.sort(supportedPreviewSizes, new PreviewSizeComparator(this));

        // The ratio is taken before the front-camera cap below, so the cap limits only which sizes
        // count as fitting, not the target shape.
        float reqRatio = (float) reqPreviewWidth / reqPreviewHeight;

        // Limit the maximum size of preview for camera id 1 (front camera)
        if (mat.getCurrentCameraId() == 1) {
            reqPreviewWidth = Math.min(reqPreviewWidth, 640);
            reqPreviewHeight = Math.min(reqPreviewHeight, 640);
        }

        // The ascending sort matters. A later size with an equal or better ratio replaces the
        // current pick if it fits the request on at least one side, so the largest fitting size of
        // the best ratio wins. A size that fits on neither side wins only with a strictly better
        // ratio.
        float closestDiff = Float.MAX_VALUE;
        Camera.Size retSize = null;

        // Example: a 1080x1920 portrait container (request 1920x1080) with sizes 640x480, 1280x720
        // and 1920x1080 yields 1920x1080. On camera 1 the request is capped to 640x640, so
        // 1920x1080 no longer fits and only ties; 1280x720, taken on its strictly better ratio,
        // stays.
        for (Camera.Size size : supportedPreviewSizes) {
            float diff = Math.abs(reqRatio - size.width / (float) size.height);
            if (diff <= closestDiff
                    && (size.width <= reqPreviewWidth
                    || size.height <= reqPreviewHeight)) {
                closestDiff = diff;
                retSize = size;
            } else if (diff < closestDiff) {
                closestDiff = diff;
                retSize = size;
            }
        }

        for (Camera.Size size : supportedPreviewSizes) {
            printLog("determinePreviewSize:supported PREVIEW size.w = " + size.width + "; size.h = " + size.height);
        }
        printLog("determinePreviewSize:retSize.w = " + retSize.width + "; retSize.h = " + retSize.height);

        return retSize;
    }

    /**
     * @param previewSize the current preview size
     * @return the matching picture size, or the one with the closest aspect ratio
     */
    private Camera.Size determinePictureSize(Camera.Size previewSize) {
        // A size equal in width and height to the preview is returned at once, since
        // Camera.Size.equals compares both dimensions.
        Camera.Size retSize = null;
        for (Camera.Size size : supportedPictureSizes) {
            if (size.equals(previewSize)) {
                return size;
            }
        }

        // Otherwise the list is scanned in the order the camera reports it, unsorted. An
        // equal-ratio size replaces the pick when either side is at least as large as the pick's,
        // and a strictly closer ratio always replaces it. Example: preview 1280x720 with
        // 4160x3120, 1920x1080 and 3840x2160 ends on 3840x2160.
        int reqPictureWidth = previewSize.width;
        int reqPictureHeight = previewSize.height;
        float closestDiff = Float.MAX_VALUE;
        int maxWidth = 0;
        int maxHeight = 0;
        // Find the closest aspect ratio, preferring larger sizes
        for (Camera.Size size : supportedPictureSizes) {
            float diff = Math.abs((float) reqPictureWidth / reqPictureHeight - size.width / (float) size.height);
            if (diff <= closestDiff
                    && (size.width >= maxWidth
                    || size.height >= maxHeight)) {
                closestDiff = diff;
                retSize = size;
                maxWidth = size.width;
                maxHeight = size.height;
            } else if (diff < closestDiff) {
                closestDiff = diff;
                retSize = size;
                maxWidth = size.width;
                maxHeight = size.height;
            }
        }

        printLog("determinePictureSize:retSize.width = " + retSize.width + "; retSize.height = " + retSize.height);

        return retSize;
    }

    /**
     * Picks the supported video size whose aspect ratio is closest to the requested one.
     */
    private Camera.Size determineVideoSize(boolean bIsPortrait, int containWidth, int containHeight) {
        // Returns null unless both requested sides are positive and the camera lists video sizes.
        // Otherwise it follows the same rules as determinePreviewSize, including the 640 cap for
        // camera 1; for example, setupPreview in portrait asks for 480x640, which becomes a
        // 640x480 request with ratio 1.333.
        Camera.Size retSize = null;
        printLog("determineVideoSize:reqWidth = " + containWidth + "; reqHeight = " + containHeight);
        if (containHeight > 0 && containWidth > 0) {
            if (supportedVideoSizes != null) {
                int reqVideoW = 0;
                int reqVideoH = 0;
                if (bIsPortrait) {
                    reqVideoW = containHeight;
                    reqVideoH = containWidth;
                } else {
                    reqVideoW = containWidth;
                    reqVideoH = containHeight;
                }

                // The sort reorders the cached list in place, and later calls reuse that order.
                Collections.sort(supportedVideoSizes, new VideoSizeComparator(this));

                float reqRatio = (float) reqVideoW / reqVideoH;

                if (mat.getCurrentCameraId() == 1) {
                    reqVideoW = Math.min(reqVideoW, 640);
                    reqVideoH = Math.min(reqVideoH, 640);
                }

                float closestDiff = Float.MAX_VALUE;

                for (Camera.Size size : supportedVideoSizes) {
                    float diff = Math.abs(reqRatio - size.width / (float) size.height);
                    if (diff <= closestDiff
                            && (size.width <= reqVideoW
                            || size.height <= reqVideoH)) {
                        closestDiff = diff;
                        retSize = size;
                    } else if (diff < closestDiff) {
                        closestDiff = diff;
                        retSize = size;
                    }
                }

                for (Camera.Size size : supportedVideoSizes) {
                    printLog("determineVideoSize:supported VIDEO size.w = " + size.width + "; size.h = " + size.height);
                }
                printLog("determineVideoSize:retSize.w = " + retSize.width + "; retSize.h = " + retSize.height);
            }
        }

        return retSize;
    }

    /**
     * Resizes the preview view (and the optional overlay) to the scaled preview size.
     *
     * @return true if the layout params were changed
     */
    public final boolean adjustSurfaceLayoutSize(Camera.Size previewSize, boolean bIsPortrait,
                                                 int containerWidth, int containerHeight, View previewView,
                                                 CameraOverlay previewContainer) {

        // In both orientations the local previewWidth is scaled by containerHeight and becomes the
        // view's height, while previewHeight is scaled by containerWidth and becomes the view's
        // width.
        float previewWidth;
        float previewHeight;
        if (bIsPortrait) {
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        } else {
            previewWidth = previewSize.height;
            previewHeight = previewSize.width;
        }

        // Example: a portrait 1280x720 preview in a 1080x1800 container gives widthScale =
        // 1800/1280 = 1.40625 and heightScale = 1080/720 = 1.5. FitToParent takes 1.40625 for a
        // 1012-wide, 1800-tall view; NoBlank takes 1.5 for a 1080x1920 view.
        float widthScale = containerHeight / previewWidth;
        float heightScale = containerWidth / previewHeight;
        float scaling;
        if (layoutMode == LayoutMode.FitToParent) {
            // Select smaller as a scaling factor (to make sure it fits the parent)
            scaling = widthScale < heightScale ? widthScale : heightScale;
        } else {
            // Select larger as a scaling factor (to make sure there's no blank space)
            scaling = widthScale < heightScale ? heightScale : widthScale;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) previewView.getLayoutParams();
        final int width = (int) (previewWidth * scaling);
        final int height = (int) (previewHeight * scaling);
        printLog("adjustSurfaceLayoutSize:Preview Layout Size - w: " + height + ", h: " + width);
        // When the view already has that size, nothing is changed and the method returns false.
        if (height == previewView.getWidth() && width == previewView.getHeight()) {
            return false;
        } else {
            layoutParams.height = width;
            layoutParams.width = height;

            // Set the centeral position if specified.
            if (centerX >= 0) {
                // The margins put the view's middle at the stored center; a center of (540, 900)
                // with a 1080x1920 view gives a top margin of -60 and a left margin of 0.
                layoutParams.topMargin = centerY - width / 2;
                layoutParams.leftMargin = centerX - height / 2;
            }

            previewView.setLayoutParams(layoutParams);

            // The overlay receives the same params instance, so both views share size and margins.
            if (previewContainer != null) {
                previewContainer.setLayoutParams(layoutParams);
            }

            return true;
        }
    }

    /**
     * Sets display orientation, sizes, formats, focus mode and zoom flags on the camera, then
     * hooks the preview into the filter renderer if one exists. previewSize and pictureSize must
     * already be chosen.
     */
    private void configureCameraParameters(boolean bIsPortrait) {
        displayAngle = 0;
        boolean isMirror = false;
        boolean isFront = false;

        // Before API 8 there is no display rotation to read, so only the orientation string
        // parameter is set and displayAngle stays 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            if (bIsPortrait) {
                mat.setParameter("orientation", "portrait");
            } else {
                mat.setParameter("orientation", "landscape");
            }
        } else {
            // Display rotation is part of API level 8
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    displayAngle = 0;
                    break;
                case Surface.ROTATION_90:
                    displayAngle = 90;
                    break;
                case Surface.ROTATION_180:
                    displayAngle = 180;
                    break;
                case Surface.ROTATION_270:
                    displayAngle = 270;
                    break;
                default:
                    displayAngle = 0;
                    break;
            }

            printLog("configureCameraParameters:angle: " + displayAngle);

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mat.getCurrentCameraId(), info);

            // Front camera: orientation 270 at display rotation 0 gives 270. Without a filter this
            // becomes (360 - 270) % 360 = 90 for setDisplayOrientation; with a filter, 270 is kept
            // and the renderer gets the mirror flag instead.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                displayAngle = (info.orientation + displayAngle) % 360;
                if (mFilter == null) {
                    displayAngle = (360 - displayAngle) % 360; // compensate the mirror
                }
                isMirror = true;
            } else { // back-facing
                // Back camera: orientation 90 at display rotation 90 gives (90 - 90 + 360) % 360 =
                // 0; adding 360 keeps the result non-negative.
                displayAngle = (info.orientation - displayAngle + 360) % 360;
                isMirror = false;
            }
            if (mat.mCamera != null) {
                mat.mCamera.setDisplayOrientation(displayAngle);
            }
        }

        printLog("setPreviewSize:width = " + previewSize.width + "; height = " + previewSize.height);
        // Each setting reads fresh parameters and writes them back, so earlier settings are
        // already applied when a later one is made.
        if (mat.mCamera != null) {
            Camera.Parameters parameters = mat.mCamera.getParameters();
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            mat.mCamera.setParameters(parameters);
        }
        printLog("setPictureSize:width = " + pictureSize.width + "; height = " + pictureSize.height);
        if (mat.mCamera != null) {
            Camera.Parameters parameters = mat.mCamera.getParameters();
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            mat.mCamera.setParameters(parameters);
        }

        printLog("configureCameraParameters:Preview Actual Size - w: " + previewSize.width + ", h: " + previewSize.height);
        printLog("configureCameraParameters:Picture Actual Size - w: " + pictureSize.width + ", h: " + pictureSize.height);

        // Continuous video focus is preferred over auto focus; if neither is listed, the focus
        // mode is left unchanged.
        List<String> supportedFocusModes = mat.getSupportedFocusModes2();
        if (supportedFocusModes != null) {
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                mat.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mat.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }

        if (mat.mCamera != null) {
            Camera.Parameters parameters = mat.mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            mat.mCamera.setParameters(parameters);
        }

        if (mat.mCamera != null) {
            Camera.Parameters parameters = mat.mCamera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            mat.mCamera.setParameters(parameters);
        }

        if (mat.mCamera != null) {
            Camera.Parameters parameters = mat.mCamera.getParameters();
            // 100 is the top of the JPEG quality range that Camera.Parameters accepts.
            parameters.setJpegQuality(100);
            mat.mCamera.setParameters(parameters);
        }

        // The flag is reset before probing, so a value left by an earlier call is cleared.
        // Exceptions from either probe are printed and ignored.
        zoomSupported = false;
        try {
            maxZoom = mat.getMaxZoom2();
            printLog("setMaxZoom:maxZoom = " + maxZoom);
        }catch (Exception e2){
            e2.printStackTrace();
        }

        try {
            if ((mat.mCamera != null ? mat.mCamera.getParameters().isZoomSupported() : false)
                    && mat.getMaxZoom2() > 0) {
                zoomSupported = true;
                printLog("setZoomSupport:isZoomSupported = " + zoomSupported);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a filter, the filter controller receives the angle and facing, and the camera feeds
        // the GPUImage renderer. Above API 10 it does this through a surface texture; on older
        // versions it uses preview callbacks and starts the preview immediately.
        if (mFilter != null) {
            Camera camera = mat.mCamera;
            if (mat != null) {
                isFront = mat.isFrontCamera();
            }
            printLog("setUpCamera:angle = " + displayAngle + "; flipHorizontal = " + isMirror
                    + "; flipVertical = false; isFront = " + isFront);
            mFilter.angle = displayAngle;
            mFilter.isFront = isFront;
            GPUImage gpuImage = mFilter.gpuImage;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                gpuImage.mRenderer.setUpSurfaceTexture(camera);
            } else {
                camera.setPreviewCallback(gpuImage.mRenderer);
                camera.startPreview();
            }
            // Angles other than 90, 180 and 270 map to NORMAL. The horizontal flip is the
            // front-facing result from above, and the vertical flip is always false.
            Rotation rotation = Rotation.NORMAL;
            switch (displayAngle) {
                case 90:
                    rotation = Rotation.ROTATION_90;
                    break;
                case 180:
                    rotation = Rotation.ROTATION_180;
                    break;
                case 270:
                    rotation = Rotation.ROTATION_270;
                    break;
                default:
                    break;
            }
            gpuImage.mRenderer.setRotationCamera(rotation, isMirror, false);
        }
    }

    /**
     * Receives every debug message from this class and discards it.
     */
    private void printLog(String log) {
        // Debug logging is disabled.
    }
}
