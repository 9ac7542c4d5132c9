package com.cm.show.pages.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.imageloader.AsyncImageView;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.listener.PraiseClickListener;
import com.cm.show.ui.anim.BirdLoadingView;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;

/**
 * One video of the following feed: author, time, place, description, the playing video with its
 * loading bird, and like and comment counts. FollowingWallFallAdapter binds it.
 */
public final class FavorListMp4ItemView extends FrameLayout {
    public final Context context;
    /** Bounds of the list, to tell whether this item is centred in it. */
    public int listTop;
    public int listBottom;
    public FaceCard card;
    public int position;
    public String videoUrl;
    /** Whether the video area was sized to the card's aspect ratio. */
    public boolean sized;

    public TextView nameText;
    public AsyncImageView avatarView;
    public TextView timeText;
    public TextView distanceText;
    public TextView contentText;
    public View contentLayout;
    public InstrumentedDraweeView videoView;
    public BirdLoadingView loadingView;
    public View maskView;
    public View infoLayout;
    public TextView commentButton;
    public TextView likeButton;
    public ImageView likeIcon;

    public final PraiseClickListener praiseListener = new PraiseClickListener();
    public final FavorListMp4DetailClickListener detailClickListener;
    public final PerfListener playListener;

    public FavorListMp4ItemView(Context context, int position) {
        super(context);
        this.context = context;
        this.position = position;
        LayoutInflater.from(context).inflate(R.layout.main_following_face_card_wall_item, this);
        nameText = (TextView) findViewById(R.id.name_tv);
        avatarView = (AsyncImageView) findViewById(R.id.face_icon);
        timeText = (TextView) findViewById(R.id.face_time);
        distanceText = (TextView) findViewById(R.id.face_distance);
        contentText = (TextView) findViewById(R.id.face_desc);
        contentLayout = findViewById(R.id.contentLayout);
        videoView = (InstrumentedDraweeView) findViewById(R.id.videoView);
        loadingView = (BirdLoadingView) findViewById(R.id.loadingView);
        maskView = findViewById(R.id.face_view);
        infoLayout = findViewById(R.id.infoLayout);
        commentButton = (TextView) findViewById(R.id.commentTv);
        likeButton = (TextView) findViewById(R.id.likeTv);
        likeIcon = (ImageView) findViewById(R.id.likeIv);
        detailClickListener = new FavorListMp4DetailClickListener(this);
        commentButton.setOnClickListener(detailClickListener);
        playListener = new FavorListMp4ItemPerfListener(this);
    }

    /**
     * Whether the middle of this item lies inside the list's visible height.
     */
    final boolean isCardCenteredInList() {
        int center = getTop() + getHeight() / 2;
        return center >= 0 && center <= listBottom - listTop;
    }

    /** The video is showing: the loading bird stops and hides. */
    static void hideLoadingView(FavorListMp4ItemView itemView) {
        itemView.loadingView.stop();
        itemView.loadingView.setVisibility(View.GONE);
    }

    /** The video is showing: the placeholder mask goes. */
    static void hideMaskView(FavorListMp4ItemView itemView) {
        itemView.maskView.setVisibility(View.GONE);
    }
}
