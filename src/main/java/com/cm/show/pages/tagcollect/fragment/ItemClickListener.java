package com.cm.show.pages.tagcollect.fragment;

import android.view.View;

import com.cm.multicolumnlist.view.PLA_AdapterView;
import com.cm.multicolumnlist.view.PLA_AdapterView.OnItemClickListener;

/**
 * Keeps a reference to the fragment for item clicks on the list.
 */
final class ItemClickListener implements OnItemClickListener {
    final ListViewFragment fragment;

    ItemClickListener(ListViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each card handles its own taps (picture, avatar, info, like), so a tap on the row itself
     * does nothing more.
     */
    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
    }

}
