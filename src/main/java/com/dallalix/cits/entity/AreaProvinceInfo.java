/*
 * Describes one province by id and name and holds the AreaCityInfo list beneath it, which makes it
 * the top of the area tree.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaProvinceInfo implements Serializable {
	public String id;
	public String name;
	public ArrayList<AreaCityInfo> cityInfos;
	@Override
	public String toString() {
		return "AreaProvinceInfo [id=" + id + ", name=" + name + ", cityInfos="
				+ cityInfos + "]";
	}
}
