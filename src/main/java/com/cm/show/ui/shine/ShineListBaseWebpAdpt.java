/*
 * Abstract BaseAdapter backed by the items list, with keyedItems kept alongside; container is the
 * list whose current children resumeWebps and pauseWebps walk to start or stop
 * ShineListBaseWebpView2 playback.
 */
package com.cm.show.ui.shine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 列表项的适配器，需要指定Key类型、数据元素类型、容器的泛型
 */
public abstract class ShineListBaseWebpAdpt<K, T, V extends ViewGroup> extends BaseAdapter {
	/** 不带key列表的数据集合 */
	protected List<T> items;
	/** 带Key列表的数据集合 */
	protected Map<K,T> keyedItems;
	/** 上下文 */
	protected Context context;
	/** 容器 */
	public V container;
	
	/** 替Item视图获取上下文 */
	public final Context getContext() {
		return this.context;
	}

	/** 统一释放补助接口 */
	public final void release() {
		this.context = null;
		this.container = null;
		// Expects a subclass to have assigned items and keyedItems; after release the adapter
		// reports zero items.
		this.items.clear();
		this.keyedItems.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions, including any position after release, return null instead of
		// throwing.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    public final void resumeWebps() {
        if (this.container != null) {
            int count = this.container.getChildCount();

            for (int i = 0; i < count; ++i) {
                View subView = this.container.getChildAt(i);

                // Only ShineListBaseWebpView2 children are touched and other rows are skipped;
                // each item decides from its own visible range whether to play.
                if (subView != null && subView instanceof ShineListBaseWebpView2) {
                    ((ShineListBaseWebpView2) subView).updatePlayback();
                }
            }
        }
    }

    public final void pauseWebps() {
        if (this.container != null) {
            int count = this.container.getChildCount();

            for (int i = 0; i < count; ++i) {
                View subView = this.container.getChildAt(i);

                if (subView != null && subView instanceof ShineListBaseWebpView2) {
                    ((ShineListBaseWebpView2) subView).stopWebp();
                }
            }
        }
    }
}
