package com.cm.show.ui.act.register.bean;

/**
 * 封装国家名称、国家码的实体类
 */
public class CountryBean {
 
	public String countryName; //国家名称
	public String countryCode; //国家码
	/**
	 * Drives the highlight color and check mark in SelectCountryAdapter.
	 */
	public boolean checked; //是否选中
 
}
