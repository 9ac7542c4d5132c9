/*
 * Empty listener interface stored by ShineTopTipBaseAnimView as hideListener.
 */
package com.cm.show.ui.anim;

    public interface ShineTopTipBaseAnimView$OnHideAnimEndListener {
    }
