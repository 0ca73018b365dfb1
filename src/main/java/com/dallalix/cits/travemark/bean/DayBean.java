/*
 * Serializable record of one itinerary day, with date and time strings, title, city and content
 * text, a day number and its PlaceBean legs; id is the xUtils database key.
 */
package com.dallalix.cits.travemark.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.ArrayList;

public class DayBean implements Serializable{
	private static final long serialVersionUID = -6708809648589341394L;
	@Id
	public int id;

	public boolean isHideAddDay;

	public String time;

	public String date;

	public String day;

	public String travel_city;

	public String travel_content;

	public String travel_title;

	public String day_no;

	public ArrayList<PlaceBean> cityList;
}
