/*
 * Keeps the CustomAnimationDrawable given at construction; run has an empty body and changes no
 * state.
 */
package com.cm.show.ui.anim;

final class AnimationDrawableRunnable implements Runnable {
    final CustomAnimationDrawable drawable;

    AnimationDrawableRunnable(CustomAnimationDrawable customAnimationDrawable) {
        this.drawable = customAnimationDrawable;
    }

    @Override
    public final void run() {
    }
}
