/*
 * Base layout for top tips. It holds displayDuration, which ShineTipHandler compares with its
 * token before hiding, and the listener set through setOnHideAnimEndListener.
 */
package com.cm.show.ui.anim;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class ShineTopTipBaseAnimView extends RelativeLayout {
    private static final String TAG = ShineTopTipBaseAnimView.class.getSimpleName();
    protected long displayDuration;
    protected ShineTopTipBaseAnimView$OnHideAnimEndListener hideListener;

    public void setOnHideAnimEndListener(ShineTopTipBaseAnimView$OnHideAnimEndListener listener) {
        this.hideListener = listener;
    }

    protected ShineTopTipBaseAnimView(Context context) {
        super(context);
    }
}
