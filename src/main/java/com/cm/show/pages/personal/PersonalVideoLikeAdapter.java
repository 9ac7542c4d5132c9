/*
 * Feeds PersonalVideoLikeBean$Data entries into a list that shows two videos per row, keeping the
 * inherited items list and the resid-keyed itemMap in step. prependItems and appendItems first
 * drop older copies of incoming resids through removeExisting, so a video already shown moves
 * instead of appearing twice. getView binds each pair to a PersonalVideoWebpView.
 */
package com.cm.show.pages.personal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cm.show.pages.personal.request.PersonalVideoLikeBean$Data;
import com.cm.show.ui.shine.ShinePairWebpBaseAdpt$DataPair;

import java.util.Iterator;
import java.util.List;

final class PersonalVideoLikeAdapter extends PersonalVideoBaseAdapter<PersonalVideoLikeBean$Data> {

	public PersonalVideoLikeAdapter(Context context) {
		super(context);
	}

	/**
	 * @param list 待添加数据列表
	 * @return true：有更新 false：无更新
	 */
	@Override
	public final boolean prependItems(List<PersonalVideoLikeBean$Data> list) {
		// A null or empty list changes nothing and returns false; otherwise true is returned, even
		// if every entry is skipped for a null bean or an empty resid.
		if (list != null && !list.isEmpty()) {
			removeExisting(list);
			int insertOffset = 0;
			final Iterator<PersonalVideoLikeBean$Data> iter = list.iterator();
			while (iter.hasNext()) {
				final PersonalVideoLikeBean$Data entry = iter.next();
				if (entry != null) {
					final String key = entry.getResid();
					if (!TextUtils.isEmpty(key)) {
						itemMap.put(key, entry);
						// insertOffset keeps the batch in its own order at the head. With items
						// [C, D] and input [A, B, D], removeExisting leaves [C], then A, B and D
						// go to indexes 0, 1 and 2, giving [A, B, D, C].
						items.add(insertOffset++, entry);
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param list 待添加数据列表
	 * @return true：有更新 false：无更新
	 */
	@Override
	public final boolean appendItems(List<PersonalVideoLikeBean$Data> list) {
		if (list != null && !list.isEmpty()) {
			removeExisting(list);
			final Iterator<PersonalVideoLikeBean$Data> iter = list.iterator();
			while (iter.hasNext()) {
				final PersonalVideoLikeBean$Data entry = iter.next();
				if (entry != null) {
					final String key = entry.getResid();
					if (!TextUtils.isEmpty(key)) {
						itemMap.put(key, entry);
						items.add(entry);
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final long getFirstTime() {
		final PersonalVideoLikeBean$Data item = getItemAt(0);
		// Falls back to 0 when there is no item, the st string is empty, or the string does not
		// parse. For example, "1500" gives 1500 and "abc" gives 0.
		long time = 0l;
		if (item != null) {
			final String stime = item.getSt();
			if (!TextUtils.isEmpty(stime)) {
				try {
					time = Long.parseLong(stime);
				} catch (NumberFormatException e) {
					// ignore
				}
			}
		}
		return time;
	}

	@Override
	public final long getLastTime() {
		// On an empty list this asks for index -1; whenever getItemAt yields null, the result is
		// 0.
		final PersonalVideoLikeBean$Data item = getItemAt(items.size() - 1);
		long time = 0l;
		if (item != null) {
			final String stime = item.getSt();
			if (!TextUtils.isEmpty(stime)) {
				try {
					time = Long.parseLong(stime);
				} catch (NumberFormatException e) {
					// ignore
				}
			}
		}
		return time;
	}

	private static PersonalVideoWebpView$Data toVideoData(PersonalVideoLikeBean$Data data) {
		return data == null ? null : new PersonalVideoWebpView$Data(data.getResid(), data.getOpenid(), data.getPic_url(), data.getStatic_pic_url(), data.getGcnt(), data.getCcnt(), data.getShow_status());
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ShinePairWebpBaseAdpt$DataPair pair = getPair(position);
		if (pair != null && pair.hasData()) {
			PersonalVideoWebpView webpView;
			// Reuses convertView only if it is a PersonalVideoWebpView; when the pair is null or
			// holds no data, convertView is returned as it came.
			if (view != null && view instanceof PersonalVideoWebpView) {
				webpView = (PersonalVideoWebpView) view;
			} else {
				webpView = new PersonalVideoWebpView(context);
				view = webpView;
			}
			webpView.setPage(type);
			webpView.setWebpAspectRatio(webpAspectRatio);
			webpView.hideWebpViews();
			webpView.setLeftData(toVideoData((PersonalVideoLikeBean$Data) pair.first));
			webpView.setRightData(toVideoData((PersonalVideoLikeBean$Data) pair.second));
		}
		return view;
	}

	private void removeExisting(@NonNull List<PersonalVideoLikeBean$Data> list) {
		// With nothing stored yet there is nothing to replace, so the scan is skipped.
		if (!items.isEmpty()) {
			final Iterator<PersonalVideoLikeBean$Data> iter = list.iterator();
			while (iter.hasNext()) {
				final PersonalVideoLikeBean$Data entry = iter.next();
				if (entry != null) {
					final String key = entry.getResid();
					if (!TextUtils.isEmpty(key)) {
						if (itemMap.containsKey(key)) {
							final PersonalVideoLikeBean$Data old = itemMap.remove(key);
							items.remove(old);
						}
					}
				}
			}
		}
	}

}
