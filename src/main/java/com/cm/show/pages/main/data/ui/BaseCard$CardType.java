/*
 * Kinds of list card; every card's comparison sorts CARD_CAMERA cards first.
 */
package com.cm.show.pages.main.data.ui;

public enum BaseCard$CardType {
	CARD_CAMERA, CARD_FACE, CARD_PICS, CARD_ALL
}
