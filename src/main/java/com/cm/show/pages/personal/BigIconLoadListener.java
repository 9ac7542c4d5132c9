/*
 * Image-loader callback for a BigIconActivity. A successful load with a bitmap posts
 * AvatarShowRunnable to the main thread, and a failure posts AvatarHideRunnable; both paths report
 * through BigIconInfoC with the activity's ifOther flag and code 1 or 2.
 */
package com.cm.show.pages.personal;

import android.graphics.Bitmap;

import com.cm.common.run.MainThreadHandler;
import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;
import com.cm.show.pages.personal.utils.BigIconInfoC;

final class BigIconLoadListener implements LoaderListener<Bitmap> {
    final BigIconActivity activity;

    BigIconLoadListener(BigIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadSuccess(KLoadContext<Bitmap> context) {
        Bitmap bitmap = context.result;
        // A success whose bitmap is null shows nothing, but it is still reported with code 1.
        if (bitmap != null) {
            MainThreadHandler.post(new AvatarShowRunnable(this, bitmap));
        }
        BigIconInfoC.reportBigIconClick(activity.ifOther, (byte) 1);
    }

    @Override
    public final void onLoadFail(KLoadContext<Bitmap> context, Exception e) {
        MainThreadHandler.post(new AvatarHideRunnable(this));
        e.printStackTrace();
        BigIconInfoC.reportBigIconClick(activity.ifOther, (byte) 2);
    }
}
