/*
 * User ranking card adding the birthday that HotRankItemView turns into an age.
 */
package com.cm.show.ui.act.hotrank.view;

/**
 * 用户item
 * 
 */
public class HotUserCard extends HotBaseCard {

    String birthday;
}
