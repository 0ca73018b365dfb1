/*
 * Groups a list of HotelInfo records, two rule strings and one HotelOtherPriceInfo into one
 * Serializable object reached through plain accessors.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelDetailInfo  implements Serializable{

	
	/**
	 * The list is stored and returned by reference, so changes made through the returned list show
	 * up in this object; it stays null until set.
	 */
	private ArrayList<HotelInfo> hotelVoArr;

	private String qxgz;

	private String ydgz;

	private HotelOtherPriceInfo otherPriceVo;

	/**
	 * 取消规则
	 * @return
	 */
	public String getQxgz() {
		return qxgz;
	}
	public void setQxgz(String qxgz) {
		this.qxgz = qxgz;
	}

	/**
	 * 预订规则
	 * @return
	 */
	public String getYdgz() {
		return ydgz;
	}
	public void setYdgz(String ydgz) {
		this.ydgz = ydgz;
	}

	/**
	 * 宾馆描述描述
	 * @return
	 */
	public ArrayList<HotelInfo> getHotelVoArr() {
		return hotelVoArr;
	}

	public void setHotelVoArr(ArrayList<HotelInfo> hotelVoArr) {
		this.hotelVoArr = hotelVoArr;
	}

	public HotelOtherPriceInfo getOtherPriceVo() {
		return otherPriceVo;
	}

	public void setOtherPriceVo(HotelOtherPriceInfo otherPriceVo) {
		this.otherPriceVo = otherPriceVo;
	}
	
}
