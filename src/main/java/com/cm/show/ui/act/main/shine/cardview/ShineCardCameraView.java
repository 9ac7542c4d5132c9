/*
 * Shows a live camera preview as a home feed card, drawn on a GLSurfaceView. Opening and closing
 * go through CameraOpenRunnable and CameraCloseRunnable posted to CameraThreadHelper. Opening
 * leads to openCamera, which posts a sticky CameraStateEvent(true) before and
 * CameraStateEvent(false) after initController. initController builds the CameraController only
 * when surfaceCreated is true, and it retries a failed open at most three times. While attached,
 * the view listens on EventBus: scroll-idle events start or stop the camera depending on
 * isVisibleEnough, control events start or stop it directly, and the static eventLocked flag
 * blocks both for every instance.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.RelativeLayout;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.BaseCard$CardType;
import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;
import com.cm.show.pages.main.event.ShineListViewScrollStateChangeEvent;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.control.CameraController;
import com.cm.show.pages.photo.camera.control.CameraFilterController;
import com.cm.show.pages.photo.camera.event.CameraStateEvent;
import com.cm.show.pages.photo.camera.model.MyCameraInfo;
import com.cm.show.pages.photo.camera.utils.CameraThreadHelper;
import com.cm.show.pages.photo.camera.view.CameraOverlay;
import com.cm.show.ui.act.main.shine.cardview.ShineCardViewFactory$BaseCardView;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

/**
 * 首页相机卡片View
 */
public class ShineCardCameraView extends RelativeLayout implements ShineCardViewFactory$BaseCardView {
    private static final String TAG = ShineCardCameraView.class.getSimpleName();
    /** 卡片宽度 */
    private int viewWidth;
    /** 卡片高度 */
    private int viewHeight;
    /** GLSurfaceView */
    private GLSurfaceView surfaceView;
    /** 打开摄像头线程 */
    private CameraOpenRunnable openCameraTask = new CameraOpenRunnable(this);
    /** 关闭摄像头线程 */
    private CameraCloseRunnable closeCameraTask = new CameraCloseRunnable(this);
    /** 相机启用状态锁 */
    Boolean enabled = false;
    /** 相机控制类 */
    CameraController cameraController;
    /** 相机滤镜控制类 */
    CameraFilterController filterController;
    /** 相机上的按钮View */
    CameraOverlay cameraOverlay;
    /** SurfaceView是否创建 */
    volatile boolean surfaceCreated;
    /** 打开相机错误重试次数 */
    int retryCount;

    /**
     * 释放相机控制类和滤镜
     */
    static void releaseCamera(ShineCardCameraView view) {
        // The release is wrapped in the same pair of sticky CameraStateEvents that openCamera
        // posts.
        EventBus.getDefault().postSticky(new CameraStateEvent(true));
        if (view.cameraController != null) {
            view.cameraController.release();
            // Clearing the reference makes the next initController build a new CameraController.
            view.cameraController = null;
        }
        if (view.filterController != null) {
            // Only released, not cleared: the instance made in the constructor is reused on the
            // next open, where initController clears and reapplies its filter.
            view.filterController.release();
        }
        EventBus.getDefault().postSticky(new CameraStateEvent(false));
        if (view.cameraOverlay != null) {
            view.cameraOverlay.delta = -1;
        }
        // Resetting the count gives the next open the full three retries.
        view.retryCount = 0;
    }

    /**
     * Clears the retry counter and always returns 0.
     */
    static int resetRetryCount(ShineCardCameraView view) {
        view.retryCount = 0;
        return 0;
    }

    public static void setEventLock(boolean lock) {
        // Static, so the lock applies to every camera card at once until it is set back to false.
        eventLocked = lock;
    }

    public ShineCardCameraView(Context context) {
        this(context, null, 0);
    }

