package com.cm.show.ui.act.hotrank.view;

import android.view.View;

/**
 * Reports a click with its component code, the view and a card type code.
 */
public interface HotRankPairItemView$OnClickCardListener {

    void onCardClick(byte component, View view, byte cardType);
}
