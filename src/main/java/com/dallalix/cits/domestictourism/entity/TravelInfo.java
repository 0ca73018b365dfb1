/*
 * Serializable record of one itinerary day: its title, the cities passed and the day's content
 * text, each behind a plain getter and setter; RouteInfoDetail holds these in a list.
 */
package com.dallalix.cits.domestictourism.entity;

import java.io.Serializable;

/**
 * 线路行程中的一天
 */
public class TravelInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String travel_title;// 行程标题
	private String city_names;// 途经城市
	private String travel_content;// 行程内容

	public String getTravel_title() {
		return travel_title;
	}

	public void setTravel_title(String travel_title) {
		this.travel_title = travel_title;
	}

	public String getCity_names() {
		return city_names;
	}

	public void setCity_names(String city_names) {
		this.city_names = city_names;
	}

	public String getTravel_content() {
		return travel_content;
	}

	public void setTravel_content(String travel_content) {
		this.travel_content = travel_content;
	}

}
