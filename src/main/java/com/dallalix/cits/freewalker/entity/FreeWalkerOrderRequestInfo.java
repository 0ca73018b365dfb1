/*
 * Holds the inputs for building a free-walker order. These are a product id, the is_recommen flag,
 * a start date, two list sizes, two attachment lists, CZ and YX variants of the hotel and traffic
 * lists, and the lists hotelListLowest and trafficLowest. Most setters store the caller's list as
 * is. The two Lowest setters build a fresh ArrayList and fill it one element at a time through
 * MyUtil, so later adds or removes on the caller's list do not reach this object.
 */
package com.dallalix.cits.freewalker.entity;

import com.dallalix.cits.util.MyUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeWalkerOrderRequestInfo implements Serializable {

	private String product_id;
	private String is_recommen;
	private String start_date;
	/**
	 * hotelListNum and trafficNum are plain ints defaulting to 0. No setter here updates them when
	 * a list changes, so they can differ from the list sizes.
	 */
	private int hotelListNum;

	// 非自身更改(详情)
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForAttach;
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForTour;

	// 机+酒
	private ArrayList<FreeWalkerRecoHotelInfo> hotelListCZ;
	private ArrayList<FreeWalkerRecoHotelInfo> hotelListYX;

	// 机
	private ArrayList<FreeWalkerRecoTrafficInfo> trafficYX;
	private ArrayList<FreeWalkerRecoTrafficInfo> trafficCZ;

	private int trafficNum;
	
	private ArrayList<FreeWalkerRecoTrafficInfo> trafficLowest;
	
	private ArrayList<FreeWalkerRecoHotelInfo> hotelListLowest;

	public ArrayList<FreeWalkerRecoHotelInfo> getHotelListLowest() {
		return hotelListLowest;
	}

	public void setHotelListLowest(
			ArrayList<FreeWalkerRecoHotelInfo> hotelListLowest) {
		// A null or empty argument leaves the field as it was, which is null on a new object. For
		// example, setting 3 hotels and then an empty list leaves the getter returning the 3.
		if (hotelListLowest != null && hotelListLowest.size() != 0) {
			this.hotelListLowest = new ArrayList<FreeWalkerRecoHotelInfo>();
			for (int i = 0; i < hotelListLowest.size(); i++) {
				// Each element is passed to MyUtil.cloneListOfItem, and its return value is what
				// gets stored.
				this.hotelListLowest.add(MyUtil.cloneListOfItem(hotelListLowest.get(i)));
			}
		}
	}

	public ArrayList<FreeWalkerRecoTrafficInfo> getTrafficLowest() {
		return trafficLowest;
	}

	public void setTrafficLowest(ArrayList<FreeWalkerRecoTrafficInfo> trafficLowest) {
		// This setter has no guard. A null argument throws NullPointerException at size() after
		// the field has already been replaced by an empty list. An empty argument leaves an empty
		// list, unlike setHotelListLowest.
		this.trafficLowest = new ArrayList<FreeWalkerRecoTrafficInfo>();
		for(int i = 0; i < trafficLowest.size(); i++) {
			this.trafficLowest.add(MyUtil.cloneListOfTrafficItem(trafficLowest.get(i)));
		}
	}

	public int getTrafficNum() {
		return trafficNum;
	}

	public void setTrafficNum(int trafficNum) {
		this.trafficNum = trafficNum;
	}

	public int getHotelListNum() {
		return hotelListNum;
	}

	public void setHotelListNum(int hotelListNum) {
		this.hotelListNum = hotelListNum;
	}

	public ArrayList<FreeWalkerRecoTrafficInfo> getTrafficCZ() {
		return trafficCZ;
	}

	public void setTrafficCZ(ArrayList<FreeWalkerRecoTrafficInfo> trafficCZ) {
		// The CZ, YX and detail lists keep the caller's reference, so they share state with it.
		this.trafficCZ = trafficCZ;
	}

	public ArrayList<FreeWalkerRecoTrafficInfo> getTrafficYX() {
		return trafficYX;
	}

	public void setTrafficYX(ArrayList<FreeWalkerRecoTrafficInfo> trafficYX) {
		this.trafficYX = trafficYX;
	}

	public ArrayList<FreeWalkerOrderRequestDetailAttachInfo> getDetailForTour() {
		return detailForTour;
	}

	public void setDetailForTour(
			ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForTour) {
		this.detailForTour = detailForTour;
	}

	public ArrayList<FreeWalkerOrderRequestDetailAttachInfo> getDetailForAttach() {
		return detailForAttach;
	}

	public void setDetailForAttach(
			ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForAttach) {
		this.detailForAttach = detailForAttach;
	}

	public ArrayList<FreeWalkerRecoHotelInfo> getHotelListCZ() {
		return hotelListCZ;
	}

	public void setHotelListCZ(ArrayList<FreeWalkerRecoHotelInfo> hotelListCZ) {
		this.hotelListCZ = hotelListCZ;
	}

	public ArrayList<FreeWalkerRecoHotelInfo> getHotelListYX() {
		return hotelListYX;
	}

	public void setHotelListYX(ArrayList<FreeWalkerRecoHotelInfo> hotelListYX) {
		this.hotelListYX = hotelListYX;
	}

	

	public String getIs_recommen() {
		return is_recommen;
	}

	public void setIs_recommen(String is_recommen) {
		this.is_recommen = is_recommen;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
}
