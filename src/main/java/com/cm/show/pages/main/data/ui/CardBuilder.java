/*
 * Turns four kinds of source into list cards: server beans, saved favorite items, local MP4
 * recordings and recommendation items. Server and favorite data become FACE_NORMAL FaceCards.
 * Uploads and MP4 recordings become FACE_UPLOADING FaceCards filled with the logged-in user's
 * profile. Recommendations become PicsCards. Every list builder returns null, not an empty list,
 * when its input is null or empty, so callers must check for null.
 */
package com.cm.show.pages.main.data.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.data.ShineCardBean;
import com.cm.show.pages.main.data.ShineCardBean$Tag;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.cm.show.pages.main.data.db.auto_gen.RecommendItem;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;

import java.util.ArrayList;
import java.util.List;

public class CardBuilder {
	public static List<BaseCard> buildFromShineCards(
			List<ShineCardBean> shineBeans) {
		// Same as buildFromShineCardsAt with a load time of 0.
		return buildFromShineCardsAt(shineBeans, 0);
	}

	public static List<BaseCard> buildFromShineCardsAt(
			List<ShineCardBean> shineBeans, long loadTime) {
		List<BaseCard> baseCards = null;
		if (shineBeans != null && !shineBeans.isEmpty()) {
			baseCards = new ArrayList<BaseCard>();
			for (ShineCardBean iter : shineBeans) {
				// Null beans and beans with an empty resid are skipped, so the result can be
				// shorter than the input, or an empty list if every bean is skipped.
				if (iter != null) {
					String resId = iter.getResid();

					if (!TextUtils.isEmpty(resId)) {
						FaceCard faceCard = new FaceCard(resId,
								BaseCard$CardType.CARD_FACE, FaceCard$FaceType.FACE_NORMAL);

						faceCard.key = iter.getResid();
						faceCard.userId = iter.getUs();
						faceCard.gender = iter.getGender();
						faceCard.desc = iter.getDesc();
						faceCard.picUrl = iter.getPic_url();
						faceCard.icon = iter.getIcon();

						faceCard.detailPicUrl = iter.getDetail_pic_url();
						faceCard.staticPicUrl = iter.getStatic_pic_url();
						faceCard.likeCount = iter.getGcnt();
						// Only the exact string "1" marks the card as liked; null or any other
						// value gives false.
						faceCard.liked = "1".equals(iter.getLiked());
						faceCard.commentCount = iter.getCcnt();
						faceCard.time = ShineUIHelper$Digital.toLong(iter.getSt());
						faceCard.width = ShineUIHelper$Digital.parseInt(iter
								.getPic_w());
						faceCard.height = ShineUIHelper$Digital.parseInt(iter
								.getPic_h());
						faceCard.latitude = ShineUIHelper$Digital.toDouble(iter
								.getLat());
						faceCard.longitude = ShineUIHelper$Digital.toDouble(iter
								.getLog());
						faceCard.openid = iter.getOpenid();
						faceCard.city = iter.getCity();
						faceCard.birthday = iter.getBirthday();
						// The bean's relation string becomes the card's tag through setTag.
						faceCard.setTag(iter.getRelation());
						faceCard.cardPack = iter.getCpack();
						// Each card keeps the load time passed in by the caller.
						faceCard.loadTime = loadTime;
						// 特殊卡片标识
						faceCard.specialTag = ShineUIHelper$Digital.parseInt(iter.getSpecialtag());
						ShineCardBean$Tag tag = iter.getTag();
						
						// Tag fields are set only when the bean has a tag; otherwise they keep
						// their Java defaults, null and 0.
						if(tag != null){
							faceCard.tagId = tag.getTagid();
							faceCard.tagName = tag.getTagname();
							faceCard.tagPubTime = ShineUIHelper$Digital.toLong(tag.getPubtime());
							faceCard.tagDesc = tag.getTagdesc();
							faceCard.tagComment = tag.getTagcomment();
							faceCard.tagCount = tag.getTagcnt();
							faceCard.tagType = tag.getType();
							faceCard.tagUrl = tag.getUrl();
							faceCard.tagButton = tag.getButton();
							faceCard.tagCvButton = tag.getCvbutton();
	
							faceCard.tagIcon = tag.getIcon();
							faceCard.tagCover = tag.getCover();
							
						}
						

						baseCards.add(faceCard);
					}

				}
			}

		}

		return baseCards;
	}

	public static List<BaseCard> buildFromFavorItems(
			List<FavorItem> favorItems) {
		List<BaseCard> baseCards = null;
		if (favorItems != null && !favorItems.isEmpty()) {
			baseCards = new ArrayList<BaseCard>();
			for (FavorItem iter : favorItems) {
				FaceCard faceCard = new FaceCard(iter.getResid(),
						BaseCard$CardType.CARD_FACE, FaceCard$FaceType.FACE_NORMAL);
				faceCard.key = iter.getResid();
				faceCard.userId = iter.getUs();
				faceCard.gender = iter.getGender();
				faceCard.desc = iter.getDesc();
				// The card's animated picture URL comes from the item's dynamic picture URL.
				faceCard.picUrl = iter.getDynamic_pic_url();
				faceCard.icon = iter.getIcon();

				faceCard.detailPicUrl = iter.getDetail_pic_url();
				faceCard.staticPicUrl = iter.getStatic_pic_url();
				faceCard.likeCount = iter.getGcnt();
				faceCard.liked = "1".equals(iter.getLiked());
				faceCard.commentCount = iter.getCcnt();
				faceCard.time = MainUtils.parseLong(iter.getSt());
				// Width and height are fixed at 3 and 4 rather than read from the item.
				faceCard.width = 3;
				faceCard.height = 4;
				faceCard.latitude = MainUtils.parseDouble(iter.getLat());
				faceCard.longitude = MainUtils.parseDouble(iter.getLog());
				faceCard.openid = iter.getOpenid();
				// 特殊卡片标识
				faceCard.specialTag = 0;
				faceCard.tagId = "";
				faceCard.tagPubTime = 0;
				faceCard.tagName = "";
				faceCard.tagDesc = "";
				faceCard.tagComment = "";
				faceCard.tagCount = "";
				faceCard.city = iter.getCity();
				baseCards.add(faceCard);
			}
		}
		return baseCards;
	}

