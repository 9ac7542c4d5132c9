/*
 * Forwards a tap on any tag card to the fragment's TagFragmentClickListener. Nothing happens when
 * none is set or after onDestroy clears it.
 */
package com.cm.show.pages.tagcollect.fragment;

import com.cm.show.pages.tagcollect.view.TagCollectNormalWebpItemView$OnClickTagCardListener;

final class TagCardClickListener implements TagCollectNormalWebpItemView$OnClickTagCardListener {
    final ListViewFragment fragment;

    TagCardClickListener(ListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardClicked() {
        if (fragment.clickListener != null) {
            fragment.clickListener.onTagClick();
        }
    }

}
