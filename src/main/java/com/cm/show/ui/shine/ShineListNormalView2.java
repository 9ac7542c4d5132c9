/*
 * Card view that shows one FaceCard as a webp picture plus like, author, description, location and
 * comment sections inflated from shine_list_normal_view. Callers set the card colour, viewFace,
 * userHomeSource and click listener, then bindWebp fills the sections from data. bindWebp and
 * isOnScreen use the views that initView looks up, so initView has to have run first. Taps on the
 * picture, user and description areas share one CardClickListener that opens the card detail,
 * while the like area gets a LikeClickListener, and both report to componentListener. A viewFace
 * of 1 hides the like and comment sections.
 */
package com.cm.show.ui.shine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.ui.AvatorBgCircleShape;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.anim.ShineCardLoadingView;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

public final class ShineListNormalView2 extends ShineListBaseWebpView2<FaceCard> {
    private AsyncCircleImageView avatorIv;
    private RandomColorDispatcher$ShineCardColor cardColor;
    /**
     * Read by CardClickListener and LikeClickListener; when null, a card tap only opens the detail
     * and a like tap does nothing.
     */
    ShineListNormalView2$OnComponentClickListener componentListener;
    private View descLayout;
    private TextView descTv;
    private View commentLayout;
    private TextView commentTv;
    private TextView locationTv;
    private ImageView likeAnimIv;
    private View likeLayout;
    private TextView likeTv;
    private View userLayout;
    private ImageView userGenderIv;
    private TextView userAgeTv;
    private TextView userNameTv;
    /**
     * Passed through CardClickListener to ShineUIHelper.showCardDetail; stays 0 unless
     * setUserHomeSource is called.
     */
    byte userHomeSource = (byte) 0;
    /**
     * Compared only with 1 in bindWebp; any other value shows the like and comment sections.
     */
    private byte viewFace = (byte) 0;

    public ShineListNormalView2(Context context) {
        super(context);
    }

    public final void setCardColor(RandomColorDispatcher$ShineCardColor randomColorDispatcher$ShineCardColor) {
        this.cardColor = randomColorDispatcher$ShineCardColor;
    }

    public final void setViewFace(byte b) {
        this.viewFace = b;
    }

    public final void setUserHomeSource(byte b) {
        this.userHomeSource = b;
    }

