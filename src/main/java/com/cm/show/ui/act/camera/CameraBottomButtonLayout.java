package com.cm.show.ui.act.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cmcm.shine.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The camera's bottom bar: the record button in the middle, and around it the buttons of the
 * status. Taps report components: 1 start recording, 2 stop, 3 home, 4 personal page (with the
 * unread red dot), 5 exit, 6 upload, 7 retake. Statuses: 2 camera with home and personal, 3 camera
 * with exit, 4 recording, 5 recording stopped (turning into upload, retake coming up), 6 upload
 * only, 7 upload and retake.
 */
public class CameraBottomButtonLayout extends RelativeLayout implements View.OnClickListener {
    public RecordButton recordButton;
    /** The retake button; it shows once a capture ends. */
    public View captureView;
    private ImageView homeButton;
    private ImageView personalButton;
    private ImageView exitButton;
    private TextView redDotTv;
    public CameraBottomButtonLayout$OnClickComponentListener clickComponentListener;
    public CameraBottomButtonLayout$OnFinishBtnShowListener finishBtnShowListener;
    /** Recording may start only once the camera is ready. */
    public boolean canRecord;
    public long recordStartTime;
    private byte status;
    private final Set<Byte> hiddenComponents = new HashSet<>();

    public CameraBottomButtonLayout(Context context) {
        this(context, null);
    }

    public CameraBottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int buttonSize = getResources().getDimensionPixelSize(R.dimen.camera_navigate_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.camera_navigate_padding);

        recordButton = new RecordButton(context);
        recordButton.setId(R.id.camera_btm_record_btn);
        recordButton.setOnClickButtonListener(new BottomButtonClickListener(this));
        int recordSize = (int) getResources().getDimension(R.dimen.camera_mid_button_size);
        LayoutParams recordParams = new LayoutParams(recordSize, recordSize);
        recordParams.addRule(CENTER_IN_PARENT);
        addView(recordButton, recordParams);

        homeButton = addSideButton(context, R.id.camera_btm_home_btn, R.drawable.camera_home_btn_selector,
                ALIGN_PARENT_LEFT, buttonSize, margin);
        personalButton = addSideButton(context, R.id.camera_btm_personal_btn, R.drawable.camera_personal_btn_selector,
                ALIGN_PARENT_RIGHT, buttonSize, margin);
        exitButton = addSideButton(context, R.id.camera_btm_cancel_btn, R.drawable.camera_cancel_btn_selector,
                ALIGN_PARENT_LEFT, buttonSize, margin);
        captureView = addSideButton(context, R.id.camera_btm_retry_btn, R.drawable.camera_retry_btn_selector,
                ALIGN_PARENT_LEFT, buttonSize, margin);

        redDotTv = new TextView(context);
        redDotTv.setTextColor(Color.WHITE);
        redDotTv.setTextSize(10);
        redDotTv.setGravity(Gravity.CENTER);
        redDotTv.setBackgroundResource(R.drawable.btn_red_point_bg);
        int dotSize = DimenUtils.dipToPx(context, 16.0F);
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
        dotParams.addRule(ALIGN_TOP, R.id.camera_btm_personal_btn);
        dotParams.addRule(ALIGN_RIGHT, R.id.camera_btm_personal_btn);
        addView(redDotTv, dotParams);
        redDotTv.setVisibility(GONE);

        setStatus((byte) 3);
    }

    private ImageView addSideButton(Context context, int id, int drawable, int rule, int size, int margin) {
        ImageView button = new ImageView(context);
        button.setId(id);
        button.setImageResource(drawable);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setOnClickListener(this);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        params.leftMargin = margin;
        params.rightMargin = margin;
        addView(button, params);
        return button;
    }

    public void setOnClickComponentListener(CameraBottomButtonLayout$OnClickComponentListener listener) {
        clickComponentListener = listener;
    }

    public void setOnFinishBtnShowListener(CameraBottomButtonLayout$OnFinishBtnShowListener listener) {
        finishBtnShowListener = listener;
    }

    public final byte getStatus() {
        return status;
    }

    /**
     * Shows the buttons of the status; the record button animates into recording (4) and into
     * upload (5).
     */
    public final void setStatus(byte status) {
        this.status = status;
        recordButton.clearAnimation();
        switch (status) {
            case 2:
                recordButton.setStatus((byte) 0);
                showButtons(true, true, false, false);
                break;
            case 3:
                recordButton.setStatus((byte) 0);
                showButtons(false, false, true, false);
                break;
            case 4: {
                showButtons(false, false, false, false);
                recordButton.setStatus((byte) 1);
                Animation grow = new RecordGrowAnimation(recordButton);
                grow.setDuration(300L);
                grow.setAnimationListener(new RecordStatusEndListener(recordButton));
                recordButton.startAnimation(grow);
                break;
            }
            case 5: {
                showButtons(false, false, false, false);
                recordButton.setStatus((byte) 3);
                Animation progress = new RecordProgressAnimation(recordButton);
                progress.setDuration(300L);
                progress.setAnimationListener(new UploadStatusEndListener(recordButton));
                recordButton.startAnimation(progress);
                // The retake button fades in; at its end the capture is over.
                captureView.clearAnimation();
                Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                fadeIn.setDuration(300L);
                fadeIn.setAnimationListener(new CaptureEndListener(this));
                captureView.startAnimation(fadeIn);
                if (finishBtnShowListener != null) {
                    finishBtnShowListener.onFinishBtnShow();
                }
                break;
            }
            case 6:
                recordButton.setStatus((byte) 4);
                showButtons(false, false, false, false);
                break;
            case 7:
                recordButton.setStatus((byte) 4);
                showButtons(false, false, false, true);
                break;
            default:
                break;
        }
    }

    private void showButtons(boolean home, boolean personal, boolean exit, boolean retake) {
        homeButton.setVisibility(home && !hiddenComponents.contains((byte) 3) ? VISIBLE : GONE);
        personalButton.setVisibility(personal && !hiddenComponents.contains((byte) 4) ? VISIBLE : GONE);
        redDotTv.setVisibility(personalButton.getVisibility() == VISIBLE && redDotTv.length() > 0 ? VISIBLE : GONE);
        exitButton.setVisibility(exit && !hiddenComponents.contains((byte) 5) ? VISIBLE : GONE);
        captureView.setVisibility(retake && !hiddenComponents.contains((byte) 7) ? VISIBLE : GONE);
    }

    /**
     * The component (3 home, 4 personal, 5 exit, 7 retake) stays hidden from now on.
     */
    public final void hideComponent(byte component) {
        hiddenComponents.add(component);
        setStatus(status);
    }

    /**
     * The record button takes presses only once the camera is ready.
     */
    public final void setCameraReady(boolean ready) {
        canRecord = ready;
    }

    /**
     * The unread count on the personal button; 0 or less hides it, over 99 shows "99+".
     */
    public final void setRedDotTv(int count) {
        redDotTv.setText(count <= 0 ? "" : (count > 99 ? "99+" : String.valueOf(count)));
        redDotTv.setVisibility(count > 0 && personalButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        byte component;
        if (view == homeButton) {
            component = 3;
        } else if (view == personalButton) {
            component = 4;
        } else if (view == exitButton) {
            component = 5;
        } else if (view == captureView) {
            component = 7;
        } else {
            return;
        }
        if (clickComponentListener != null) {
            clickComponentListener.onComponentClick(component);
        }
    }
}
