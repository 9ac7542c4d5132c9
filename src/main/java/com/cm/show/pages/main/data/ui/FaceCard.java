/*
 * A face card carries one picture post: its animated and static picture URLs, optional topic tag
 * data and, while uploading, a local bitmap. It hands its URLs to list code through
 * ShineListBaseWebpData. In sorting it comes after camera cards and, among face cards, is ordered
 * by face type.
 */
package com.cm.show.pages.main.data.ui;

import android.graphics.Bitmap;

import com.cm.show.ui.shine.ShineListBaseWebpData;

import java.util.List;

public class FaceCard extends BaseCard implements ShineListBaseWebpData {

	public FaceCard$FaceType faceType;
	public long loadTime;
	public String picUrl;
	public String detailPicUrl;
	public String staticPicUrl;

	public String tagId;
	public String tagName;
	public long tagPubTime;
	public String tagDesc;
	public String tagComment;
	public String tagCount;
	public String tagType;
	public String tagUrl;
	public String tagButton;
	public String tagCvButton;
	List<String> tagIcon;
	public List<String> tagCover;
	public Bitmap bitmap;
	private FaceCard$LoadingType loadingType;
	int specialTag;

	public FaceCard(String resId, BaseCard$CardType type, FaceCard$FaceType faceType) {
		super(type, resId);
		this.faceType = faceType;
		this.loadingType = FaceCard$LoadingType.LOADING_STATIC_PIC;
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

			else {
				if (BaseCard$CardType.CARD_FACE == other.type) {
					FaceCard otherCard = (FaceCard) other;
					// Ordinals rank FACE_UPLOADING 0, FACE_ADVERTISE 1 and FACE_NORMAL 2, so an
					// uploading card compared with a normal one gives -1 and sorts first;
					// non-camera cards of another type compare as 0.
					int thisTemp = this.faceType.ordinal();
					int otherTemp = otherCard.faceType.ordinal();

					if (thisTemp != otherTemp) {
						return thisTemp > otherTemp ? 1 : -1;
					}
				}
			}

		}

		return cmp;
	}

	@Override
	public final String getWebpUrl() {
		return picUrl;
	}

	@Override
	public final String getCoverUrl() {

		return staticPicUrl;
	}

	/**
	 * Only a specialTag of exactly 1 counts as special.
	 */
	public final boolean isSpecial() {
		return 1 == specialTag;
	}
}
