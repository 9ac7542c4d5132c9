package com.cm.pulltorefresh.internal;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;

/**
 * View calls that differ between platform versions.
 */
public final class ViewCompat {

    private ViewCompat() {
    }

    /**
     * Runs action on the next animation frame (after a frame's delay before API 16).
     */
    public static void postOnAnimation(View view, Runnable action) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.postOnAnimation(action);
        } else {
            view.postDelayed(action, 1000 / 60);
        }
    }

    /**
     * Draws the view in software with the given paint, which effects such as shadow layers need
     * (from API 11).
     */
    public static void setSoftwareLayerType(View view, Paint paint) {
        if (Build.VERSION.SDK_INT >= 11) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        }
    }
}
