package com.cm.show.pages.tagcollect.viewpager;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * The pages of a ViewPager: each page's tab title and fragment, at the same index.
 */
public class PagerManager {
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();
}
