/*
 * Fixed list of nine built-in tag names, filled in the constructor, that ChooseTagActivity shows
 * first and then tops up with server tags.
 */
package com.cm.show.pages.login.activity;

import java.util.ArrayList;

final class DefaultTagList extends ArrayList<String> {
    final ChooseTagActivity activity;

    DefaultTagList(ChooseTagActivity activity) {
        super();
        this.activity = activity;
        add("party");
        add("hiphop");
        add("friends");
        add("basketball");
        add("swimming");
        add("pet");
        add("cat");
        add("dog");
        add("delicacy");
    }
}
