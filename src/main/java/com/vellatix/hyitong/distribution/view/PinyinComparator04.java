/*
 * Sorts CountryModel entries by their CityOrder string in natural String order, placing every "#"
 * entry after all others and treating two "#" entries as equal.
 */
package com.vellatix.hyitong.distribution.view;

import com.vellatix.hyitong.distribution.model.CountryModel;

import java.util.Comparator;

public class PinyinComparator04 implements Comparator<CountryModel> {

	@Override
	public int compare(CountryModel o1, CountryModel o2) {
		// 根据CityOrder排序，"#"排在最后
		if (o1.CityOrder.equals("#") && o2.CityOrder.equals("#")) {
			return 0;
		} else if (o2.CityOrder.equals("#")) {
			return -1;
		} else if (o1.CityOrder.equals("#")) {
			return 1;
		} else
			return o1.CityOrder.compareTo(o2.CityOrder);

	}

}
