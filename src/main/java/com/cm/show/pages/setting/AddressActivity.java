/*
 * Shows a country picker whose entries come from the address book that CityUtil loads when the
 * activity is created. The country list is a CountryFragment added once, with its simple class
 * name as the tag. Returning to it later pops the fragment back stack instead of adding the
 * fragment again. The inCityList flag decides whether back, from the system key or the header's
 * back area, returns to the country list or closes the screen.
 */
package com.cm.show.pages.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.setting.bean.AddressBean;
import com.cm.show.pages.setting.util.CityUtil;
import com.cm.show.pages.setting.view.CityFragment;
import com.cm.show.pages.setting.view.CountryFragment;
import com.cmcm.shine.R;

import java.util.ArrayList;

public class AddressActivity extends BaseActivity implements View.OnClickListener {
    public int selectedCountryIndex;
    public int selectedCityIndex;
    public CityFragment cityFragment;
    public TextView titleView;
    public AddressBean addressBean;
    public boolean inCityList;
    private CountryFragment countryFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_activity);
        findViewById(R.id.address_back_container).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.address_title);
        // Must be loaded before the next call, which reads addressBean.country to build the list
        // of country names.
        addressBean = CityUtil.loadAddressBook();
        onVideoFinished();
    }

    /**
     * Brings the country list forward and resets the title. The first time, no fragment carries
     * the tag, so one is created with the country names under "country_list". After that, the
     * existing fragment is kept and the top back-stack entry is popped; popBackStack does nothing
     * when the stack is empty.
     */
    private void onVideoFinished() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = CountryFragment.class.getSimpleName();
        Fragment countryFragment = fragmentManager.findFragmentByTag(tag);
        if (countryFragment == null) {
            this.countryFragment = new CountryFragment();
            Bundle b = new Bundle();
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < addressBean.country.size(); i++) {
                names.add(addressBean.country.get(i).name);
            }
            b.putStringArrayList("country_list", names);
            this.countryFragment.setArguments(b);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.address_container, this.countryFragment, tag);
            transaction.commit();
        } else {
            fragmentManager.popBackStack();
        }
        // Cleared on both paths, so the next back press finishes the activity unless the flag is
        // set again.
        inCityList = false;
        titleView.setText(R.string.select_country);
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

    /**
     * The header back area goes through onBackPressed so it behaves exactly like the system back
     * key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_back_container:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (inCityList) {
            onVideoFinished();
        } else {
            finish();
        }
    }
}
