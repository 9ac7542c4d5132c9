package com.cm.show.pages.tagcollect.fragment;

import com.cm.multicolumnlist.view.PLA_AdapterView.OnItemClickListener;

/**
 * Keeps a reference to the fragment for item clicks on the list.
 */
final class ItemClickListener implements OnItemClickListener {
    final ListViewFragment fragment;

    ItemClickListener(ListViewFragment fragment) {
        this.fragment = fragment;
    }

}
