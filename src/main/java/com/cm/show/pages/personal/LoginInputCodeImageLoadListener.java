/*
 * Takes the result of loading the code image and hands the view work to the main thread. A loaded
 * bitmap posts a show runnable and a failure posts an error runnable. Both runnables read the
 * activity and image view back from this listener, so it must outlive the load.
 */
package com.cm.show.pages.personal;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cm.common.run.MainThreadHandler;
import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;

final class LoginInputCodeImageLoadListener implements
    LoaderListener<Bitmap> {

  final LoginInputCodeActivity activity;
  final ImageView view;

  LoginInputCodeImageLoadListener(
      LoginInputCodeActivity activity, ImageView view) {

    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onLoadSuccess(
      KLoadContext<Bitmap> context) {
    final Bitmap bitmap = context.result;
    // A success whose result is null posts nothing, so the animator keeps showing whatever child
    // it showed before.
    if (bitmap != null) {
      MainThreadHandler
          .post(new LoginInputCodeImageShowRunnable(this, bitmap));
    }
  }

  @Override
  public void onLoadFail(
      KLoadContext<Bitmap> context,
      Exception jException) {
    MainThreadHandler
        .post(new LoginInputCodeImageErrorRunnable(this));
    // The error is printed after the error runnable is posted.
    jException.printStackTrace();
  }
}
