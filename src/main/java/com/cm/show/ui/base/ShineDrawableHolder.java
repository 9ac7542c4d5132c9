/*
 * Pairs a fixed int state array, given at construction, with a drawable array assigned later;
 * hasDrawables reports whether that assignment has happened.
 */
package com.cm.show.ui.base;

import android.graphics.drawable.Drawable;

public final class ShineDrawableHolder {
    public Drawable[] drawables;
    public final int[] states;

    public ShineDrawableHolder(final int[] states2) {
        super();
        this.states = states2;
    }

    public final boolean hasDrawables() {
        return this.drawables != null;
    }
}
