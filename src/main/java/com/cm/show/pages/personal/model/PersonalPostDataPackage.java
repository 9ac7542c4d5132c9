/*
 * Holds a private UserPostDataItem list, created empty, and two long bounds that start at zero; no
 * member here reads or changes them.
 */
package com.cm.show.pages.personal.model;

import java.util.ArrayList;
import java.util.List;

public class PersonalPostDataPackage {
    private List<UserPostDataItem> items = null;
    private long maxSt = 0;
    private long minSt = 0;

    public PersonalPostDataPackage() {
        this.items = new ArrayList<>();
    }
}
