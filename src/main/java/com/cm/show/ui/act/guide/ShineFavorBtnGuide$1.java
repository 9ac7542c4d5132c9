/*
 * Click listener that dismisses the owning guide's popup, reading the popup field only when a
 * click arrives.
 */
package com.cm.show.ui.act.guide;

import android.view.View;

public final class ShineFavorBtnGuide$1 implements View.OnClickListener {
    final ShineFavorBtnGuide guide;

    public ShineFavorBtnGuide$1(ShineFavorBtnGuide shineFavorBtnGuide) {
        this.guide = shineFavorBtnGuide;
    }

    @Override
    public final void onClick(View view) {
        this.guide.popup.dismiss();
    }
}