    private ShineCardCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.shine_card_view_camera, this);
        surfaceView = (GLSurfaceView) findViewById(R.id.glSurfaceView);
        surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));
        cameraOverlay = (CameraOverlay) findViewById(R.id.cameraOverlay);
        // Half the screen width; the height is width * 4 / 3 plus 48 dp: for a width of 540 at
        // density 3 that is 720 + 144 = 864 px.
        viewWidth = DimenUtils.getScreenWidth(context) / 2;
        viewHeight = (int) (viewWidth * 4F / 3F) + DimenUtils.dipToPx(context, 48.0F);
        // Casts the context to Activity, so constructing this view with a non-Activity context
        // throws ClassCastException.
        filterController = new CameraFilterController((Activity) context, surfaceView);
        // Called on every construction, so each new camera card resets MyCameraInfo before it
        // first opens the camera.
        MyCameraInfo.reset();
        setOnClickListener(new CameraClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach means the onEventMainThread handlers run
        // only while the card is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Leaving the window always posts a close, so the camera does not stay open for a card
        // that is off screen.
        stopCamera();
        super.onDetachedFromWindow();
    }

    @Override
    public void setupView(BaseCard card) {
        // Cards of any other type are ignored: no size change and no camera start.
        if (card != null && BaseCard$CardType.CARD_CAMERA == card.type) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // getLayoutParams is null before the view is added to a parent; the MATCH_PARENT
            // values are replaced at once with the card size.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.width = viewWidth;
            params.height = viewHeight;
            setLayoutParams(params);
            startCamera();
        }
    }

    final void startCamera() {
        // When this check is true, any pending open is removed before the delayed post, so
        // repeated calls collapse into one open and visibility is not checked; otherwise the open
        // is posted at once, and only if the card is visible enough.
        if (CameraActivity.onVideoFinished()) {
            CameraThreadHelper.removeCallbacks(openCameraTask);
            CameraThreadHelper.postDelayed(openCameraTask);
        } else if (isVisibleEnough()) {
            CameraThreadHelper.post(openCameraTask);
        }
    }

    public final void stopCamera() {
        // Always posted, with no visibility check, so a close is safe to request for a camera that
        // was never opened.
        CameraThreadHelper.post(closeCameraTask);
    }

    /** 打开相机错误重试次数上限 */
    private static final int MAX_OPEN_RETRY = 3;
    /**
     * 初始化摄像头控制类
     *
     * @return {@code TRUE}摄像头控制类可用，{@code FALSE}摄像头控制类不可用
     */
    private boolean initController() {
        boolean available;
        try {
            // 尝试进行打开摄像头操作
            if (cameraController == null) {
                // 相机控制类未初始化，则进行初始化
                if (surfaceCreated) {
                    // The filter is cleared and flipped before the controller is built, and
                    // applied again after the controller gets its center and the card size.
                    filterController.clearFilter();
                    filterController.flipped = true;
                    cameraController = new CameraController((Activity) getContext(), MyCameraInfo
                            .cameraMode, CameraController.LayoutMode.FitToParent, filterController);
                    cameraController.setCenter(viewWidth / 2, viewHeight / 2);
                    cameraController.onSurfaceChanged(viewWidth, viewHeight);
                    filterController.applyFilter();
                    available = true;
                } else {
                    // Throwing here sends a surface that is not ready into the same retry path as
                    // a failed controller build.
                    throw new Exception("SurfaceView have NOT Created yet!");
                }
            } else {
                available = true;
            }
        } catch (Exception e) {
            available = false;
            // Post-increment: the count is compared before it grows, so retries are posted at
            // counts 0, 1 and 2; four failures in a row give three retries, then the open gives
            // up.
            if (retryCount++ < MAX_OPEN_RETRY) {
                // Retry
                postDelayed(new CameraOpenEventRunnable(this), 30);
            }
        }
        return available;
    }

    /**
     * 真正的打开摄像头方法
     */
    final boolean openCamera() {
        boolean result;
        // 通过EventBus通知摄像头操作开始
        EventBus.getDefault().postSticky(new CameraStateEvent(true));
        if (initController()) {
            result = true;
            // Only a successful open schedules ResetDeltaRunnable after 300 ms and clears the
            // retry counter; a failure leaves the counter for the retry path.
            postDelayed(new ResetDeltaRunnable(this), 300);
            retryCount = 0;
        } else {
            result = false;
        }
        // 通过EventBus通知摄像头操作完成
        EventBus.getDefault().postSticky(new CameraStateEvent(false));
        return result;
    }

    /**
     * 卡片是否在屏幕中可见
     *
     * @return {@code TRUE}卡片在屏幕中可见，{@code FALSE}卡片不在屏幕中可见
     */
    private boolean isVisibleEnough() {
        // Example: with a measured view 1200 px high the threshold is 720 px, so a bottom at 800
        // counts as visible and a bottom at 600 does not.
        boolean result = false;

        // Measures the ancestor three levels up. A card not yet attached that deep counts as not
        // visible.
        if (getParent() == null || getParent().getParent() == null
                || !(getParent().getParent().getParent() instanceof View)) {
            return result;
        }
        View shineRootView = (View) getParent().getParent().getParent();
        int viewTop = shineRootView.getTop();
        int viewBottom = shineRootView.getBottom();
        int viewHeight = shineRootView.getHeight();
        // A view's height is its bottom minus its top, so the 60% test on the bottom edge below
        // makes the decision.
        if (viewBottom - viewTop >= viewHeight) {
            int overThreshold = (int) (0.6F * viewHeight);
            if (viewBottom >= overThreshold) {// 底部位置至少达到高度的60%
                result = true;
            }
        }

        return result;
    }

    /** 后台卡片控制锁 */
    private static boolean eventLocked;

    // 首页列表滚动完成后触发
    @SuppressWarnings("unused")
    public void onEventMainThread(ShineListViewScrollStateChangeEvent event) {
        // Events are dropped while the static lock is set or when the event is null.
        if (!eventLocked && event != null) {
            // Only the idle state counts, so nothing starts or stops while the list is still
            // scrolling or flinging.
            if (event.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                if (isVisibleEnough()) {
                    // 被滑动到可见区域
                    startCamera();
                } else {
                    // 在可见区域的范围外
                    stopCamera();
                }
            }
        }
    }

    // 首页卡片控制开关事件接收
    public void onEventMainThread(ShineListCardCameraControlEvent event) {
        // A null status is ignored, and any status other than OPEN or CLOSE matches no case and
        // does nothing.
        if (!eventLocked && event != null && event.status != null) {
            switch (event.status) {
                case OPEN:
                    startCamera();
                    break;
                case CLOSE:
                    stopCamera();
                    break;
            }
        }
    }
}
