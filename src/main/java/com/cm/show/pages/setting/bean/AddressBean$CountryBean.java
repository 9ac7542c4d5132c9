/*
 * Country entry holding a name and its list of city entries.
 */
package com.cm.show.pages.setting.bean;

import com.cm.show.pages.KeepBase;

import java.util.ArrayList;

public class AddressBean$CountryBean implements KeepBase {
    public ArrayList<AddressBean$CityBean> city;
    public String name;
}
