package com.cm.show.pages.personal;

import android.content.Context;

import com.cm.show.ui.shine.ShinePairWebpBaseAdpt;

import java.util.List;

/**
 * 个人中心视频类似adapter基类
 * <T>具体数据结构类型
 */
abstract class PersonalVideoBaseAdapter<T> extends ShinePairWebpBaseAdpt<T> {
	/**
	 * Set through setType and passed to each row view with setPage in the subclasses' getView.
	 */
	protected byte type; // 具体几个页面中的哪一个
	/**
	 * Default ratio given to every row view through setWebpAspectRatio in getView.
	 */
	protected float webpAspectRatio = 0.75f;

	public PersonalVideoBaseAdapter(Context context) {
		super(context);
	}

	public final void setType(byte type) {
		this.type = type;
	}

	/**
	 * Implementations return 0 when there is no item or its time string is empty or not a number.
	 */
	public abstract long getFirstTime();

	public abstract long getLastTime();

	/**
	 * @param list 待添加数据列表
	 * @return true：有更新 false：无更新
	 */
	public abstract boolean prependItems(List<T> list);

	/**
	 * @param list 待添加数据列表
	 * @return true：有更新 false：无更新
	 */
	public abstract boolean appendItems(List<T> list);
}
