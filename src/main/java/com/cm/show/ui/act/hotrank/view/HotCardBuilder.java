/*
 * Converts server bean lists into card objects for HotRankItemView, producing one card per bean in
 * the same order. Strings are copied straight across. Coordinates go through
 * MainUtils.parseDouble, and the liked flag goes through isLiked. User beans become HotUserCard,
 * which carries a birthday. Video beans become HotVideoCard, which carries a comment count, a
 * relation and a country.
 */
package com.cm.show.ui.act.hotrank.view;

import android.text.TextUtils;

import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.ui.act.hotrank.request.HotRankNewUserBean$Data;
import com.cm.show.ui.act.hotrank.request.HotRankNewVideoBean$Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片构造函数
 * 
 */
public class HotCardBuilder {

    public static List<HotUserCard> buildUserCards(List<HotRankNewUserBean$Data> dataList) {
        // A null or empty input gives null, not an empty list, so callers must handle a null
        // result.
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }

        List<HotUserCard> cardList = new ArrayList<HotUserCard>();
        for (HotRankNewUserBean$Data item : dataList) {
            HotUserCard card = new HotUserCard();
            // For user beans the like count comes from getLiked_count; the country is not copied,
            // so it stays null on user cards.
            card.likeCount = item.getLiked_count();
            card.city = item.getCity();
            card.desc = item.getDesc();
            card.gender = item.getGender();
            card.avatarUrl = item.getIcon();
            card.liked = isLiked(item.getLiked());
            // Latitude comes from getLat and longitude from getLog.
            card.lat = MainUtils.parseDouble(item.getLat());
            card.lng = MainUtils.parseDouble(item.getLog());
            card.openId = item.getOpenid();
            card.staticPicUrl = item.getStatic_pic_url();
            card.picUrl = item.getPic_url();
            card.userName = item.getUs();
            card.resId = item.getResid();
            // Birthday is set only on user cards; HotRankItemView later turns it into an age.
            card.birthday = item.getBirthday();
            card.state = item.getSt();
            cardList.add(card);
        }
        return cardList;
    }

    public static List<HotVideoCard> buildVideoCards(List<HotRankNewVideoBean$Item> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }

        List<HotVideoCard> cardList = new ArrayList<HotVideoCard>();
        for (HotRankNewVideoBean$Item item : dataList) {
            HotVideoCard card = new HotVideoCard();
            // For video beans the like count comes from getGcnt and the comment count from
            // getCcnt.
            card.likeCount = item.getGcnt();
            card.city = item.getCity();
            card.country = item.getCountry();
            card.desc = item.getDesc();
            card.gender = item.getGender();
            card.avatarUrl = item.getIcon();
            card.liked = isLiked(item.getLiked());
            card.lat = MainUtils.parseDouble(item.getLat());
            card.lng = MainUtils.parseDouble(item.getLog());
            card.openId = item.getOpenid();
            card.staticPicUrl = item.getStatic_pic_url();
            card.picUrl = item.getPic_url();
            card.userName = item.getUs();
            card.resId = item.getResid();
            card.commentCount = item.getCcnt();
            // Relation is later checked by the card click listener when choosing between detail
            // preview and user center.
            card.relation = item.getRelation();
            card.state = item.getSt();
            cardList.add(card);
        }
        return cardList;
    }

    /**
     * Gives true only for the exact string "1"; null, empty, "0", "true" or " 1" all give false.
     */
    private static boolean isLiked(String likedVal) {
        if (TextUtils.isEmpty(likedVal)) {
            return false;
        } else {
            return likedVal.equals("1");
        }
    }
}
