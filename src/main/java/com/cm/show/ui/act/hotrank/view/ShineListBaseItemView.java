/*
 * Generic RelativeLayout base holding one data item of type T. setupData only stores the item, and
 * subclasses read it when binding. Each subclass supplies a cover color through getWebpCoverColor.
 */
package com.cm.show.ui.act.hotrank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Shine列表的项级布局的基类
 * 
 */
public abstract class ShineListBaseItemView<T> extends RelativeLayout {

    /**
     * Null until setupData is called, so subclasses check it before binding.
     */
    protected T data;

    public ShineListBaseItemView(Context context) {
        this(context, null);
    }

    public ShineListBaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineListBaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setupData(T data) {
        this.data = data;
    }

    /**
     * webp视频的主色调，如果不需要显示cell背景色可以直接返回0
     */
    public abstract int getWebpCoverColor();
}
