/*
 * Carries one day of a route's itinerary: the departure and arrival cities, lodging, meals and
 * text content, all as public fields. Every field except day_no is a string, so flags and type
 * codes are read and compared as text.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

/**
 * 邮轮行程信息
 */
public class CruiseDetailTravelInfo implements Serializable {
	private static final long serialVersionUID = 7316305263609298921L;

	// 路线ID
	public String route_id;
	// 路线第几天的行程
	public int day_no;
	// 行程标题
	public String travel_title;
	// 出发城市
	public String from_city;
	/**
	 * Set separately from from_city; nothing in the class derives one value from the other.
	 */
	public String fromCityName;
	// 到达城市
	public String arrive_city;
	public String arriveCityName;
	// 住宿方式
	public String room_type;
	// 宿型名字
	public String room_type_name;
	// 行程内容
	public String travel_content;
	// 餐厅类型
	public String supper_type;
	// 餐厅类型描述
	public String supper_type_name;
	// 渠道类型
	public String channel_type;
	// 照片集合(默认为空)
	public String pic_path;

	/**
	 * Breakfast and lunch each have a flag, a type and a type name here, while supper keeps its
	 * type pair above and only its flag below.
	 */
	public String breakfast_flg;
	public String breakfast_type;
	public String breakfast_type_name;

	public String lunch_flg;
	public String lunch_type;
	public String lunch_type_name;

	public String supper_flg;

	/**
	 * Builds a debug string by concatenation, so unset strings show as null. The breakfast and
	 * lunch fields are left out, so those values never appear in this output.
	 */
	@Override
	public String toString() {
		return "CruiseDetailTravelInfo [arriveCityName=" + arriveCityName + ", arrive_city=" + arrive_city
				+ ", channel_type=" + channel_type + ", day_no=" + day_no + ", fromCityName=" + fromCityName
				+ ", from_city=" + from_city + ", pic_path=" + pic_path + ", room_type=" + room_type
				+ ", room_type_name=" + room_type_name + ", route_id=" + route_id + ", supper_flg=" + supper_flg
				+ ", supper_type=" + supper_type + ", supper_type_name=" + supper_type_name + ", travel_content="
				+ travel_content + ", travel_title=" + travel_title + "]";
	}

}
