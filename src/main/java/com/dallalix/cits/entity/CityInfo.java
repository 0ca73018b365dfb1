/*
 * Describes a selectable area by its names, initial letter and parent area. isSelected starts
 * false.
 */
package com.dallalix.cits.entity;

public class CityInfo {
	// 地区名
	public String name;
	// 码表名
	public String codeName;
	// 首字母
	public String type;
	// 父级地区名
	public String pName;
	// 缩写名
	public String shortName;
	/**
	 * toString leaves out type and shortName2.
	 */
	public String shortName2;
	// 是否被选中
	public boolean isSelected = false;

	@Override
	public String toString() {
		return "CityInfo [name=" + name + ", codeName=" + codeName + ", pName="
				+ pName + ", shortName=" + shortName + ", isSelected="
				+ isSelected + "]";
	}

}
