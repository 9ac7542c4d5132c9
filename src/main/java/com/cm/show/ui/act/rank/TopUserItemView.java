/*
 * Renders one ranking row. The constructor inflates the layout, finds the child views and makes
 * itself the click handler for the row and the favor button. Callers hand it a TopUserItem through
 * setData and then call bindData, which styles the row by rank, fills in the text and avatar, and
 * picks the favor button's look from the relation code. Clicks go to a single listener, which is
 * dropped when the view leaves the window.
 */
package com.cm.show.ui.act.rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cmcm.shine.R;

public class TopUserItemView extends RelativeLayout implements View.OnClickListener {
  private TopUserItem itemData;
  private AsyncCircleImageView avatarView;
  private ImageView ringView;
  private TextView rankTv;
  private ImageView rankIv;
  private TextView nicknameTv;
  private TextView likesTv;
  private TextView followersTv;
  private TextView likesCntTv;
  private TextView followersCntTv;
  private TopUserItemView$OnClickTopUserItemViewListener listener;
  private FrameLayout favorBtn;
  private ImageView favorIv;
  private View dividerLine;
  RelativeLayout itemLayout;

  public TopUserItemView(Context context) {
    this(context, null);
  }

  public TopUserItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TopUserItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.topuser_item_view, this);
    rankTv = (TextView) findViewById(R.id.rank_tv);
    avatarView = (AsyncCircleImageView) findViewById(R.id.avatar_iv);
    ringView = (ImageView) findViewById(R.id.avatar_ring_iv);
    rankIv = (ImageView) findViewById(R.id.rank_iv);
    nicknameTv = (TextView) findViewById(R.id.nickname_tv);
    likesCntTv = (TextView) findViewById(R.id.likes_cnt_tv);
    followersCntTv = (TextView) findViewById(R.id.followers_cnt_tv);
    likesTv = (TextView) findViewById(R.id.likes_tv);
    followersTv = (TextView) findViewById(R.id.followers_tv);
    favorBtn = (FrameLayout) findViewById(R.id.favor_btn);
    favorIv = (ImageView) findViewById(R.id.favor_iv);
    itemLayout = (RelativeLayout) findViewById(R.id.topuser_item_layout);
    dividerLine = findViewById(R.id.divider_line);
    // Both clickable areas share onClick, which tells them apart by view id.
    itemLayout.setOnClickListener(this);
    favorBtn.setOnClickListener(this);
  }

  public void setOnClickTopUserItemViewListener(TopUserItemView$OnClickTopUserItemViewListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.favor_btn:
        if (listener != null) {
          // itemData is passed even when null; only the row-tap branch below checks it.
          listener.onItemClick(itemData);
        }
        break;
      case R.id.topuser_item_layout:
        if (listener != null && itemData != null) {
          listener.onOpenidClick(itemData.openid);
        }
        break;
    }
  }

  /**
   * Only stores the item; nothing changes on screen until bindData runs.
   */
  public void setData(TopUserItem itemData) {
    this.itemData = itemData;
  }

  public TopUserItem getData() {
    return itemData;
  }

  /**
   * Does nothing without data. Each rank branch sets every color, the ring visibility and the
   * badge margins, so a recycled row that last showed first place loses its white style. Ranks
   * above 3 hide the badge.
   */
  public final void bindData() {
    if (itemData != null) {
      // the first place gets a highlighted, white-text style
      if (itemData.position == 1) {
        rankTv.setTextColor(Color.WHITE);
        ShineUIHelper.setVisibility(ringView, View.VISIBLE);
        rankIv.setImageResource(R.drawable.leaderboard_champion_ico);
        ShineUIHelper.setVisibility(rankIv, View.VISIBLE);
        nicknameTv.setTextColor(Color.WHITE);
        likesCntTv.setTextColor(Color.WHITE);
        followersCntTv.setTextColor(Color.WHITE);
        likesTv.setTextColor(Color.parseColor("#99FFFFFF"));
        followersTv.setTextColor(Color.parseColor("#99FFFFFF"));
        // The champion badge sits 5dp from the right and 49dp from the bottom, against 0dp and
        // 45dp in setDefault.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) rankIv.getLayoutParams();
        if (layoutParams != null) {
          layoutParams.rightMargin = DimenUtils.dipToPx(ShowApplication.getContext(), 5.0F);
          layoutParams.bottomMargin = DimenUtils.dipToPx(ShowApplication.getContext(), 49.0F);
        }
      } else if (itemData.position == 2) {
        rankIv.setImageResource(R.drawable.leaderboard_sliver_ico);
        ShineUIHelper.setVisibility(rankIv, View.VISIBLE);
        setDefault();
      } else if (itemData.position == 3) {
        rankIv.setImageResource(R.drawable.leaderboard_thrid_ico);
        ShineUIHelper.setVisibility(rankIv, View.VISIBLE);
        setDefault();
      } else {
        ShineUIHelper.setVisibility(rankIv, View.GONE);
        setDefault();
      }
      rankTv.setText(String.valueOf(itemData.position));
      avatarView.loadImageWithPlaceholder(itemData.icon, false, R.drawable.account_ico_avatar_default3x);
      nicknameTv.setText(itemData.nickname);
      // Counts are parsed to int and then reformatted for display.
      int temp = ShineUIHelper$Digital.parseInt(itemData.likesCount);
      likesCntTv.setText(ShineUIHelper$Digital.format(temp));
      temp = ShineUIHelper$Digital.parseInt(itemData.followerCount);
      followersCntTv.setText(ShineUIHelper$Digital.format(temp));
      setFavorBtn(itemData.relation);
    }
  }

  /**
   * Style for every rank but first: gray rank and nickname, black counts, light gray labels, and
   * the ring made invisible, which keeps its layout space.
   */
  private void setDefault() {
    rankTv.setTextColor(Color.parseColor("#686868"));
    ShineUIHelper.setVisibility(ringView, View.INVISIBLE);
    nicknameTv.setTextColor(Color.parseColor("#363636"));
    likesCntTv.setTextColor(Color.parseColor("#000000"));
    followersCntTv.setTextColor(Color.parseColor("#000000"));
    likesTv.setTextColor(Color.parseColor("#999999"));
    followersTv.setTextColor(Color.parseColor("#999999"));
    RelativeLayout.LayoutParams layoutParams = (LayoutParams) rankIv.getLayoutParams();
    if (layoutParams != null) {
      layoutParams.rightMargin = 0;
      layoutParams.bottomMargin = DimenUtils.dipToPx(ShowApplication.getContext(), 45.0F);
    }
  }

  // picks icon and background from the relation code
  public void setFavorBtn(String status) {
    // 50008 gets the chat icon on green, 50001 the chat icon on gray, and 50003 or 50009 the
    // add-friend icon on the theme yellow. Any other code, null included, leaves the button as it
    // was, so a recycled row keeps its earlier look.
    if ("50008".equals(status)) {
      favorIv.setImageResource(R.drawable.leaderboard_chat_ico);
      favorBtn.setBackgroundDrawable(createFavorDrawable(Color.parseColor("#7DAF50")));
    } else if ("50001".equals(status)) {
      favorIv.setImageResource(R.drawable.leaderboard_chat_ico);
      favorBtn.setBackgroundDrawable(createFavorDrawable(Color.parseColor("#B0B0B0")));
    } else if ("50003".equals(status) || "50009".equals(status)) {
      favorIv.setImageResource(R.drawable.leaderboard_add_friends_ico);
      favorBtn.setBackgroundDrawable(createFavorDrawable(getResources().getColor(R.color.shine_yellow)));
    }
  }

  /**
   * Both shapes use a 3dp corner radius; drawable0 is used alone and also as the lower layer of
   * layerDrawable, and both go to createSelector.
   */
  private Drawable createFavorDrawable(int color) {
    ShapeDrawable drawable0 = new ShapeDrawable(new RoundRectShape(0, 0, color, DimenUtils.dipToPx(ShowApplication.getContext(), 3.0F)));
    ShapeDrawable drawable1 = new ShapeDrawable(new RoundRectShape(0, 0, getResources().getColor(R.color.pressed_mask), DimenUtils.dipToPx(ShowApplication.getContext(), 3.0F)));
    Drawable[] drawables = new Drawable[2];
    drawables[0] = drawable0;
    drawables[1] = drawable1;
    // pressed state: the normal shape with a mask layered on top
    LayerDrawable layerDrawable = new LayerDrawable(drawables);
    return ShineUIHelper.createSelector(drawable0, layerDrawable);
  }

  public void setDividerLineVisibility(final int visibility) {
    ShineUIHelper.setVisibility(dividerLine, visibility);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Clearing the listener on detach stops a detached row from calling back into its owner; the
    // listener must be set again if the view is reattached.
    this.listener = null;
    super.onDetachedFromWindow();
  }
}
