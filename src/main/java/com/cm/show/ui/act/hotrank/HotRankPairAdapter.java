/*
 * List adapter that shows rank cards two to a row, keeping one card per resource id and an
 * optional cap on the count. The constructor trims a card color pool by rank type. getView builds
 * or reuses a row and binds both cards. updateCards merges new cards and trims anything past
 * maxCount.
 */
package com.cm.show.ui.act.hotrank;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cm.show.ui.RandomColorDispatcher$Creator;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RandomDispatcher;
import com.cm.show.ui.act.hotrank.view.HotBaseCard;
import com.cm.show.ui.act.hotrank.view.HotRankPairItemView;
import com.cm.show.ui.shine.ShinePairWebpBaseAdpt;
import com.cm.show.ui.shine.ShinePairWebpBaseAdpt$DataPair;
import com.cmcm.shine.R;

import java.util.List;

public class HotRankPairAdapter<T extends HotBaseCard> extends ShinePairWebpBaseAdpt<T> {
    protected float aspectRatio;
    /**
     * One color pool shared by both item views of every row.
     */
    private RandomDispatcher<RandomColorDispatcher$ShineCardColor> colorDispatcher;
    protected HotRankPairAdapter$OnItemComponentClickListener componentClickListener;
    /**
     * Upper bound on item count; a negative value, the default -1, means no limit.
     */
    int maxCount = -1;
    /**
     * Rank type; 1, 2 and 3 pick the color dropped, the row cover and the user home source.
     */
    protected byte type;

    public HotRankPairAdapter(Context context, byte b) {
        super(context);
        this.type = b;
        this.aspectRatio = 0.75f;
        this.colorDispatcher = new RandomDispatcher<>();
        List<RandomColorDispatcher$ShineCardColor> a = RandomColorDispatcher$Creator.create(false);
        // Each rank type drops one card color from the pool
        if (2 == b) {
            // remove(int) removes by index, so the pool from create needs at least eight entries
            // here.
            a.remove(7);
        } else if (1 == b) {
            a.remove(0);
        } else if (3 == b) {
            a.remove(4);
        }
        this.colorDispatcher.setItems(a);
    }

    @Override
    public final void release() {
        this.componentClickListener = null;
        super.release();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HotRankPairItemView hotRankPairItemView;
        ShinePairWebpBaseAdpt$DataPair pair = getPair(i);
        // Rows whose pair is missing or empty return the recycled view unchanged, which may be
        // null.
        if (pair != null && pair.hasData()) {
            // Cover and source are set only on new rows; reused rows keep the ones they were
            // created with.
            if (view == null) {
                hotRankPairItemView = new HotRankPairItemView(this.context);
                if (3 == this.type) {
                    hotRankPairItemView.setCoverRes(R.drawable.hot_rank_hot_videos_bg);
                    hotRankPairItemView.setUserHomeSource((byte) 16);
                } else if (1 == this.type) {
                    hotRankPairItemView.setCoverRes(R.drawable.hot_rank_hot_boys_bg);
                    hotRankPairItemView.setUserHomeSource((byte) 15);
                } else if (2 == this.type) {
                    hotRankPairItemView.setCoverRes(R.drawable.hot_rank_hot_girls_bg);
                    hotRankPairItemView.setUserHomeSource((byte) 14);
                }
                hotRankPairItemView.leftItemView.colorDispatcher = this.colorDispatcher;
                hotRankPairItemView.rightItemView.colorDispatcher = this.colorDispatcher;
            } else {
                hotRankPairItemView = (HotRankPairItemView) view;
            }
            hotRankPairItemView.setRankNum(i);
            hotRankPairItemView.setWebpAspectRatio(this.aspectRatio);
            hotRankPairItemView.setOnClickCardListener(new HotRankCardClickListener(this, i));
            hotRankPairItemView.hideWebpViews();
            hotRankPairItemView.setLeftData((HotBaseCard) pair.first);
            hotRankPairItemView.setRightData((HotBaseCard) pair.second);
            // Colors are resolved after the card data is set and before the views are filled.
            hotRankPairItemView.leftItemView.resolveCardColor();
            hotRankPairItemView.rightItemView.resolveCardColor();
            hotRankPairItemView.setLeftView((HotBaseCard) pair.first);
            hotRankPairItemView.setRightView((HotBaseCard) pair.second);
            return hotRankPairItemView;
        }
        return view;
    }

    public final void setComponentClickListener(HotRankPairAdapter$OnItemComponentClickListener onItemComponentClickListener) {
        this.componentClickListener = onItemComponentClickListener;
    }

    /**
     * With maxCount 20 and 20 items this is true; with maxCount -1 it is always false.
     */
    public final boolean isFull() {
        return this.maxCount >= 0 && this.items.size() >= this.maxCount;
    }

    public final boolean updateCards(List<T> list) {
        // Returns false without any change for null or empty input, or when the adapter is full.
        if (list == null || list.isEmpty() || isFull()) {
            return false;
        }
        int size = this.items.size();
        // The first pass removes existing cards with the same id, so a repeated card moves to the
        // end with its new data.
        for (T hotBaseCard : list) {
            if (isValidCard(hotBaseCard)) {
                String str = hotBaseCard.resId;
                this.items.remove(this.itemMap.remove(str));
            }
        }
        boolean z = size != this.items.size();
        int size2 = this.items.size();
        for (T hotBaseCard2 : list) {
            if (isValidCard(hotBaseCard2)) {
                this.itemMap.put(hotBaseCard2.resId, hotBaseCard2);
                this.items.add(hotBaseCard2);
            }
        }
        // Trims from the end down to maxCount: with maxCount 20 and 23 items, indexes 22, 21 and
        // 20 are removed.
        if (this.maxCount >= 0) {
            size = this.items.size();
            if (size > this.maxCount) {
                size--;
                while (size >= this.maxCount) {
                    this.items.remove(size);
                    size--;
                }
            }
        }
        // True if any card was replaced or the count changed after removal; adding 3 new cards to
        // 10 gives 13 and true.
        if (z || size2 != this.items.size()) {
            return true;
        }
        return false;
    }

    /**
     * A card counts only if it is non-null with a non-empty resId, which is the itemMap key.
     */
    private static boolean isValidCard(HotBaseCard hotBaseCard) {
        return (hotBaseCard == null || TextUtils.isEmpty(hotBaseCard.resId)) ? false : true;
    }
}
