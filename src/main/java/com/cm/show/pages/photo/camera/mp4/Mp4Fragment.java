/*
 * Shows a camera preview and records MP4 clips in one of two modes, chosen once per process by
 * isGlCameraEnabled. In GL mode a CameraGLView renders through the shared CameraManager, and
 * recording goes through a MediaMuxerWrapper and its encoders. In plain mode a CameraController
 * opens the camera for a CameraPreview surface, and a MediaRecorder writes the file. onCreate
 * picks the starting filter from the arguments and stored settings, onViewCreated binds views and
 * listeners, onResume opens or starts the camera, and onPause releases it again. recordState is
 * set to 0 when the view is built and on pause, and to 1 on resume and after a stop; stopRecording
 * stops a MediaRecorder only at 2.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.common.run.MainThreadHandler;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.media.camera.CameraManager;
import com.cm.show.media.encoder.MediaEncoder;
import com.cm.show.media.encoder.MediaMuxerWrapper;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.control.CameraController;
import com.cm.show.pages.photo.camera.control.CameraDelegate;
import com.cm.show.pages.photo.camera.event.CameraStateEvent;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.photo.camera.model.Mp4CacheModel;
import com.cm.show.pages.photo.camera.model.MyCameraInfo;
import com.cm.show.pages.photo.camera.utils.CameraThreadHelper;
import com.cm.show.pages.photo.camera.view.CameraFocusView;
import com.cm.show.pages.photo.camera.view.CaptureListener;
import com.cm.show.report.scene.CameraTimeConsume;
import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录制MP4
 */
public class Mp4Fragment extends Fragment {
    /**
     * Entries come in groups of three. isGlCameraSupported compares only each group's first entry,
     * the model name at index 0, 3, 6 and so on; the two entries after each name are not read
     * here.
     */
    private static final String[] glBlacklistModels = {"MI 2", "360", "480", "XT1058", "360", "480",
            "XT1080", "360", "480", "XT1030", "360", "480", "HUAWEI P8max", "360", "480",
            "HUAWEI MT7-UL00", "360", "480", "C5303", "360", "480"};
    /**
     * isSpecialModel compares the device model against these names, ignoring case.
     */
    private static final String[] specialModels = {"SM-N910U"};
    /**
     * Filled lazily by isGlCameraSupported. Once set, the GL decision stays fixed for the whole
     * process, across fragment instances.
     */
    private static Boolean glSupportedCache;
    Camera.PreviewCallback previewCallback;
    /**
     * Volatile, so a write here is seen by other threads that read it. The value is 0 after view
     * creation and pause, 1 after resume, a stop or an error, and it must be 2 for stopRecording
     * to stop the MediaRecorder.
     */
    public volatile int recordState;
    public ViewGroup buttonGroupLayout;
    public FrameLayout rootLayout;
    public FrameLayout draftCountLayout;
    public ImageView firstFrameView;
    SurfaceTexture surfaceTexture;
    public CameraPreview cameraPreview;
    public ImageView beautyIcon;
    /**
     * Static, so the chosen side outlives this fragment. switchCamera flips it, plain-mode
     * openCamera overwrites it with the id actually opened, and resetCameraFacing sets it back to
     * front.
     */
    static int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private View faceIconLayout;
    private View faceRedDot;
    View faceCloseIcon;
    boolean facePanelOpened;
    public CameraController cameraController;
    CameraDelegate cameraDelegate;
    /**
     * Static and replaced on every onViewCreated. onResume starts it again, and onPause
     * unregisters its listener directly.
     */
    static Accelerometer accelerometer;
    private int cameraWidth, cameraHeight;
    private int centerX, centerY;
    public String tagName;
    public boolean faceClicked;
    TextView stickersGuideText;
    public TextView timeHintView;
    public Timer timer;
    public TimerTask timerTask;
    public MediaRecorder mediaRecorder;
    public boolean showFirstFrame;
    public Bitmap firstFrameBitmap;
    private LinearLayout trackFaceFailedLayout;
    public boolean dataReady;
    public CameraGLView glCameraView;
    public MediaMuxerWrapper muxerWrapper;
    public long timestamp;
    public int recordSeconds;
    public Mp4Bean mp4Bean;
    public int pendingCount;
    public int pendingDraftCount;
    int filterType = 0;
    /**
     * Index into the parallel arrays filterNames and filterTypes from the arguments; it must stay
     * in range for both.
     */
    public int filterIndex = 0;
    boolean beautyOpened;
    private boolean fromPush;
    private String stickerId;
    View guideLayout;
    public boolean firstGuide = false;
    Runnable filterNameRunnable;
    private boolean jakartaDefault = false;
    // 耗时打点
    private CameraTimeConsume timeConsume = new CameraTimeConsume();
    AnimationSet filterNameAnimSet;
    Animation filterTranslateAnim;
    TextView filterNameText;
    String[] filterNames;
    int[] filterTypes;
    Animation filterNameShowAnim;
    ImageView tipImage;
    ImageView infoImage;
    public final MediaEncoder.MediaEncoderListener encoderListener =
            new EncoderStateListener(this);
    public CameraGLView.ICameraReadyCallback readyCallback = null;
    public CameraFocusView focusView;
    private ImageView switchCameraIcon;
    /** Set while a camera switch runs, so further taps wait for it. */
    boolean guideShown;
    /** The filter guide may be shown once the camera is ready. */
    public boolean guideEnabled = true;
    /** Size of the right button panel, measured on the first tap. */
    public int rightPanelWidth;
    public int rightPanelItemHeight;

