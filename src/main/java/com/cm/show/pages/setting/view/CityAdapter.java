/*
 * Lists one country's cities for CityFragment, reading the fragment's cities list directly. It
 * shows a letter header above the first city of each initial and sets a CityClickListener on each
 * name. CityFragment also calls getPositionForLetter to jump the list when the side bar letter
 * changes.
 */
package com.cm.show.pages.setting.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cm.show.pages.setting.AddressActivity;
import com.cm.show.pages.setting.bean.AddressBean$CityBean;
import com.cmcm.shine.R;

final class CityAdapter extends BaseAdapter {
	final CityFragment owner;
	private AddressActivity activity;

	public CityAdapter(CityFragment owner, AddressActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return owner.cities.size();
	}

	@Override
	public Object getItem(int i) {
		return owner.cities.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = View.inflate(owner.getActivity(), R.layout.city_list_item, null);
		}

		TextView cityFirstLetterText = (TextView) convertView.findViewById(R.id.city_section_view);
		// A header shows only on the first row with that initial: for Aachen, Augsburg, Berlin,
		// rows 0 and 2 show "A" and "B" and row 1 hides it. Visibility is set both ways because
		// rows are recycled.
		if (getPositionForLetter(getSectionLetter(position)) == position) {
			cityFirstLetterText.setText(getSectionLetter(position));
			cityFirstLetterText.setVisibility(View.VISIBLE);
		} else {
			cityFirstLetterText.setVisibility(View.GONE);
		}

		TextView nameText = (TextView) convertView.findViewById(R.id.city_name_view);
		nameText.setText(((AddressBean$CityBean) getItem(position)).name);
		// A new listener is set on every bind, since a recycled row may now show another position.
		nameText.setOnClickListener(new CityClickListener(this, position));

		return convertView;
	}

	private String getSectionLetter(int position) {
		return ((AddressBean$CityBean) getItem(position)).name.toUpperCase().substring(0, 1);
	}

	/**
	 * Scans in list order, comparing uppercased first characters, and returns -1 when no city
	 * starts with the letter.
	 */
	public int getPositionForLetter(String letter) {
		for (int i = 0; i < getCount(); i++) {
			String name = ((AddressBean$CityBean) getItem(i)).name.toUpperCase();
			if (name.substring(0, 1).equals(letter)) {
				return i;
			}
		}
		return -1;
	}
}
