package com.cm.show.ui.act.camera.stickers;

import android.view.View;

/**
 * Told which sticker cell (a StickersItemView) was tapped.
 */
public interface StickersLayout$OnClickStickerItemListener {
    void onStickerClick(View view);
}
