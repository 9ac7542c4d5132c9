/*
 * Handles the upload-cancel icon by posting a WebpUploadCancel for the resid of the item given at
 * construction, so the same item is cancelled even if the card later receives different data.
 */
package com.cm.show.pages.tagcollect.view;

import android.view.View;

import com.cm.show.pages.main.event.WebpUploadCancel;
import com.cm.show.pages.tagcollect.model.ShineCollectTagData$Data;

import de.greenrobot.event.EventBus;

public final class TagCollectNormalWebpItemView$4 implements View.OnClickListener {
    final TagCollectNormalWebpItemView itemView;
    final ShineCollectTagData$Data data;

    public TagCollectNormalWebpItemView$4(TagCollectNormalWebpItemView view, ShineCollectTagData$Data data) {
        this.itemView = view;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new WebpUploadCancel(this.data.getResid()));
    }
}
