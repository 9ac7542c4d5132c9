/*
 * Listener for the welcome screen's image load. Both callbacks are empty, so neither a loaded
 * bitmap nor a failure changes anything here.
 */
package com.cm.show.pages.welcome;

import android.graphics.Bitmap;

import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;

final class LogoImageListener implements LoaderListener<Bitmap> {
    final WelcomeActivity activity;

    LogoImageListener(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public final void onLoadFail(KLoadContext<Bitmap> kLoadContext, Exception exception) {
    }

    @Override
    public final void onLoadSuccess(KLoadContext<Bitmap> kLoadContext) {
    }
}
