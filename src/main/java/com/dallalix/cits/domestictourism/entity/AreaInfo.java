/*
 * Holds a single area name, read and written through a plain getter and setter.
 */
package com.dallalix.cits.domestictourism.entity;

/**
 * 地区(热门城市)
 */
public class AreaInfo {

	private String area_name;// 地区名称

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

}
