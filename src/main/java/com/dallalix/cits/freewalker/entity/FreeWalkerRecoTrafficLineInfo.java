/*
 * Holds one traffic line record as plain string properties, with a getter and setter pair for each
 * of its 24 fields and no logic of its own. Every field starts as null because the only
 * constructor is the implicit no-argument one. A setter stores the given value as it is, with no
 * trimming, parsing or checks, and the matching getter returns it unchanged. Every field is a
 * String, so an instance can go through Java serialization as a whole.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

public class FreeWalkerRecoTrafficLineInfo implements Serializable {
	private String airline_company_name;
	private String traffic_line_id;  // 交通线路ID
	private String traffic_group_id;
	private String start_place;  // 出发地城市名称
	private String end_place;  // 到达地城市名称
	/**
	 * Like every date and time field here, this is kept as text. String comparison is
	 * lexicographic, so ordering or comparing these values needs the caller to parse them first.
	 */
	private String arriv_date;
	private String start_date;
	/**
	 * This field and from_city_name are set separately, as are to_city and to_city_name. No setter
	 * touches another field, so the caller must set both members of a pair to keep them in step.
	 */
	private String from_city;
	private String to_city;  // 目的城市ID
	private String flight_type;
	private String product_id;
	private String seat_type;
	private String seat_type_name;
	private String stop_city;//中转城市
	private String stop_city_name;//中转城市名称
	private String type;
	private String airline_company;
	private String end_time;
	private String flight_num;
	private String from_city_name;
	/**
	 * This is a String rather than a number, so any day arithmetic with it needs the caller to
	 * parse it first. A null or non-numeric value only fails at that point.
	 */
	private String offset_day;
	private String start_time;
	private String to_city_name;
	private String traffic_tool_type;
	
	/**
	 * Accessor names keep the field's underscore. Bean tools that derive property names from
	 * getters therefore see names such as stop_city, not a camel-case form.
	 */
	public String getStop_city() {
		return stop_city;
	}
	public void setStop_city(String stop_city) {
		this.stop_city = stop_city;
	}
	public String getStop_city_name() {
		return stop_city_name;
	}
	public void setStop_city_name(String stop_city_name) {
		this.stop_city_name = stop_city_name;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getArriv_date() {
		return arriv_date;
	}
	public void setArriv_date(String arriv_date) {
		this.arriv_date = arriv_date;
	}
	public String getEnd_place() {
		return end_place;
	}
	public void setEnd_place(String end_place) {
		this.end_place = end_place;
	}
	public String getFlight_type() {
		return flight_type;
	}
	public void setFlight_type(String flight_type) {
		this.flight_type = flight_type;
	}
	public String getFrom_city() {
		return from_city;
	}
	public void setFrom_city(String from_city) {
		this.from_city = from_city;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getSeat_type() {
		return seat_type;
	}
	public void setSeat_type(String seat_type) {
		this.seat_type = seat_type;
	}
	public String getSeat_type_name() {
		return seat_type_name;
	}
	public void setSeat_type_name(String seat_type_name) {
		this.seat_type_name = seat_type_name;
	}
	public String getStart_place() {
		return start_place;
	}
	public void setStart_place(String start_place) {
		this.start_place = start_place;
	}
	public String getTo_city() {
		return to_city;
	}
	public void setTo_city(String to_city) {
		this.to_city = to_city;
	}
	public String getTraffic_group_id() {
		return traffic_group_id;
	}
	public void setTraffic_group_id(String traffic_group_id) {
		this.traffic_group_id = traffic_group_id;
	}
	public String getTraffic_line_id() {
		return traffic_line_id;
	}
	public void setTraffic_line_id(String traffic_line_id) {
		this.traffic_line_id = traffic_line_id;
	}
	/**
	 * The code value and airline_company_name are stored independently. Setting one leaves the
	 * other as it was, including null.
	 */
	public String getAirline_company() {
		return airline_company;
	}
	public void setAirline_company(String airline_company) {
		this.airline_company = airline_company;
	}
	public String getAirline_company_name() {
		return airline_company_name;
	}
	public void setAirline_company_name(String airline_company_name) {
		this.airline_company_name = airline_company_name;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getFlight_num() {
		return flight_num;
	}
	public void setFlight_num(String flight_num) {
		this.flight_num = flight_num;
	}
	public String getFrom_city_name() {
		return from_city_name;
	}
	public void setFrom_city_name(String from_city_name) {
		this.from_city_name = from_city_name;
	}
	public String getOffset_day() {
		return offset_day;
	}
	public void setOffset_day(String offset_day) {
		this.offset_day = offset_day;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getTo_city_name() {
		return to_city_name;
	}
	public void setTo_city_name(String to_city_name) {
		this.to_city_name = to_city_name;
	}
	public String getTraffic_tool_type() {
		return traffic_tool_type;
	}
	public void setTraffic_tool_type(String traffic_tool_type) {
		this.traffic_tool_type = traffic_tool_type;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
