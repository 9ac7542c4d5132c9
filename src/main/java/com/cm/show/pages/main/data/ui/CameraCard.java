/*
 * A camera card sorts before any card of another type, and compares as equal to other camera cards
 * or to null.
 */
package com.cm.show.pages.main.data.ui;

public class CameraCard extends BaseCard {

	public CameraCard() {
		super(BaseCard$CardType.CARD_CAMERA, "[CameraCard:" + System.currentTimeMillis() + "]");

	}

	@Override
	protected final int compareCards(BaseCard other) {
		int cmp = 0;
		if (other != null && other.type != BaseCard$CardType.CARD_CAMERA) {
			cmp = -1;
		}

		return cmp;
	}
}
