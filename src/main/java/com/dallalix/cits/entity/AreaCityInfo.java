/*
 * Describes one city by area code, id, name and parent province id, and holds the AreaCountryInfo
 * entries beneath it.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaCityInfo implements Serializable {
	public String areacode;
	public String id;
	public String name;
	public String provinceid;
	public ArrayList<AreaCountryInfo> countryInfos;
	@Override
	public String toString() {
		return "AreaCityInfo [areacode=" + areacode + ", id=" + id + ", name="
				+ name + ", provinceid=" + provinceid + ", countryInfos="
				+ countryInfos + "]";
	}
}
