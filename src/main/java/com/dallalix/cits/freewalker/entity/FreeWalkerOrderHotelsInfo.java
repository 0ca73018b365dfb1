/*
 * Carries one booked hotel line as ten strings: hotel id and name, level and level name, city,
 * check-in and check-out dates, room type, room count and extra-bed count. Every field starts
 * null, and each accessor only reads or writes its own field, with no checks or conversion.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

/**
 * 
 * 预订信息-酒店信息
 * 
 */
public class FreeWalkerOrderHotelsInfo implements Serializable {

	/**
	 * The order JSON is written by fastjson from the getters; a getter whose name goes on in
	 * lower case (gethotel_rom_num) is only written when a field of that name exists.
	 */
	private String hotelId;// 酒店id
	private String hotel_name;// 酒店名称
	private String hotel_level;// 酒店级别
	private String hotel_level_name;
	private String hotel_city;// 城市
	private String stay_in_time;// 入住日期
	private String stay_out_time;// 退房日期
	private String hotel_rom_type;// 房间类型
	/**
	 * Room and extra-bed counts are strings like the dates, so nothing here rejects an empty or
	 * non-numeric value.
	 */
	private String hotel_rom_num;// 房间数量
	private String extra_bed_num;// 加床数量

	public String getHotel_level_name() {
		return hotel_level_name;
	}

	public void setHotel_level_name(String hotel_level_name) {
		this.hotel_level_name = hotel_level_name;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String gethotel_name() {
		return hotel_name;
	}

	public void sethotel_name(String hotel_name) {
		this.hotel_name = hotel_name;
	}

	/**
	 * This pair reads and writes hotel_level under the accessor name Img_hotel_level, so anything
	 * that maps by accessor name produces the key img_hotel_level rather than hotel_level.
	 */
	public String getImg_hotel_level() {
		return hotel_level;
	}

	public void setImg_hotel_level(String hotel_level) {
		this.hotel_level = hotel_level;
	}

	public String gethotel_city() {
		return hotel_city;
	}

	public void sethotel_city(String hotel_city) {
		this.hotel_city = hotel_city;
	}

	public String getstay_in_time() {
		return stay_in_time;
	}

	public void setstay_in_time(String stay_in_time) {
		this.stay_in_time = stay_in_time;
	}

	public String getstay_out_time() {
		return stay_out_time;
	}

	public void setstay_out_time(String stay_out_time) {
		this.stay_out_time = stay_out_time;
	}

	public String gethotel_rom_type() {
		return hotel_rom_type;
	}

	public void sethotel_rom_type(String hotel_rom_type) {
		this.hotel_rom_type = hotel_rom_type;
	}

	public String gethotel_rom_num() {
		return hotel_rom_num;
	}

	public void sethotel_rom_num(String hotel_rom_num) {
		this.hotel_rom_num = hotel_rom_num;
	}

	public String getextra_bed_num() {
		return extra_bed_num;
	}

	public void setextra_bed_num(String extra_bed_num) {
		this.extra_bed_num = extra_bed_num;
	}

}
