/*
 * Root of the address data: a list of countries, each listing cities.
 */
package com.cm.show.pages.setting.bean;

import com.cm.show.pages.KeepBase;

import java.util.ArrayList;

public class AddressBean implements KeepBase {
    public ArrayList<AddressBean$CountryBean> country;
}
