package com.cm.show.ui.act.camera.stickers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import java.util.List;

/**
 * The sticker panel: a horizontally scrolling row of sticker cells, one of them selected.
 */
public class StickersScrollView extends FrameLayout {

    /**
     * Told when the panel has finished fading out.
     */
    public interface OutAnimationListener {
        void onOutAnimationEnd();
    }

    public final HorizontalScrollView scrollView;
    public final StickersLayout layout;
    private String selectedId;

    public StickersScrollView(Context context) {
        this(context, null);
    }

    public StickersScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        layout = new StickersLayout(context);
        scrollView.addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL));
    }

    public final void setOnClickStickersItemListener(StickersLayout$OnClickStickerItemListener listener) {
        layout.itemClickListener = listener;
    }

    /**
     * Rebuilds the cells; the selection is kept.
     */
    public final void setStickersList(List<StickersItem> items) {
        layout.setItems(items);
        if (selectedId != null) {
            setSelectedView(selectedId);
        }
    }

    /**
     * Shows or hides the row of cells, not the panel.
     */
    public final void setGridChildViewVisibility(int visibility) {
        layout.setVisibility(visibility);
    }

    /**
     * Marks the cell with this id as selected and the others not.
     */
    public final void setSelectedView(String id) {
        selectedId = id;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof StickersItemView) {
                StickersItem item = ((StickersItemView) child).getData();
                child.setSelected(item != null && id != null && id.equals(item.id));
            }
        }
    }

    /**
     * Scrolls so the cell with this id is the first one shown; unknown ids do nothing.
     */
    public final void scrollToSticker(String id) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof StickersItemView) {
                StickersItem item = ((StickersItemView) child).getData();
                if (item != null && id != null && id.equals(item.id)) {
                    scrollView.smoothScrollTo(Math.max(0, child.getLeft() - layout.paddingLeft), 0);
                    return;
                }
            }
        }
    }
}
