/*
 * List item carrying a user's profile text, follower counts and update time; passes type 1 to its
 * base class.
 */
package com.cm.show.ui.act.main.personal;

final class MainPersonalUserData extends MainPersonalListData {
    String avatarUrl;
    String coverUrl;
    String description;
    int fans;
    int follows;
    String location;
    String name;
    long updateTime;

    public MainPersonalUserData() {
        super((byte) 1);
    }
}
