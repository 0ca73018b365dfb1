/*
 * Flat record for one hotel with no nested lists, unlike HotelInfo: text fields for ids, names,
 * address, prices, star level and picture, plus four int fields. Accessors store and return values
 * unchanged, and toString joins all twelve fields into one line.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;

/**
 * 宾馆列表
 *
 */
public class HotelListInfo implements Serializable {

	/**
	 * Fields are private, so the accessors are the only way in; none of them validate or convert.
	 */
	private String city_id;

	private String address;

	private String hotel_cname;

	private String hotel_id;

	/**
	 * Prices are Strings, so sorting or comparing by min_price or sale_min_price needs parsing
	 * first; an unset price is null.
	 */
	private String min_price;

	private String sale_min_price;

	private String star_level;

	/**
	 * These four ints default to 0 when never set, so 0 cannot be told apart from a missing value;
	 * HotelInfo keeps the same names as Strings.
	 */
	private int mark_level;

	private int page_now;

	private int room_num;

	private int user_max;
	
	private String pic_name;

	/**
	 * 图片
	 * @return
	 */
	public String getPic_name() {
		return pic_name;
	}

	public void setPic_name(String pic_name) {
		this.pic_name = pic_name;
	}
	

	/**
	 *  销售价
	 * @return
	 */
	public String getSale_min_price() {
		return sale_min_price;
	}

	public void setSale_min_price(String sale_min_price) {
		this.sale_min_price = sale_min_price;
	}

	/**
	 *  地址
	 * @return
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 *  城市ID
	 * @return
	 */
	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
    
	/**
	 *  最低价
	 * @return
	 */
	public String getMin_price() {
		return min_price;
	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	/**
	 *  名字
	 * @return
	 */
	public String getHotel_cname() {
		return hotel_cname;
	}

	public void setHotel_cname(String hotel_cname) {
		this.hotel_cname = hotel_cname;
	}

	/**
	 *  宾馆ID
	 * @return
	 */
	public String getHotel_id() {
		return hotel_id;
	}

	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}

	/**
	 * 星级
	 * @return
	 */
	public int getMark_level() {
		return mark_level;
	}

	public void setMark_level(int mark_level) {
		this.mark_level = mark_level;
	}

	/**
	 * 页码
	 * @return
	 */
	public int getPage_now() {
		return page_now;
	}

	public void setPage_now(int page_now) {
		this.page_now = page_now;
	}

	/**
	 * 房间总数
	 * @return
	 */
	public int getRoom_num() {
		return room_num;
	}

	public void setRoom_num(int room_num) {
		this.room_num = room_num;
	}

	/**
	 * 星级
	 * @return
	 */
	public String getStar_level() {
		return star_level;
	}

	public void setStar_level(String star_level) {
		this.star_level = star_level;
	}

	/**
	 * 入住的最大人数
	 * @return
	 */
	public int getUser_max() {
		return user_max;
	}

	public void setUser_max(int user_max) {
		this.user_max = user_max;
	}

	/**
	 * Ints print as decimal numbers and unset Strings as null, e.g. a fresh object yields
	 * mark_level=0, page_now=0, room_num=0 and pic_name=null.
	 */
	@Override
	public String toString() {
		return "HotelListInfo [city_id=" + city_id + ", address=" + address
				+ ", hotel_cname=" + hotel_cname + ", hotel_id=" + hotel_id
				+ ", min_price=" + min_price + ", sale_min_price="
				+ sale_min_price + ", star_level=" + star_level
				+ ", mark_level=" + mark_level + ", page_now=" + page_now
				+ ", room_num=" + room_num + ", user_max=" + user_max
				+ ", pic_name=" + pic_name + "]";
	}

}
