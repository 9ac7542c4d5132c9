/*
 * Handles a tap on a city name. It stores the position as the activity's selected city and builds
 * "city,country" from the selected country and city in the activity's address book. It returns
 * that string under "address_key" with result code 1 and closes the activity.
 */
package com.cm.show.pages.setting.view;

import android.content.Intent;
import android.view.View;

import com.cm.show.pages.setting.AddressActivity;
import com.cm.show.pages.setting.bean.AddressBean$CityBean;

final class CityClickListener implements View.OnClickListener {
	final int position;
	final CityAdapter adapter;

	CityClickListener(CityAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AddressActivity activity = (AddressActivity) adapter.owner.getActivity();
		activity.selectedCityIndex = position;
		String countryName = activity.addressBean.country.get(activity.selectedCountryIndex).name;
		// Relies on CountryFragment having set selectedCountryIndex before this city list was
		// shown.
		AddressBean$CityBean cityBean = activity.addressBean.country.get(activity.selectedCountryIndex).city.get(activity.selectedCityIndex);
		Intent intent = new Intent();
		intent.putExtra("address_key", cityBean.name + "," + countryName);
		activity.setResult(1, intent);
		activity.finish();
	}
}
