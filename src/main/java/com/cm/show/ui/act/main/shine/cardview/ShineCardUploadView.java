/*
 * Shows a face card that is still uploading: a snapshot bitmap, a color band, the user's avatar
 * and name, a description, and retry and cancel buttons. setupView stores the card and its upload
 * colors and wires every clickable part to this view's onClick. Retry and cancel post
 * WebpUploadRetry or WebpUploadCancel with the card key on the default EventBus. The other parts
 * open the detail page only when state is 1. Detaching drops the card and the colors.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.event.WebpUploadCancel;
import com.cm.show.pages.main.event.WebpUploadRetry;
import com.cm.show.ui.LinearGradientRectShape;
import com.cm.show.ui.LinearGradientRectShape;
import com.cm.show.ui.RandomColorDispatcher$UploadCardColor;
import com.cm.show.ui.act.main.shine.MainShinePagerColorDispatcher;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

/**
 * 上传卡片
 */
public class ShineCardUploadView extends RelativeLayout implements View.OnClickListener,
        ShineCardViewFactory$BaseCardView {
    private Context context;

    /**
     * 上传状态
     */
    int state = -1;

    private ImageView snapshotView;
    View midColorView;
    View topColorView;
    RelativeLayout userLayout;
    private AsyncCircleImageView avatorView;
    private TextView nameView;
    private RelativeLayout bottomLayout;
    TextView descView;
    private FaceCard card;
    //上传失败的UI
    LinearLayout uploadFailedLayout;

    private ImageView retryButton;
    private ImageView cancelButton;
    ProgressBar progressBar;

    //颜色课定义
    private RandomColorDispatcher$UploadCardColor cardColor;

    public ShineCardUploadView(Context c) {
        super(c, null, 0);

        context = c;
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.shine_card_upload_view, this);

        // On API levels above 22, the color layout is sized to the snapshot height: half the
        // screen width divided by 0.75, so a 1080 px screen gives 540 / 0.75 = 720 px.
        if (Build.VERSION.SDK_INT > 22) {
            View v = findViewById(R.id.color_layout);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = (int)(DimenUtils.getScreenWidth(context) / 2 / 0.75F);
            v.setLayoutParams(params);
        }
        //拿到各个子view
        snapshotView = (ImageView) findViewById(R.id.upload_video_snapshotIv);
        // 快照图宽高比为0.75
        int imageWidth = DimenUtils.getScreenWidth(context) / 2;
        // On a 1080 px screen this gives width 540 and height 720, and the cast drops any
        // fraction. The cast below needs the snapshot's layout params to be
        // RelativeLayout.LayoutParams.
        int imageHeight = (int) (imageWidth / 0.75f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) snapshotView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        snapshotView.setLayoutParams(layoutParams);

        midColorView = findViewById(R.id.mid_color_view);
        topColorView = findViewById(R.id.top_color_view);
        userLayout = (RelativeLayout) findViewById(R.id.user_layout);
        avatorView = (AsyncCircleImageView) findViewById(R.id.avator_iv);
        nameView = (TextView) findViewById(R.id.name_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        descView = (TextView) findViewById(R.id.desc_tv);

        uploadFailedLayout = (LinearLayout)findViewById(R.id.upload_failed_layout);
        retryButton = (ImageView)findViewById(R.id.upload_retry_btn);
        cancelButton = (ImageView)findViewById(R.id.upload_cancel_btn);
        progressBar = (ProgressBar)findViewById(R.id.upload_progressbar);
    }

    @Override
    protected void onDetachedFromWindow() {
        cardColor = null;
        card = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void setupView(BaseCard card) {
        // Non-face cards, including null, leave the view showing whatever it showed before.
        if (card == null || !(card instanceof FaceCard)) {
            return;
        }
        this.card = (FaceCard) card;

        // Fetched before the bitmap check because getColor reads it for the fallback background.
        cardColor = MainShinePagerColorDispatcher.getInstance().getUploadCardColor(this.card.key);

        final Bitmap bitmap = this.card.bitmap;
        // A recycled bitmap cannot be drawn, so it is treated like a missing one: the image is
        // cleared and the bottom color, or 0 when no color set exists, fills the snapshot.
        if (bitmap != null && !bitmap.isRecycled()) {
            snapshotView.setImageBitmap(bitmap);
        } else {
            snapshotView.setImageDrawable(null);
            snapshotView.setBackgroundColor(getColor());
        }


        // Without a color set for this key, the four colored parts keep the backgrounds they had
        // before.
        if (cardColor != null) {
            topColorView.setBackgroundColor(cardColor.topColor);
            midColorView
                    .setBackgroundDrawable(new ShapeDrawable(new LinearGradientRectShape(LinearGradientRectShape.Gravity
                            .VERTICAL, cardColor.topColor, cardColor.gradientEndColor)));
            bottomLayout.setBackgroundColor(cardColor.bottomColor);
            userLayout.setBackgroundDrawable(getResources().getDrawable(cardColor.userBgResId));
        }
        avatorView.loadImageWithPlaceholder(this.card.icon, false, R.drawable.account_ico_avatar_default3x);
        nameView.setText(this.card.userId);
        descView.setText(this.card.desc);

        // All three content areas share one listener, and onClick tells them apart by view id.
        snapshotView.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        retryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Bottom color of the upload color set, or 0 (transparent) when none was found.
     */
    private int getColor() {
        return (cardColor == null ? 0 : cardColor.bottomColor);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_video_snapshotIv:
            case R.id.user_layout:
            case R.id.bottom_layout:
                //只有状态为1时,才可以进详情
                if (1 == state) {
                    String openId = null;
                    // If reading the login user throws, openId stays null and the detail page
                    // still opens.
                    try {
                        ShineLoginUserInfo shineLoginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
                        openId = shineLoginUserInfo != null ? shineLoginUserInfo.getOpenid() : null;
                    } catch (Exception e) {
                        //唉~还是catch啦. 这个地方一旦导致闪退,真是坑爹了
                    }
                    // The card's float width and height are cut to int, and its time is passed as
                    // a string.
                    DetailHelper.startDetailWithVideo(context, card.key, openId, card.picUrl, (int) card.width, (int) card
                            .height, card.icon, card.userId, card.gender, card.desc, card
                            .getDistanceTextWithCity(), card.likeCount, card.liked, (String
                            .valueOf(card.time)), 0, card.staticPicUrl, 1, "0");
                }
                break;
            case R.id.upload_retry_btn:
                // card is null after detach, so a click at that point posts nothing.
                if (card != null) {
                    EventBus.getDefault().post(new WebpUploadRetry(card.key));
                }
                break;

            case R.id.upload_cancel_btn:
                if (card != null) {
                    EventBus.getDefault().post(new WebpUploadCancel(card.key));
                }
                break;
        }
    }
}
