/*
 * Header of the detail page. It shows the media container, a description with bold hashtags,
 * distance, time, comment count and a like button. A tap on the button or a double tap on the
 * overlay goes to like listeners. Like results arrive over EventBus while the view is attached,
 * and only those matching the activity's current requestTime are handled. Failed results undo the
 * optimistic like state, and each result is re-posted as a PraiseEvent. The setters only store
 * like data, so refreshLikeState must run afterwards to update the button.
 */
package com.cm.show.pages.detail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.detail.event.LikeResultEvent;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.main.event.PraiseEvent;
import com.cm.show.pages.main.event.PraiseEvent$PraiseState;
import com.cm.show.pages.main.event.PraiseEvent$PraiseType;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.util.TagUtils;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DetailHeaderView extends FrameLayout{

    DetailActivity activity;

    private FrameLayout imageContainer;
    public FrameLayout videoBackground;

    private TextView descriptionView;
    private ImageView descriptionImage;
    private TextView distanceView;
    private TextView timeView;
    private Button likeButton;
    ImageView centerLikeHint;
    private TextView commentView;

    /**
     * liked and likeCount already hold the toggled state when a result arrives, so the failure
     * branches roll them back.
     */
    public boolean liked;//点赞状态
    public int likeCount;//点赞总数
    public String resId;//资源ID

    public int from;
    public boolean pendingUpdate;

    long lastTime;
    /**
     * Fades from opaque to transparent over 500 ms while playing the scale_out animation.
     * HideAnimationListener is attached to run when it ends.
     */
    AnimationSet likeAnimation; //点爱心动画

    public DetailHeaderView(Context context) {
        super(context);
        // The cast requires the context to be a DetailActivity; any other context throws
        // ClassCastException.
        activity = (DetailActivity)context;
        inflate(getContext(), R.layout.detail_header_view1, this);

        imageContainer = (FrameLayout) findViewById(R.id.detail_header_webp_image_container);
        videoBackground = (FrameLayout) findViewById(R.id.detail_header_video_background1);

        descriptionView = (TextView) findViewById(R.id.detail_header_description);
        descriptionImage = (ImageView) findViewById(R.id.detail_header_description_image);

        distanceView = (TextView) findViewById(R.id.detail_header_distance_tag);

        timeView = (TextView) findViewById(R.id.detail_header_time_tag);
        likeButton = (Button) findViewById(R.id.detail_header_like_button);
        centerLikeHint = (ImageView) findViewById(R.id.detail_header_center_like_hint);
        commentView = (TextView) findViewById(R.id.detail_header_comment_tag);

        findViewById(R.id.detail_header_like_button).setOnClickListener(new LikeClickListener(this));
        findViewById(R.id.detail_header_double_click_overlay).setOnTouchListener(new DoubleTapLikeListener(this));

        likeAnimation = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
        alpha.setDuration(500);
        likeAnimation.addAnimation(alpha);
        likeAnimation.addAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_out));
        likeAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is registered only while it is attached, and unregistered on detach, so the bus
        // stops delivering to a removed header.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    //点赞回调
    public void onEventMainThread(LikeResultEvent event) {
        // Results from any other request time are ignored.
        if (event.requestTime == activity.requestTime) {
            // A null bean means the request failed. The toggle is undone and a failure event of
            // the attempted type is posted. For example, liked true with count 5 becomes unliked
            // with count 4.
            if (event.bean == null) {
                if (liked) {
                    likeCount--;
                    EventBus.getDefault().post(new PraiseEvent(resId, PraiseEvent$PraiseType.PRAISE_ADD,PraiseEvent$PraiseState.PRAISE_FAIL,from,1));
                } else {
                    likeCount++;
                    EventBus.getDefault().post(new PraiseEvent(resId, PraiseEvent$PraiseType.PRAISE_CANCEL,PraiseEvent$PraiseState.PRAISE_FAIL,from,1));
                }
                liked = !liked;
                refreshLikeState();
                CustomToast.showResourceText(activity, R.string.message_for_request_failed);
            } else if ( -60001 == MainUtils.parseInt(event.bean.code) ||
                        -60002 == MainUtils.parseInt(event.bean.code) ||
                        -60003 == MainUtils.parseInt(event.bean.code)) {
                if (liked) {
                    likeCount--;
                    EventBus.getDefault().post(new PraiseEvent(resId, PraiseEvent$PraiseType.PRAISE_ADD,PraiseEvent$PraiseState.PRAISE_FAIL,from,1));
                    liked = !liked;
                    refreshLikeState();
                }
            } else {
                // Success posts an OK event whose type matches the current liked state.
                if (liked) {
                    EventBus.getDefault().post(new PraiseEvent(resId, PraiseEvent$PraiseType.PRAISE_ADD,PraiseEvent$PraiseState.PRAISE_OK,from,1));
                } else {
                    EventBus.getDefault().post(new PraiseEvent(resId, PraiseEvent$PraiseType.PRAISE_CANCEL,PraiseEvent$PraiseState.PRAISE_OK,from,1));
                }
            }
        }
    }

    public final void refreshLikeState(){
        if (likeButton != null) {
            likeButton.setBackgroundResource(liked ? R.drawable.icon_detail_content_liked : R.drawable.icon_detail_content_unliked);
            // A count of zero or less shows no number instead of "0".
            if (likeCount <= 0) {
                likeButton.setText("");
            } else {
                likeButton.setText(ShineUIHelper$Digital.format(likeCount));
            }
        }
    }

    public void setUserDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(INVISIBLE);
            descriptionImage.setVisibility(INVISIBLE);
        } else {
            descriptionImage.setVisibility(VISIBLE);
            // indexOf finds only the first occurrence, so a tag that repeats bolds the same first
            // span again.
            List<String> tags = TagUtils.getHashTags(description)
;
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(description);
            for (int i = 0; i < tags.size(); i++) {
                int begin = description.indexOf(tags.get(i));
                int end = begin + tags.get(i).length();
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                textBuilder.setSpan(boldSpan, begin, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            descriptionView.setText(textBuilder);
            descriptionView.setVisibility(VISIBLE);
        }
    }

    public void setComment(int count) {
        // A count of zero or less hides the comment label.
        if (count <= 0) {
            ShineUIHelper.setVisibility(commentView,View.GONE);
        } else {
            ShineUIHelper.setVisibility(commentView,View.VISIBLE);
            commentView.setText(ShineUIHelper$Digital.format(count));
        }
    }

    public final void hideCenterLikeHint() {
        centerLikeHint.setVisibility(GONE);
    }

    public void setTime(String time) {
        DetailHelper.setTextOrHide(timeView, time);
    }

    public void setDistance(String distance) {
        DetailHelper.setTextOrHide(distanceView, distance);
    }

    public FrameLayout getImageContainer() {
        return imageContainer;
    }

    /**
     * Stores the value only. Call refreshLikeState for the button to show it.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
