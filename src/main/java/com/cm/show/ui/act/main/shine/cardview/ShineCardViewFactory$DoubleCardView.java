/*
 * Contract for views filled from a wrapper instead of one card.
 */
package com.cm.show.ui.act.main.shine.cardview;

import com.cm.show.ui.viewwrapper.BaseViewWrapper;

public interface ShineCardViewFactory$DoubleCardView {
    void setupView(BaseViewWrapper wrapper);
}
