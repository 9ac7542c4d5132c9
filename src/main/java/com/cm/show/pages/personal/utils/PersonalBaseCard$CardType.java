package com.cm.show.pages.personal.utils;

/**
 * Kinds of personal page cards; declaration order is the sort order.
 */
public enum PersonalBaseCard$CardType {
    CARD_VIDEO_WEBP
}
