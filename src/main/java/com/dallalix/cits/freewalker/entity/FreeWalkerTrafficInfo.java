/*
 * Carries a single traffic entry as 14 string properties with plain getters and setters and no
 * logic. FreeWalkerTravelInfo holds a list of these, which is how they reach serialization and its
 * toString. All fields start as null, and setters store values without checks.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

public class FreeWalkerTrafficInfo implements Serializable {
	/**
	 * This field uses camel case, unlike the snake-case fields below, so its bean property name is
	 * fromCityName. from_city and the rest are exposed under their underscore names.
	 */
	private String fromCityName;
	private String arriveCityName;
	private String air_comp;
	private String arrival_time;
	private String arrive_city;
	private String city_type;
	/**
	 * FreeWalkerTravelInfo also has day_no and route_id fields, but nothing in either class copies
	 * or compares them. Keeping an entry consistent with the day that holds it is up to the
	 * caller.
	 */
	private String day_no;
	private String flight_num;
	private String from_city;
	private String route_id;
	private String sord;
	private String start_time;
	private String traffic_no;
	private String traffic_type;
	
	public String getAir_comp() {
		return air_comp;
	}
	public void setAir_comp(String air_comp) {
		this.air_comp = air_comp;
	}
	public String getArrival_time() {
		return arrival_time;
	}
	public void setArrival_time(String arrival_time) {
		this.arrival_time = arrival_time;
	}
	public String getArriveCityName() {
		return arriveCityName;
	}
	public void setArriveCityName(String arriveCityName) {
		this.arriveCityName = arriveCityName;
	}
	public String getArrive_city() {
		return arrive_city;
	}
	public void setArrive_city(String arrive_city) {
		this.arrive_city = arrive_city;
	}
	public String getCity_type() {
		return city_type;
	}
	public void setCity_type(String city_type) {
		this.city_type = city_type;
	}
	public String getDay_no() {
		return day_no;
	}
	public void setDay_no(String day_no) {
		this.day_no = day_no;
	}
	public String getFlight_num() {
		return flight_num;
	}
	public void setFlight_num(String flight_num) {
		this.flight_num = flight_num;
	}
	public String getFromCityName() {
		return fromCityName;
	}
	public void setFromCityName(String fromCityName) {
		this.fromCityName = fromCityName;
	}
	public String getFrom_city() {
		return from_city;
	}
	public void setFrom_city(String from_city) {
		this.from_city = from_city;
	}
	public String getRoute_id() {
		return route_id;
	}
	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}
	public String getSord() {
		return sord;
	}
	public void setSord(String sord) {
		this.sord = sord;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getTraffic_no() {
		return traffic_no;
	}
	public void setTraffic_no(String traffic_no) {
		this.traffic_no = traffic_no;
	}
	public String getTraffic_type() {
		return traffic_type;
	}
	public void setTraffic_type(String traffic_type) {
		this.traffic_type = traffic_type;
	}
}
