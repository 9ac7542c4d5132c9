/*
 * Shows tag-collection cards, keeping only items whose tag data has non-empty st, openid and
 * resid. setItems replaces the shown list; appendItems adds only items not already shown, matched
 * case-insensitively on st plus openid. Scroll callbacks from the base adapter are reposted on the
 * default EventBus. The adapter also subscribes to that bus, so its own scroll-state event comes
 * back to set the state passed to each item view. Delete, praise and comment events edit the list
 * or its counters.
 */
package com.cm.show.pages.tagcollect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cm.multicolumnlist.view.PLA_AbsListView;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.main.event.DeleteResourceEvent;
import com.cm.show.pages.main.event.PraiseEvent;
import com.cm.show.pages.main.event.PraiseEvent$PraiseType;
import com.cm.show.pages.main.event.SendCommentEvent;
import com.cm.show.pages.main.event.ShineListViewScrollStateChangeEvent;
import com.cm.show.pages.main.event.ShineListViewScrollingEvent;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.tagcollect.event.TagCollectNoDataEvent;
import com.cm.show.pages.tagcollect.item.TagCollectBaseItem;
import com.cm.show.pages.tagcollect.item.TagCollectNormalItem;
import com.cm.show.pages.tagcollect.model.ShineCollectTagData$Data;
import com.cm.show.pages.tagcollect.util.AttachUtil;
import com.cm.show.pages.tagcollect.view.TagCollectNormalWebpItemView;
import com.cm.show.pages.tagcollect.view.TagCollectNormalWebpItemView$OnClickTagCardListener;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RandomColorDispatcher$Creator;
import com.cm.show.ui.RandomColorDispatcher;
import com.cm.show.ui.RandomDispatcher;
import com.facebook.comparison.configs.imagepipeline.ImagePipelineConfigFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CollectHotAdapter extends CollectBaseAdapter implements View.OnClickListener {

	private static final String TAG = CollectHotAdapter.class.getSimpleName();

	/**
	 * setItems swaps in a new list object, so a reference taken earlier stops reflecting what the
	 * adapter shows.
	 */
	public ArrayList<TagCollectBaseItem> items;

	private ImagePipelineConfig imagePipelineConfig;
	private BaseActivity activity;

	private String tagId;
	/**
	 * Last scroll state received from the event bus; it is handed to every item view built in
	 * getView.
	 */
	private int scrollState;
	/**
	 * The resid of the last card praised or unpraised, and whether that action was a cancel; the
	 * praise event handler sets both.
	 */
	public String praiseResId = null;
	public boolean praiseCancelled = false;
	
	public TagCollectNormalWebpItemView$OnClickTagCardListener onClickTagCardListener;

	/**
	 * The context must be a BaseActivity, or the cast throws. Fresco is initialized with the
	 * application context on every construction.
	 */
	public CollectHotAdapter(Context context, String tagId) {
		this.tagId = tagId;
		activity = (BaseActivity) context;
		items = new ArrayList<TagCollectBaseItem>();

		// Field initializers run before this body, so colorDispatcher already exists here even
		// though it is declared further down.
		colorDispatcher.setItems(RandomColorDispatcher$Creator.create(true));

		imagePipelineConfig = ImagePipelineConfigFactory.getImagePipelineConfig(ShowApplication.getContext());
		Fresco.initialize(ShowApplication.getContext(), imagePipelineConfig);

		EventBus.getDefault().register(this);
	}

	@Override
	public int getItemViewType(int position) {
		// The ordinal of the item's Type is the view type, which keeps it below getViewTypeCount,
		// as BaseAdapter requires.
		return ((TagCollectBaseItem) getItem(position)).getType().ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return TagCollectBaseItem.Type.values().length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RandomColorDispatcher$ShineCardColor color = null;
		// Only Normal items are built. For any other type, the convertView passed in is returned
		// unchanged, even if it is null.
		TagCollectBaseItem.Type type = TagCollectBaseItem.Type.values()[getItemViewType(position)];
		TagCollectBaseItem item;
		switch (type) {

			case Normal:
				item = (TagCollectBaseItem) getItem(position);
				break;

			default:
				item = null;
				break;
		}
		if (item != null) {
			ShineCollectTagData$Data data = item.getTagData();
			if (data != null) {
				color = colorDispatcher.pickItem(data.getResid());
			}

			// Passes the scroll state last received from the bus, which may come from any poster
			// of that event.
			convertView = item.createView(activity, position, convertView, parent, listView, scrollState, tagId, color);
			// Recycled and fresh views both get the current card listener, which is null if none
			// was set.
			if(convertView instanceof TagCollectNormalWebpItemView){
				TagCollectNormalWebpItemView itemView = (TagCollectNormalWebpItemView)convertView;
				itemView.setOnClickTagCardListener(onClickTagCardListener);
			}
		}
		return convertView;
	}

	public static void resetStatics() {
	}

	public static void releaseStatics() {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not follow its item when the list changes.
		return position;
	}

	public final void setItems(ArrayList<TagCollectBaseItem> list_) {
		// 去掉数据不完整的项
		if (list_.size() > 0) {
			// Removes incomplete items from the caller's own list. Stepping i back after a removal
			// keeps the element that shifted into slot i from being skipped. Example: for [bad,
			// good], bad is removed, i goes to -1 and then 0, and good is checked.
			for (int i = 0; i < list_.size(); ++i) {
				boolean isFailed = true;
				TagCollectBaseItem item = list_.get(i);
				if (item != null && item.getTagData() != null && !TextUtils.isEmpty(item.getTagData().getSt())
						&& !TextUtils.isEmpty(item.getTagData().getOpenid())
						&& !TextUtils.isEmpty(item.getTagData().getResid())) {
					isFailed = false;
				}
				if (isFailed) {
					list_.remove(i);
					i--;
				}
			}
		}

		// Input that ends up empty leaves the current items untouched rather than clearing them.
		if (list_.size() > 0) {
			items = new ArrayList<TagCollectBaseItem>();
			items.addAll(list_);
			notifyDataSetChanged();
		}
	}

	public final void appendItems(ArrayList<TagCollectBaseItem> list_) {
		// 去掉数据不完整或已存在的项
		if (list_.size() > 0) {
			for (int i = 0; i < list_.size(); ++i) {
				boolean isFailed = false;
				TagCollectBaseItem item = list_.get(i);
				if (item != null && item.getTagData() != null && !TextUtils.isEmpty(item.getTagData().getSt())
						&& !TextUtils.isEmpty(item.getTagData().getOpenid())
						&& !TextUtils.isEmpty(item.getTagData().getResid())) {
					// The key is compared only against items already shown, so two matching
					// entries within one input list are both kept.
					String id = item.getTagData().getSt() + item.getTagData().getOpenid(); // 以st+openid作为唯一标识
					for (int j = 0; j < items.size(); ++j) {
						TagCollectBaseItem item2 = items.get(j);
						String id2 = null;
						if (item2 != null && item2.getTagData() != null && !TextUtils.isEmpty(item2.getTagData().getSt())
								&& !TextUtils.isEmpty(item2.getTagData().getOpenid())) {
							id2 = item2.getTagData().getSt() + item2.getTagData().getOpenid();
						}
						// Shown items lacking st or openid get a null key and never count as a
						// match.
						if (!TextUtils.isEmpty(id2) && id2.equalsIgnoreCase(id)) {
							isFailed = true;
							break; // 重复就不添加了
						}
					}
				} else {
					isFailed = true;
				}
				if (isFailed) {
					list_.remove(i);
					i--;
				}
			}
		}

		// Unlike setItems, this keeps the current items and adds the surviving ones at the end.
		if (list_.size() > 0) {
			items.addAll(list_);
			notifyDataSetChanged();
		}
	}

	@Override
	protected final void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		// The result of AttachUtil.isListAtTop is posted as the event object itself. The state
		// event comes after it and returns to this adapter through its own subscription.
		EventBus.getDefault().post(AttachUtil.isListAtTop(view));
		EventBus.getDefault().post(new ShineListViewScrollStateChangeEvent(scrollState));
	}

	@Override
	protected final void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		EventBus.getDefault().post(new ShineListViewScrollingEvent(view, firstVisibleItem, visibleItemCount, totalItemCount));
	}

	public void onEventMainThread(ShineListViewScrollStateChangeEvent event) {
		if (event != null) {
			// Any poster of this event type changes the state, not only this adapter's list.
			this.scrollState = event.scrollState;
		}
	}

	public void onEventMainThread(DeleteResourceEvent event) {
		if (event == null || event.resourceId == null) {
			return;
		}
		String resourceID = event.resourceId;
		if (items == null || TextUtils.isEmpty(resourceID)) {
			return;
		}
		TagCollectBaseItem is = null;
		// Only the first item whose resid matches, ignoring case, is removed. Every item needs tag
		// data with a resid here, since neither is null-checked.
		for (TagCollectBaseItem item : items) {
			if (item.getTagData().getResid().equalsIgnoreCase(resourceID)) {
				is = item;
				break;
			}
		}
		if (is != null) {
			items.remove(is);
			notifyDataSetChanged();
		}
		// Posts the no-data event whenever the list is empty after a delete event, even if nothing
		// was removed.
		if (items != null && items.size() == 0) {
			EventBus.getDefault().post(new TagCollectNoDataEvent());
		}
	}
	
	public void onEventMainThread(PraiseEvent event) {
		if (event == null || event.cardKey == null) {
			return;
		}
		// Only the latest card key is kept. Event types other than add and cancel leave
		// praiseCancelled as it was.
		this.praiseResId = event.cardKey;
		if (event.type == PraiseEvent$PraiseType.PRAISE_ADD) {
			praiseCancelled = false;
		} else if (event.type == PraiseEvent$PraiseType.PRAISE_CANCEL) {
			praiseCancelled = true;
		}
	}
	
	/**
	 * A comment was sent on the video whose resid the event carries (in content): that item's
	 * comment count goes up by one.
	 */
	public void onEventMainThread(SendCommentEvent event) {
		if (event == null) {
			return;
		}
		if (items == null || items.size() < 0) {
			return;
		}
		for (int i = 0; i < items.size(); ++i) {
			// Every item is cast to TagCollectNormalItem, so the list must hold only that type
			// when this event arrives.
			TagCollectNormalItem item = (TagCollectNormalItem) items.get(i);
			if (item != null && item.tagData != null && !TextUtils.isEmpty(item.tagData.getResid()) && item.tagData.getResid().equalsIgnoreCase(event.content)) {
				String count = item.tagData.getCcnt();
				int c = 0;
				// Example: a count of "4" becomes "5", and an empty count is treated as 0 and
				// becomes "1". Every matching item is bumped, with a redraw for each.
				if (!TextUtils.isEmpty(count)) {
					c = MainUtils.parseInt(count);
				}
				item.tagData.setCcnt(String.valueOf(c + 1));
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Supplies card colors keyed by resid; the constructor fills it from
	 * RandomColorDispatcher$Creator.create(true).
	 */
	public RandomDispatcher<RandomColorDispatcher$ShineCardColor> colorDispatcher = new RandomDispatcher<RandomColorDispatcher$ShineCardColor>();

	@Override
	public void onClick(View v) {
		
	}
}
