/*
 * Data holder for one city: its name plus coordinates held as strings lat and log.
 */
package com.cm.show.pages.setting.bean;

import com.cm.show.pages.KeepBase;

public class AddressBean$CityBean implements KeepBase {
    public String lat;
    public String log;
    public String name;
}
