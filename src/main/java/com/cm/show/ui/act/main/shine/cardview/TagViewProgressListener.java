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
        tagView.loadingView.start();
    }

    @Override
    public final void onLoadFinish() {
        // This only stops the loading view; its visibility stays as onLoadStart set it.
        tagView.loadingView.stop();
    }

}
