/*
 * Holds one travel day as ten string properties plus a list of FreeWalkerTrafficInfo entries, with
 * plain getters and setters. A toString prints every field. Serialization covers the list too,
 * since ArrayList and its element type are both Serializable.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeWalkerTravelInfo implements Serializable {
	private String breakfast_flg;  // 是否赠送早餐
	private String city_names;  // 城市名称
	private String day_no;  // 旅行天序
	private String pic_path;  // 旅行天图片路径
	private String room_memo;  // 房间说明
	private String room_type;  // 房型类型
	private String room_type_name;  // “房型类型”的中文
	private String route_id;  // 旅行天id
	private String travel_content;  // 旅行天内容
	private String travel_title;  // 旅行天标题
    /**
     * This list starts as null, not empty, so callers that iterate it must check for null first.
     * The setter keeps the caller's list and the getter returns that same instance, so changes
     * made through either reference alter this object.
     */
    private ArrayList<FreeWalkerTrafficInfo> trafficList;
    
	public String getCity_names() {
		return city_names;
	}
	public void setCity_names(String city_names) {
		this.city_names = city_names;
	}
	public String getBreakfast_flg() {
		return breakfast_flg;
	}
	public void setBreakfast_flg(String breakfast_flg) {
		this.breakfast_flg = breakfast_flg;
	}
	public String getDay_no() {
		return day_no;
	}
	public void setDay_no(String day_no) {
		this.day_no = day_no;
	}
	public String getPic_path() {
		return pic_path;
	}
	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}
	public String getRoom_memo() {
		return room_memo;
	}
	public void setRoom_memo(String room_memo) {
		this.room_memo = room_memo;
	}
	public String getRoom_type() {
		return room_type;
	}
	public void setRoom_type(String room_type) {
		this.room_type = room_type;
	}
	public String getRoom_type_name() {
		return room_type_name;
	}
	public void setRoom_type_name(String room_type_name) {
		this.room_type_name = room_type_name;
	}
	public String getRoute_id() {
		return route_id;
	}
	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}
	public ArrayList<FreeWalkerTrafficInfo> getTrafficList() {
		return trafficList;
	}
	public void setTrafficList(ArrayList<FreeWalkerTrafficInfo> trafficList) {
		this.trafficList = trafficList;
	}
	public String getTravel_content() {
		return travel_content;
	}
	public void setTravel_content(String travel_content) {
		this.travel_content = travel_content;
	}
	public String getTravel_title() {
		return travel_title;
	}
	public void setTravel_title(String travel_title) {
		this.travel_title = travel_title;
	}
	@Override
	public String toString() {
		return "FreeWalkerTravelInfo [breakfast_flg=" + breakfast_flg
				+ ", day_no=" + day_no + ", pic_path=" + pic_path
				+ ", city_names=" + city_names + ", room_memo=" + room_memo
				+ ", room_type=" + room_type + ", room_type_name="
				+ room_type_name + ", route_id=" + route_id + ", trafficList="
				+ trafficList + ", travel_content=" + travel_content
				+ ", travel_title=" + travel_title + "]";
	}
	
	
}
