/*
 * Holds the views of one video cell: its root view, the cover image as an InstrumentedDraweeView,
 * and five text views for title, date, fans, likes and visits.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;
import android.widget.TextView;

import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

final class VideoViewHolder {
    public View rootView;
    public InstrumentedDraweeView coverImage;
    public TextView titleText;
    public TextView dateText;
    public TextView fansText;
    public TextView likeText;
    public TextView visitText;
    final MainPersonalAdapter adapter;

    private VideoViewHolder(MainPersonalAdapter mainPersonalAdapter) {
        this.adapter = mainPersonalAdapter;
    }

    /**
     * The byte argument is ignored; only the adapter is stored, and all view fields start null.
     */
    VideoViewHolder(MainPersonalAdapter mainPersonalAdapter, byte b) {
        this(mainPersonalAdapter);
    }
}
