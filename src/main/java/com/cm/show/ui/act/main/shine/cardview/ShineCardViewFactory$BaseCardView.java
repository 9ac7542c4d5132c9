/*
 * Common contract that lets each card view fill itself from a single card.
 */
package com.cm.show.ui.act.main.shine.cardview;

import com.cm.show.pages.main.data.ui.BaseCard;

public interface ShineCardViewFactory$BaseCardView {
    void setupView(BaseCard card);
}
