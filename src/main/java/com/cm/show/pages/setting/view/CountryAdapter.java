/*
 * Fills CountryFragment's list with one row per country name, reading the fragment's countries
 * list directly and reusing recycled rows.
 */
package com.cm.show.pages.setting.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcm.shine.R;

final class CountryAdapter extends BaseAdapter {
	final CountryFragment owner;

	CountryAdapter(CountryFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.countries.size();
	}

	@Override
	public Object getItem(int i) {
		return owner.countries.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = View.inflate(owner.getActivity(), R.layout.country_list_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.country_text_view);
		// Items are cast to String, so countries must hold plain names.
		name.setText((String) getItem(position));
		return convertView;
	}

}
