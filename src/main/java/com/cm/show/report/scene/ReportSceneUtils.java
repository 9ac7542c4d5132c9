/*
 * Builds and reports show, click and like events from feed cards and tag-collect data. Show events
 * are deduplicated by content id through a static set that card and tag calls share until
 * clearCache. Click and like events are never deduplicated here. The tag variants fix scenario 4
 * and an empty cpack, and reportTagShow also sends a server time of 0.
 */
package com.cm.show.report.scene;

import android.text.TextUtils;

import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.tagcollect.model.ShineCollectTagData$Data;

import java.util.HashSet;
import java.util.Set;

public final class ReportSceneUtils {
	private static Set<String> reportedIds = new HashSet<String>();
	
	public static void clearCache() {
		reportedIds.clear();
	}
	
	public static void reportShow(FaceCard card, byte scenario) {
		if (null == card) {
			return;
		}
	
		String cardId = card.key;
		// A null or empty id is neither reported nor cached. The check uses only the id, so a card
		// already shown in one scenario is not reported again in another.
		if (!TextUtils.isEmpty(cardId) && !reportedIds.contains(cardId)) {
			reportedIds.add(cardId);
			VideoShowScene s = new VideoShowScene();
			s.setScenario(scenario);
			s.setContentId(card.key);
			// Times are passed in milliseconds, and the scene stores them as whole seconds.
			s.setEventTime(System.currentTimeMillis());
			s.setServerTime(card.loadTime);
			s.setRefer(card.openid);
			s.setCpack(card.cardPack);
			s.report();
		}
	}
	
	public static void reportTagShow(ShineCollectTagData$Data data) {
		if (null == data) {
			return;
		}
		String resId = data.getResid();
		// Tag resids share the set with card keys, so a resid that equals an already reported card
		// key is also suppressed.
		if (!TextUtils.isEmpty(resId) && !reportedIds.contains(resId)) {
			reportedIds.add(resId);
			VideoShowScene s = new VideoShowScene();
			s.setScenario((byte) 4);
			s.setContentId(resId);
			s.setEventTime(System.currentTimeMillis());
			s.setServerTime(0L);
			s.setRefer(data.getOpenid());
			s.setCpack("");
			s.report();
		}
	}
	
	public static void reportClick(FaceCard card, byte scenario) {
		if (null == card) {
			return;
		}
		VideoClickScene s = new VideoClickScene();
		s.setScenario(scenario);
		s.setContentId(card.key);
		s.setEventTime(System.currentTimeMillis());
		s.setRefer(card.openid);
		s.setCpack(card.cardPack);
		s.report();
	}
	
	public static void reportTagClick(ShineCollectTagData$Data data) {
		if (null == data) {
			return;
		}
		VideoClickScene s = new VideoClickScene();
		s.setScenario((byte) 4);
		s.setContentId(data.getResid());
		s.setEventTime(System.currentTimeMillis());
		s.setRefer(data.getOpenid());
		s.setCpack("");
		s.report();
	}
	
	public static void reportLike(FaceCard card, byte scenario) {
		// Cards already marked as liked produce no event.
		if (null == card || card.liked){
			return;
		}
		VideoLikeScene s = new VideoLikeScene(scenario);
		s.setRefer(card.openid);
		s.setContentId(card.key);
		// The card's tag is mapped through toRelation, and unknown tags become 0.
		s.setRelation(ReportSceneDefine$Relation.toRelation(card.getTag()));
		s.setCpack(card.cardPack);
		s.report();
	}
	
	public static void reportTagLike(ShineCollectTagData$Data data) {
		if (null == data) {
			return;
		}
		VideoLikeScene s = new VideoLikeScene((byte) 4);
		s.setRefer(data.getOpenid());
		s.setContentId(data.getResid());
		s.setRelation(ReportSceneDefine$Relation.toRelation(data.getRelation()));
		s.setCpack("");
		s.report();
	}
}
