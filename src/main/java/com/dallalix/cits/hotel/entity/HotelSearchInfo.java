/*
 * Mutable set of search criteria, all Strings: city name and id, stay-in and stay-out times,
 * level, hotel name, paging, two sort fields, and price and star ranges. Accessors store and
 * return values unchanged, with no check that stayOutTime follows stayInTime or that paging values
 * are numeric.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;

/**
 * 搜索对象 
 *
 */
public class HotelSearchInfo implements Serializable {
  
	/**
	 * Every criterion starts null, so a search built with only some setters called leaves the rest
	 * null rather than empty.
	 */
	private String stayInCity;
	private String stayInCityId;
	private String stayInTime;
	private String stayOutTime;
	private String hotelLevel;
	private String hotelName;
	
	/**
	 * Paging is text: moving to the next page means parsing page_no, adding one and storing it
	 * back, e.g. "2" becomes "3".
	 */
	private String page_no;
	/** 每页条目数*/
	private String per_page_num;
	
	/** 排序类型*/
	private String order_s;
	/**
	 * order_s and order_c are set separately; nothing here ties one to the other.
	 */
	private String order_c;
	
	/** 价格范围*/
	private String price_range;
	
	/** 星级范围*/
	private String inner_star_level;

	public String getInner_star_level() {
		return inner_star_level;
	}

	public void setInner_star_level(String inner_star_level) {
		this.inner_star_level = inner_star_level;
	}

	

	/**
	 * The range is one String; this class neither splits it into bounds nor checks it.
	 */
	public String getPrice_range() {
		return price_range;
	}

	public void setPrice_range(String price_range) {
		this.price_range = price_range;
	}

	/**
	 * 第多少页
	 * @return
	 */
	public String getPage_no() {
		return page_no;
	}

	public void setPage_no(String page_no) {
		this.page_no = page_no;
	}

	/**
	 * 每页条目数
	 * @return
	 */
	public String getPer_page_num() {
		return per_page_num;
	}

	public void setPer_page_num(String per_page_num) {
		this.per_page_num = per_page_num;
	}

	/**
	 * 排序类型
	 * @return
	 */
	public String getOrder_s() {
		return order_s;
	}

	public void setOrder_s(String order_s) {
		this.order_s = order_s;
	}

	/**
	 * 排序的名字
	 * @return
	 */
	public String getOrder_c() {
		return order_c;
	}

	public void setOrder_c(String order_c) {
		this.order_c = order_c;
	}

	/**
	 *入住的城市
	 * @return
	 */
	public String getStayInCity() {
		return stayInCity;
	}

	public void setStayInCity(String stayInCity) {
		this.stayInCity = stayInCity;
	}

	/**
	 * 入住城市的ID
	 * @return
	 */
	public String getStayInCityId() {
		return stayInCityId;
	}

	public void setStayInCityId(String stayInCityId) {
		this.stayInCityId = stayInCityId;
	}

	/**
	 * 入住时间
	 * @return
	 */
	public String getStayInTime() {
		return stayInTime;
	}

	public void setStayInTime(String stayInTime) {
		this.stayInTime = stayInTime;
	}

	/**
	 * 出住时间
	 * @return
	 */
	public String getStayOutTime() {
		return stayOutTime;
	}

	public void setStayOutTime(String stayOutTime) {
		this.stayOutTime = stayOutTime;
	}

	/**
	 * 宾馆星级
	 * @return
	 */
	public String getHotelLevel() {
		return hotelLevel;
	}

	public void setHotelLevel(String hotelLevel) {
		this.hotelLevel = hotelLevel;
	}

	/**
	 * 宾馆名字
	 * @return
	 */
	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	
	
	
	
	
	
}
