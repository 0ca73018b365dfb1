/*
 * One country under a continent, with its picture path and lowest price; VisaGrideViewAdapter
 * shows one of these per grid cell. Every field is a String.
 */
package com.dallalix.cits.visa.domain;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class CountryInfoByContinet implements Serializable{
	
	private static final long serialVersionUID = 7235185752133510406L;

	public String continent_id;
	@Id
	public String country_id;
	public String picPath;
	public String cname;
	public String min_sell_price;

	@Override
	public String toString() {
		return "CountryInfoByContinet [continent_id=" + continent_id
				+ ", country_id=" + country_id + ", picPath=" + picPath
				+ ", cname=" + cname + ", min_sell_price=" + min_sell_price
				+ "]";
	}

}
