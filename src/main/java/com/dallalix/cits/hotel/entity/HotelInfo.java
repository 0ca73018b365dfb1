/*
 * Mutable record for one hotel: scalar text fields plus five lists of nested records in lieList,
 * placeList, roomList, serviceList and refeList. Each private field is reached only through its
 * own getter and setter, which store and return values unchanged with no parsing or checks.
 * toString joins every field into one line for logging or debugging.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelInfo  implements Serializable{

	/**
	 * Every field starts null; there is no constructor that fills them, so readers must expect
	 * null for anything never set.
	 */
	private String address;

	private String cityName;

	private String city_id;

	private String comment_;

	private String contract_no;

	private String end_date;

	private String hotel_cname;

	private String hotel_id;
	
	/**
	 * Lists are kept by reference: a setter stores the caller's ArrayList and the getter returns
	 * that same object, so edits from either side are shared.
	 */
	private ArrayList<HotelLieInfo> lieList;

	/**
	 * Held as a String here, whereas HotelListInfo keeps a same-named mark_level as an int, so
	 * copying between them needs an explicit parse.
	 */
	private String mark_level;

	/**
	 * Paging values and counts such as page_now, page_num, room_num and user_max are Strings, so
	 * arithmetic or comparison needs parsing and can fail on non-numeric text.
	 */
	private String page_now;

	private String page_num;
	
	private String pic_name;

	private ArrayList<HotelSurroundingInfo> placeList;
	
	/**
	 * Each HotelRoomInfo here carries its own roomLs list of per-day entries, so price data nests
	 * two levels below this field.
	 */
	private ArrayList<HotelRoomInfo> roomList;

	private String room_num;

	private ArrayList<HotelRoomServiceInfo> serviceList;

	/**
	 * star_level and mark_level are separate Strings; setting one leaves the other unchanged.
	 */
	private String star_level;

	private String start_date;

	private String supply_id;

	private String user_max;
	
	/**
	 * Declared last, yet toString prints it right after lieList and prints cityName last, so
	 * output order does not follow declaration order.
	 */
	private ArrayList<HotelRefectoryInfo> refeList;
	

	/**
	 * 城市名
	 * @return
	 */
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * 供应商ID
	 * @return
	 */
	public String getSupply_id() {
		return supply_id;
	}

	public void setSupply_id(String supply_id) {
		this.supply_id = supply_id;
	}

	/**
	 * 餐厅信息
	 * @return
	 */
	public ArrayList<HotelRefectoryInfo> getRefeList() {
		return refeList;
	}

	public void setRefeList(ArrayList<HotelRefectoryInfo> refeList) {
		this.refeList = refeList;
	}
	

	/**
	 * 房间总数
	 * @return
	 */
	public String getRoom_num() {
		return room_num;
	}

	public void setRoom_num(String room_num) {
		this.room_num = room_num;
	}

	/** 
	 * 入住政策
	 * @return
	 */
	public ArrayList<HotelRoomServiceInfo> getServiceList() {
		return serviceList;
	}

	public void setServiceList(ArrayList<HotelRoomServiceInfo> serviceList) {
		this.serviceList = serviceList;
	}

	/**
	 *  星级
	 * @return
	 */
	public String getStar_level() {
		return star_level;
	}

	public void setStar_level(String star_level) {
		this.star_level = star_level;
	}

	/**
	 * 开业时间
	 * @return
	 */
	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	/**
	 * 入住的最大人数
	 * @return
	 */
	public String getUser_max() {
		return user_max;
	}

	public void setUser_max(String user_max) {
		this.user_max = user_max;
	}

	/**
	 * 房间信息
	 * @return
	 */
	public ArrayList<HotelRoomInfo> getRoomList() {
		return roomList;
	}

	public void setRoomList(ArrayList<HotelRoomInfo> roomList) {
		this.roomList = roomList;
	}

	/**
	 * 地址
	 * @return
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 城市ID
	 * @return
	 */
	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getComment_() {
		return comment_;
	}

	public void setComment_(String comment_) {
		this.comment_ = comment_;
	}

	/**
	 * 合同编号
	 * @return
	 */
	public String getContract_no() {
		return contract_no;
	}

	public void setContract_no(String contract_no) {
		this.contract_no = contract_no;
	}

	/**
	 * 关业时间
	 * @return
	 */
	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	/**
	 * 宾馆名
	 * @return
	 */
	public String getHotel_cname() {
		return hotel_cname;
	}

	public void setHotel_cname(String hotel_cname) {
		this.hotel_cname = hotel_cname;
	}

	/**
	 * 宾馆ID
	 * @return
	 */
	public String getHotel_id() {
		return hotel_id;
	}

	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}

	/**
	 * 设施
	 * @return
	 */
	public ArrayList<HotelLieInfo> getLieList() {
		return lieList;
	}

	public void setLieList(ArrayList<HotelLieInfo> lieList) {
		this.lieList = lieList;
	}

	/**
	 * 星级
	 * @return
	 */
	public String getMark_level() {
		return mark_level;
	}

	public void setMark_level(String mark_level) {
		this.mark_level = mark_level;
	}

	/**
	 * 页码
	 * @return
	 */
	public String getPage_now() {
		return page_now;
	}

	public void setPage_now(String page_now) {
		this.page_now = page_now;
	}

	/**
	 * 每页条目数
	 * @return
	 */
	public String getPage_num() {
		return page_num;
	}

	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}

	/**
	 * 图片地址
	 * @return
	 */
	public String getPic_name() {
		return pic_name;
	}

	public void setPic_name(String pic_name) {
		this.pic_name = pic_name;
	}

	/**
	 * 周边设施
	 * @return
	 */
	public ArrayList<HotelSurroundingInfo> getPlaceList() {
		return placeList;
	}

	public void setPlaceList(ArrayList<HotelSurroundingInfo> placeList) {
		this.placeList = placeList;
	}

	/**
	 * Built by plain concatenation: null fields print as null, and each list prints through
	 * ArrayList's toString as brackets around comma-separated element strings, e.g. roomList=[a,
	 * b].
	 */
	@Override
	public String toString() {
		return "HotelInfo [address=" + address + ", city_id=" + city_id
				+ ", comment_=" + comment_ + ", contract_no=" + contract_no
				+ ", end_date=" + end_date + ", hotel_cname=" + hotel_cname
				+ ", hotel_id=" + hotel_id + ", lieList=" + lieList
				+ ", refeList=" + refeList + ", mark_level=" + mark_level
				+ ", page_now=" + page_now + ", page_num=" + page_num
				+ ", pic_name=" + pic_name + ", placeList=" + placeList
				+ ", roomList=" + roomList + ", room_num=" + room_num
				+ ", serviceList=" + serviceList + ", star_level=" + star_level
				+ ", start_date=" + start_date + ", supply_id=" + supply_id
				+ ", user_max=" + user_max + ", cityName=" + cityName + "]";
	}
	
	
}
