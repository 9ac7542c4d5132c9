/*
 * Runs the camera screen, where the user records a video with Mp4Fragment and then, in
 * Mp4PreviewFragment, types a description and uploads it, with the bottom bar, progress bar,
 * filter list and sticker panel placed around those fragments. readIntentExtras fills pageFrom,
 * tag info, preview path and publish mode from the intent; onCreate reads those fields, so they
 * must already be set when it runs. showInitialPage then opens either the camera or, when a
 * preview path came in, the preview. onBottomComponentClick turns each bottom-bar component type
 * into an action, and EventBus handlers, registered in onCreate and unregistered in onDestroy,
 * deliver capture, face and upload events on the main thread. Leaving goes through exitToMain and
 * navigateTo, which pick the next screen from pageFrom and publish mode.
 */
package com.cm.show.pages.photo.camera;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.common.device.AppEnvUtils;
import com.cm.common.run.IOThreadHandler;
import com.cm.common.run.MainThreadHandler;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.CloudControl.CloudData;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.media.camera.CameraManager;
import com.cm.show.media.encoder.MediaAudioEncoder;
import com.cm.show.media.encoder.MediaMuxerWrapper;
import com.cm.show.media.encoder.MediaVideoEncoder;
import com.cm.show.navigate.ShineNavigation;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.main.activity.CameraAnimEvent;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.TagName;
import com.cm.show.pages.main.event.ReceiveMsg;
import com.cm.show.pages.main.event.WebpUpload;
import com.cm.show.pages.main.request.MainRequestManager;
import com.cm.show.pages.main.utils.RedPointHelper;
import com.cm.show.pages.main.view.ShowStarDialog;
import com.cm.show.pages.photo.camera.event.CaptureEvent;
import com.cm.show.pages.photo.camera.face.FaceBean;
import com.cm.show.pages.photo.camera.face.FaceBeanUpdateEvent;
import com.cm.show.pages.photo.camera.face.FaceDataMgr;
import com.cm.show.pages.photo.camera.face.FaceDetectStatusEvent;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.photo.camera.model.Mp4CacheModel;
import com.cm.show.pages.photo.camera.mp4.Mp4Fragment;
import com.cm.show.pages.photo.camera.mp4.Mp4PreviewFragment;
import com.cm.show.pages.photo.camera.mp4.Mp4PreviewFragment$3;
import com.cm.show.pages.photo.camera.utils.CameraInfoC;
import com.cm.show.pages.photo.camera.view.CaptureListener;
import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.pages.welcome.WelcomeActivity;
import com.cm.show.push.PushDefine;
import com.cm.show.push.PushHelper;
import com.cm.show.report.scene.RecordScene;
import com.cm.show.share.SnsShareEvent;
import com.cm.show.share.SnsShareManager;
import com.cm.show.share.SnsShareReport;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$FileUtils;
import com.cm.show.ui.act.camera.CameraBottomButtonLayout;
import com.cm.show.ui.act.camera.CameraProgressBar;
import com.cm.show.ui.act.camera.stickers.StickersItem;
import com.cm.show.ui.act.camera.stickers.StickersScrollView;
import com.cm.show.ui.act.camera.stickers.StickersScrollView$1;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.component.ChangeableRelativeLayout;
import com.cm.show.ui.dialog.StickersDisableDialog;
import com.cm.show.ui.dialog.StickersUnlockedDialog;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShineDauRequest;
import com.cm.show.util.TagUtils;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 客户端使用相机开始录视频拍图片
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener, CaptureListener {

    private static final String logTag = CameraActivity.class.getSimpleName();
    /**
     * Source page code from extra_page_from: 7 and 8 count as opened from the feed, 9 as opened
     * from a push, and each value from 1 to 9 maps to a reportPage value in readIntentExtras.
     */
    private byte pageFrom;
    /**
     * When this is non-empty, showInitialPage opens the preview instead of the camera; it is
     * cleared by clearPreview or when an upload of the cached preview starts.
     */
    String previewPath;
    private String previewDesc;
    /**
     * Static, so it is shared by every instance; showCameraFragment writes it and hands the same
     * value to the new Mp4Fragment.
     */
    public static int cameraMode = 1;
    private View placeHolderView;
    /**
     * Set in onCreate to the full screen width, with cameraHeight set to width / 0.75 for a 3:4
     * portrait frame, e.g. 1080 gives 1440.
     */
    private int cameraWidth;
    private int cameraHeight;
    private CameraTagInfo tagInfo;

    /**
     * True between onResume and onPause; onCaptureCompleted uses it to choose between a plain
     * refresh and a thumbnail load.
     */
    private boolean isResumed = false;

    GestureDetector gestureDetector;
    /**
     * Kept so that onDestroy removes the same observer that onCreate added.
     */
    private MainDataCacheMgr.OnDataChangedObserver mObserver;

    /**
     * Creates the unlock dialog only once per activity and reuses it; each call shows it and
     * reports a sticker popup with (1, 1).
     */
    static void showUnlockStickersDialog(CameraActivity activity) {
        if (activity.unlockDialog == null) {
            activity.unlockDialog = new StickersUnlockedDialog(activity, R.layout.dialog_unlock_stickers);
            activity.unlockDialog.setListener(new UnlockDialogListener(activity));
        }
        activity.unlockDialog.show();
        ShineInfocReporter.reportStickerPopup((byte) 1, (byte) 1);
    }

    /**
     * Types handled: 1 starts recording, 2 stops, 3 and 4 leave for the main or personal tab, 5
     * goes back to main, 6 uploads the preview, 7 retakes; any other value does nothing.
     */
    static void onBottomComponentClick(CameraActivity activity, byte type) {
        // Set only when a new upload is posted in case 6, and it controls whether the upload toast
        // is shown.
        boolean uploaded = false;
        switch (type) {
            case 1: {
                // 开始录制
                activity.reportPageExit((byte) 1);
                // Restarts the bar at zero progress and stamps the start with uptimeMillis, which
                // does not jump when the wall clock changes.
                CameraProgressBar bar = activity.progressBar;
                ShineUIHelper.setVisibility(bar, View.VISIBLE);
                bar.stopped = false;
                bar.progress = 0.0F;
                bar.recordStartTime = SystemClock.uptimeMillis();
                bar.postInvalidate();
                // Once recording starts, the tip is hidden and showButtonTip is cleared so it does
                // not come back.
                if (activity.tipsView.getVisibility() == View.VISIBLE) {
                    activity.tipsView.setVisibility(View.INVISIBLE);
                    activity.tipsView.clearAnimation();
                    activity.showButtonTip = false;
                }
                // Without a record fragment, recording is not started and no capture click is
                // reported; only the progress bar has been restarted.
                if (activity.recordFragment != null) {
                    activity.recordStarted = true;
                    activity.recordFragment.setFilterNameVisibility(View.INVISIBLE);
                    ShineUIHelper.setVisibility(activity.recordFragment.buttonGroupLayout, View.INVISIBLE);
                    activity.recordFragment.prepareRecording();
                    Mp4Fragment fragment = activity.recordFragment;
                    try {
                        fragment.recordSeconds = 0;
                        fragment.timeHintView.setVisibility(View.GONE);
                        // There are two recording paths: the GL path writes through a
                        // MediaMuxerWrapper with a video encoder and an optional audio encoder,
                        // and the other path uses the fragment's MediaRecorder only when a
                        // controller exists and recordState is 1, moving it to 2.
                        if (Mp4Fragment.isGlCameraEnabled()) {
                            Activity fragmentActivity = fragment.getActivity();
                            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                                try {
                                    // The output file is the new cache bean's directory plus its
                                    // file name, with the bean created for the fragment's tag
                                    // name.
                                    fragment.mp4Bean = Mp4CacheModel.getInstance().createBean(fragment.tagName);
                                    fragment.muxerWrapper = new MediaMuxerWrapper(
                                            fragment.mp4Bean.directory + fragment.mp4Bean.fileName);
                                    // The encoders are not kept here; the code next reads them
                                    // back from the muxer's videoEncoder and audioEncoder fields,
                                    // checking each one for null.
                                    new MediaVideoEncoder(fragment.muxerWrapper, fragment.encoderListener,
                                            fragment.glCameraView.getVideoWidth(), fragment.glCameraView.getVideoHeight());
                                    // A result of 0 is PackageManager.PERMISSION_GRANTED; without
                                    // RECORD_AUDIO no audio encoder is made and the file has video
                                    // only.
                                    if (fragmentActivity.getPackageManager().checkPermission(
                                            "android.permission.RECORD_AUDIO", fragmentActivity.getPackageName()) == 0) {
                                        new MediaAudioEncoder(fragment.muxerWrapper, fragment.encoderListener);
                                    }
                                    // Every encoder present is prepared before any of them starts
                                    // recording.
                                    MediaMuxerWrapper muxer = fragment.muxerWrapper;
                                    if (muxer.videoEncoder != null) {
                                        muxer.videoEncoder.prepare();
                                    }
                                    if (muxer.audioEncoder != null) {
                                        muxer.audioEncoder.prepare();
                                    }
                                    MediaMuxerWrapper startMuxer = fragment.muxerWrapper;
                                    if (startMuxer.videoEncoder != null) {
                                        startMuxer.videoEncoder.startRecording();
                                    }
                                    if (startMuxer.audioEncoder != null) {
                                        startMuxer.audioEncoder.startRecording();
                                    }
                                } catch (IOException ex) {
                                    new StringBuilder("startCapture: ").append(ex);
                                    fragment.onEncodeError();
                                }
                            }
                        } else if (fragment.cameraController != null && fragment.recordState == 1) {
                            fragment.recordState = 2;
                            if (fragment.startRecording()) {
                                fragment.mediaRecorder.start();
                            } else {
                                fragment.onRecordError();
                            }
                        }
                    } catch (Exception ex) {
                        if (Mp4Fragment.isGlCameraEnabled()) {
                            fragment.onEncodeError();
                        } else {
                            fragment.onRecordError();
                        }
                    }
                    // Reports the start click with the current reportPage and a length of 0.
                    CameraInfoC.reportCaptureClick(1, activity.reportPage, 0);
                }
                break;
            }
            case 2:
                activity.stopRecording();
                break;
            case 3:
                activity.reportPageExit((byte) 3);
                // Passing true deletes the cached preview, but only when one was opened by path,
                // because clearPreview does nothing while previewPath is empty.
                activity.clearPreview(true);
                activity.navigateTo(MainActivity.NavigateTab.NAVIGATE_MAIN);
                activity.finish();
                break;
            case 4: {
                activity.reportPageExit((byte) 4);
                // Clears the unread count on the bar and marks messages read before leaving for
                // the personal tab.
                activity.bottomButtonLayout.setRedDotTv(0);
                MainDataManager.getInstance();
                MainDataManager.markRead("1", "1");
                activity.clearPreview(true);
                activity.navigateTo(MainActivity.NavigateTab.NAVIGATE_PERSONAL);
                activity.finish();
                break;
            }
            case 5:
                activity.reportPageExit((byte) 2);
                // Clearing hasCaptured makes navigateTo, in publish mode from page 8, start
                // WelcomeActivity with jump tag 4 instead of 3.
                activity.hasCaptured = false;
                activity.exitToMain();
                activity.finish();
                break;
            case 6:
                // 上传
                if (activity.guideUploadBtn != null) {
                    GuideUploadBtn btn = activity.guideUploadBtn;
                    if (!activity.isPublishMode && !btn.signInEnabled) {
                        btn.signInEnabled = true;
                        btn.configManager.putBoolean("key_guide_camera_upload_btn_signin", true);
                    }
                }
                activity.hideKeyboard();
                activity.hideGuideUploadButton();
                // Breaking out of this block skips hashtag saving and the new upload, but the
                // capture action at the end of the case is still reported.
                upload: {
                    if (activity.previewFragment != null) {
                        activity.hasCaptured = true;
                        String desc;
                        if (activity.descEdit != null) {
                            desc = activity.descEdit.getText().toString().trim();
                        } else {
                            desc = "";
                        }
                        // A preview that came in by path is uploaded from the WebpUpload kept in
                        // the cache model. previewPath is cleared once that upload is found, so a
                        // later clearPreview call does not delete that cache.
                        if (!TextUtils.isEmpty(activity.previewPath)) {
                            WebpUpload webpUpload = Mp4CacheModel.getInstance().webpUpload;
                            if (webpUpload != null) {
                                Mp4Bean video = webpUpload.video;
                                if (video != null) {
                                    activity.previewPath = null;
                                    video.name = desc;
                                    // In publish mode the cache key and description are handed to
                                    // ShineNavigation; otherwise the upload toast is shown at
                                    // once.
                                    if (activity.isPublishMode) {
                                        ShineNavigation.setPreviewPath(webpUpload.cacheKey);
                                        ShineNavigation.setPreviewDesc(desc);
                                    } else {
                                        CustomToast.showResIdFor(R.string.video_upload_toast, 1);
                                    }
                                    activity.exitToMain();
                                    activity.finish();
                                    break upload;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(desc)) {
                            CameraInfoC.reportPageDescription();
                        }
                        // Each hashtag in the description is stored as a TagName row; a
                        // description with no hashtags writes nothing.
                        List<String> tags = TagUtils.getHashTags(desc);
                        if (tags.size() != 0) {
                            List<TagName> tagNames = new ArrayList<>();
                            for (int i = 0; i < tags.size(); i++) {
                                tagNames.add(new TagName(tags.get(i)));
                            }
                            MainDBManager.getInstance().saveTagNames(tagNames);
                        }
                        RecordScene scene = new RecordScene();
                        scene.put("cpack", "");
                        scene.report();
                        Mp4PreviewFragment preview = activity.previewFragment;
                        // Nothing is uploaded, and no toast is shown, unless the preview view
                        // exists and the cache model holds a video.
                        if (preview.viewCreated) {
                            Mp4Bean video = Mp4CacheModel.getInstance().video;
                            if (video != null) {
                                video.name = desc;
                                video.stickerId = ShineInfocReporter.getStickerId();
                                video.state = 0;
                                video.createTime = System.currentTimeMillis();
                                IOThreadHandler.post(new Mp4PreviewFragment$3(preview));
                                SnsShareReport.setOp((byte) 1);
                                SnsShareReport.setContent((byte) 1);
                                SnsShareReport.setResId("");
                                SnsShareReport.setTagName(desc);
                                SnsShareReport.setOpenId(ShineUIHelper.getCurrentUserId());
                                // The video is copied into the share directory with an upload_
                                // prefix, e.g. clip.mp4 becomes the share directory plus
                                // upload_clip.mp4, and that path is sent as the share event's
                                // action.
                                String sharePath = SnsShareManager.getShareDir().concat("upload_").concat(video.fileName);
                                ShineUIHelper$FileUtils.copyFile(video.directory.concat(video.fileName), sharePath);
                                SnsShareEvent shareEvent = new SnsShareEvent();
                                shareEvent.label = video.name;
                                shareEvent.action = sharePath;
                                EventBus.getDefault().post(shareEvent);
                                // This activity is registered for WebpUpload as well, so its own
                                // handler also receives this post and then exits to main and
                                // finishes.
                                WebpUpload webpUpload = new WebpUpload(video);
                                EventBus.getDefault().post(webpUpload);
                                uploaded = true;
                            }
                        }
                        if (uploaded && !activity.isPublishMode) {
                            CustomToast.showResIdFor(R.string.video_upload_toast, 1);
                        }
                    }
                }
                // Reported with click type 1 even when no preview was present.
                activity.reportCaptureAction((byte) 1);
                break;
            case 7: {
                // 防止重复点击
                long uptimeMillis = SystemClock.uptimeMillis();
                if (uptimeMillis - activity.lastTapTime > 800L) {
                    activity.lastTapTime = uptimeMillis;
                    activity.reportPage = 3;
                    activity.resetCamera();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * After a draft was saved the camera is being restarted: once the draft list has changed, the
     * bottom bar shows the camera again.
     */
    static void refreshRecordState(CameraActivity activity) {
        // Only the first call after cameraReady became false refreshes the bar; further calls do
        // nothing.
        if (!activity.cameraReady) {
            activity.cameraReady = true;
            activity.updateBottomStatus();
        }
    }

    /**
     * Shows the captured bitmap over the frame and shrinks it to nothing in 400 ms; a null or
     * recycled bitmap shows nothing.
     */
    static void playCaptureAnimation(CameraActivity activity, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            ShineUIHelper.setVisibility(activity.cameraImageView, View.VISIBLE);
            activity.cameraImageView.setImageBitmap(bitmap);
            // The pivot is computed once per activity. For a 1080 px wide screen at density 3, the
            // button is 120, the right margin 48 and the button margin 54; the frame is 1440 high,
            // so x is (1080 - 108) / 1080 = 0.9 and y is (1440 - (2 * 174 + 114)) / 1440 ≈ 0.68,
            // or about 0.56 with three buttons.
            if (!activity.sizesComputed) {
                int buttonSize = DimenUtils.dipToPx(activity, 40.0F);
                int rightMargin = DimenUtils.dipToPx(activity, 16.0F);
                int buttonMargin = DimenUtils.dipToPx(activity, 18.0F);
                int screenWidth = DimenUtils.getScreenWidth(activity);
                float frameHeight = screenWidth * 4.0F / 3.0F;
                activity.centerXRatio = (screenWidth - (rightMargin + buttonSize / 2.0F)) / screenWidth;
                activity.centerYRatio = (frameHeight - ((Mp4Fragment.showsThreeButtons() ? 3 : 2)
                        * (buttonMargin + buttonSize) + buttonMargin + buttonSize / 2.0F)) / frameHeight;
                activity.sizesComputed = true;
            }
            Animation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                    Animation.RELATIVE_TO_SELF, activity.centerXRatio, Animation.RELATIVE_TO_SELF, activity.centerYRatio);
            animation.setDuration(400L);
            animation.setAnimationListener(new ImageRecycleAnimationListener(activity, bitmap));
            activity.cameraImageView.startAnimation(animation);
        }
    }

    /**
     * Adds the offset to the current top margin, so repeated calls add up, e.g. two calls with 20
     * move the frame down by 40, and a negative offset moves it up.
     */
    static void adjustCameraFrameTop(CameraActivity activity, int offset) {
        View cameraFrame = activity.findViewById(R.id.cameraFrame);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cameraFrame.getLayoutParams();
        params.topMargin += offset;
        cameraFrame.setLayoutParams(params);
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setShineByte((byte) 3);
        readIntentExtras(getIntent());
        super.onCreate2(savedInstanceState);
    }

    @Override
    public final void onNewIntent2(Intent intent) {
        // Refreshes the fields from the new intent; showInitialPage in onNewIntent reads those
        // fields.
        readIntentExtras(intent);
        super.onNewIntent2(intent);
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // The window feature is requested before any content is set, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);

        ShineInfocReporter.setStickerId(null);
        ShineInfocReporter.setFaceTrack(0);
        // Registers the onEventMainThread handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        // The Jakarta filter is added to the static arrays only when the country code is ID and
        // the cloud switch allows it. Because the arrays are static and outlive the activity, the
        // contains checks stop a second append when the activity is created again; both arrays
        // start at length 7, so the name and type 9 both land at index 7.
        final String country = AppEnvUtils.getCountry2();
        if ("ID".equalsIgnoreCase(country) && isJakartaEnabled()) {
            if (!Arrays.toString(CameraActivity.filterNames).contains("Jakarta")) {
                String[] nameArray = new String[filterNames.length + 1];
                for (int i = 0; i < CameraActivity.filterNames.length; i++) {
                    nameArray[i] = filterNames[i];
                }
                nameArray[filterNames.length] = "Jakarta";
                CameraActivity.filterNames = nameArray;
            }
            if (!Arrays.toString(CameraActivity.filterTypes).contains("9")) {
                int[] typeArray = new int[filterTypes.length + 1];
                for (int i = 0; i < CameraActivity.filterTypes.length; i++) {
                    typeArray[i] = filterTypes[i];
                }
                typeArray[filterTypes.length] = 9;
                CameraActivity.filterTypes = typeArray;
            }
        }

        mObserver = new DraftDataObserver(this);
        MainDataCacheMgr cacheMgr = MainDataCacheMgr.getInstance();
        cacheMgr.addObserver(mObserver);
        cacheMgr.postMessage((byte) 3, (byte) 4, null);

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(9);
        layoutState = 1;

        // Feed launches (7 and 8) make exitToMain navigate away explicitly and make WebpUpload
        // events be kept in the cache model.
        openedFromFeed = (7 == pageFrom || 8 == pageFrom);

        navigationSource = pageFrom;

        // beautyOpened comes from config with a default of true, while beautyEnabled is always
        // true here; reportPageExit turns both into state strings.
        beautyOpened = ServiceConfigManager.getInstance().getBoolean("key_beauty_opened", true);
        beautyEnabled = true;
        ApplicationDelegate.getContext();
        ServiceConfigManager serviceConfigManager = ServiceConfigManager.getInstance();
        boolean isFound = false;
        // If the cloud marks Jakarta as the default and the config flag is still pending, the flag
        // is cleared right away, whether or not type 9 is found, so this runs once; type 9 is in
        // filterTypes only if it was appended above.
        this.jakartaDefaultPending = serviceConfigManager.getBoolean("key_filter_jakarta_default", true);
        if (isJakartaDefault() && jakartaDefaultPending) {
            this.jakartaDefaultPending = false;
            serviceConfigManager.putBoolean("key_filter_jakarta_default", false);
            for (int i = 0; i < filterTypes.length; i++) {
                if (9 == filterTypes[i]) {
                    serviceConfigManager.putInt("filter_type", filterTypes[i]);
                    this.filterIndex = i;
                    isFound = true;
                    break;
                }
            }
        }
        // Otherwise the saved filter_type, default 2, is looked up; a type not in the list is
        // reset to 2 with index 1, since filterTypes[1] is 2, e.g. a saved 5 becomes 2.
        if (!isFound) {
            int filterType = serviceConfigManager.getInt("filter_type", 2);
            for (int i = 0; i < filterTypes.length; i++) {
                if (filterType == filterTypes[i]) {
                    this.filterIndex = i;
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                serviceConfigManager.putInt("filter_type", 2);
                this.filterIndex = 1;
            }
        }

        final ServiceConfigManager configManager = ServiceConfigManager.getInstance();
        this.filterGuideState = configManager.getBoolean("filter_guide_state", true);
        // Loaded before initStickers runs below, which matches stickers against this id; onPause
        // saves it back.
        this.lastStickerId = configManager.getString("key_last_sticker_id", "1");
        ShineInfocReporter.setStickerId(this.lastStickerId);
        tagName = tagInfo == null ? null : tagInfo.getHashTag();

        // On the first run the default tags from R.array.tag_origin are saved, each with a leading
        // #, and the tag_first_save flag is then cleared so this happens only once.
        if (ServiceConfigManager.getInstance().getBoolean("tag_first_save", true)) {
            final String[] default_tags = getResources().getStringArray(R.array.tag_origin);
            List<TagName> nameList = new ArrayList<TagName>();
            for (int j = 0; j < default_tags.length; j++) {
                nameList.add(new TagName("#" + default_tags[j]));
            }
            MainDBManager.getInstance().saveTagNames(nameList);
            ServiceConfigManager.getInstance().putBoolean("tag_first_save", false);
        }
        ShowStarDialog.showStarDialog(this, false);
        ChangeableRelativeLayout rootLayout = (ChangeableRelativeLayout) findViewById(R.id.rootLayout);
        rootLayout.setOnClickListener(this);
        rootLayout.setOnSizeChangedListener(new CameraSizeChangedListener(this));

        placeHolderView = findViewById(R.id.cameraPlaceHolderFrame);
        loadingView = findViewById(R.id.cameraLoadingIv);
        errorView = findViewById(R.id.cameraErrorLayout);
        cameraImageView = (ImageView) findViewById(R.id.cameraIv);

        bottomButtonLayout = (CameraBottomButtonLayout) findViewById(R.id.bottom_btn_layout);
        bottomButtonLayout.setOnClickListener(this);
        bottomButtonLayout.setOnClickComponentListener(new WeakClickComponentListener(this));
        if (isPublishMode) {
            bottomButtonLayout.hideComponent((byte) 3);
            bottomButtonLayout.hideComponent((byte) 4);
        }
        bottomButtonLayout.setOnFinishBtnShowListener(new FinishBtnShowListener(this));

        progressBar = (CameraProgressBar) findViewById(R.id.camera_progress_bar);
        progressBar.setOnRecordFinishLiestenr(new RecordFinishListener(this));

        descEdit = (EditText) findViewById(R.id.descEt);
        descEdit.setOnEditorActionListener(new EditorActionListener(this));
        descEdit.setOnFocusChangeListener(new FocusChangeListener(this));

        guideUploadTv = (TextView) findViewById(R.id.guideUploadBtnTv);
        tipsView = (TextView) findViewById(R.id.tipsTv);
        boolean hasTag = false;
        // A non-empty hashtag fills the description and is set into the tips text inside an HTML
        // font tag, so it shows in the color ff7129.
        if (tagInfo != null) {
            final String tag = tagInfo.getHashTag();
            if (!TextUtils.isEmpty(tag)) {
                descEdit.setText(tag);
                tipsView.setText(Html.fromHtml(getString(R.string.video_guide_camera_tips, 
                        "<font color=\"#ff7129\">".concat(tag).concat("</font>"))));
                hasTag = true;
            } else {
                descEdit.setText("");
            }
        }
        // With no hashtag the tip is turned off even if the intent asked for it.
        if (!hasTag && showButtonTip) {
            showButtonTip = false; // 引导添加话题
        }

        gestureDetector = new GestureDetector(new CameraGestureListener(this, (byte) 0));
        final View cameraFrame = findViewById(R.id.cameraFrame);
        cameraFrame.setOnTouchListener(new CameraTouchListener(this));
        // The frame takes the screen width and a 3:4 height, and the bottom bar gets the height
        // left over, floored at 0, e.g. 1080x1920 gives a 1440 frame and a 480 bar.
        final int maxWidth = DimenUtils.getScreenWidth(this);
        final int maxHeight = DimenUtils.getScreenHeight(this);
        cameraWidth = maxWidth;
        cameraHeight = (int) (cameraWidth / 0.75f);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cameraFrame.getLayoutParams();
        params.width = cameraWidth;
        params.height = cameraHeight;
        cameraFrame.setLayoutParams(params);
        int height = maxHeight >= cameraHeight ? maxHeight - cameraHeight : 0;
        ViewGroup.LayoutParams layoutParams = bottomButtonLayout.getLayoutParams();
        layoutParams.width = maxWidth;
        layoutParams.height = height;
        bottomButtonLayout.setLayoutParams(layoutParams);
        initStickers();

        reportPageExit((byte) 8);

        showInitialPage();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showInitialPage();
    }

    /**
     * Because showPreviewFragment writes its own description first, the description from the
     * intent set next replaces it.
     */
    private void showInitialPage() {
        updateBottomStatus();
        if (!TextUtils.isEmpty(previewPath)) {
            showPreviewFragment(previewPath);
            descEdit.setText(previewDesc);
            showGuideUploadButton();
        } else {
            showCameraFragment(1);
        }
    }

    /**
     * With a null intent the earlier field values stay, but the checks on pageFrom below still
     * run.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            pageFrom = intent.getByteExtra("extra_page_from", (byte) 0);
            tagInfo = intent.getParcelableExtra("extra_taginfo");
            showButtonTip = intent.getBooleanExtra("extra_show_button_tip", false);
            previewPath = intent.getStringExtra("extra_preview_path");
            previewDesc = intent.getStringExtra("extra_preview_desc");
        }
        // Only feed launches (7 and 8) change isPublishMode, which is true when the login is not
        // valid; other sources leave it as it was.
        if (8 == pageFrom || 7 == pageFrom) {
            isPublishMode = !ShineNavigation.checkLoginValid();
        }
        if (9 == pageFrom && intent != null) {
            stickerId = intent.getStringExtra(PushDefine.MessageKey.BGPIC_ID);

            PushHelper.reportPushStage2Tagged(intent.getStringExtra("extra_push_id"),
                    intent.getStringExtra(PushDefine.MessageKey.channel),
                    intent.getStringExtra(PushDefine.MessageKey.action),
                    (byte) 8, "", intent.getStringExtra(PushDefine.MessageKey.BGPIC_ID));
        }
        // Maps the source to a report page, e.g. 3 gives 4 and 9 gives 13; an unmapped value
        // leaves reportPage unchanged. Publish mode then overrides it with 11, or a preview path
        // with 12.
        switch (pageFrom) {
            case 1:
                reportPage = 1;
                break;
            case 2:
                reportPage = 2;
                break;
            case 3:
                reportPage = 4;
                break;
            case 4:
                reportPage = 5;
                break;
            case 5:
                reportPage = 6;
                break;
            case 6:
                reportPage = 7;
                break;
            case 7:
                reportPage = 9;
                break;
            case 8:
                reportPage = 8;
                break;
            case 9:
                reportPage = 13;
                break;
            default:
                break;
        }
        if (isPublishMode) {
            reportPage = 11;
        } else if (!TextUtils.isEmpty(previewPath)) {
            reportPage = 12;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        isResumed = true;
        MainRequestManager.getInstance().requestCommentsCount();
        new ShineDauRequest().send(new RequestResultCallback(this));
        // Set by onStop or onActivityResult; the sticker list is refreshed and the unlocked
        // dialog, created once, is shown a single time per arming.
        if (showUnlockedOnResume) {
            showUnlockedOnResume = false;
            refreshStickers();
            if (unlockedDialog == null) {
                unlockedDialog = new StickersUnlockedDialog(this, R.layout.dialog_stickers_unlocked);
                unlockedDialog.setListener(new FaceUnlockDialogListener(this));
            }
            unlockedDialog.show();
            ShineInfocReporter.reportStickerPopup((byte) 2, (byte) 1);
        }
    }

    @Override
    public void onStop() {
        isActive = false;
        // A pending unlock is saved as key_sticker_unlocked when the screen stops, a share-app
        // event is reported, and the next onResume shows the unlocked dialog.
        if (stickerUnlockPending) {
            showUnlockedOnResume = true;
            stickerUnlockPending = false;
            ServiceConfigManager.getInstance().putBoolean("key_sticker_unlocked", true);
            ShineInfocReporter.reportShareApp((byte) 1, (byte) 4, (byte) 8, 1);
        }
        super.onStop();
    }

    @Override
    public void finish() {
        // The camera facing is reset only if a record fragment was created, and CameraManager's
        // callback is cleared in any case.
        if (recordFragment != null) {
            Mp4Fragment.resetCameraFacing();
        }
        // 清空之前的信息
        CameraManager.getInstance().cameraCallback = null;
        super.finish();
    }

    @Override
    public void onPause() {
        // The last sticker id is saved here and read back in onCreate with a default of 1.
        ServiceConfigManager.getInstance().putString("key_last_sticker_id", lastStickerId);
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the listener fields on the views, dialog and guide button so they no longer refer
        // to this activity, then unregisters from EventBus and the cache manager.
        if (bottomButtonLayout != null) {
            CameraBottomButtonLayout layout = bottomButtonLayout;
            layout.clickComponentListener = null;
            layout.finishBtnShowListener = null;
            layout.recordButton.clickListener = null;
        }
        if (progressBar != null) {
            progressBar.recordFinishListener = null;
        }
        if (disableDialog != null) {
            disableDialog.releaseContext();
        }
        if (guideUploadBtn != null) {
            guideUploadBtn.uploadButton = null;
        }
        EventBus.getDefault().unregister(this);
        MainDataCacheMgr.getInstance().removeObserver(mObserver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With the preview on screen, capture action 4 is reported; in publish mode back returns
        // to the camera through resetCamera and the activity stays open.
        if (previewFragment != null && previewFragment.isVisible()) {
            reportCaptureAction((byte) 4);
            if (isPublishMode) {
                resetCamera();
                return;
            }
        } else {
            reportPageExit((byte) 5);
        }
        // In every other case the preview cache is deleted and the screen exits to main before the
        // default back handling.
        clearPreview(true);
        exitToMain();
        super.onBackPressed();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.rootLayout:
                hideKeyboard();
                break;
            case R.id.bottom_btn_layout:
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(CaptureEvent event) {
        // A CaptureEvent with capturing false stops an ongoing recording.
        if (event != null && recordFragment != null && !event.capturing) {
            recordFragment.stopRecording();
        }
    }

    public void onEventMainThread(ReceiveMsg msg) {
        bottomButtonLayout.setRedDotTv(RedPointHelper.getCombinedUnreadCount());
    }

    /**
     * From the feed the upload is kept in the cache model, where a later upload of a preview
     * opened by path finds it. The isFinishing check keeps an upload that arrives while finishing
     * from navigating twice.
     */
    public void onEventMainThread(WebpUpload upload) {
        if (openedFromFeed) {
            Mp4CacheModel.getInstance().webpUpload = upload;
        }

        if (upload != null && isPublishMode) {
            final Mp4Bean video = upload.video;
            if (video != null) {
                ShineNavigation.setPreviewPath(upload.cacheKey);
                ShineNavigation.setPreviewDesc(video.name);
            }
        }

        if (!isFinishing()) {
            exitToMain();
            finish();
        }
    }

    public void onEventMainThread(SnsShareEvent shareEvent) {
        SnsShareManager.setEvent(shareEvent);
    }

    public void onEventMainThread(FaceDetectStatusEvent event) {
        if (event != null && recordFragment != null) {
            recordFragment.setTrackFaceFailedVisible(!event.isFaceDetected);
        }
    }

    public void onEventMainThread(FaceBeanUpdateEvent event) {
        if (event != null) {
            faceBeans = event.faceBeanArrayList;
            refreshStickers();
        }
    }

    @Override
    public final void onCaptureCompleted(final Mp4Bean video) {
        if (!isResumed) {
            runOnUiThread(new Mp4RefreshRunnable(this));
            return;
        }
        IOThreadHandler.post(new Mp4ThumbnailLoader(this, video));
    }

    private void initStickers() {
        stickersScrollView = (StickersScrollView) findViewById(R.id.stickers_scroll_view);
        stickersScrollView.setOnClickStickersItemListener(new StickerItemClickListener(this));
        // 更新数据
        faceBeans = FaceDataMgr.getInstance().getFaceBeans();
        // Finds the face whose id matches lastStickerId to set stickerTag, which
        // showPreviewFragment adds to the description; with no match stickerTag stays unset.
        for (FaceBean faceBean : faceBeans) {
            if (lastStickerId.equals(faceBean.id)) {
                this.stickerTag = faceBean.tag;
                ShineInfocReporter.setTagName(this.stickerTag);
                break;
            }
        }
        refreshStickers();
    }

    /**
     * Rebuilds the sticker items from faceBeans. hasNewFace here means the panel is open, so the
     * grid shows, new faces are marked read and the red dot is hidden; with the panel closed, the
     * grid is hidden and the red dot shows when any face is new. The selected sticker is restored
     * last.
     */
    private void refreshStickers() {
        final List<StickersItem> stickersItemList = StickersItem.createItems(faceBeans);
        stickersScrollView.setStickersList(stickersItemList);
        if (hasNewFace) {
            stickersScrollView.setGridChildViewVisibility(View.VISIBLE);
            if (hasNewFaces()) {
                FaceDataMgr.getInstance().markAllRead();
            }
            stickerPanelShown = false;
            recordFragment.setFaceRedDotVisible(false);
        } else {
            stickersScrollView.setGridChildViewVisibility(View.INVISIBLE);
            stickerPanelShown = hasNewFaces();
            if (stickerPanelShown && recordFragment != null) {
                recordFragment.setFaceRedDotVisible(stickerPanelShown);
            }
        }
        stickersScrollView.setSelectedView(lastStickerId);
    }

    /**
     * The tag code is 1 for an empty description, 2 when it has hashtags and 3 for text without
     * any, e.g. nice #sunset gives 2 and nice gives 3.
     */
    public final void reportCaptureAction(final byte clickType) {
        int tag = 1;
        String desc = descEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(desc)) {
            int tags = TagUtils.getHashTags(desc).size();
            if (tags > 0) {
                tag = 2;
            } else {
                tag = 3;
            }
        }
        int filterType = ServiceConfigManager.getInstance().getInt("filter_type", 2);
        ShineInfocReporter.reportCameraPageUpload(reportPage, String.valueOf(filterType), 
                clickType, (byte)tag, effectApplied, soundEnabled);
    }

    /**
     * With the beauty panel on, the state is 2 or 4 from the saved config; otherwise it is 1 or 3
     * from the value read at create. The camera state is 2 for front and 4 for back when the
     * camera is usable.
     */
    public final void reportPageExit(byte exitType) {
        String beautyState;
        if (beautyPanelOn) {
            beautyState = ServiceConfigManager.getInstance().getBoolean("key_beauty_opened", true)
                    ? "2" : "4";
        } else {
            beautyState = beautyOpened ? "1" : "3";
        }

        String cameraState;
        if (cameraUsable) {
            cameraState = CameraManager.getInstance().frontFacing ? "2" : "4";
        } else {
            cameraState = beautyEnabled ? "1" : "3";
        }

        int filterType = filterTypes[filterIndex];
        String filterState = filterChanged ? "1" : "2";

        // The duration is recordEndTime - openTime floored at 0, so it is 0 while recordEndTime is
        // still unset.
        ShineInfocReporter.reportCameraPageShow(reportPage, exitType, tagName, beautyState, cameraState, recordingMode,
                Math.max(recordEndTime - openTime, 0L), effectApplied, String.valueOf(filterType), filterState,
                recordFragment == null ? false : recordFragment.dataReady);
    }

    final void updateBottomStatus() {
        // Sources other than 1, 7 and 8 get status 3; those three get status 2 with the unread
        // count when there is no preview, and 7 when there is.
        if (1 != pageFrom && 7 != pageFrom && 8 != pageFrom) {
            bottomButtonLayout.setStatus((byte) 3);
        } else if (TextUtils.isEmpty(previewPath)) {
            bottomButtonLayout.setStatus((byte) 2);
            bottomButtonLayout.setRedDotTv(RedPointHelper.getCombinedUnreadCount());
        } else {
            bottomButtonLayout.setStatus((byte) 7);
        }
    }

    final void stopRecording() {
        progressBar.stop();
        bottomButtonLayout.setStatus((byte) 5);
        CameraInfoC.reportCaptureClick(2, reportPage, progressBar.getRecordLength());
    }

    /**
     * Clears capture, sound, keyboard and preview cache state, then posts CameraStartRunnable 100
     * ms later through scheduleStickerClose and reports action 2.
     */
    final void resetCamera() {
        hasCaptured = false;
        hideGuideUploadButton();
        soundEnabled = false;
        layoutState = 1;
        hideKeyboard();
        clearPreview(true);
        scheduleStickerClose();
        this.recordStarted = false;
        reportCaptureAction((byte) 2);
    }

    /**
     * Each call builds a new Mp4Fragment. The bundle passes the frame size and center, e.g.
     * 1080x1440 gives 540 and 720, the filter arrays including any Jakarta entry, the guide state,
     * the push flag, the sticker id and the tag.
     */
    final void showCameraFragment(final int cameraMode) {
        CameraActivity.cameraMode = cameraMode;
        descEdit.setText("");
        effectApplied = false;
        final Context context = ApplicationDelegate.getContext();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("key_camera_width", cameraWidth);
        bundle.putInt("key_camera_height", cameraHeight);
        bundle.putInt("key_center_x", cameraWidth / 2);
        bundle.putInt("key_center_y", cameraHeight / 2);
        bundle.putBoolean("key_click_to_zoom_in", false);
        bundle.putStringArray("filter_name", CameraActivity.filterNames);
        bundle.putIntArray("filter_type", filterTypes);
        bundle.putBoolean("key_first_guide", this.filterGuideState);
        bundle.putBoolean("key_filter_jakarta_default", ServiceConfigManager.getInstance().getBoolean("key_filter_jakarta_default", true));
        bundle.putBoolean("key_from_push", pageFrom == 9);
        bundle.putString("key_sticker_id", this.stickerId);
        if (tagInfo != null) {
            bundle.putString("key_tag_name", tagInfo.getHashTag());
        }
        // openTime is reset here, so the duration in reportPageExit counts from the latest camera
        // start.
        openTime = System.currentTimeMillis();
        bottomButtonLayout.setCameraReady(false);
        recordFragment = new Mp4Fragment(cameraMode);
        recordFragment.setArguments(bundle);
        recordFragment.readyCallback = new CameraReadyListener(this, context);
        transaction.replace(R.id.cameraLayout, recordFragment, Mp4Fragment.class.getSimpleName());
        // On API 11 and later commitAllowingStateLoss is used, so a commit after the state was
        // saved does not throw.
        if (Build.VERSION.SDK_INT >= 11) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        ShineUIHelper.setVisibility(placeHolderView, View.VISIBLE);
        ShineUIHelper.setVisibility(loadingView, View.VISIBLE);
        ShineUIHelper.setVisibility(errorView, View.GONE);
        ShineUIHelper.setVisibility(progressBar, View.VISIBLE);
        ShineUIHelper.setVisibility(descEdit,  View.INVISIBLE);
    }

    /**
     * Builds the description in order: the hashtag plus a space, then a Jakarta tag that replaces
     * it when filter type 9 is selected, then the sticker tag appended; e.g. #fun with sticker tag
     * cat gives #fun #cat.
     */
    final void showPreviewFragment(final String path) {
        previewFragment = new Mp4PreviewFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("key_webp_info_file", path);
        bundle.putByte("page_from", pageFrom);
        previewFragment.setArguments(bundle);
        transaction.replace(R.id.cameraLayout, previewFragment, Mp4PreviewFragment.class.getSimpleName());
        if (Build.VERSION.SDK_INT >= 11) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        ShineUIHelper.setVisibility(placeHolderView, View.GONE);
        ShineUIHelper.setVisibility(progressBar, View.INVISIBLE);
        ShineUIHelper.setVisibility(descEdit, View.VISIBLE);

        String desc = "";
        if (tagInfo != null) {
            final String hashTag = tagInfo.getHashTag();
            if (!TextUtils.isEmpty(hashTag)) {
                desc = hashTag.concat(" ");
            }
        }
        if (9 == filterTypes[filterIndex]) {
            desc = "#".concat(getResources().getString(R.string.filter_jakarta_tag_desc));
        }
        if (!TextUtils.isEmpty(this.stickerTag)) {
            desc = desc.concat("#").concat(stickerTag).concat(" ");
        }
        descEdit.setText(desc);
        if (!TextUtils.isEmpty(desc)) {
            // The cursor goes to the end so typing continues after the tags.
            descEdit.setSelection(desc.length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A successful unlock is saved, and the unlocked dialog is shown on the next onResume;
            // other request codes go to the base class.
            case FACE_UNLOCK_REQUEST_CODE:
                if (Activity.RESULT_OK == resultCode) {
                    ServiceConfigManager.getInstance().putBoolean("key_sticker_unlocked", true);
                    showUnlockedOnResume = true;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Any exception from the input method call is swallowed, so callers carry on.
     */
    public final void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService("input_method"))
                    .hideSoftInputFromWindow(descEdit.getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    public final void scheduleStickerClose() {
        MainThreadHandler.postDelayed(new CameraStartRunnable(this), 100L);
    }

    /**
     * Feed launches navigate to the main tab; other sources only post the animation event and
     * leave the rest to the caller's finish.
     */
    final void exitToMain() {
        if (openedFromFeed) {
            navigateTo(null);
        } else {
            sendAnimEvent();
        }
    }

    private void navigateTo(final MainActivity.NavigateTab navigateTab) {
        final MainActivity.NavigateTab tab;
        if (navigateTab == null) {
            tab = MainActivity.NavigateTab.NAVIGATE_MAIN;
        } else {
            tab = navigateTab;
        }
        // Page 8 goes through WelcomeActivity with the tab kept in ShineNavigation. In publish
        // mode the jump tag is 3 after a capture and 4 otherwise; when logged in the tab is
        // cleared again and the tag is 2.
        if (8 == pageFrom) {
            ShineNavigation.setNavigateTab(tab);
            if (isPublishMode) {
                WelcomeActivity.startWithJumpTag(this, hasCaptured ? (byte) 3 : (byte) 4);
            } else {
                ShineNavigation.clearNavigateTab();
                WelcomeActivity.startWithJumpTag(this, (byte) 2);
            }
        } else {
            Intent intent = null;
            switch (tab) {
                case NAVIGATE_MAIN:
                    intent = MainActivity.buildMainIntent(this, 0, false, false);
                    break;
                case NAVIGATE_PERSONAL:
                    intent = MainActivity.buildPersonalIntent(this);
                    break;
                default:
                    break;
            }
            // The tabs build their intents directly, marked with key_def_from 1002 and with
            // key_register set for source 7.
            if (intent != null) {
                sendAnimEvent();
                intent.putExtra("key_def_from", 1002);
                intent.putExtra("key_register", 7 == pageFrom);
                startActivity(intent);
            }
        }
    }

    private void sendAnimEvent() {
        // Sources 1, 2 and 6 post flag 1, source 4 posts flag 2, and any other source posts
        // nothing.
        int flag = 2;
        if (1 == navigationSource || 2 == navigationSource || 6 == navigationSource) {
            flag = 1;
        } else if (4 != navigationSource) {
            return;
        }
        EventBus.getDefault().post(new CameraAnimEvent((byte) flag));
    }

    /**
     * The cloud value 1 or 0, in any case, turns the filter on or off; missing cloud data or any
     * other value leaves it on.
     */
    public static boolean isJakartaEnabled() {
        boolean enabled = true;
        final CloudData cloudData = CloudManager.getInstance().cloudData;
        if (cloudData != null) {
            final String mute = cloudData.getValue(2, "filter", "filter_jakarta_enabled");
            if ("1".equalsIgnoreCase(mute)) {
                enabled = true;
            } else if ("0".equalsIgnoreCase(mute)) {
                enabled = false;
            }
        }
        return enabled;
    }

    /**
     * Same rule as isJakartaEnabled, applied to the filter_jakarta_default key.
     */
    public static boolean isJakartaDefault() {
        boolean enabled = true;
        final CloudData cloudData = CloudManager.getInstance().cloudData;
        if (cloudData != null) {
            final String mute = cloudData.getValue(2, "filter", "filter_jakarta_default");
            if ("1".equalsIgnoreCase(mute)) {
                enabled = true;
            } else if ("0".equalsIgnoreCase(mute)) {
                enabled = false;
            }
        }
        return enabled;
    }

    /**
     * Returns the static isActive flag, which onResume and markCameraActive set and onStop clears.
     */
    public static boolean onVideoFinished() {
        return CameraActivity.isActive;
    }

    /**
     * An id of -1 gives an empty name; the static filterNames initializer calls this, so the
     * application context must exist when the class loads.
     */
    private static String getFilterName(int resId) {
        return resId != -1 ? ShowApplication.getContext().getString(resId) : "";
    }

    public static void markCameraActive() {
        CameraActivity.isActive = true;
    }

    /**
     * hasNewFace doubles as the panel-open flag read by refreshStickers. On show, the bottom bar
     * is hidden, the grid stays hidden until StickerListAnimator runs after the pending layout,
     * any red dot is cleared, and the show time is stamped.
     */
    public final void setStickersPanelVisible(boolean visible) {
        hasNewFace = visible;
        if (visible) {
            ShineUIHelper.setVisibility(bottomButtonLayout, View.GONE);
            ShineUIHelper.setVisibility(stickersScrollView, View.VISIBLE);
            stickersScrollView.setGridChildViewVisibility(View.INVISIBLE);
            stickersScrollView.post(new StickerListAnimator(this));
            if (stickerPanelShown && recordFragment != null) {
                stickerPanelShown = false;
                FaceDataMgr.getInstance().markAllRead();
                recordFragment.setFaceRedDotVisible(false);
            }
            stickerPanelShowTime = System.currentTimeMillis();
            ShineInfocReporter.reportStickerInterface(ShineInfocReporter.getStickerId(), (byte) 1,
                    getUsableFaceCount(), 0, reportPage, stickerId);
        } else {
            // 淡出贴纸面板
            StickersScrollView scrollView = stickersScrollView;
            StickersOutAnimListener hideListener = new StickersOutAnimListener(this);
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(150L);
            animation.setAnimationListener(new StickersScrollView$1(scrollView, hideListener));
            scrollView.startAnimation(animation);
            // The hide report carries the time since the panel was shown, e.g. shown at 5000 and
            // hidden at 8200 gives 3200 ms, next to the fade of 150 ms.
            int duration = (int) (System.currentTimeMillis() - stickerPanelShowTime);
            ShineInfocReporter.reportStickerInterface(ShineInfocReporter.getStickerId(), (byte) 4,
                    getUsableFaceCount(), duration, reportPage, stickerId);
        }
    }

    /**
     * Scrolls the sticker panel to the sticker, e.g. the one a push named.
     */
    public final void showSticker(String id) {
        // Posted so the scroll runs after the view's pending layout; an empty id or a missing
        // panel does nothing.
        if (!TextUtils.isEmpty(id) && stickersScrollView != null) {
            stickersScrollView.post(new ScrollToStickerRunnable(this, id));
        }
    }

    /**
     * The filter guide is closed for good.
     */
    final void hideFilterGuide() {
        filterGuideState = false;
        if (recordFragment != null) {
            recordFragment.hideGuide();
        }
    }

    /**
     * A swipe changed the filter.
     */
    final void refreshFilterState() {
        filterChanged = true;
    }

    /**
     * A tap on the preview closes the keyboard and the upload guide.
     */
    final void dismissPanels() {
        hideKeyboard();
        hideGuideUploadButton();
    }

    /**
     * A locked sticker was tapped: it unlocks by sharing the app.
     */
    final void handleStickerError() {
        showUnlockStickersDialog(this);
    }

    /**
     * Counts only the faces FaceDataMgr reports as downloaded; a null or empty list gives 0.
     */
    public final int getUsableFaceCount() {
        int count = 0;
        if (faceBeans != null && !faceBeans.isEmpty()) {
            for (FaceBean faceBean : faceBeans) {
                FaceDataMgr.getInstance();
                if (FaceDataMgr.isDownloaded(faceBean)) {
                    count++;
                }
            }
        }
        return count;
    }

    private boolean hasNewFaces() {
        // Returns false when there is no face list or lastStickerId is empty, and otherwise true
        // as soon as any non-null face is flagged new.
        if (faceBeans == null || lastStickerId.isEmpty()) {
            return false;
        }
        for (FaceBean faceBean : faceBeans) {
            if ((faceBean != null) && (faceBean.isNew)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while previewPath is empty, which is why case 6 clears it before uploading a
     * cached preview. The cached file is deleted only on request, but the kept upload and share
     * event are always dropped.
     */
    public final void clearPreview(boolean deleteCache) {
        if (!TextUtils.isEmpty(previewPath)) {
            previewPath = null;
            previewDesc = null;
            if (deleteCache) {
                Mp4CacheModel.getInstance().deleteCache();
            }
            Mp4CacheModel.getInstance().webpUpload = null;
            SnsShareManager.setEvent((SnsShareEvent) null);
        }
    }

    final void showGuideUploadButton() {
        int type;
        // Type 1 in publish mode uses the logout text, and type 2 otherwise uses the sign-in text.
        if (isPublishMode) {
            type = 1;
        } else {
            type = 2;
        }
        if (guideUploadBtn == null) {
            guideUploadBtn = new GuideUploadBtn(guideUploadTv);
        }
        if (!guideUploadBtn.isTypeEnabled((byte) type)) {
            GuideUploadBtn btn = guideUploadBtn;
            // Shown only if that type is not enabled, the button view exists and it is not already
            // visible; the -12 dp bottom margin is computed once, with 0 meaning not yet set.
            if (btn.uploadButton != null && !btn.isTypeEnabled((byte) type) && !btn.isVisible()) {
                if (btn.bottomMargin == 0) {
                    btn.bottomMargin = 0 - DimenUtils.dipToPx(this, 12.0F);
                }
                if (btn.uploadButton != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btn.uploadButton.getLayoutParams();
                    params.bottomMargin = btn.bottomMargin;
                    btn.uploadButton.setLayoutParams(params);
                }
                String text = getString(1 == type ? R.string.guide_camera_act_upload_btn_logout
                        : R.string.guide_camera_act_upload_btn_signin);
                btn.uploadButton.setText(text);
                btn.uploadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void hideGuideUploadButton() {
        if (guideUploadBtn != null && guideUploadBtn.isVisible()) {
            guideUploadBtn.hide();
        }
    }

    CameraBottomButtonLayout bottomButtonLayout;
    GuideUploadBtn guideUploadBtn;
    /**
     * Reset by showCameraFragment and used as the start of the duration in reportPageExit.
     */
    private long openTime;

    public StickersDisableDialog disableDialog;

    ImageView cameraImageView;
    private TextView guideUploadTv;
    TextView tipsView;
    public EditText descEdit;
    public CameraProgressBar progressBar;
    public StickersScrollView stickersScrollView;
    View loadingView;
    View errorView;
    /**
     * Set to 1 in onCreate and in resetCamera.
     */
    public int layoutState;
    /**
     * Uptime of the last accepted retake tap, used for the 800 ms debounce.
     */
    public long lastTapTime;

    boolean hasCaptured;
    public boolean cameraUsable;
    boolean filterChanged;           // 滤镜是否切换
    boolean effectApplied;
    boolean sizesComputed;
    private boolean beautyOpened;
    private boolean beautyEnabled;
    long recordEndTime;
    public boolean soundEnabled;
    boolean showButtonTip;           // 是否显示引导点击

    public boolean beautyPanelOn;           // 美颜
    boolean stickerPanelShown;       // 贴纸

    /**
     * Report page code taken from pageFrom in readIntentExtras; a retake sets it to 3.
     */
    byte reportPage;
    public int recordingMode;
    public boolean recordStarted = false;
    Mp4Fragment recordFragment;
    public String tagName;
    public boolean tagNameReady;

    public Mp4PreviewFragment previewFragment;
    private boolean openedFromFeed;

    private byte navigationSource;      // 来源页面
    public int filterIndex = 0;         // 根据相机滤镜list的position为下标
    boolean isPublishMode;

    /**
     * Static, so its value is shared by every instance and is read through onVideoFinished.
     */
    private static boolean isActive = false;
    private boolean showUnlockedOnResume;
    String stickerId;

    boolean filterGuideState = false;
    /**
     * Cleared elsewhere while a draft restarts the camera; refreshRecordState sets it back and
     * refreshes the bar.
     */
    public boolean cameraReady = true;
    private boolean jakartaDefaultPending;

    /**
     * Pivot fractions for the capture shrink animation, computed once when sizesComputed is false.
     */
    float centerXRatio;
    float centerYRatio;

    /**
     * Indexes line up with filterTypes, so filterNames[i] names type filterTypes[i]; both are
     * static and onCreate can add a Jakarta entry to each.
     */
    public static String[] filterNames = new String[] {
        "Original", getFilterName(R.string.filter_milk), getFilterName(R.string.filter_first_love),
        getFilterName(R.string.filter_gramophone), getFilterName(R.string.filter_ocean),
        getFilterName(R.string.filter_rise), getFilterName(R.string.filter_hollywood) };
    public static int[] filterTypes = new int[] { 0, 2, 7, 3, 4, 6, 8 };

    /**
     * Replaced in onCreate by the saved id, which defaults to 1.
     */
    String lastStickerId = "0";
    String stickerTag;
    List<FaceBean> faceBeans;
    boolean hasNewFace;
    StickersUnlockedDialog unlockDialog;
    StickersUnlockedDialog unlockedDialog;
    /**
     * Set outside the code shown here; onStop turns it into a saved unlock and shows the dialog on
     * the next resume.
     */
    boolean stickerUnlockPending;
    private long stickerPanelShowTime;

    private static final int FACE_UNLOCK_REQUEST_CODE = 0x1111;

    public final static class PageFrom {
    }

    /**
     * Returns null for a null context; otherwise it returns the main intent followed by a camera
     * intent marked as coming from a push (page 9).
     */
    public static List<Intent> buildIntents(Context context) {
        if (context == null) {
            return null;
        }
        final List<Intent> intentList = new ArrayList<Intent>();
        Intent mainIntent = MainActivity.buildMainIntent(context, 0, true, false);
        Intent cameraIntent = new Intent(context, CameraActivity.class);
        cameraIntent.putExtra("extra_page_from", (byte) 9);
        intentList.add(0, mainIntent);
        intentList.add(1, cameraIntent);
        return intentList;
    }
}
