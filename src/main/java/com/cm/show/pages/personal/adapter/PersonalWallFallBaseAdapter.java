package com.cm.show.pages.personal.adapter;

import android.widget.BaseAdapter;

/**
 * 个人中心照片墙基类
 */
public abstract class PersonalWallFallBaseAdapter extends BaseAdapter {
}
