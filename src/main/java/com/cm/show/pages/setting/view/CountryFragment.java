/*
 * Shows the country list inside AddressActivity and handles a pick. Picking "Other" returns that
 * label at once. Picking a country stores its index on the activity and swaps in a CityFragment
 * for it. The names come from the "country_list" argument while the city data comes from the
 * activity's address book, and the two are joined by position.
 */
package com.cm.show.pages.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cm.show.pages.setting.AddressActivity;
import com.cmcm.shine.R;

import java.util.ArrayList;

public class CountryFragment extends Fragment implements AdapterView.OnItemClickListener {
	private View rootView;
	ArrayList<String> countries;
	/**
	 * Matched ignoring case, so "OTHER" or "other" also ends the pick.
	 */
	private final String otherLabel = "Other";
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.country_fragment, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		countries = getArguments().getStringArrayList("country_list");
		listView = (ListView) rootView.findViewById(R.id.country_list_view);
		CountryAdapter adapter = new CountryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String country = countries.get(position);
		// The result uses code 1 and the "address_key" extra, the same as a city pick.
		if (!TextUtils.isEmpty(country) && otherLabel.equalsIgnoreCase(country)) {
			AddressActivity activity = (AddressActivity) getActivity();
			Intent intent = new Intent();
			intent.putExtra("address_key", otherLabel);
			activity.setResult(1, intent);
			activity.finish();
		} else {
			AddressActivity activity = (AddressActivity) getActivity();
			// The clicked position also indexes addressBean.country here and in CityFragment, so
			// the "country_list" order must match the address book's country order.
			activity.selectedCountryIndex = position;
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			activity.cityFragment = new CityFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("country_index", position);
			activity.cityFragment.setArguments(bundle);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.address_container, activity.cityFragment);
			// Adding to the back stack lets Back return to the country list instead of leaving the
			// activity.
			transaction.addToBackStack(CityFragment.class.getSimpleName());
			transaction.commit();
			activity.titleView.setText(activity.addressBean.country.get(position).name.toUpperCase());
			activity.inCityList = true;
		}
	}
}
