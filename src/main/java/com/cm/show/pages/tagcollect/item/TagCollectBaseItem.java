/*
 * Defines what every entry in the tag collection list provides: a Normal or Recommend type, its
 * tag data, and a way to build or recycle its row view.
 */
package com.cm.show.pages.tagcollect.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cm.multicolumnlist.view.XListView;
import com.cm.show.pages.tagcollect.model.ShineCollectTagData$Data;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;

public abstract class TagCollectBaseItem {
    public enum Type {
        Normal,
        Recommend
    }

    /**
     * Card width over height; at this ratio a 300-pixel-wide card is 400 tall.
     */
    public final float cardRatio = 0.75F;

    public abstract ShineCollectTagData$Data getTagData();

    public abstract Type getType();

    public abstract View createView(Context context, int position, View convertView,
            ViewGroup parent, final XListView mLstContent, int scrollState,
            String sourceTag, RandomColorDispatcher$ShineCardColor cardColor);
}
