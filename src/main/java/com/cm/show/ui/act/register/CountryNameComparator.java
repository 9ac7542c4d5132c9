/*
 * Orders country entries by name with String.compareTo, which compares UTF-16 code units, so the
 * order is case-sensitive and ignores locale collation.
 */
package com.cm.show.ui.act.register;

import com.cm.show.ui.act.register.bean.CountryBean;

import java.util.Comparator;

final class CountryNameComparator implements Comparator {
	final RegisterSelectCountryActivity activity;

	CountryNameComparator(final RegisterSelectCountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		CountryBean item1 = (CountryBean) lhs;
		CountryBean item2 = (CountryBean) rhs;
		return item1.countryName.compareTo(item2.countryName);
	}
}
