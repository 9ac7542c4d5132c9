/*
 * Empty final class; ShineCardLoadingView keeps its status as a plain byte.
 */
package com.cm.show.ui.anim;

    public final class ShineCardLoadingView$Status {
    }
