/*
 * Groups the chosen AreaProvinceInfo, AreaCityInfo and AreaCountryInfo, one from each level of the
 * area tree. Each one stays null until it is assigned.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;

public class CurrentAreaInfo implements Serializable {
	public AreaProvinceInfo provinceInfo;
	public AreaCityInfo cityInfo;
	public AreaCountryInfo countryInfo;

	@Override
	public String toString() {
		return "CurrentAreaInfo [provinceInfo=" + provinceInfo + ", cityInfo="
				+ cityInfo + ", countryInfo=" + countryInfo + "]";
	}

}