    public final void setOnComponentListener(ShineListNormalView2$OnComponentClickListener shineListNormalView2$OnComponentClickListener) {
        this.componentListener = shineListNormalView2$OnComponentClickListener;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Dropping the colour makes getWebpCoverColor return 0 and bindWebp set a null user
        // background until setCardColor is called again.
        this.cardColor = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shine_list_normal_view, this);
        this.webpView = (InstrumentedDraweeView) findViewById(R.id.webpView);
        this.loadingView = (ShineCardLoadingView) findViewById(R.id.loadingView);
        this.likeLayout = findViewById(R.id.likeLayout);
        this.likeTv = (TextView) findViewById(R.id.likeTv);
        this.likeAnimIv = (ImageView) findViewById(R.id.likeAnimIv);
        this.userLayout = findViewById(R.id.userLayout);
        this.avatorIv = (AsyncCircleImageView) findViewById(R.id.avatorIv);
        this.userNameTv = (TextView) findViewById(R.id.userNameTv);
        this.userGenderIv = (ImageView) findViewById(R.id.userGenderIv);
        this.userAgeTv = (TextView) findViewById(R.id.userAgeTv);
        this.descLayout = findViewById(R.id.descLayout);
        this.descTv = (TextView) findViewById(R.id.descTv);
        this.locationTv = (TextView) findViewById(R.id.locationTv);
        this.commentLayout = findViewById(R.id.commentLayout);
        this.commentTv = (TextView) findViewById(R.id.commentTv);
        View avatorFrame = findViewById(R.id.avatorFrame);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new AvatorBgCircleShape(Color.parseColor("#80FFFFFF")));
        avatorFrame.setBackgroundDrawable(shapeDrawable);
    }

    @Override
    protected final void onPlaybackStart() {
        updatePlayback();
    }

    @Override
    public final boolean isOnScreen() {
        // The range check gets the card's top and its bottom minus the description strip's height,
        // so that strip is left out of the on-screen test; descLayout must already be set.
        return isWithinVisibleRange(getTop(), getBottom() - this.descLayout.getHeight());
    }

    @Override
    public final int getWebpCoverColor() {
        // Returns 0 when no card colour is set, for example after the view has been detached.
        return this.cardColor == null ? 0 : this.cardColor.color;
    }

    @Override
    public final void bindWebp() {
        if (this.data != null) {
            // Autoplay is decided from the current on-screen test before the base class binds the
            // picture.
            setWebpAutoplay(isOnScreen());
            super.bindWebp();
            Context context = getContext();
            // One listener instance is shared by the picture, user and description areas.
            final OnClickListener cardClickListener = new CardClickListener(this, (byte) 0);
            this.webpView.setOnClickListener(cardClickListener);
            int intValue;
            if (1 == this.viewFace) {
                this.likeLayout.setVisibility(8);
            } else {
                this.likeLayout.setVisibility(0);
                try {
                    String str = ((FaceCard) this.data).likeCount;
                    // Null or empty counts become 0, text that Integer.valueOf rejects is caught
                    // and becomes 0, and negatives are clamped to 0.
                    intValue = TextUtils.isEmpty(str) ? 0 : Integer.valueOf(str).intValue();
                    if (intValue < 0) {
                        intValue = 0;
                    }
                } catch (Exception e) {
                    intValue = 0;
                }
                if (intValue < 0) {
                    intValue = 0;
                }
                if (((FaceCard) this.data).liked) {
                    this.likeTv.setBackgroundResource(R.drawable.icon_detail_content_liked);
                    // A liked card always shows at least 1, so likeCount "0" with liked true shows
                    // "1".
                    if (intValue <= 0) {
                        intValue = 1;
                    }
                } else {
                    this.likeTv.setBackgroundResource(R.drawable.icon_detail_content_unliked);
                }
                this.likeTv.setText(String.valueOf(intValue));
                // After this the normalised count is written back into the FaceCard, so later
                // binds start from it; "-3" is stored as "0", or as "1" when liked.
                this.likeLayout.setOnClickListener(new LikeClickListener(this));
                ((FaceCard) this.data).likeCount = String.valueOf(intValue);
            }
            this.avatorIv.loadImageWithPlaceholder(((FaceCard) this.data).icon, false, R.drawable.account_ico_avatar_default3x);
            this.userNameTv.setText(((FaceCard) this.data).userId);
            // The age label is hidden on every bind, whatever the data holds.
            this.userAgeTv.setVisibility(8);
            // Without a card colour the user strip gets no background drawable.
            this.userLayout.setBackgroundDrawable(this.cardColor == null ? null : getResources().getDrawable(this.cardColor.backgroundRes));
            this.userLayout.setOnClickListener(cardClickListener);
            // Uses the same colour that getWebpCoverColor supplies to the picture background in
            // WebpOutListener.
            this.descLayout.setBackgroundColor(getWebpCoverColor());
            this.descLayout.setOnClickListener(cardClickListener);
            String text = ((FaceCard) this.data).desc;
            if (TextUtils.isEmpty(text)) {
                this.descTv.setVisibility(8);
            } else {
                this.descTv.setVisibility(0);
                this.descTv.setText(text);
            }
            // text is reused here. An empty distance shows the "no location" string.
            text = this.data.getDistanceTextWithCity();
            if (TextUtils.isEmpty(text)) {
                this.locationTv.setText(context.getString(R.string.shine_card_no_location_distance));
            } else {
                this.locationTv.setText(text);
            }
            if (1 == this.viewFace) {
                this.commentLayout.setVisibility(8);
                // Returning here skips the comment count, so with viewFace 1 commentTv keeps its
                // earlier text while hidden.
                return;
            }
            this.commentLayout.setVisibility(0);
            try {
                String commentCountText = ((FaceCard) this.data).commentCount;
                // Parsed the same way as the like count, but with no liked adjustment and no
                // write-back into the FaceCard.
                intValue = TextUtils.isEmpty(commentCountText) ? 0 : Integer.valueOf(commentCountText).intValue();
                if (intValue < 0) {
                    intValue = 0;
                }
            } catch (Exception e2) {
                intValue = 0;
            }
            this.commentTv.setText(String.valueOf(intValue));
        }
    }
}