	public static BaseCard buildUploadingCard(String resId, Bitmap bitmap,
			String desc, int imageWidth, int imageHeight) {
		FaceCard faceCard = null;
		// Returns null unless resId is non-empty and the bitmap is present and not recycled.
		if (!TextUtils.isEmpty(resId) && bitmap != null && !bitmap.isRecycled()) {
			faceCard = new FaceCard(resId, BaseCard$CardType.CARD_FACE,
					FaceCard$FaceType.FACE_UPLOADING);

			ShineLoginUserInfo loginUserInfo = LoginDataHelper.getInstance()
					.getLoginUserInfo();
			// Without a logged-in user, the name, icon and gender stay null; with one, each value
			// passes through ShineUIHelper.safeString.
			if (loginUserInfo != null) {
				faceCard.userId = ShineUIHelper.safeString(loginUserInfo.getNickname());
				faceCard.icon = ShineUIHelper.safeString(loginUserInfo.getIcon());
				faceCard.gender = ShineUIHelper.safeString(loginUserInfo.getGender());
			}

			faceCard.bitmap = bitmap;
			faceCard.desc = desc;
			faceCard.width = imageWidth;
			faceCard.height = imageHeight;

		}

		return faceCard;
	}

	public static List<BaseCard> buildFromMp4Beans(List<Mp4Bean> mp4Beans) {
		List<BaseCard> baseCards = null;
		if (mp4Beans != null && !mp4Beans.isEmpty()) {
			baseCards = new ArrayList<BaseCard>();
			String name = null;
			String gender = null;
			String icon = null;
			// The login profile is read once before the loop and shared by every card.
			ShineLoginUserInfo loginUserInfo = LoginDataHelper.getInstance()
					.getLoginUserInfo();
			if (loginUserInfo != null) {
				name = loginUserInfo.getNickname();
				icon = loginUserInfo.getIcon();
				gender = loginUserInfo.getGender();
			}

			for (Mp4Bean iter : mp4Beans) {
				// The key is the directory string followed by the file name, so "/sdcard/show/"
				// and "a.mp4" give "/sdcard/show/a.mp4".
				FaceCard faceCard = new FaceCard(iter.directory
						+ iter.fileName, BaseCard$CardType.CARD_FACE,
						FaceCard$FaceType.FACE_UPLOADING);
				faceCard.bitmap = iter.thumbnail;

				// Gender is copied only together with a non-empty nickname, while the icon is
				// checked on its own.
				if (!TextUtils.isEmpty(name)) {
					faceCard.userId = name;
					faceCard.gender = gender;
				}

				if (!TextUtils.isEmpty(icon)) {
					faceCard.icon = icon;
				}

				faceCard.desc = iter.name;
				// Here width and height hold the bean's mediaType and targetType numbers, not
				// pixel sizes.
				faceCard.width = iter.mediaType;
				faceCard.height = iter.targetType;
				baseCards.add(faceCard);
			}
		}
		return baseCards;
	}

	public static List<BaseCard> buildFromRecommendItems(
			List<RecommendItem> recommendItems) {
		List<BaseCard> baseCards = null;
		if (recommendItems != null && !recommendItems.isEmpty()) {
			baseCards = new ArrayList<BaseCard>();
			for (RecommendItem iter : recommendItems) {
				String[] staticPicUrls = null;

				// Comma-separated values are split into arrays, so "a,b" gives {"a","b"}; an empty
				// or null value leaves the array null.
				if (!TextUtils.isEmpty(iter.getPic_static_pic_url())) {
					staticPicUrls = iter.getPic_static_pic_url().split(",");
				}

				String[] picResIds = null;
				if (!TextUtils.isEmpty(iter.getPic_resid())) {
					picResIds = iter.getPic_resid().split(",");
				}

				PicsCard picsCard = new PicsCard(staticPicUrls, picResIds);

				picsCard.userId = iter.getUs();
				picsCard.gender = iter.getGender();
				picsCard.icon = iter.getIcon();

				picsCard.latitude = MainUtils.parseDouble(iter.getLat());
				picsCard.longitude = MainUtils.parseDouble(iter.getLog());
				picsCard.openid = iter.getOpenid();
				picsCard.favored = "1".equals(iter.getFavored());
				// The relation goes into tag2, which PicsCard.getTag returns.
				picsCard.tag2 = iter.getRelation();
				baseCards.add(picsCard);
			}

		}

		return baseCards;
	}
}
