/*
 * Image listener for one tag on a ShineCardTagGridLayout; once the final image is set, it calls
 * onUrlLoaded with that tag, either directly or through a Runnable posted to the layout.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.graphics.drawable.Animatable;

import com.cm.common.run.MainThreadHandler;
import com.facebook.drawee.controller.BaseControllerListener;

final class TagGridImageListener extends BaseControllerListener<Object> {

    final ShineCardTagGridLayout layout;
    final String tag;

    TagGridImageListener(final ShineCardTagGridLayout p, final String s) {
        this.layout = p;
        this.tag = s;
    }

    @Override
    public final void onFinalImageSet(final String id, final Object imageInfo, final Animatable animatable) {
        // 0 = not checked yet, 1 = callback runs on the main thread, 2 = it does not
        if (ShineCardTagGridLayout.pendingFlag == 0) {
            // Checked again under the class lock so that only one thread records the flag; the
            // thread of the first callback to get the lock decides the path for every later call.
            synchronized (ShineCardTagGridLayout.class) {
                if (ShineCardTagGridLayout.pendingFlag == 0) {
                    ShineCardTagGridLayout.pendingFlag = (byte) (MainThreadHandler.isMainThread() ? 1 : 2);
                }
            }
        }
        if (1 == ShineCardTagGridLayout.pendingFlag) {
            ShineCardTagGridLayout.onUrlLoaded(this.layout, this.tag);
            return;
        }
        this.layout.post(new TagGridPostRunnable(this));
    }

}
