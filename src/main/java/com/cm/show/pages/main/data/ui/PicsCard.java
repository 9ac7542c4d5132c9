/*
 * A card of several pictures that holds arrays of static picture URLs and resource ids, and sorts
 * only after camera cards. Its tag lives in the public tag2 field, which getTag and setTag read
 * and write.
 */
package com.cm.show.pages.main.data.ui;

public class PicsCard extends BaseCard {

	public String[] picStaticUrls = null;
	private String[] picResIds = null;
	public boolean favored = false;

	public PicsCard(String[] staticUrls, String[] resIds) {
		super(BaseCard$CardType.CARD_PICS, "");
		picStaticUrls = staticUrls;
		picResIds = resIds;

	}

	@Override
	protected final int compareCards(BaseCard other) {
		int cmp = 0;
		if (other != null && other.type != null) {
			if (this.type != other.type) {

				// 相机卡片排在前面，其余类型视为相等
				if (other.type == BaseCard$CardType.CARD_CAMERA) {
					cmp = 1;
				}

			}
		}

		return cmp;
	}

	@Override
	public final String getTag() {
		return tag2;
	}

	@Override
	public final void setTag(String tag) {
		tag2 = tag;
	}

	public String tag2;
}
