/*
 * Adapter over UserDetailVideoBean$Pic items that shows them two per row in PicPairWebpView
 * instances. getLastTimestamp reads the st field of the last item as a long, and getView binds
 * each half of a pair, hiding the side that has no picture.
 */
package com.cm.show.ui.act.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean$Pic;
import com.cm.show.ui.shine.ShinePairWebpBaseAdpt;
import com.cm.show.ui.shine.ShinePairWebpBaseAdpt$DataPair;

final class PicPairAdapter extends ShinePairWebpBaseAdpt<UserDetailVideoBean$Pic> {

    /**
     * Applied to every row's layouts and picture views on each getView call.
     */
    private float aspectRatio = 0.75f;

    public PicPairAdapter(Context context) {
        super(context);
    }

    /**
     * Returns 0 when the list is empty or the last item's st is empty or not a valid long; an st
     * of "12345" gives 12345.
     */
    public final long getLastTimestamp() {
        long timestamp = 0;
        final int size = this.items.size();

        if (size > 0) {
            UserDetailVideoBean$Pic video = this.items.get(size - 1);
            final String st = video.getSt();

            if (!TextUtils.isEmpty(st)) {
                try {
                    timestamp = Long.parseLong(st);
                } catch (NumberFormatException nfe) {

                }
            }
        }

        return timestamp;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ShinePairWebpBaseAdpt$DataPair wrap = getPair(position);

        // A missing or empty pair returns convertView unchanged.
        if (wrap != null && wrap.hasData()) {
            PicPairWebpView content;

            // The recycled view is reused only when it is a PicPairWebpView; otherwise a new one
            // is created and becomes the returned view.
            if (view != null && (view instanceof PicPairWebpView)) {
                content = (PicPairWebpView) view;
            } else {
                content = new PicPairWebpView(this.context);
                view = content;
            }

            content.setWebpAspectRatio(this.aspectRatio);
            // Both sides are hidden first so a recycled row does not keep a picture from its
            // previous position; bindPic then shows only the sides that have data.
            content.hideWebpViews();

            UserDetailVideoBean$Pic video = (UserDetailVideoBean$Pic) wrap.first;
            content.bindPic(content.firstWebpView, video);
            // Each wrapper layout follows its picture's visibility, so a pair with only a first
            // item shows just the left cell.
            content.leftLayout.setVisibility(content.firstWebpView.getVisibility());

            video = (UserDetailVideoBean$Pic) wrap.second;
            content.bindPic(content.secondWebpView, video);
            content.rightLayout.setVisibility(content.secondWebpView.getVisibility());
        }

        return view;
    }

}
