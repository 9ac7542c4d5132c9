/*
 * Holds references to the views of one header-style row of the personal list adapter: three plain
 * views and three text views, each public for the adapter to fill and read.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;
import android.widget.TextView;

final class HeaderViewHolder {
    public View topView;
    public View middleView;
    public View bottomView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView countText;
    final MainPersonalAdapter adapter;

    private HeaderViewHolder(MainPersonalAdapter mainPersonalAdapter) {
        this.adapter = mainPersonalAdapter;
    }

    /**
     * The byte argument is ignored; both constructors only store the adapter, and the view fields
     * start null.
     */
    HeaderViewHolder(MainPersonalAdapter mainPersonalAdapter, byte b) {
        this(mainPersonalAdapter);
    }
}
