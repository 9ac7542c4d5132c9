/*
 * Finds the coordinates of the logged-in user's city. loadAddressBook parses the city.txt asset
 * into an AddressBean once and keeps it. getCurrentCity splits the user's address, matches the
 * country and then the city against that book, and caches a hit together with its address.
 * getLatitude and getLongitude parse the matched city's fields and fall back to 0.
 */
package com.cm.show.pages.setting.util;

import android.text.TextUtils;

import com.cm.common.io.FileUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.setting.bean.AddressBean;
import com.cm.show.pages.setting.bean.AddressBean$CityBean;
import com.cm.show.pages.setting.bean.AddressBean$CountryBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CityUtil {
	/**
	 * Stays null if loading fails, so the next call reads the asset again.
	 */
	private static AddressBean cachedAddressBook;
	private static AddressBean$CityBean cachedCity;
	private static String cachedAddress;

	public static AddressBean loadAddressBook() {
		if (cachedAddressBook != null) {
			return cachedAddressBook;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(ApplicationDelegate.getApplication().getAssets().open("city.txt")));
			// Any read or parse error is swallowed, and null is returned.
			cachedAddressBook = new Gson().fromJson(reader, AddressBean.class);
		} catch (Exception e) {
		} finally {
			FileUtils.close(reader);
		}
		return cachedAddressBook;
	}

	private static AddressBean$CityBean getCurrentCity() {
		AddressBean addressBean = loadAddressBook();
		if (addressBean != null) {
			ShineLoginUserInfo user = LoginDataHelper.getInstance().getLoginUserInfo();
			if (user != null) {
				String address = user.getAddress();
				// Only a matched address is remembered, so an address that found no city is parsed
				// again on every call.
				if (!TextUtils.isEmpty(cachedAddress) && cachedAddress.equals(address)) {
					return cachedCity;
				}
				if (!TextUtils.isEmpty(address)) {
					// The last comma part is the country and the rest, rejoined with commas, is
					// the city: "a,b,c" gives country "c" and city "a,b". This is the
					// "city,country" form that CityClickListener returns. An address without a
					// comma never matches.
					String[] s = address.split(",");
					if (s != null && s.length >= 2) {
						String countryName = s[s.length - 1];
						String cityName = s[0];
						for (int i = 1; i < s.length - 1; ++i) {
							cityName += "," + s[i];
						}
						for (int i = 0; i < addressBean.country.size(); ++i) {
							if (countryName.equals(addressBean.country.get(i).name)) {
								AddressBean$CountryBean countryBean = addressBean.country.get(i);
								for (int j = 0; j < countryBean.city.size(); ++j) {
									if (cityName.equals(countryBean.city.get(j).name)) {
										cachedAddress = address;
										return cachedCity = countryBean.city.get(j);
									}
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	public static double getLatitude() {
		AddressBean$CityBean cityBean = getCurrentCity();
		if (cityBean != null) {
			try {
				// Returns 0 when no city matched or lat is not a number; getLongitude does the
				// same with log.
				return Double.valueOf(cityBean.lat);
			} catch (Exception e) {
			}
		}
		return 0;
	}

	public static double getLongitude() {
		AddressBean$CityBean cityBean = getCurrentCity();
		if (cityBean != null) {
			try {
				return Double.valueOf(cityBean.log);
			} catch (Exception e) {
			}
		}
		return 0;
	}
}
