/*
 * Plain value holder for one hot-ranking card, filled field by field by HotCardBuilder. Its webp
 * URL is picUrl and its cover URL is staticPicUrl. Most fields are package-private, so they are
 * written only from this package.
 */
package com.cm.show.ui.act.hotrank.view;

import com.cm.show.ui.shine.ShineListBaseWebpData;

/**
 * 热门榜单卡片基类，相当于数据的vo类
 * 
 */
public class HotBaseCard implements ShineListBaseWebpData {

    public String resId;
    String openId, likeCount, picUrl, staticPicUrl, userName, desc, state;
    String avatarUrl, gender;
    String country, city;
    double lat, lng;
    public boolean liked;

    @Override
    public final String getWebpUrl() {
        return picUrl;
    }

    @Override
    public final String getCoverUrl() {
        return staticPicUrl;
    }
}
