/*
 * Per-avatar state for LoginViewPager4Anim. It holds the drawable with its intrinsic size read
 * once at construction, a position given as fractions of the background, and a start time whose
 * setter fixes the grow duration at 0.1 progress units.
 */
package com.cm.show.pages.login.activity.viewpager;

import android.graphics.drawable.Drawable;

final class AnimatedAvatar {
    Drawable drawable;
    float duration;
    float startTime;
    int width;
    int height;
    float x;
    float y;

    public AnimatedAvatar(Drawable drawable) {
        this.drawable = drawable;
        this.width = drawable.getIntrinsicWidth();
        this.height = drawable.getIntrinsicHeight();
    }

    // Position relative to the background size
    public final void setPosition(float px, float py) {
        this.x = px;
        this.y = py;
    }

    public final void setStartTime(float s) {
        this.startTime = s;
        this.duration = 0.1f;
    }
}
