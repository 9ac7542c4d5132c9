/*
 * Shows one country's cities inside AddressActivity. The "country_index" argument indexes the
 * activity's address book, and CityAdapter draws the list from the cities field. While resumed,
 * the fragment listens on EventBus for side bar letters, shows the letter in an overlay and
 * scrolls to the first city starting with it.
 */
package com.cm.show.pages.setting.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.show.pages.setting.AddressActivity;
import com.cm.show.pages.setting.bean.AddressBean$CityBean;
import com.cm.show.pages.setting.event.TouchingLetterChangedEvent;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CityFragment extends Fragment {
	private View rootView;
	ArrayList<AddressBean$CityBean> cities;
	private CityAdapter adapter;
	private TextView firstLetterView;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.city_fragment, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		int countryIndex = getArguments().getInt("country_index");
		// cities must be set here before the adapter is attached, because CityAdapter reads it on
		// every call.
		cities = ((AddressActivity) getActivity()).addressBean.country.get(countryIndex).city;
		firstLetterView = (TextView) rootView.findViewById(R.id.first_letter_view);
		listView = (ListView) rootView.findViewById(R.id.city_list_view);
		adapter = new CityAdapter(this, ((AddressActivity) getActivity()));
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment is registered only between onResume and onPause, so letter events reach it
		// only while it is visible, and the bus does not hold a paused one.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	public void onEventMainThread(TouchingLetterChangedEvent event) {
		// SideBar posts an empty letter when the finger lifts, which hides the overlay.
		if (TextUtils.isEmpty(event.letter)) {
			firstLetterView.setVisibility(View.GONE);
		} else {
			firstLetterView.setText(event.letter);
			firstLetterView.setVisibility(View.VISIBLE);
			listView.setSelection(adapter.getPositionForLetter(event.letter));
		}
	}
}
