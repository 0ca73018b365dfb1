/*
 * Serializable leg of a day's route between a departure city and an arrival city, each held in two
 * fields, with a traffic type, a LocName and TempBean entries; id is the xUtils key.
 */
package com.dallalix.cits.travemark.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaceBean implements Serializable{
	private static final long serialVersionUID = 7579328860513529519L;
	@Id
     public int id;
     
     public String from_city;
     public String fromCityName;
     public String traffic_type;
     public String arrive_city;
     public String arriveCityName;
     
     public LocName locName;
     public ArrayList<TempBean> tempBeans;
}
