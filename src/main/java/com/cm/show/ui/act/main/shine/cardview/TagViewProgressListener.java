/*
 * Shows the tag view's loading indicator when the tag grid starts loading and hides it when
 * loading ends. It is made VISIBLE before show() because hide() leaves it GONE.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.view.View;

import com.cm.show.ui.ShineUIHelper;

final class TagViewProgressListener implements ShineCardTagGridLayout.OnProgressListener {

    final ShineCardTagView tagView;

    TagViewProgressListener(final ShineCardTagView p) {
        tagView = p;
    }

    @Override
    public final void onLoadStart() {
        ShineUIHelper.setVisibility(tagView.loadingView, View.VISIBLE);
        tagView.loadingView.show();
    }

    @Override
    public final void onLoadFinish() {
        // hide() also takes the loading view out of the layout (GONE).
        tagView.loadingView.hide();
    }

}
