/*
 * Abstract base for the video-choose list adapters: subclasses return the times of their first and
 * last items and merge a batch at the head or tail, taking a source tag along with each batch.
 */
package com.cm.show.pages.personal;

import android.content.Context;

import com.cm.show.ui.shine.ShinePairWebpBaseAdpt;

import java.util.List;

/**
 * 个人中心视频类似adapter基类
 */
abstract class PersonalVideoChooseBaseAdapter<T> extends ShinePairWebpBaseAdpt<T> {
	protected byte type; // 具体几个页面中的哪一个
	protected float webpAspectRatio = 0.75f;

	public PersonalVideoChooseBaseAdapter(Context context) {
		super(context);
	}

	/**
	 * Type 3 is the only page type this base class lets callers set.
	 */
	public final void setTypeThree() {
		this.type = 3;
	}

	public abstract long getFirstTime();

	public abstract long getLastTime();

	/**
	 * @param list meta列表数据
	 * @return true：有更新 false：无更新
	 */
	public abstract boolean prependItems(List<T> list, String sourceTag);

	/**
	 * @param list meta列表数据
	 * @return true：有更新 false：无更新
	 */
	public abstract boolean appendItems(List<T> list, String sourceTag);
}
