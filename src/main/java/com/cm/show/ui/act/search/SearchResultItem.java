/*
 * Row data filled by SearchHandler; birthday holds an age and shineCount a number, both as text.
 */
package com.cm.show.ui.act.search;

public class SearchResultItem {
    String openId;

    String avatarUrl;

    String nickname;

    String gender;

    String birthday;

    String shineCount;

    String address;

    double latitude;

    double longitude;

}
