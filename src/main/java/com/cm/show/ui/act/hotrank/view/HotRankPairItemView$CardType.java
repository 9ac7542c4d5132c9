package com.cm.show.ui.act.hotrank.view;

/**
 * Holds no members.
 */
public class HotRankPairItemView$CardType {}
