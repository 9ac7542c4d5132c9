package com.facebook.comparison.adapters;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cmcm.shine.R;

/**
 * Drawables the image views share, loaded once from the app's resources.
 */
public class Drawables {

    public static Drawable placeholderDrawable;

    public static void init(Resources resources) {
        if (placeholderDrawable == null) {
            placeholderDrawable = resources.getDrawable(R.drawable.default_bmp);
        }
    }
}
