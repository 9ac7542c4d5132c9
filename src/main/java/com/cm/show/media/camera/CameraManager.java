/*
 * Singleton driver for an android.hardware.Camera. It opens a front or back camera, chooses
 * preview size, orientation, focus mode and frame rate, starts and stops preview on a
 * SurfaceTexture, releases the camera, and focuses on tapped points. openCamera, startPreview,
 * stopPreview and release each run directly only when cameraReady is true and
 * CameraStateHandler.canRunNow agrees; otherwise they pass an operation code and arguments to
 * stateHandler.sendCommand. Outcomes reach cameraCallback through Runnables posted to the main
 * thread, and open results and device capabilities are reported through KInfocClientAssist.
 */
package com.cm.show.media.camera;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;

import com.cm.common.run.MainThreadHandler;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.application.ShowApplication;
import com.cm.show.util.AppUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraManager {
    /**
     * Created lazily by getInstance with double-checked locking on the class object.
     */
    private static volatile CameraManager instance = null;
    private Camera camera;
    /**
     * Index passed to Camera.open. doOpenCamera sets it, and setFocusArea reuses it to look up the
     * sensor orientation.
     */
    public int cameraId;
    public CameraManager$ICameraCallback cameraCallback = null;
    /**
     * Gates every public operation: while it is false, each operation is queued on stateHandler
     * instead of running. Within this class only markReady sets it, and only to true.
     */
    private boolean cameraReady = false;
    /**
     * Display rotation in degrees (0, 90, 180 or 270), recorded by configurePreview.
     */
    public int displayRotation;
    /** The rotation given to setDisplayOrientation for the running preview, in degrees. */
    public int cameraRotation;
    /** Whether the preview runs with cameraRotation applied; cleared on release. */
    public boolean rotationEnabled;
    /**
     * Actual facing of the opened camera, which can differ from the request after the fallback to
     * camera 0.
     */
    public boolean frontFacing;
    /**
     * Last tap position in view pixels, saved by focusAt for setFocusArea.
     */
    private float pointFocusX;
    private float pointFocusY;
    private Camera.Size preferredVideoSize;
    private Camera.PreviewCallback previewCallback;
    /**
     * Mounting angle from the CameraInfo of the opened camera, combined with displayRotation into
     * the preview orientation.
     */
    public int sensorOrientation;
    /**
     * Receives code 0 for open, 1 for start preview, 2 for stop preview and 3 for release, with
     * their arguments, whenever an operation cannot run at once. Its state field records the code
     * of the last operation run directly.
     */
    private CameraStateHandler stateHandler = new CameraStateHandler(this);
    private SurfaceTexture surfaceTexture = null;
    /**
     * Capability lists cached by doOpenCamera. configurePreview sorts supportedPreviewSizes in
     * place and needs it to be non-null.
     */
    private List<Integer> supportedFrameRates;
    private List<Camera.Size> supportedPreviewSizes;
    private List<Camera.Size> supportedVideoSizes;
    /**
     * View size in pixels used to scale focus taps; it must be set before focusAt.
     */
    public int viewHeight;
    public int viewWidth;

    /**
     * Static access point to the private configurePreview.
     */
    static void startPreviewInternal(CameraManager manager, int width, int height) {
        manager.configurePreview(width, height);
    }

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        if (instance == null) {
            synchronized (CameraManager.class) {
                if (instance == null) {
                    instance = new CameraManager();
                }
            }
        }
        return instance;
    }

    public final void markReady() {
        // Readiness is granted only when the last directly run operation recorded 3, which release
        // does. Calls in any other state leave the flag unchanged.
        if (this.stateHandler.state == 3) {
            this.cameraReady = true;
        }
    }

    private static void reportStartStatistics(boolean front, long useTime, int result, int permission) {
        KInfocClientAssist assist = KInfocClientAssist.getInstance();
        StringBuilder sb = new StringBuilder();
        // Builds a query string. Example: a front request opened in 35 ms with the op allowed
        // gives rotation=1&result=1&usetime=35&permission=1; a back request uses rotation=2.
        sb.append("rotation=").append(front ? "1" : "2");
        sb.append("&result=").append(result);
        sb.append("&usetime=").append(useTime);
        sb.append("&permission=").append(permission);
        assist.reportData("shine_camera_start_static", sb.toString());
    }

    public final void openCamera(boolean front) {
        // When the manager is not ready or the handler refuses, the facing flag is queued in a
        // Bundle under isFront and the call returns. On a direct run, a failing open leaves state
        // unchanged, and success records 0.
        if (!this.cameraReady || !CameraStateHandler.canRunNow(this.stateHandler, 0)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFront", front);
            this.stateHandler.sendCommand(0, bundle);
            return;
        }
        try {
            doOpenCamera(front);
        } catch (Exception e) {
            return;
        }
        this.stateHandler.state = 0;
    }

    final void doOpenCamera(boolean front) {
        boolean checkOpAllowed;
        boolean hasSystemFeature = ApplicationDelegate.getContext().getPackageManager().hasSystemFeature("android.hardware.camera");
        // The op check runs only on Xiaomi devices that report a camera; elsewhere the permission
        // is assumed granted. It affects only the permission field of the statistics: 1 for
        // allowed, 2 for denied.
        if (!AppUtil.isXiaomiDevice() || !hasSystemFeature) {
            checkOpAllowed = true;
        } else {
            ApplicationInfo applicationInfo = ShowApplication.getContext().getApplicationInfo();
            checkOpAllowed = AppUtil.checkOpAllowed(ShowApplication.getContext(), applicationInfo.uid, applicationInfo.packageName);
        }
        this.cameraId = -1;
        // Without the camera feature, a failure is reported with permission code 3, no camera is
        // opened, and the start task is still posted.
        if (!hasSystemFeature) {
            reportStartStatistics(front, 0, 2, 3);
        } else {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Takes the first camera whose facing matches: 1 for front, 0 for back.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (front) {
                    if (cameraInfo.facing == 1) {
                        this.cameraId = i;
                        this.sensorOrientation = cameraInfo.orientation;
                        this.frontFacing = true;
                        break;
                    }
                } else if (cameraInfo.facing == 0) {
                    this.cameraId = i;
                    this.sensorOrientation = cameraInfo.orientation;
                    this.frontFacing = false;
                    break;
                }
            }
            // Fall back to the first camera when the requested facing is unavailable
            if (this.cameraId == -1) {
                this.cameraId = 0;
                Camera.getCameraInfo(0, cameraInfo);
                this.sensorOrientation = cameraInfo.orientation;
                this.frontFacing = cameraInfo.facing == 1;
            }
            // Only the Camera.open call is timed for the usetime field.
            long currentTimeMillis = System.currentTimeMillis();
            this.camera = Camera.open(this.cameraId);
            reportStartStatistics(front, System.currentTimeMillis() - currentTimeMillis, this.camera != null ? 1 : 2, !checkOpAllowed ? 2 : 1);
            // These lists are cached for configurePreview and for the profile report.
            this.supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
            this.supportedVideoSizes = this.camera.getParameters().getSupportedVideoSizes();
            this.preferredVideoSize = this.camera.getParameters().getPreferredPreviewSizeForVideo();
            this.supportedFrameRates = this.camera.getParameters().getSupportedPreviewFrameRates();
            uploadUserProfile();
        }
        if (this.cameraCallback != null) {
            MainThreadHandler.post(new CameraStartTask(this, hasSystemFeature));
        }
    }

    // Reports the device's camera capabilities once.
    private void uploadUserProfile() {
        // The config flag limits this report to one send; the flag is stored only after reportData
        // returns.
        if (!ServiceConfigManager.getInstance().getBoolean("user_profile_upload_v2", false)) {
            // login is 1 when login_option is 2, and 2 otherwise. Example payload:
            // login=2&camcount=2&supsize=640x480,1280x720,&presize=1280x720&supfps=15,30, with the
            // trailing commas kept.
            int loginType = ServiceConfigManager.getInstance().getInt("login_option", 0) == 2 ? 1 : 2;
            String previewSizes = "";
            if (this.supportedPreviewSizes != null) {
                for (Camera.Size size : this.supportedPreviewSizes) {
                    previewSizes = previewSizes + size.width + "x" + size.height + ",";
                }
            }
            String preferredSize = "";
            if (this.preferredVideoSize != null) {
                preferredSize = this.preferredVideoSize.width + "x" + this.preferredVideoSize.height;
            }
            String frameRates = "";
            if (this.supportedFrameRates != null) {
                for (Integer num : this.supportedFrameRates) {
                    frameRates = frameRates + num.toString() + ",";
                }
            }
            String loginPart = "login=" + loginType;
            String countPart = loginPart + "&camcount=" + Camera.getNumberOfCameras();
            String sizePart = countPart + "&supsize=" + previewSizes;
            String preferredPart = sizePart + "&presize=" + preferredSize;
            KInfocClientAssist.getInstance().reportData("shine_statistic_user_profile", preferredPart + "&supfps=" + frameRates);
            ServiceConfigManager.getInstance().putBoolean("user_profile_upload_v2", true);
        }
    }

    public final Camera.Parameters getParameters() {
        // Returns null when no camera is open or when the camera throws.
        Camera.Parameters parameters = null;
        if (this.camera != null) {
            try {
                parameters = this.camera.getParameters();
            } catch (Exception e) {
            }
        }
        return parameters;
    }

    public final void startPreview(SurfaceTexture texture, Camera.PreviewCallback callback) {
        // A null texture is ignored: nothing is stored or queued.
        if (texture != null) {
            this.surfaceTexture = texture;
            // Texture and callback are stored before the readiness check, so a queued start finds
            // them. The size is fixed at 640 by 480. Exceptions on the direct path are swallowed,
            // but state still becomes 1.
            this.previewCallback = callback;
            if (!this.cameraReady || !CameraStateHandler.canRunNow(this.stateHandler, 1)) {
                Bundle bundle = new Bundle();
                bundle.putInt("width", 640);
                bundle.putInt("height", 480);
                this.stateHandler.sendCommand(1, bundle);
                return;
            }
            try {
                configurePreview(640, 480);
            } catch (Exception e) {
            }
            this.stateHandler.state = 1;
        }
    }

    private void configurePreview(int requestedWidth, int requestedHeight) {
        int width;
        int height;
        int rotation;
        int orientation;
        // Non-positive sizes skip the search and use the camera's preferred video size, or 640 by
        // 480 when there is none.
        if (requestedWidth <= 0 || requestedHeight <= 0) {
            if (this.preferredVideoSize != null) {
                width = this.preferredVideoSize.width;
                height = this.preferredVideoSize.height;
            } else {
                width = 640;
                height = 480;
            }
        } else {
            Collections.sort(this.supportedPreviewSizes, new PreviewSizeComparator(this));
            int maxWidth = requestedWidth;
            int maxHeight = requestedHeight;
            // For the front camera the size bound is capped at 640 by 480; for the back camera the
            // bound is the request itself.
            if (this.frontFacing) {
                maxWidth = Math.min(requestedWidth, 640);
                maxHeight = Math.min(requestedHeight, 480);
            }
            // Pick the supported size whose aspect ratio is closest to the requested one
            float targetRatio = ((float) requestedWidth) / ((float) requestedHeight);
            Camera.Size bestSize = null;
            float bestDiff = 3.4028235E38f;
            for (Camera.Size candidate : this.supportedPreviewSizes) {
                float diff = Math.abs(targetRatio - ((float) candidate.width) / ((float) candidate.height));
                // A strictly closer ratio always wins; an equal ratio wins only if the candidate
                // fits the bound on width or on height. Because the list is ascending, the largest
                // fitting size with the best ratio is kept. Example: a 640x480 request over
                // 320x240, 640x480, 1280x720, 1280x960 picks 640x480, because 1280x960 fits
                // neither bound.
                if ((diff <= bestDiff && (candidate.width <= maxWidth || candidate.height <= maxHeight)) || diff < bestDiff) {
                    bestDiff = diff;
                    bestSize = candidate;
                }
            }
            if (bestSize != null) {
                width = bestSize.width;
                height = bestSize.height;
            } else {
                width = 640;
                height = 480;
            }
        }
        switch (ApplicationDelegate.getWindowManager().getDefaultDisplay().getRotation()) {
            case 0:
                rotation = 0;
                break;
            case 1:
                rotation = 90;
                break;
            case 2:
                rotation = 180;
                break;
            case 3:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }
        this.displayRotation = rotation;
        // Example: a back camera mounted at 90 with the display at 0 gives 90; a front camera at
        // 270 with the display at 90 gives 0.
        if (this.frontFacing) {
            orientation = (this.sensorOrientation + this.displayRotation) % 360;
        } else {
            orientation = ((this.sensorOrientation - this.displayRotation) + 360) % 360;
        }
        this.camera.setDisplayOrientation(orientation);
        this.cameraRotation = orientation;
        this.rotationEnabled = true;
        Camera.Parameters parameters = this.camera.getParameters();
        // Continuous video focus is preferred, then auto; otherwise the camera's focus mode is
        // left as it is.
        List supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes != null) {
            if (supportedFocusModes.contains("continuous-video")) {
                parameters.setFocusMode("continuous-video");
            } else if (supportedFocusModes.contains("auto")) {
                parameters.setFocusMode("auto");
            }
        }
        // Use the last fps range whose maximum does not exceed 30
        List supportedPreviewFpsRange = parameters.getSupportedPreviewFpsRange();
        int rangeCount = supportedPreviewFpsRange != null ? supportedPreviewFpsRange.size() : 0;
        int[] fpsRange = null;
        // Ranges are in frames per second times 1000. Example: [15000,15000], [15000,30000],
        // [30000,60000] selects [15000,30000]. If no range exceeds 30000, the last range stays
        // selected; if the first range already exceeds it, that first range is used.
        for (int index = 0; index < rangeCount; index++) {
            fpsRange = (int[]) supportedPreviewFpsRange.get(index);
            if (fpsRange != null && fpsRange.length >= 2 && fpsRange[1] > 30 * 1000) {
                int previous = index - 1;
                if (previous < 0) {
                    previous = 0;
                }
                fpsRange = (int[]) supportedPreviewFpsRange.get(previous);
                break;
            }
        }
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        // The chosen size goes to both the camera parameters and the texture buffer, so the frames
        // match the size that is reported.
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFormat(17);
        this.camera.setParameters(parameters);
        boolean failed = false;
        try {
            // Without a texture, for example after stopPreview cleared it, startPreview is still
            // called with no target.
            if (this.surfaceTexture != null) {
                this.camera.setPreviewTexture(this.surfaceTexture);
                if (this.previewCallback != null) {
                    this.camera.setPreviewCallback(this.previewCallback);
                }
                this.surfaceTexture.setDefaultBufferSize(width, height);
            }
            this.camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        }
        if (failed) {
            if (this.cameraCallback != null) {
                MainThreadHandler.post(new PreviewFailedNotifier(this));
            }
        } else if (this.cameraCallback != null) {
            MainThreadHandler.post(new PreviewStartedNotifier(this, width, height, orientation));
        }
    }

    public final void stopPreview() {
        // Texture and callback are cleared even when the stop itself is queued.
        this.surfaceTexture = null;
        this.previewCallback = null;
        if (!this.cameraReady || !CameraStateHandler.canRunNow(this.stateHandler, 2)) {
            this.stateHandler.sendCommand(2, null);
            return;
        }
        try {
            stopPreviewInternal();
        } catch (Exception e) {
        }
        this.stateHandler.state = 2;
    }

    final void stopPreviewInternal() {
        // The frame callback is removed before stopping, so no frames arrive afterward. This needs
        // an open camera: a null camera throws, which stopPreview swallows while still recording
        // state 2.
        this.camera.setPreviewCallback(null);
        this.camera.stopPreview();
        if (this.cameraCallback != null) {
            MainThreadHandler.post(new PreviewStopNotifier(this));
        }
    }

    public final void release() {
        // After a direct release, the recorded state 3 is what lets markReady enable direct
        // execution.
        if (!this.cameraReady || !CameraStateHandler.canRunNow(this.stateHandler, 3)) {
            this.stateHandler.sendCommand(3, null);
            return;
        }
        try {
            releaseInternal();
        } catch (Exception e) {
        }
        this.stateHandler.state = 3;
    }

    final void releaseInternal() {
        // Null-safe, so repeated releases only clear rotationEnabled and post the notifier again.
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
        this.rotationEnabled = false;
        if (this.cameraCallback != null) {
            MainThreadHandler.post(new CameraReleaseNotifier(this));
        }
    }

    public final boolean focusAt(float x, float y) {
        if (this.camera == null) {
            return false;
        }
        try {
            // A non-positive coordinate triggers a plain autofocus without a focus area and
            // returns false. Any exception also yields false.
            if (x <= 0.0f || y <= 0.0f) {
                this.camera.autoFocus(null);
                return false;
            }
            this.pointFocusX = x;
            this.pointFocusY = y;
            return setFocusArea();
        } catch (Exception e) {
            return false;
        }
    }

    @TargetApi(14)
    private boolean setFocusArea() {
        float focusX;
        float focusY;
        Camera.Parameters parameters = getParameters();
        // Needs focus area support and the auto mode; otherwise the method returns false without
        // changing the camera.
        if (parameters == null || parameters.getMaxNumFocusAreas() <= 0) {
            return false;
        }
        List supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes == null || !supportedFocusModes.contains("auto")) {
            return false;
        }
        parameters.setFocusMode("auto");
        ArrayList<Camera.Area> areas = new ArrayList<>();
        // Map view coordinates to the camera's -1000..1000 focus space
        float x1 = ((this.pointFocusX / ((float) this.viewWidth)) * 2000.0f) - 1000.0f;
        float y1 = ((this.pointFocusY / ((float) this.viewHeight)) * 2000.0f) - 1000.0f;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraId, cameraInfo);
        // The sensor orientation swaps or negates the axes. Example: a tap at 1080,480 on a 1080
        // by 1920 view maps to 1000,-500. With orientation 90 it becomes -500,1000, is clamped to
        // -500,900, and yields the area -600,800,-400,1000 with weight 1000.
        switch (cameraInfo.orientation) {
            case 90:
                focusX = y1;
                focusY = x1;
                break;
            case 180:
                focusX = -x1;
                focusY = y1;
                break;
            case 270:
                focusX = y1;
                focusY = -x1;
                break;
            default:
                focusX = x1;
                focusY = y1;
                break;
        }
        // Clamping to 900 keeps the 200-wide square inside the camera's coordinate range.
        focusX = Math.max(-900.0f, Math.min(900.0f, focusX));
        focusY = Math.max(-900.0f, Math.min(900.0f, focusY));
        areas.add(new Camera.Area(new Rect(((int) focusX) - 100, ((int) focusY) - 100, ((int) focusX) + 100, ((int) focusY) + 100), 1000));
        new StringBuilder("pointFocus:x1 = ").append(x1).append("; y1 = ").append(y1).append("; max num focus = ").append(parameters.getMaxNumFocusAreas()).append("; orientation = ").append(cameraInfo.orientation);
        try {
            parameters.setFocusAreas(areas);
            this.camera.setParameters(parameters);
            // Any pending autofocus is cancelled, so the new area applies to the next autofocus
            // run.
            this.camera.cancelAutoFocus();
            this.camera.autoFocus(null);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
