/*
 * Holds a private UserLikedDataItem list, created empty in the constructor, and two long bounds
 * that start at zero; no member here reads or changes them.
 */
package com.cm.show.pages.personal.model;

import java.util.ArrayList;
import java.util.List;

public class PersonalLikedDataPackage {
    private List<UserLikedDataItem> items = null;
    private long maxSt = 0;
    private long minSt = 0;

    public PersonalLikedDataPackage() {
        this.items = new ArrayList<>();
    }
}
