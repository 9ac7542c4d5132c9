/*
 * Dialog that asks for a star rating and then sends the user to the store rating page or the
 * feedback screen. onCreate builds the first layout with the image, title, tips and bar, and hides
 * the guide text and buttons. The rating listeners then animate to the second layout. show marks
 * the dialog as shown; the buttons set a result code before dismissing, and DismissReporter
 * reports that code with the scene code and rating.
 */
package com.cm.show.ui.rate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.setting.FeedbackActivity;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.util.GpUtil;
import com.cmcm.shine.R;

/**
 * Rate弹窗对象
 */
public class ShineRateDialog extends Dialog implements View.OnClickListener {

    /* 字段 */
    private byte sceneType;
    /**
     * Reported scene code, set in onCreate: 4 for matching, 2 for video call.
     */
    byte sceneCode;
    /**
     * Rounded star count written by RatingChangeListener; it stays 0 until the user rates.
     */
    int rating;
    /**
     * Starts at 1, the code kept for a dismissal without a button press.
     */
    byte resultCode = 1;

    /**
     * Views are package-private so the rating and animation listeners can change them.
     */
    View containerLayout;
    ImageView descImage;
    TextView titleText;
    RatingBar ratingBar;
    View tipsView;
    TextView guideText;
    TextView rateButton;
    View cancelButton;

    /* 构造 */
    public ShineRateDialog(Context context, byte scene) {
        super(context, R.style.RateDialog);
        sceneType = scene;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shine_rate_dialog_layout);
        // 制造sd
        Context ctx = getContext();
        final int cornerRadius = DimenUtils.dipToPx(ctx, 3);
        containerLayout = findViewById(R.id.containerLayout);
        containerLayout.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, -1, -1, cornerRadius)));
        // 绑定视图
        descImage = (ImageView) findViewById(R.id.descIv);
        titleText = (TextView) findViewById(R.id.titleTv);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        tipsView = findViewById(R.id.tipsTv);
        guideText = (TextView) findViewById(R.id.guideTv);
        final int buttonRadius = DimenUtils.dipToPx(ctx, 4);
        final int rateColor = Color.parseColor("#7DAF50");
        rateButton = (TextView) findViewById(R.id.btnRateTv);
        rateButton.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, rateColor, rateColor, buttonRadius)));
        cancelButton = findViewById(R.id.btnCancelTv);
        cancelButton.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(DimenUtils.dipToPx(ctx, 1),
                Color.parseColor("#979797"), 0, buttonRadius)));
        // 绑定监听
        View btn = findViewById(R.id.closeIv);
        btn.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // 设置数据
        if (ShineRateCore$Scene.MATCHING == sceneType) {
            descImage.setImageResource(R.drawable.rate_dialog_image_match);
            titleText.setText(R.string.rate_dialog_title_match);
            sceneCode = 4;
        } else if (ShineRateCore$Scene.VIDEO_CALL == sceneType) {
            descImage.setImageResource(R.drawable.rate_dialog_image_video);
            titleText.setText(R.string.rate_dialog_title_video);
            sceneCode = 2;
        } else {
            dismiss();
        }
        // 恢复界面状态
        ctx = getContext();
        // A 38dp bottom padding with the guide text and buttons hidden makes up the rating layout;
        // ButtonsRevealListener later switches to 18dp and shows them.
        containerLayout.setPadding(containerLayout.getPaddingLeft(), containerLayout.getPaddingTop(),
                containerLayout.getPaddingRight(), DimenUtils.dipToPx(ctx, 38));
        guideText.setVisibility(View.GONE);
        rateButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        // 全局绑定
        setCanceledOnTouchOutside(false);
        // Outside taps do not close the dialog; dismissals that do happen all pass through
        // DismissReporter.
        setOnDismissListener(new DismissReporter(this));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        ShineRateCore RC = ShineRateCore.getInstance();
        // The flag is set in memory and persisted, so isRateAllowed refuses at once and later
        // loadConfig calls keep refusing; the check avoids a second write on a repeat show.
        if (!RC.dialogShowed) {
            RC.dialogShowed = true;
            ShineRateCore.getConfigManager().putBoolean("key_rate_v2_dlg_showed", true);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // The close icon leaves the result code at its initial 1.
            case R.id.closeIv:
                dismiss();
                break;
            case R.id.btnRateTv:
                // The result code is set before dismiss because dismissing runs DismissReporter,
                // which reads it. At 5 stars this gives YES and opens the store rating; below 5 it
                // gives FEEDBACK and opens feedback.
                resultCode = (rating >= 5) ? ShineRateCore.Result.YES
                        : ShineRateCore.Result.FEEDBACK;
                dismiss();
                if (rating < 5) {
                    showFeedback();
                } else {
                    GpUtil.rateApp();
                }
                break;
            case R.id.btnCancelTv:
                // Cancel below 5 stars gives NO and only closes; at 5 stars it gives FEEDBACK and
                // opens the feedback screen.
                resultCode = (rating < 5) ? ShineRateCore.Result.NO
                        : ShineRateCore.Result.FEEDBACK;
                dismiss();
                if (rating >= 5) {
                    showFeedback();
                }
                break;
        }
    }

    /* 成员方法 */
    private void showFeedback() {
        byte feedbackType;
        // Feedback type 2 for matching, 3 for video call; any other scene opens nothing.
        if (ShineRateCore$Scene.MATCHING == sceneType) {
            feedbackType = 2;
        } else if (ShineRateCore$Scene.VIDEO_CALL == sceneType) {
            feedbackType = 3;
        } else {
            return;
        }
        FeedbackActivity.startFeedbackActivity(getContext(), feedbackType);
    }
}
