/*
 * Feeds UserDetailVideoBean$Pic entries into a two-per-row choose list of
 * PersonalVideoChooseWebpView cells, keeping the inherited items list and the resid-keyed itemMap
 * in step. prependItems and appendItems store the caller's sourceTag, remove older copies of
 * incoming resids, then add the batch at the head or tail. getFirstTime and getLastTime parse the
 * st field of the end items.
 */
package com.cm.show.pages.personal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean$Pic;
import com.cm.show.ui.shine.ShinePairWebpBaseAdpt$DataPair;

import java.util.Iterator;
import java.util.List;

final class UserDetailVideoChooseAdapter extends PersonalVideoChooseBaseAdapter<UserDetailVideoBean$Pic> {
	private LayoutInflater mInflater;
	/**
	 * Read each time getView builds cell data, so every row, old or new, carries the tag from the
	 * latest prepend or append call.
	 */
	private String sourceTag;

	public UserDetailVideoChooseAdapter(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * @param list 待添加数据列表
	 * @return true：有更新 false：无更新
	 */
	@Override
	public final boolean prependItems(List<UserDetailVideoBean$Pic> list, String sourceTag) {
		// The tag is stored before the empty check, so even a null or empty list replaces it.
		this.sourceTag = sourceTag;
		if (list != null && !list.isEmpty()) {
			removeExisting(list);
			int insertOffset = 0;
			final Iterator<UserDetailVideoBean$Pic> iter = list.iterator();
			while (iter.hasNext()) {
				final UserDetailVideoBean$Pic entry = iter.next();
				if (entry != null) {
					final String key = entry.getResid();
					if (!TextUtils.isEmpty(key)) {
						itemMap.put(key, entry);
						// Incrementing insertOffset keeps input order at the head: items [X] plus
						// input [P, Q] becomes [P, Q, X].
						items.add(insertOffset++, entry);
					}
				}
			}
			// true is returned even when every entry was skipped for being null or lacking a
			// resid.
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
	public final boolean appendItems(List<UserDetailVideoBean$Pic> list, String sourceTag) {
		this.sourceTag = sourceTag;
		if (list != null && !list.isEmpty()) {
			removeExisting(list);
			final Iterator<UserDetailVideoBean$Pic> iter = list.iterator();
			while (iter.hasNext()) {
				final UserDetailVideoBean$Pic entry = iter.next();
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
		final UserDetailVideoBean$Pic item = getItemAt(0);
		long time = 0L;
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
		// With an empty list the index is -1. Whenever getItemAt yields null the result is 0, and
		// the same holds for an empty or unparsable st.
		final UserDetailVideoBean$Pic item = getItemAt(items.size() - 1);
		long time = 0L;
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

	private PersonalVideoChooseWebpView$Data toVideoData(UserDetailVideoBean$Pic pair) {
		return pair == null ? null : new PersonalVideoChooseWebpView$Data(pair.getResid(), pair.getOpenid(), pair.getPic_url(), pair.getStatic_pic_url(), pair.getShow_status(), this.sourceTag);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ShinePairWebpBaseAdpt$DataPair pair = getPair(position);
		if (pair != null && pair.hasData()) {
			PersonalVideoChooseWebpView webpView;
			// Only a PersonalVideoChooseWebpView convertView is reused. reset runs after the page
			// type and aspect ratio are set and before both halves are bound; a missing second
			// item binds null.
			if (view != null && view instanceof PersonalVideoChooseWebpView) {
				webpView = (PersonalVideoChooseWebpView) view;
			} else {
				webpView = new PersonalVideoChooseWebpView(context);
				view = webpView;
			}
			webpView.setPage(type);
			webpView.setWebpAspectRatio(webpAspectRatio);
			webpView.reset();
			webpView.setLeftData(toVideoData((UserDetailVideoBean$Pic) pair.first));
			webpView.setRightData(toVideoData((UserDetailVideoBean$Pic) pair.second));
		}
		return view;
	}

	private void removeExisting(@NonNull List<UserDetailVideoBean$Pic> list) {
		// Skipped when items is empty. Otherwise each incoming resid already in itemMap has its
		// old bean removed from both structures.
		if (!items.isEmpty()) {
			final Iterator<UserDetailVideoBean$Pic> iter = list.iterator();
			while (iter.hasNext()) {
				final UserDetailVideoBean$Pic entry = iter.next();
				if (entry != null) {
					final String key = entry.getResid();
					if (!TextUtils.isEmpty(key)) {
						if (itemMap.containsKey(key)) {
							final UserDetailVideoBean$Pic old = itemMap.remove(key);
							items.remove(old);
						}
					}
				}
			}
		}
	}
}
