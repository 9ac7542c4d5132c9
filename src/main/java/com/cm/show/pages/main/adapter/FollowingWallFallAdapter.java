/*
 * Backs the followed-users list: it holds the card list, builds an item view for each card, and
 * keeps the cards, the cached item views and a set of card ids in step. updateData, removeCard,
 * onPraiseEvent and onSendComment change cards in memory and hand persistence to small runnables
 * on IO or background threads, passing the count from before the change. The id set drives
 * duplicate removal when new batches are merged in, and itemViews lets a praise change update one
 * row without rebinding the list. A FavorTimeConsume timer is started and reported around
 * visibility and scrolling.
 */
package com.cm.show.pages.main.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.common.run.BackgroundThreadPool;
import com.cm.common.run.IOThreadHandler;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.main.data.MainDataManager$UpdateType;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.BaseCard$CardType;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.data.ui.PicsCard;
import com.cm.show.pages.main.event.FavorListViewScrollStateChangeEvent;
import com.cm.show.pages.main.event.PraiseEvent;
import com.cm.show.pages.main.event.PraiseEvent$PraiseState;
import com.cm.show.pages.main.event.PraiseEvent$PraiseType;
import com.cm.show.pages.main.event.SendCommentEvent;
import com.cm.show.pages.main.listener.PraiseClickListener;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.main.utils.ReportUtils;
import com.cm.show.pages.main.view.FavorListMp4ItemView;
import com.cm.show.pages.main.view.FavorListMp4ItemView$3;
import com.cm.show.pages.main.view.FavorListRecommendItemView;
import com.cm.show.report.scene.FavorTimeConsume;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cmcm.push.CMPushLog;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FollowingWallFallAdapter extends WallFallAdapter implements
		View.OnClickListener {
	
    private BaseActivity activity;
    List<BaseCard>       cards;


    private final int  columnCount = 6;
    /**
     * Holds one slot per card, null until getView binds that position. It is refilled with nulls
     * whenever the card list is replaced, so after those resets its size matches cards.
     */
    private ArrayList<FavorListMp4ItemView> itemViews = new ArrayList<FavorListMp4ItemView>();
    /**
     * Six background colors picked by position modulo columnCount; for example, position 7 takes
     * colors[1]. applyColors adjusts them in place.
     */
    private int[]      colors      = { -1605330, -1549240, -2532499,
            -10251492, -15625599, -8364651 };

    /**
     * Keys of the current cards, using openid when key is empty; refreshIds rebuilds it, and
     * removeExisting uses it to drop incoming duplicates.
     */
    private Set<String> cardIds;
    private FavorTimeConsume timeConsume = new FavorTimeConsume();

	public FollowingWallFallAdapter(Context context, List<BaseCard> cards) {
		this.activity = (BaseActivity) context;

		// A null or empty list is replaced by a new list, so cards is non-null after construction
		// and later appends have a list to modify.
		if (cards == null || cards.isEmpty()) {
			this.cards = new ArrayList<BaseCard>();
		} else {
			this.cards = cards;
		}

        itemViews.clear();
        for (int index = 0; index < this.cards.size(); index++) {
            itemViews.add(null);
        }

        // 初始化ID集合..
		refreshIds();
		
		applyColors();
	}
	
	/**
	 * Pausing and reporting stop the visible-time measurement; resumeTimer restarts it from now
	 * and counts one page view.
	 */
	@Override
	public final void pauseTimer() {
	    timeConsume.pause();
        timeConsume.report();
	}
	
	@Override
    public final void resumeTimer() {
        timeConsume.startTime = SystemClock.uptimeMillis();
        // 可见设定为一次页面浏览..
        ReportUtils.reportFavorResume();
    }
	
	@Override
	public final void reset() {
	    // Reports the pending time and empties the view cache, leaving one null slot per card.
	    timeConsume.report();
	    itemViews.clear();
	    for (int index = 0; index < cards.size(); index++) {
	        itemViews.add(null);
	    }
	}
	
	@Override
	public int getItemViewType(int position) {
		// Out-of-range positions and null entries fall back to the face type, so the list always
		// gets a valid type.
		if (cards == null || cards.isEmpty() || position >= cards.size()) {
			return BaseCard$CardType.CARD_FACE.ordinal();
		}
		
		BaseCard card = cards.get(position);
		return (card != null ? card.type.ordinal() : BaseCard$CardType.CARD_FACE.ordinal());
	}
	
	@Override
	public int getViewTypeCount() {
		// BaseAdapter requires every value from getItemViewType to be below this count, so each
		// card type's ordinal must be smaller than CARD_ALL's.
		return BaseCard$CardType.CARD_ALL.ordinal();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseCard card = cards.get(position);

		View v = null;
		if (card != null && card.type != null) {
			switch (card.type) {
				// Picture cards reuse a recycled view when one is given, while face cards below
				// always get a new view.
				case CARD_PICS:
					PicsCard pics = (PicsCard) card;
					if (convertView == null) {
						v = new FavorListRecommendItemView(activity);
	                } else {
	                    v = convertView;
	                }
					((FavorListRecommendItemView)v).bind(getCount(), position, parent, pics);
					break;
                    
				case CARD_FACE:
					FaceCard faceCard = (FaceCard) card;
					// listView must already be set through setListView, because its top and bottom
					// are read here.
					v = new FavorListMp4ItemView(activity, position);
					
					// 设置ListView的Top和Bottom
					FavorListMp4ItemView  mp4Item   = (FavorListMp4ItemView)  v;
					mp4Item.listTop    = this.listView.getTop();
					mp4Item.listBottom = this.listView.getBottom();

					//-- MP4 --//
					getCount();
					int currentColor = colors[position % columnCount];
					mp4Item.card = faceCard;
					mp4Item.position = position;
					mp4Item.videoUrl = faceCard.picUrl;
					mp4Item.nameText.setText(faceCard.userId);
					mp4Item.avatarView.setImageURL(faceCard.icon);
					mp4Item.loadingView.setBirdScale(0.3F);
					mp4Item.loadingView.start();
					// Card time is in seconds; a missing or future time shows the just-now text
					// instead of an elapsed time.
					long now = System.currentTimeMillis() / 1000L;
					String timeLabel = faceCard.time > 0L && now >= faceCard.time
							? MainUtils.formatElapsedTime(now, faceCard.time)
							: mp4Item.context.getString(R.string.time_justnow);
					mp4Item.timeText.setText(timeLabel);
					mp4Item.contentText.setText(faceCard.desc);
					String distance = faceCard.getDistanceText();
					String distanceLabel = TextUtils.isEmpty(distance)
							? mp4Item.context.getString(R.string.shine_card_no_location_distance)
							: distance;
					mp4Item.distanceText.setText(distanceLabel);
					// Counts are stored as strings, so they are parsed here and then formatted for
					// display.
					int commentCount = ShineUIHelper$Digital.parseInt(faceCard.commentCount);
					mp4Item.commentButton.setText(ShineUIHelper$Digital.format(commentCount));
					int likeCount = ShineUIHelper$Digital.parseInt(faceCard.likeCount);
					mp4Item.likeButton.setText(ShineUIHelper$Digital.format(likeCount));
					PraiseClickListener praiseListener = mp4Item.praiseListener;
					TextView likeButton = mp4Item.likeButton;
					ImageView likeIcon = mp4Item.likeIcon;
					// Source 1 marks praises made from this list; the praise runnables update the
					// data manager only for that source.
					praiseListener.source = 1;
					praiseListener.card = faceCard;
					praiseListener.countView = likeButton;
					praiseListener.iconView = likeIcon;
					mp4Item.likeButton.setOnClickListener(new FavorListMp4ItemView$3(mp4Item, faceCard));
					if (faceCard.liked) {
						mp4Item.likeButton.setBackgroundResource(R.drawable.icon_detail_content_liked);
					} else {
						mp4Item.likeButton.setBackgroundResource(R.drawable.icon_detail_content_unliked);
					}
					mp4Item.detailClickListener.card = faceCard;
					mp4Item.contentLayout.setOnClickListener(mp4Item.detailClickListener);
					// 按卡片宽高比设置视频区域大小, 只做一次
					if (!mp4Item.sized) {
						float ratio = faceCard.width > 0.0F && faceCard.height > 0.0F
								? faceCard.width / faceCard.height : 0.75F;
						int width = parent.getWidth() - DimenUtils.dipToPx(mp4Item.context, 60.0F);
						int height = (int) (width / ratio);
						ViewGroup.LayoutParams videoParams = mp4Item.videoView.getLayoutParams();
						videoParams.width = width;
						videoParams.height = height;
						mp4Item.videoView.setLayoutParams(videoParams);
						ViewGroup.LayoutParams loadingParams = mp4Item.loadingView.getLayoutParams();
						loadingParams.width = width;
						loadingParams.height = height;
						mp4Item.loadingView.setLayoutParams(loadingParams);
						ViewGroup.LayoutParams maskParams = mp4Item.maskView.getLayoutParams();
						maskParams.width = width;
						maskParams.height = height;
						mp4Item.maskView.setLayoutParams(maskParams);
						ViewGroup.LayoutParams infoParams = mp4Item.infoLayout.getLayoutParams();
						infoParams.width = width;
						mp4Item.infoLayout.setLayoutParams(infoParams);
						mp4Item.sized = true;
					}
					CMPushLog.getInstance();
					new StringBuilder("Bind Mp4, position: ").append(mp4Item.position);
					if (mp4Item.videoView != null) {
						mp4Item.videoView.setPreferredBgColor(currentColor);
						mp4Item.videoView.bind(mp4Item.card.picUrl, mp4Item.card.getCoverUrl(), mp4Item.playListener, true);
					}
					// Caches the bound view so onPraiseEvent can update its like button directly.
					this.itemViews.set(position, (FavorListMp4ItemView) v);
					break;
			} // Switch
		}

		return v;
	}

	@Override
	public int getCount() {
		return (cards != null ? cards.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (cards != null && position < cards.size() ? cards.get(position)
				: null);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public final void updateData(MainDataManager$UpdateType updateType, List<BaseCard> newFavorList){
	    // A null type or an empty batch changes nothing and skips the notify.
	    if (updateType == null || newFavorList == null || newFavorList.isEmpty()) return;
		
		switch (updateType) {
			case UPDATE_REFRESH:
				cards = newFavorList;
				break;
				
			case UPDATE_INSERT_TOP:
			    if (cards != null) {
			        // removeExisting removes duplicates from the caller's own list; if every
			        // incoming card is already shown, cards stays as it is. With cards a, b and
			        // incoming b, c, a top insert gives c, a, b.
			        removeExisting(newFavorList);
                    if (!newFavorList.isEmpty()) {
                        List<BaseCard> tmpCards = new ArrayList<BaseCard>();
                        tmpCards.addAll(newFavorList);
                        tmpCards.addAll(cards);
                        cards = tmpCards;
                        
                        applyColors();
                    }
				}
				break;

			case UPDATE_APPEND_BOTTOM:
				if (cards != null) {
				    removeExisting(newFavorList);
                    if (!newFavorList.isEmpty()) {
                        cards.addAll(newFavorList);
                    }
                }
                break;
		}

		// Init MP4ItemView Cache
        itemViews.clear();
        for (int index = 0; index < cards.size(); index++) {
            itemViews.add(null);
        }
		
		// The id set must be rebuilt before the next merge, so duplicates are checked against the
		// new list.
		refreshIds();
		notifyDataSetChanged();
	}
	
	@Override
	public final void removeCard(String cardKey) {
		if (cards == null || TextUtils.isEmpty(cardKey)) {
			return;
		}

		BaseCard target = null;
		for (BaseCard card : cards) {
			if (card.key.equalsIgnoreCase(cardKey)) {
				target = card;
				break;
			}
		}
		if (target != null) {
			cards.remove(target);

            refreshIds();
            
			notifyDataSetChanged();
		}
	}
	
	@Override
	public final void onPraiseEvent(PraiseEvent event) {
		if (event == null || event.type == null || event.state == null || TextUtils.isEmpty(event.cardKey)) {
			return;
		}
		
		FaceCard target = null;
		int targetIndex = -1;
		// Finds the card by key, ignoring case, and casts it to FaceCard. If its like count does
		// not parse, the exception is swallowed and the card stays as it was.
		for (targetIndex = 0; targetIndex < cards.size(); ++targetIndex) {
			BaseCard card = cards.get(targetIndex);
			if (card.key.equalsIgnoreCase(event.cardKey)) {
				target = (FaceCard) card;
				break;
			}
		}

		if (target != null) {
			String  currTotalLike   = target.likeCount;
			int currTotalLikeInt;
			try { 
				// PRAISE_OK changes the count by one and passes the old count to a runnable:
				// additions go to IOThreadHandler and removals to BackgroundThreadPool.
				// PRAISE_FAIL restores the previous liked flag, and any other state sets the
				// requested flag without changing the count.
				if(event.type == PraiseEvent$PraiseType.PRAISE_ADD){
					currTotalLikeInt = Integer.valueOf(currTotalLike);
					if(event.state == PraiseEvent$PraiseState.PRAISE_OK){
						target.likeCount = String.valueOf(currTotalLikeInt+1);
						target.liked = true;
						IOThreadHandler.post(new PraiseAddRunnable(this,event,currTotalLikeInt));
					}else if(event.state == PraiseEvent$PraiseState.PRAISE_FAIL){					
						target.liked = false;
					}else{					
						target.liked = true;
					}
				}else{
					currTotalLikeInt = Integer.valueOf(currTotalLike);
					if(event.state == PraiseEvent$PraiseState.PRAISE_OK){
						target.likeCount = String.valueOf(currTotalLikeInt-1);
						target.liked = false;
						BackgroundThreadPool.execute(new PraiseRemoveRunnable(this,event,currTotalLikeInt));
					}else if(event.state == PraiseEvent$PraiseState.PRAISE_FAIL){					
						target.liked = true;
					}else{
						target.liked = false;					
					}
				}
			} catch (Exception e) {}
		}

		// 单条换掉..
		if (target != null && targetIndex >= 0 && targetIndex < itemViews.size()) {
			FavorListMp4ItemView itemView = itemViews.get(targetIndex);
			if (itemView == null) {
				return;
			}
			String currTotalLike = "";
			// A count of zero, or one that does not parse, shows as empty text.
			try {
				if (Integer.valueOf(target.likeCount) > 0) {
					currTotalLike = target.likeCount;
				}
			} catch (Exception e) {}
			
			itemView.likeButton.setText(currTotalLike);
			
			if (target.liked) {
				itemView.likeButton.setBackgroundResource(R.drawable.icon_detail_content_liked);
			} else {
				itemView.likeButton.setBackgroundResource(R.drawable.icon_detail_content_unliked);
			}
			
		}
	}
	@Override
	public final void onSendComment(SendCommentEvent event){
		if (event == null || TextUtils.isEmpty(event.content)) {
			return;
		}
		
		FaceCard target = null;
		// The card key is compared with event.content, ignoring case.
		for (BaseCard card : cards) {
			if (card.key.equalsIgnoreCase(event.content)) {
				target = (FaceCard) card;
				break;
			}
		}

		if (target != null) {
			String  currTotalcommentCountStr   = target.commentCount;
			int currTotalcommentCount;
			try { 
				// A count that does not parse leaves the card unchanged, but the list is still
				// notified below.
				currTotalcommentCount = Integer.valueOf(currTotalcommentCountStr);
				target.commentCount = String.valueOf(currTotalcommentCount+1);
				target.flagged = true;
				IOThreadHandler.post(new CommentCountRunnable(this,event,currTotalcommentCount));
				
			} catch (Exception e) {}
		}
	
		notifyDataSetChanged();
	}

	@Override
	public final void onScrollStart(){
	    // Starts the scroll timer from now, posts a scroll state of 0, and queues ReadFavorTask on
	    // the IO thread.
	    timeConsume.startTime = SystemClock.uptimeMillis();
	    EventBus.getDefault().post(new FavorListViewScrollStateChangeEvent(0));
	    IOThreadHandler.post(new ReadFavorTask(this));
	}
	
	@Override
	public final void onScrollEnd(){
        timeConsume.pause();
        timeConsume.report();
    }

	@Override
	protected final void onScrollStateChanged(int scrollState){
	    EventBus.getDefault().post(new FavorListViewScrollStateChangeEvent(scrollState));
	}

	private void applyColors() {
		MainUtils.adjustColors(colors, 128);
	}

	/**
	 * Keys fall back to openid, and cards with neither are kept. Nothing is filtered while the id
	 * set is empty.
	 */
	private void removeExisting(List<BaseCard> in) {
		if (in == null || in.isEmpty()) {
			return;
		}

		if (cardIds != null && !cardIds.isEmpty()) {
			List<BaseCard> removes = new ArrayList<BaseCard>();

			for (BaseCard card : in) {
				String cardKey = card.key;
				if (TextUtils.isEmpty(cardKey)) {
					cardKey = card.openid;
				}
				if (TextUtils.isEmpty(cardKey)) {
					continue;
				}
				
				if (cardIds.contains(cardKey)) {
					removes.add(card);
				}
			}

			if (!removes.isEmpty()) {
				in.removeAll(removes);
			}
		}
	}
	
	/**
	 * Uses the same key rule as removeExisting, so both sides of the duplicate check agree.
	 */
	private void refreshIds() {
		if (cardIds == null) {
			cardIds = new HashSet<String>();
		} else {
		    cardIds.clear();
		}
		
		if (cards != null && !cards.isEmpty()) {
			for (BaseCard card : cards) {
				String cardKey = card.key;
				if (TextUtils.isEmpty(cardKey)) {
					cardKey = card.openid;
				}
				if (TextUtils.isEmpty(cardKey)) {
					continue;
				}
				cardIds.add(cardKey);
			}
		}
	}
}
