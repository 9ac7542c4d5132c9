/*
 * Lays out a horizontal row with one StickersItemView per item and equal padding at both ends.
 * setItems rebuilds the row each time, and every cell gets its own click listener that holds this
 * layout and the cell. StickersScrollView reads paddingLeft when scrolling to a cell.
 */
package com.cm.show.ui.act.camera.stickers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cmcm.shine.R;

import java.util.List;

/**
 * The row of sticker cells inside the panel's scroll view.
 */
public class StickersLayout extends LinearLayout {
    /**
     * Public so StickersScrollView can set it; the per-cell listeners get this layout to reach it.
     */
    public StickersLayout$OnClickStickerItemListener itemClickListener;
    public int itemSpacing;
    /**
     * Also read by StickersScrollView.scrollToSticker, so a scrolled-to cell lines up with the
     * padding.
     */
    public int paddingLeft;
    public int screenWidth;

    public StickersLayout(Context context) {
        this(context, null);
    }

    public StickersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.stickers_item_spacing);
        paddingLeft = getResources().getDimensionPixelSize(R.dimen.stickers_padding_left);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        setPadding(paddingLeft, 0, paddingLeft, 0);
    }

    /**
     * One cell per item, in order.
     */
    final void setItems(List<StickersItem> items) {
        // Old cells are removed first, so a second call replaces the row, and a null list leaves
        // it empty.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            StickersItemView itemView = new StickersItemView(getContext());
            itemView.setData(items.get(i));
            itemView.setOnClickListener(new StickersItemClickListener(this, itemView));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only the gaps between cells get spacing: with 3 items, cells 0 and 1 get itemSpacing
            // and cell 2 gets 0, so the right end matches the left padding.
            params.rightMargin = i < items.size() - 1 ? itemSpacing : 0;
            addView(itemView, params);
        }
    }
}
