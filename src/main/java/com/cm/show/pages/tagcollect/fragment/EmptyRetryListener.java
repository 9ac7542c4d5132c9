/*
 * Retry handler for the fragment's empty view: it shows the loading spinner and requests page 1 of
 * the tag's pictures as a refresh. The reply reaches the fragment's ShineGetPicsByTagEvent
 * handler, which hides the spinner again.
 */
package com.cm.show.pages.tagcollect.fragment;

import android.view.View;

import com.cm.show.pages.personal.view.PersonalDetailEmptyView$OnRetryListener;
import com.cm.show.pages.tagcollect.util.TagCollectDataManager;
import com.cm.show.pages.tagcollect.util.TagCollectDataManager.UpdateType;

final class EmptyRetryListener implements PersonalDetailEmptyView$OnRetryListener {
    final ListViewFragment fragment;

    EmptyRetryListener(ListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadingProgressBar.setVisibility(View.VISIBLE); // 重试显示Loading
        TagCollectDataManager.getInstance().loadPicsByTag(1, fragment.tagName,
                UpdateType.UPDATE_REFRESH);
    }

}