    /**
     * Does nothing unless both the texture and the callback are given. Otherwise the shared camera
     * is stopped and released before it is reopened, so the open and the new preview start from a
     * released camera.
     */
    static void restartGlPreview(boolean front, SurfaceTexture texture,
                                 Camera.PreviewCallback callback) {
        if (texture != null && callback != null) {
            CameraManager.getInstance().stopPreview();
            CameraManager.getInstance().release();
            CameraManager.getInstance().openCamera(front);
            CameraManager.getInstance().startPreview(texture, callback);
        }
    }

    /**
     * Flips the static cameraFacing and restarts the preview on the new side. In GL mode it first
     * copies the view's current surface texture and preview callback into fields so startPreview
     * can reuse them; in plain mode it passes null for both. forceStart is true when switching to
     * the front camera and false for the back. Any other facing value changes nothing.
     */
    static void switchCamera(Mp4Fragment fragment) {
        Camera.PreviewCallback callback = null;
        int facing = cameraFacing;
        if (isGlCameraEnabled() && fragment.glCameraView != null) {
            fragment.surfaceTexture = fragment.glCameraView.getSurfaceTexture();
            fragment.previewCallback = fragment.glCameraView.getPreviewCallback();
        }
        switch (facing) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                fragment.startPreview(isGlCameraEnabled() ? fragment.surfaceTexture : null,
                        isGlCameraEnabled() ? fragment.previewCallback : callback, true);
                break;
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                fragment.startPreview(isGlCameraEnabled() ? fragment.surfaceTexture : null,
                        isGlCameraEnabled() ? fragment.previewCallback : callback, false);
                break;
            default:
                break;
        }
    }

    /**
     * Works with the plain-mode CameraPreview. The controller must be released and cleared first,
     * because openCamera returns at once while one exists. The new camera is then attached to the
     * preview surface and started. A failure is only printed, which leaves the camera open with no
     * preview.
     */
    static void reopenCamera(Mp4Fragment fragment, boolean front) {
        if (fragment.cameraController != null) {
            fragment.cameraController.release();
            fragment.cameraController = null;
        }
        fragment.openCamera(front);
        if (fragment.cameraDelegate != null) {
            Camera camera = fragment.cameraDelegate.mCamera;
            if (camera != null) {
                try {
                    camera.setPreviewDisplay(fragment.cameraPreview.getHolder());
                    CameraDelegate delegate = fragment.cameraDelegate;
                    if (delegate.mCamera != null) {
                        delegate.mCamera.startPreview();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * In GL mode the shared camera is opened as soon as the fragment is built, before any view
     * exists, and the front camera is used.
     */
    public Mp4Fragment() {
        if (isGlCameraEnabled()) {
            CameraManager.getInstance().markReady();
            CameraManager.getInstance().openCamera(true);
        }
    }

    /**
     * Same as the default constructor, but opens the front camera only when openCameraId equals
     * CAMERA_FACING_FRONT; any other id opens the back camera.
     */
    @SuppressLint("ValidFragment")
    public Mp4Fragment(final int openCameraId) {
        if (isGlCameraEnabled()) {
            CameraManager.getInstance().markReady();
            CameraManager.getInstance().openCamera(openCameraId == Camera
                    .CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must supply filter_type, because filterTypes is indexed below without a
        // null check.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.cameraWidth = bundle.getInt("key_camera_width");
            this.cameraHeight = bundle.getInt("key_camera_height");
            this.centerX = bundle.getInt("key_center_x");
            this.centerY = bundle.getInt("key_center_y");
            this.tagName = bundle.getString("key_tag_name");
            this.filterNames = bundle.getStringArray("filter_name");
            this.filterTypes = bundle.getIntArray("filter_type");
            this.firstGuide = bundle.getBoolean("key_first_guide");
            this.jakartaDefault = bundle.getBoolean("key_filter_jakarta_default");
            this.fromPush = bundle.getBoolean("key_from_push");
            this.stickerId = bundle.getString("key_sticker_id");
        }
        // One-time switch, taken when both the activity and the arguments ask for it. The stored
        // flag is cleared, and the first filter of type 9 becomes the saved and current filter. If
        // no entry is 9, the normal lookup below runs instead.
        if (CameraActivity.isJakartaDefault() && jakartaDefault) {
            jakartaDefault = false;
            ServiceConfigManager.getInstance().putBoolean("key_filter_jakarta_default",
                    false);
            for (int i = 0; i < filterTypes.length; i++) {
                if (9 == filterTypes[i]) {
                    ServiceConfigManager.getInstance().putInt("filter_type",
                            filterTypes[i]);
                    filterIndex = i;
                    filterType = filterTypes[filterIndex];
                    beautyOpened = ServiceConfigManager.getInstance().getBoolean(
                            "key_beauty_opened", true);
                    return;
                }
            }
        }
        // The saved type, default 2, is searched for in filterTypes; with no match the index falls
        // back to 2, so the array needs at least three entries. Example: saved 5 with filterTypes
        // {0, 5, 7} gives filterIndex 1 and type 5, while saved 8 gives index 2 and type 7.
        int filterKey = ServiceConfigManager.getInstance().getInt("filter_type", 2);
        filterIndex = 2;
        int size = filterTypes.length;
        for (int i = 0; i < size; i++) {
            if (filterKey == filterTypes[i]) {
                filterIndex = i;
                break;
            }
        }
        filterType = filterTypes[filterIndex];
        beautyOpened = ServiceConfigManager.getInstance().getBoolean(
                "key_beauty_opened", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts must hold the view ids that onViewCreated looks up, and camera_preview must
        // be of the class that matches the mode.
        if (isGlCameraEnabled()) {
            rootLayout = (FrameLayout) inflater.inflate(R.layout.mp4_fragment_gl, null);
        } else {
            rootLayout = (FrameLayout) inflater.inflate(R.layout.mp4_fragment, null);
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new sensor is built each time the view is created, replacing the static one left by
        // any earlier instance.
        accelerometer = new Accelerometer(getActivity());
        accelerometer.start();
        if (isGlCameraEnabled()) {
            glCameraView = (CameraGLView) rootLayout.findViewById(R.id.camera_preview);
            // The GL view gets a fixed 640 by 480 video size.
            glCameraView.setVideoSize(640, 480);
            // The render thread may not exist yet. When it does, the chosen filter and beauty flag
            // are copied in directly so the first frames use them.
            if (glCameraView.renderThread != null) {
                glCameraView.renderThread.filterType = filterType;
                glCameraView.renderThread.beautyEnabled = beautyOpened;
            }
            glCameraView.setReadyCallback(readyCallback);
        } else {
            cameraPreview = (CameraPreview) rootLayout.findViewById(R.id.camera_preview);
            cameraPreview.setReadyCallback(readyCallback);
        }
        buttonGroupLayout = (ViewGroup) rootLayout.findViewById(R.id.btnGrpLayout);
        draftCountText = (TextView) rootLayout.findViewById(R.id.draft_ctn_tv);
        draftCountLayout = (FrameLayout) rootLayout.findViewById(R.id.draft_ctn_layout);
        draftCountText.setOnClickListener(new DraftClickListener(this));
        switchCameraIcon = (ImageView) rootLayout.findViewById(R.id.switch_camera_iv);
        switchCameraIcon.setOnClickListener(new RecordStartClickListener(this));
        updateSwitchCameraIcon();
        beautyIcon = (ImageView) rootLayout.findViewById(R.id.beauty_iv);
        beautyIcon.setOnClickListener(new BeautyToggleClickListener(this));
        // The beauty toggle and the sticker entry are shown only in GL mode; the plain layout
        // hides them.
        if (isGlCameraEnabled()) {
            updateBeautyIcon();
            beautyIcon.setVisibility(View.VISIBLE);
        } else {
            beautyIcon.setVisibility(View.GONE);
        }
        final Activity activity = getActivity();
        faceIconLayout = rootLayout.findViewById(R.id.face_iv_layout);
        faceIconLayout.setOnClickListener(new CameraFaceClickListener(this, activity));
        faceRedDot = rootLayout.findViewById(R.id.face_red_dot);
        faceCloseIcon = rootLayout.findViewById(R.id.face_close_iv);
        faceCloseIcon.setVisibility(View.GONE);
        faceCloseIcon.setOnClickListener(new ToggleViewsClickListener(this, activity));
        if (isGlCameraEnabled()) {
            ShineUIHelper.setVisibility(faceIconLayout, View.VISIBLE);
        } else {
            ShineUIHelper.setVisibility(faceIconLayout, View.GONE);
        }
        // If the activity has already received the tag name, it is forwarded to the render thread
        // now.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof CameraActivity) {
                final CameraActivity cameraActivity = (CameraActivity) activity;
                if (cameraActivity.tagNameReady) {
                    sendTagName(cameraActivity.tagName);
                }
            }
        }

        timeHintView = (TextView) rootLayout.findViewById(R.id.time_hint_view);
        firstFrameView = (ImageView) rootLayout.findViewById(R.id.mp4_first_frame_view);
        filterNameText = (TextView) rootLayout.findViewById(R.id.filter_name_tv);
        if (isGlCameraEnabled()) {
            filterNameText.setVisibility(View.VISIBLE);
        } else {
            filterNameText.setVisibility(View.INVISIBLE);
        }
        guideLayout = rootLayout.findViewById(R.id.guide_rl);
        tipImage = (ImageView) rootLayout.findViewById(R.id.tip_iv);
        infoImage = (ImageView) rootLayout.findViewById(R.id.info_tv);
        // Builds a fade-out and a scale-out animation set for the filter name, with the fade
        // lasting 1000 ms.
        filterNameAnimSet = new AnimationSet(true);
        AlphaAnimation alphaOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaOutAnimation.setDuration(1000);
        filterNameAnimSet.addAnimation(alphaOutAnimation);
        Animation scaleOutAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.scale_out);
        filterNameAnimSet.addAnimation(scaleOutAnimation);
        filterTranslateAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.camera_filter_translate);

        filterNameShowAnim = AnimationUtils.loadAnimation(
                getActivity(), R.anim.preview_text_show);
        filterNameShowAnim.setAnimationListener(new AnimationEndHideListener(this));
        MyCameraInfo.reset();
        recordState = 0;
        focusView = (CameraFocusView) rootLayout.findViewById(R.id.auto_focus_view);
        // The focus view takes the camera size from the arguments as its parent size.
        focusView.parentWidth = cameraWidth;
        focusView.parentHeight = cameraHeight;
        trackFaceFailedLayout = (LinearLayout) rootLayout.findViewById(R.id.track_face_failed_layout);

        faceClicked = ServiceConfigManager.getInstance()
                .getBoolean("key_camera_face_clicked", false);
        stickersGuideText = (TextView) rootLayout.findViewById(R.id.stickers_guide_tv);
        // The sticker hint shows only in GL mode, while the stored face-clicked flag is still
        // false and while isBeforeDeadline returns true.
        if (isGlCameraEnabled() && !faceClicked && isBeforeDeadline()) {
            ShineUIHelper.setVisibility(stickersGuideText, View.VISIBLE);
        } else {
            ShineUIHelper.setVisibility(stickersGuideText, View.GONE);
        }


    }

    public final void setFaceRedDotVisible(final boolean visible) {
        if (visible) {
            ShineUIHelper.setVisibility(faceRedDot, View.VISIBLE);
        } else {
            ShineUIHelper.setVisibility(faceRedDot, View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hint's space in the layout, so nearby views do not
     * shift when it toggles.
     */
    public final void setTrackFaceFailedVisible(final boolean visible) {
        if (visible) {
            ShineUIHelper.setVisibility(trackFaceFailedLayout, View.VISIBLE);
        } else {
            ShineUIHelper.setVisibility(trackFaceFailedLayout, View.INVISIBLE);
        }
    }

    public TextView draftCountText;

    /**
     * Returns true only when the badge ends up shown. Nothing changes if the activity is gone or
     * finishing or the views are not bound yet. Counts up to 9 use 14 sp text and larger counts 12
     * sp, and the text is capped above 99. For example, 5 shows "5" at 14, 42 shows "42" at 12 and
     * 150 shows "99+" at 12; zero or less hides the badge.
     */
    public final boolean setDraftCount(final int count) {
        Activity activity = getActivity();
        boolean ret = false;
        if (activity == null || activity.isFinishing()) {
            return ret;
        }
        if (draftCountText == null || draftCountLayout == null) {
            return ret;
        }
        if (count <= 0) {
            ret = false;
            ShineUIHelper.setVisibility(draftCountLayout, View.GONE);
            return ret;
        }
        if (count < 10) {
            draftCountText.setTextSize(14);
        } else {
            draftCountText.setTextSize(12);
        }
        String strCount = "";
        if (count > 99) {
            strCount = "99+";
        } else {
            strCount = String.valueOf(count);
        }
        draftCountText.setText(strCount);
        ShineUIHelper.setVisibility(draftCountLayout, View.VISIBLE);
        ret = true;
        return ret;
    }

    /**
     * Simulates a tap on the open or close face button so that button's click listener runs; a
     * button not bound yet is skipped.
     */
    public final void performFaceClick(final boolean isOpen) {
        if (isOpen) {
            if (faceIconLayout != null) {
                faceIconLayout.performClick();
            }
        } else {
            if (faceCloseIcon != null) {
                faceCloseIcon.performClick();
            }
        }
    }

    /**
     * When beauty is on the off selector is shown, and when beauty is off the on selector is
     * shown.
     */
    final void updateBeautyIcon() {
        int resId = beautyOpened ? R.drawable.beauty_off_button_selector : R.drawable
                .beauty_on_button_selector;
        beautyIcon.setImageResource(resId);
    }

    /**
     * Both facings set the same pair of normal and pressed drawables. A facing other than front or
     * back leaves the background unchanged.
     */
    final void updateSwitchCameraIcon() {
        switch (cameraFacing) {
            case Camera.CameraInfo.CAMERA_FACING_BACK: {
                Drawable drawableNormal = loadDrawable(
                        R.drawable.camera_turnover_ico);
                Drawable drawablePressed = loadDrawable(
                        R.drawable.camera_turnover_clicked_ico);
                switchCameraIcon.setBackgroundDrawable(ShineUIHelper.createSelector(
                        drawableNormal, drawablePressed));
            }
            break;

            case Camera.CameraInfo.CAMERA_FACING_FRONT: {
                Drawable drawableNormal = loadDrawable(
                        R.drawable.camera_turnover_ico);
                Drawable drawablePressed = loadDrawable(
                        R.drawable.camera_turnover_clicked_ico);
                switchCameraIcon.setBackgroundDrawable(ShineUIHelper.createSelector(
                        drawableNormal, drawablePressed));
            }
            break;
            default:
                break;
        }

    }

    /**
     * Loads from the application's resources, so it does not need an attached activity.
     */
    private static Drawable loadDrawable(int resId) {
        return ShowApplication.getInstance().getResources().getDrawable(resId);
    }

    /**
     * Posts the preview start to the camera thread through PreviewFrameRunnable. Nothing is posted
     * in GL mode when the surface is null, or when cameraFacing holds neither front nor back.
     */
    final void startPreview(SurfaceTexture surface,
                            Camera.PreviewCallback previewCallback, boolean forceStart) {
        if (isGlCameraEnabled() && surface == null) {
            return;
        }
        if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraFacing
                || cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            CameraThreadHelper.post(new PreviewFrameRunnable(this, forceStart,
                    surface, previewCallback));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot: a launch from a push opens the sticker panel and shows the given sticker only
        // on the first resume.
        if (fromPush) {
            fromPush = false;
            performFaceClick(true);
            final Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof CameraActivity) {
                    final CameraActivity cameraActivity = (CameraActivity) activity;
                    cameraActivity.showSticker(stickerId);
                }
            }
        }
        accelerometer.start();
        //耗时打点
        timeConsume.startTime = SystemClock.uptimeMillis();

        // The last clip's first frame is shown again only while its bitmap is still alive;
        // clearFirstFrame and onDestroyView recycle it.
        if (showFirstFrame && firstFrameBitmap != null && !firstFrameBitmap.isRecycled()) {
            ShineUIHelper.setVisibility(firstFrameView, View.VISIBLE);
        }
        if (isGlCameraEnabled()) {
            glCameraView.start();
        } else {
            final boolean useFront = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // onPause released the controller, so a new one is created here. On failure a dialog
            // is shown and the method returns before recordState and the countdown are set.
            final boolean success = openCamera(useFront);
            if (!success) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.camera_error_title);
                builder.setMessage(R.string.message_for_camera_permission_error);
                builder.setPositiveButton(R.string.btn_ok, null);
                builder.setCancelable(false);
                builder.create().show();
                return;
            }
            CameraPreview preview = cameraPreview;
            // When the preview already has a live surface, the newly opened camera is attached to
            // it and started here, and the ready callback is called directly.
            if (preview.surfaceHolder != null && preview.previewActive) {
                try {
                    preview.camera.setPreviewDisplay(preview.surfaceHolder);
                    preview.camera.startPreview();
                    if (preview.readyCallback != null) {
                        preview.readyCallback.onCameraReady();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Set only after the camera step succeeds; the failure path above returns first.
        recordState = 1;
        // A countdown value above zero starts the countdown one second later. Both runnables are
        // kept in fields so onPause can stop them.
        if (getTimerCount() > 0) {
            this.hintRunnable = new CaptureCountdownRunnable(this);
            this.hintTimerTask = new CountdownRunnable(this);
            MainThreadHandler.postDelayed(hintRunnable, 1000L);
        }

    }

    CaptureCountdownRunnable hintRunnable;
    CountdownRunnable hintTimerTask;

    /**
     * 将视频标签名称发送到后台视频录制线程
     *
     * @param tagName 标签名称
     */
    public final void sendTagName(final String tagName) {
        // Empty names are ignored, and so is plain mode, where glCameraView is null. Otherwise the
        // name is sent to the render handler as a message with what 9.
        if (!TextUtils.isEmpty(tagName) && glCameraView != null) {
            CameraGLView.RenderHandler renderHandler = glCameraView.renderHandler;
            renderHandler.sendMessage(renderHandler.obtainMessage(9, tagName));
        }
    }


    public final void setFilterNameVisibility(final int visibility) {
        // A pending filterNameRunnable is removed first so it cannot change the visibility after
        // this call.
        if (filterNameRunnable != null) {
            MainThreadHandler.removeCallbacks(filterNameRunnable);
            filterNameRunnable = null;
        }
        ShineUIHelper.setVisibility(filterNameText, visibility);
    }

    /**
     * The parameter picks the front camera when true. Returns true at once if a controller already
     * exists, so callers that need a fresh camera must release it first. Any exception while
     * building or setting up the controller makes the result false.
     */
    private boolean openCamera(final boolean open) {
        boolean result = true;
        try {
            if (cameraController != null) {
                //说明已经打开相机
                return true;
            }
            new StringBuilder("createCameraPreview:cameraWidth = ").append(cameraWidth)
                    .append("; cameraHeight = ").append(cameraHeight);
            cameraController = new CameraController(getActivity(), open ?
                    Camera.CameraInfo.CAMERA_FACING_FRONT
                    : Camera.CameraInfo.CAMERA_FACING_BACK,
                    CameraController.LayoutMode.FitToParent, null);
            cameraController.setCenter(centerX, centerY);
            cameraController.setupPreview(rootLayout, cameraWidth, cameraHeight);
            cameraDelegate = cameraController.mat;
            // Plain mode only: the CameraPreview takes the opened camera and listens to its own
            // holder, and cameraFacing is overwritten with the id the controller actually opened.
            if (!isGlCameraEnabled()) {
                CameraPreview preview = cameraPreview;
                preview.camera = cameraDelegate.mCamera;
                preview.surfaceHolder = preview.getHolder();
                preview.surfaceHolder.addCallback(preview);
                preview.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                cameraFacing = cameraController.mat.getCurrentCameraId();
            }
        } catch (Exception ignored) {
            result = false;
        }
        return result;
    }

    public static int getCameraFacing() {
        return cameraFacing;
    }

    public static void resetCameraFacing() {
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Undoes onResume's steps. The sticky CameraStateEvent is posted with true before the camera
     * is released and with false afterwards; because it is sticky, the last event stays available
     * to later subscribers.
     */
    @Override
    public void onPause() {
        Accelerometer sensor = accelerometer;
        // The flag is cleared along with unregistering, so a second pause does not unregister
        // twice.
        if (sensor.registered) {
            sensor.registered = false;
            sensor.sensorManager.unregisterListener(sensor.sensorListener);
        }
        timeConsume.pause();
        timeConsume.report();
        EventBus.getDefault().postSticky(new CameraStateEvent(true));
        if (isGlCameraEnabled()) {
            pauseGlRecording();
            CameraManager.getInstance().markReady();
            CameraManager.getInstance().release();
        } else {
            stopRecording();
            releaseRecorder();
            if (cameraController != null) {
                cameraController.release();
                cameraController = null;
            }
        }
        // The countdown runnables are only marked stopped, not removed from the handler. One that
        // is already posted will still run, and it relies on that flag.
        if (hintRunnable != null) {
            hintRunnable.stopped = true;
            hintRunnable = null;
        }
        if (hintTimerTask != null) {
            this.hintTimerTask.stopped = true;
            this.hintTimerTask = null;
        }

        recordState = 0;
        EventBus.getDefault().postSticky(new CameraStateEvent(false));
        super.onPause();
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && activity instanceof CameraActivity) {
            CameraActivity cameraActivity = (CameraActivity) activity;
            // Records on the activity the time this fragment paused.
            cameraActivity.lastTapTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Plain mode only; it needs the cameraDelegate and cameraController from openCamera and a
     * CameraPreview. The camera is unlocked before setCamera because MediaRecorder needs an
     * unlocked camera, and the sources are set before the output format and encoders, the order
     * MediaRecorder requires. It returns false and frees the recorder when the orientation step or
     * prepare fails. Starting the recorder is left to the caller.
     */
    public final boolean startRecording() {
        boolean result = true;
        mediaRecorder = new MediaRecorder();
        CameraDelegate delegate = cameraDelegate;
        if (delegate.mCamera != null) {
            delegate.mCamera.unlock();
        }
        mediaRecorder.setCamera(cameraDelegate.mCamera);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        Camera.Size previewSize = cameraController.videoSize;
        // 640 by 480 is used when the controller has no video size.
        int videoWidth = 640, videoHeight = 480;
        if (previewSize != null) {
            videoWidth = previewSize.width;
            videoHeight = previewSize.height;
        }
        try {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoSize(videoWidth, videoHeight);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncodingBitRate(1000000);
            mediaRecorder.setVideoFrameRate(cameraController.fps);
        } catch (Exception e) {
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA));
        }
        // Each recording gets a new Mp4Bean, and its directory plus fileName becomes the output
        // path.
        mp4Bean = Mp4CacheModel.getInstance().createBean(tagName);
        mediaRecorder.setOutputFile(mp4Bean.directory + mp4Bean.fileName);
        mediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());
        try {
            // For the front camera the angle is mirrored: a displayAngle of 90 gives a hint of
            // 270, and 0 gives (360 - 0) % 360 = 0. The back camera uses displayAngle as it is.
            int orientationHint = cameraDelegate.isFrontCamera() ? (360 -
                    cameraController.displayAngle) % 360 : cameraController.displayAngle;
            mediaRecorder.setOrientationHint(orientationHint);
            mediaRecorder.prepare();
        } catch (Exception e) {
            releaseRecorder();
            return false;
        }
        return result;
    }

    public final void releaseRecorder() {
        // reset returns the recorder to idle before release. The camera is locked again only when
        // a recorder existed, so a second call does nothing.
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            cameraDelegate.lockCamera();
        }
    }

    /**
     * Stops any GL encoding, marks the view as not started, stops its camera preview and turns
     * face tracking off. glCameraView may be null here.
     */
    public final void pauseGlRecording() {
        releaseMuxer();
        if (glCameraView != null) {
            CameraGLView glView = glCameraView;
            glView.started = false;
            if (glView.cameraManager != null) {
                glView.cameraManager.stopPreview();
            }
            if (glView.renderThread != null) {
                glView.renderThread.setFaceTracking(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The view drops the bitmap before it is recycled, so it never draws a recycled bitmap.
        firstFrameView.setImageBitmap(null);
        ShineUIHelper.setVisibility(firstFrameView, View.GONE);
        if (firstFrameBitmap != null) {
            firstFrameBitmap.recycle();
            firstFrameBitmap = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyCameraInfo.reset();
        // Cancels the guide timer task and its Timer so that neither runs after the fragment is
        // gone.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * GL mode only stops the encoders. Plain mode stops only when a controller exists and
     * recordState is 2, and it sets the state back to 1 first. The recorder is then released, the
     * camera locked and the clip handed on through saveRecordingInfo. If stopping throws, the
     * recorder is freed and no clip is reported.
     */
    public final void stopRecording() {
        try {
            if (isGlCameraEnabled()) {
                releaseMuxer();
            } else {
                if (cameraController != null
                        && recordState == 2) {
                    recordState = 1;
                    mediaRecorder.stop();
                    releaseRecorder();
                    cameraDelegate.lockCamera();
                    saveRecordingInfo();
                }
            }
        } catch (Exception ignored) {
            releaseRecorder();
            if (getActivity() != null && getActivity() instanceof CaptureListener) {
                CaptureListener captureListener = (CaptureListener) getActivity();
            }
        }
    }

    final void saveRecordingInfo() {
        // Fills the bean before reporting it. startTime holds "1" when beauty is on and "2"
        // otherwise, endTime holds the progress bar's record length, and clipTime holds "1" for
        // the front camera and "2" for the back. The activity must be both a CaptureListener and a
        // CameraActivity, because it is checked as one and cast to the other.
        recordState = 1;
        if (getActivity() != null && getActivity() instanceof CaptureListener) {
            mp4Bean.startTime = beautyOpened ? "1" : "2";
            int time = ((CameraActivity) getActivity()).progressBar.getRecordLength();
            mp4Bean.endTime = String.valueOf(time);
            mp4Bean.clipTime = Camera.CameraInfo.CAMERA_FACING_FRONT ==
                    cameraFacing ? "1" : "2";
            CaptureListener captureListener = (CaptureListener) getActivity();
            captureListener.onCaptureCompleted(mp4Bean);
        }
    }

    /**
     * The countdown setting lives in the activity's layoutState. Outside a CameraActivity it reads
     * as 0, and writes are dropped.
     */
    final int getTimerCount() {
        if (getActivity() != null && getActivity() instanceof CameraActivity) {
            CameraActivity activity = (CameraActivity) getActivity();
            return activity.layoutState;
        }
        return 0;
    }

    public final void setTimerCount(int state) {
        if (getActivity() != null && getActivity() instanceof CameraActivity) {
            CameraActivity activity = (CameraActivity) getActivity();
            activity.layoutState = state;
        }
    }

    /**
     * Computed once per process. A listed model gives false; any other device needs API 18
     * (JELLY_BEAN_MR2) or newer. With 21 entries, the loop checks 7 model names at indices 0, 3
     * and so on up to 18.
     */
    public static boolean isGlCameraSupported() {
        if (glSupportedCache == null) {
            boolean isBlackListMachine = false;
            for (int n = 0; n < glBlacklistModels.length / 3; n++) {
                String model = glBlacklistModels[n * 3];
                if (Build.MODEL.equalsIgnoreCase(model)) {
                    isBlackListMachine = true;
                    break;
                }
            }
            if (isBlackListMachine) {
                glSupportedCache = false;
            } else {
                glSupportedCache = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
            }
        }
        return glSupportedCache;
    }

    public static boolean isSpecialModel() {
        boolean isSpecial = false;
        for (int i = 0; i < specialModels.length; i++) {
            if (Build.MODEL.equalsIgnoreCase(specialModels[i])) {
                isSpecial = true;
                break;
            }
        }
        return isSpecial;
    }

    public static boolean isGlCameraEnabled() {
        // Returns the cached support result, so the mode cannot change within a process.
        return isGlCameraSupported();
    }

    /**
     * Stops the video encoder before the audio one, clears both, then detaches the encoder from
     * the GL view. With no muxer nothing happens. glCameraView must be set whenever muxerWrapper
     * is.
     */
    private void releaseMuxer() {
        new StringBuilder("stopRecording:mMuxer=").append(muxerWrapper);
        if (muxerWrapper != null) {
            MediaMuxerWrapper muxer = muxerWrapper;
            if (muxer.videoEncoder != null) {
                muxer.videoEncoder.stopRecording();
            }
            muxer.videoEncoder = null;
            if (muxer.audioEncoder != null) {
                muxer.audioEncoder.stopRecording();
            }
            muxer.audioEncoder = null;
            muxerWrapper = null;
            glCameraView.setVideoEncoder(null);
        }
    }

    public final void hideGuide() {
        // Cancels the guide timer task without clearing the field, so onDestroy cancels it again
        // along with its Timer.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears what the camera showed before a recording: the guide, the countdown and the last
     * clip's first frame.
     */
    public final void prepareRecording() {
        hideGuide();
        // A countdown of 0 means the next onResume posts no countdown.
        setTimerCount(0);
        ShineUIHelper.setVisibility(timeHintView, View.GONE);
        ShineUIHelper.setVisibility(firstFrameView, View.GONE);
        clearFirstFrame(this);
    }

    /**
     * MediaRecorder could not record: it is freed and the camera is ready again.
     */
    public final void onRecordError() {
        releaseRecorder();
        recordState = 1;
    }

    /**
     * The encoders could not record: they are stopped and the preview goes on.
     */
    public final void onEncodeError() {
        releaseMuxer();
        recordState = 1;
    }

    /**
     * The first frame of the last clip is not shown again; its bitmap is freed.
     */
    static void clearFirstFrame(Mp4Fragment fragment) {
        fragment.showFirstFrame = false;
        if (fragment.firstFrameView != null) {
            fragment.firstFrameView.setImageBitmap(null);
        }
        if (fragment.firstFrameBitmap != null) {
            fragment.firstFrameBitmap.recycle();
            fragment.firstFrameBitmap = null;
        }
    }

    /**
     * Opening the sticker panel: the new-stickers dot and the no-face hint go away.
     */
    static void refreshFaceState(Mp4Fragment fragment) {
        fragment.setFaceRedDotVisible(false);
        fragment.setTrackFaceFailedVisible(false);
    }

    static void onFirstFaceClick(Mp4Fragment fragment) {
        // Sets only the in-memory flag; the stored value that onViewCreated reads is not changed
        // here.
        fragment.faceClicked = true;
    }

    /**
     * The right panel holds three buttons above the draft badge with the GL camera (switch,
     * beauty, stickers), two otherwise.
     */
    public static boolean showsThreeButtons() {
        return isGlCameraEnabled();
    }

    public static boolean isBeforeDeadline() {
        // 2016-10-01
        long deadTime = 0;
        // If parsing fails, deadTime stays 0 and the result is false. Otherwise the result is true
        // while the current time has not passed the parsed instant.
        SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd");
        try {
            deadTime = df.parse("2016-10-01").getTime();
        } catch (ParseException e) {
        }
        return System.currentTimeMillis() <= deadTime;
    }
}
