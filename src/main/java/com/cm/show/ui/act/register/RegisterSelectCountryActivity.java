/*
 * Shows a list of countries with their dialing codes and returns the one the user picks. onCreate
 * reads key/value pairs from the countrylist.properties asset and turns each into a CountryBean:
 * the name comes from the key and the code from the value with a leading "+". It sorts the list
 * with CountryNameComparator and gives that same list to SelectCountryAdapter. A tap marks that
 * row, puts its code under the extra "country_code_key", sets RESULT_OK and finishes.
 */
package com.cm.show.ui.act.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cm.show.ui.act.register.adapter.SelectCountryAdapter;
import com.cm.show.ui.act.register.bean.CountryBean;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;

public class RegisterSelectCountryActivity extends ShineBaseActivity implements
    AdapterView.OnItemClickListener {

    private SelectCountryAdapter adapter;

    private ListView countryListView;

    /**
     * Backs the adapter directly, so a list position from onItemClick indexes this list; onDestroy
     * clears it.
     */
    private ArrayList<CountryBean> countries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_select_country);

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.withTitleBack().withTitleText()
                   .setTitleText(getString(R.string.register_select_country_code_title));
        titleLayout.setOnComponentClicked(new SelectCountryTitleClickListener(this));

        countryListView = (ListView) findViewById(R.id.select_country_lv);

        countries = new ArrayList<CountryBean>();
        Properties properties = new Properties();
        // If the asset cannot be opened or read, the error is only logged and the loop below sees
        // no keys, so the list stays empty.
        try {
            InputStream is = getAssets().open("countrylist.properties");
            try {
                properties.load(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (String str : properties.stringPropertyNames()) {
            CountryBean countryBean = new CountryBean();
            String countryName = str;
            try {
                // Properties.load reads the stream as ISO-8859-1, so a UTF-8 name in the file
                // arrives as one char per byte; encoding those chars back to ISO-8859-1 recovers
                // the raw bytes, and decoding them as UTF-8 gives the readable name.
                countryName = new String(str.getBytes("ISO-8859-1"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String countryCode = null;
            try {
                // The lookup must use the key as Properties stored it, so the decoded name is
                // turned back into its ISO-8859-1 form first, reversing the step above.
                countryCode = properties.getProperty(new String(countryName.getBytes("utf-8"), "ISO-8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            countryBean.countryName = countryName;
            // Example: a value of 44 gives the code "+44".
            countryBean.countryCode = "+" + countryCode;

            countries.add(countryBean);
            // Sorting runs after every add, so the list is in comparator order when the loop ends.
            Collections.sort(countries, new CountryNameComparator(this));
        }

        adapter = new SelectCountryAdapter(countries);
        countryListView.setAdapter(adapter);
        countryListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        String countryCode = null;
        Iterator<CountryBean> it = countries.iterator();
        while (it.hasNext()) {
            CountryBean countryBean = it.next();
            // Clears every row's mark first so only the tapped country stays checked.
            countryBean.checked = false;
        }
        CountryBean countryBean = countries.get(position);
        countryCode = countryBean.countryCode;
        countryBean.checked = true;
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("country_code_key", countryCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        countries.clear();
    }
}
