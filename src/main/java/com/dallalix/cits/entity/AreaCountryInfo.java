package com.dallalix.cits.entity;

import java.io.Serializable;

/**
 * Lowest level of the area tree (区/县), under AreaCityInfo.
 */
public class AreaCountryInfo implements Serializable {
	public String id;
	public String name;
	@Override
	public String toString() {
		return "AreaCountryInfo [id=" + id + ", name=" + name + "]";
	}
}
