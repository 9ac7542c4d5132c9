/*
 * Backs the personal list with a stat row at position 0 followed by rows that each pair two
 * entries from items, shown as half-screen-width tiles whose height is 4/3 of their width. The
 * constructor puts infoItem at index 0 of items, and later entries are the videos. getCount and
 * getItem map a list position to item indices, and getView reuses a holder per row type before
 * binding it. Clicks go out through listener classes built with this adapter, and
 * componentClickListener is set by the fragment.
 */
package com.cm.show.ui.act.main.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.viewwrapper.DoubleViewWrapper;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class MainPersonalAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Entries after index 0 are cast to MainPersonalUserData when bound, so they must be of that
	 * type.
	 */
	List<MainPersonalListData> items;
	/**
	 * Only cleared in this code, by the fragment's onDestroyView together with items.
	 */
	Map<String, MainPersonalUserData> cache;
	MainPersonalStatData infoItem;
	private int itemWidth;
	private int itemHeight;
	private PerfListener perfListener = new PerfListener();

	OnComponentClickListener componentClickListener;

	public MainPersonalAdapter(Context context)
	{
		this.context = context;
		this.items = new LinkedList<>();
		this.cache = new HashMap<>();
		this.infoItem = new MainPersonalStatData();

		this.items.add(this.infoItem);
		// Two tiles share the screen width minus a 2dp gap. At 3x density on a 1080px screen that
		// is (1080 - 6) / 2 = 537px wide and 537 * 4 / 3 = 716px high.
		this.itemWidth = ((int) ((DimenUtils.getScreenWidth(context) - DimenUtils.dipToPx(context, 2.0F)) / 2.0F));
		this.itemHeight = ((int) (this.itemWidth * 4.0F / 3.0F));
	}

	// One info row, then the remaining items two per row.
	@Override
	public final int getCount() {
		int i = this.items.size();
		// Example: 6 items (info plus 5 videos) give j = 5, then 5 / 2 + 1 = 3 rows, plus 1 for
		// the odd leftover, so 4 rows. An empty list returns 0 and a list holding only infoItem
		// returns 1.
		if (i > 1)
		{
			int j = i - 1;
			i = j / 2 + 1;
			int k = j % 2;
			i += k;
		}
		return i;
	}

	@Override
	public final Object getItem(int position) {
		// Negative or past-the-end positions return null, and getView then binds nothing.
		Object item = null;
		if (position >= 0)
		{
			if (position < getCount())
			{
				if (position == 0)
				{
					item = this.infoItem;
				}
				else
				{
					DoubleViewWrapper wrapper = new DoubleViewWrapper();
					// Row p pairs items 2p - 1 and 2p, so row 2 takes items 3 and 4. When the item
					// count leaves the last row half full, the second slot stays empty.
					int first = (position - 1) * 2 + 1;
					int second = first + 1;
					wrapper.setFirst(this.items.get(first));
					if (second < this.items.size())
					{
						wrapper.setSecond(this.items.get(second));
					}
					item = wrapper;
				}
			}
		}
		return item;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// Type 2 is the info row and 1 a pair row; 0 is only returned for negative positions. This
		// gives the three types getViewTypeCount declares.
		int i = position < 0 ? 0 : position == 0 ? 2 : 1;
		return i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		Object item = getItem(position);
		if (item != null)
		{
			if (position == 0)
			{
				MainPersonalStatData statData = this.infoItem;
				HeaderViewHolder infoHolder;
				if (convertView == null)
				{
					infoHolder = null;
				}
				else
				{
					// Separate recycle pools per view type make this tag a HeaderViewHolder for
					// position 0.
					infoHolder = (HeaderViewHolder) convertView.getTag();
				}
				if (infoHolder == null)
				{
					convertView = LayoutInflater.from(this.context).inflate(R.layout.main_personal_list_item_info, null);
					infoHolder = new HeaderViewHolder(this, (byte) 0);
					infoHolder.topView = convertView.findViewById(R.id.followingLayout);
					infoHolder.middleView = convertView.findViewById(R.id.followerLayout);
					infoHolder.bottomView = convertView.findViewById(R.id.likeLayout);
					infoHolder.titleText = (TextView) infoHolder.topView.findViewById(R.id.followingTv);
					infoHolder.subtitleText = (TextView) infoHolder.middleView.findViewById(R.id.followerTv);
					infoHolder.countText = (TextView) infoHolder.bottomView.findViewById(R.id.likeTv);
					convertView.setTag(infoHolder);
				}
				infoHolder.titleText.setText(String.valueOf(statData.count));
				infoHolder.subtitleText.setText(String.valueOf(statData.index));
				infoHolder.countText.setText(String.valueOf(statData.total));

				// Fresh listeners are attached on every bind, including for recycled rows.
				infoHolder.topView.setOnClickListener(new ComponentClickListenerOne(this));
				infoHolder.middleView.setOnClickListener(new ComponentClickListenerTwo(this));
				infoHolder.bottomView.setOnClickListener(new ComponentClickListenerThree(this));
			}
			else
			{
				DoubleViewWrapper wrapper = (DoubleViewWrapper) item;
				PairViewHolder pairHolder = convertView == null ? null : (PairViewHolder) convertView.getTag();
				if (pairHolder == null)
				{
					convertView = LayoutInflater.from(this.context).inflate(R.layout.main_personal_list_item_video_pair, null);
					pairHolder = new PairViewHolder(this, (byte) 0);
					pairHolder.leftHolder = new VideoViewHolder(this, (byte) 0);
					initVideoHolder(pairHolder.leftHolder, convertView.findViewById(R.id.leftLayout));
					pairHolder.rightHolder = new VideoViewHolder(this, (byte) 0);
					initVideoHolder(pairHolder.rightHolder, convertView.findViewById(R.id.rightLayout));
					convertView.setTag(pairHolder);
				}
				bindVideo((MainPersonalUserData) wrapper.getFirst(), pairHolder.leftHolder);
				// getSecond is null for a half-filled last row, and bindVideo then hides the right
				// tile.
				bindVideo((MainPersonalUserData) wrapper.getSecond(), pairHolder.rightHolder);
			}
		}
		return convertView;
	}
	
	private void bindVideo(MainPersonalUserData data, VideoViewHolder holder)
	{
		if (data == null) {
			// 4 and 0 are the View.INVISIBLE and View.VISIBLE values. The missing tile is hidden
			// rather than removed.
			ShineUIHelper.setVisibility(holder.rootView, 4);
            return;
		}
		
		ShineUIHelper.setVisibility(holder.rootView, 0);

        ItemClickListener videoClickListener = new ItemClickListener(this, data);
        holder.rootView.setOnClickListener(videoClickListener);

		holder.coverImage.bind(data.coverUrl, data.description, this.perfListener, true);

        Calendar calendar = Calendar.getInstance();
        // updateTime is treated as seconds since the epoch. The 1000L literal makes the product a
        // long.
        calendar.setTimeInMillis(data.updateTime * 1000L);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Pads single-digit days, so a 7 is shown as "07".
        if (day.length() == 1)
            day = "0".concat(day);
        holder.dateText.setText(day);
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        // Month names come from the default locale. Calendar.MONTH is zero-based, which matches
        // the index of the getMonths array.
        holder.visitText.setText(dateFormatSymbols.getMonths()[calendar.get(Calendar.MONTH)]);

        holder.titleText.setText(String.valueOf(data.location));

        holder.fansText.setText(String.valueOf(data.fans));

        holder.likeText.setText(String.valueOf(data.follows));
	}

	private void initVideoHolder(VideoViewHolder holder, View view)
	{
		// rootView is the half-row layout whose visibility and click listener stand for the whole
		// tile.
		holder.rootView = view;

		InstrumentedDraweeView webpView = (InstrumentedDraweeView) view.findViewById(R.id.webpView);
		holder.coverImage = webpView;
		
        // Forces the cover to the tile size computed in the constructor, whatever the layout file
        // says.
        ViewGroup.LayoutParams layoutParams = holder.coverImage.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;
        holder.coverImage.setLayoutParams(layoutParams);
        
        TextView dayTv = (TextView) view.findViewById(R.id.dayTv);
		holder.dateText = dayTv;
		
		TextView monthTv = (TextView) view.findViewById(R.id.monthTv);
		holder.visitText = monthTv;
		
		TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
		holder.titleText = titleTv;
		
		TextView commentTv = (TextView) view.findViewById(R.id.commentTv);
		holder.fansText = commentTv;
		
		TextView likeTv = (TextView) view.findViewById(R.id.likeTv);
		holder.likeText = likeTv;
	}

	@Override
	public final int getViewTypeCount()
	{
		// Must cover every value getItemViewType returns: 0, 1 and 2.
		return 3;
	}

	public static abstract interface OnComponentClickListener
	{
		public abstract void onComponentClick(byte componentId, Object data);
	}

	public static final class ComponentID
	{
	}
}
