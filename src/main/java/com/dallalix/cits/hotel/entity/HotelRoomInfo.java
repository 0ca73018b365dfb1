/*
 * Mutable record for one room offer: identifiers, name, picture, average price and discount
 * strings, several descriptive strings, and roomLs, a list of HotelRoomPerDayInfo entries that
 * each carry a date and a sale price. Accessors only store and return values; none of the averages
 * is derived from roomLs here.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelRoomInfo  implements Serializable{

	private String avg_discount;

	/**
	 * avg_price and sale_avg_price are set independently; roomLs prices of 200 and 300 do not make
	 * either one 250 unless a caller stores that.
	 */
	private String avg_price;

	private String hotel_id;

	private String room_name;
	
	private String sale_avg_price;

	private String room_type_id;
	
	private String pic;

	/**
	 * The list is kept by reference, so edits to the returned list change this room's day entries.
	 */
	private ArrayList<HotelRoomPerDayInfo> roomLs;

	/**
	 * totalweek and tranbreakfast also exist on each HotelRoomPerDayInfo; these copies are
	 * separate, and setting one level does not update the other.
	 */
	private String totalweek;
	
	private String tranbreakfast;
	private String flow_flag;
	private String tran_spec;
	//是否有早餐
	private String tran_breakfast_type;
	
	
	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getSale_avg_price() {
		return sale_avg_price;
	}

	public void setSale_avg_price(String sale_avg_price) {
		this.sale_avg_price = sale_avg_price;
	}
	public String getFlow_flag() {
		return flow_flag;
	}

	public void setFlow_flag(String flow_flag) {
		this.flow_flag = flow_flag;
	}
	public String getTran_spec() {
		return tran_spec;
	}

	public void setTran_spec(String tran_spec) {
		this.tran_spec = tran_spec;
	}

	/**
	 * 套餐描述
	 * @return
	 */
	public String getTranbreakfast() {
		return tranbreakfast;
	}

	public void setTranbreakfast(String tranbreakfast) {
		this.tranbreakfast = tranbreakfast;
	}

	/**
	 * 每天明细
	 * @return
	 */
	public ArrayList<HotelRoomPerDayInfo> getRoomLs() {
		return roomLs;
	}

	public void setRoomLs(ArrayList<HotelRoomPerDayInfo> roomLs) {
		this.roomLs = roomLs;
	}

	/**
	 * 平均折扣
	 * @return
	 */
	public String getAvg_discount() {
		return avg_discount;
	}

	public void setAvg_discount(String avg_discount) {
		this.avg_discount = avg_discount;
	}

	/**
	 * 平均价格
	 * @return
	 */
	public String getAvg_price() {
		return avg_price;
	}

	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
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
	 * 房间名字
	 * @return
	 */
	public String getRoom_name() {
		return room_name;
	}

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

	/**
	 * 房间的ID
	 * @return
	 */
	public String getRoom_type_id() {
		return room_type_id;
	}

	public void setRoom_type_id(String room_type_id) {
		this.room_type_id = room_type_id;
	}
	
	/**
	 * 早餐明细
	 * @return
	 */
	public String getTotalweek() {
		return totalweek;
	}

	public void setTotalweek(String totalweek) {
		this.totalweek = totalweek;
	}
	
	/**
	 * 是否有早餐
	 * @return
	 */
	public String getTran_breakfast_type() {
		return tran_breakfast_type;
	}

	/**
	 * HotelOrderInfo has its own tran_breakfast_type; copying this value into an order happens
	 * only when a caller does it.
	 */
	public void setTran_breakfast_type(String tran_breakfast_type) {
		this.tran_breakfast_type = tran_breakfast_type;
	}
}
