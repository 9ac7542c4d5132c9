/*
 * Pages the emoji grid fragments from a fixed list, whose order and length decide the pager's
 * pages. The list reference is kept as given.
 */
package com.cm.show.pages.message.emoji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MsgPagerAdapter extends FragmentStatePagerAdapter
{

    public MsgPagerAdapter(FragmentManager fm, List<MsgGridFragment> fragments)
    {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int i)
    {
        return fragments.get(i);
    }

    @Override
    public final int getCount()
    {
        return fragments.size();
    }

    private List<MsgGridFragment> fragments;
}
