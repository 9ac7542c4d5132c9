/*
 * Forwards a click on one sticker item view to the owning layout's itemClickListener with that
 * item view; nothing happens while that listener is null.
 */
package com.cm.show.ui.act.camera.stickers;

import android.view.View;

final class StickersItemClickListener implements View.OnClickListener {

    final StickersLayout layout;
    final StickersItemView itemView;

    StickersItemClickListener(StickersLayout layout,
            StickersItemView itemView) {
        this.layout = layout;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        if (this.layout.itemClickListener != null) {
            this.layout.itemClickListener.onStickerClick(this.itemView);
        }
    }
}
