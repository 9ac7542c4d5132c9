/*
 * Video ranking card adding comment count and relation strings.
 */
package com.cm.show.ui.act.hotrank.view;

/**
 * 视频的item
 * 
 */
public class HotVideoCard extends HotBaseCard {

    String commentCount, relation;
}
