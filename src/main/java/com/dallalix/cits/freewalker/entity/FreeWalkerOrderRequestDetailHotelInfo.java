/*
 * Describes one hotel option for list display. It holds id, code and name, star level and star
 * name, room type and introduction, and route cities as code and name pairs. It also holds adult,
 * child and extra-bed cost and price, room and extra-bed bounds, the counts picked for the order,
 * and a list of attached hotel services. Every value besides that list is a string with no
 * initializer, so each starts null. Each accessor just reads or writes its field without checks.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 酒店详细信息，用于列表显示
 * 
 */
public class FreeWalkerOrderRequestDetailHotelInfo implements Serializable {
	/**
	 * The setter keeps the caller's list itself, so later changes the caller makes to that list
	 * show up here too.
	 */
	private ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> hotelAttachList;

	/**
	 * Each charge comes as a cost and price pair for adults, children and extra beds. All of them
	 * are text, so sums or comparisons need parsing first.
	 */
	private String adult_cost;
	private String adult_price;
	private String child_cost;
	private String child_price;
	private String extra_bed_cost;
	private String extra_bed_price;
	/**
	 * Cities come as a code field and a name field, set separately, and nothing here keeps one
	 * consistent with the other.
	 */
	private String from_city;
	private String from_city_name;
	private String hotel_code;
	private String hotel_id;
	private String hotel_name;
	private String house_type;
	private String introduction;
	/**
	 * The flags is_add_bed and is_recommend are strings as well, so tests on them compare text.
	 * Which values count as yes is not defined in this class.
	 */
	private String is_add_bed;
	private String is_recommend;
	/**
	 * The bounds use camelCase names while max_num uses an underscore, so their bean property
	 * names differ in style. No setter checks that orderRoomNum or orderAddBedNum falls between
	 * its min and max.
	 */
	private String maxAddBedNum;
	private String maxRoomNum;
	private String max_num;
	private String minAddBedNum;
	private String minRoomNum;
	/**
	 * These minimum prices sit beside adult_price and child_price, and nothing keeps them at or
	 * below those values.
	 */
	private String min_adult_price;
	private String min_child_price;
	private String orderAddBedNum;
	private String orderRoomNum;
	/**
	 * Selection is held as text here rather than as a boolean.
	 */
	private String orderSelected;
	private String product_id;
	/**
	 * star_level and star_level_name are set independently, so one can change without the other.
	 */
	private String star_level;
	private String star_level_name;
	private String to_city;
	private String to_city_name;

	public ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> getHotelAttachList() {
		return hotelAttachList;
	}

	public void setHotelAttachList(
			ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> hotelAttachList) {
		this.hotelAttachList = hotelAttachList;
	}

	public String getAdult_cost() {
		return adult_cost;
	}

	public void setAdult_cost(String adult_cost) {
		this.adult_cost = adult_cost;
	}

	public String getAdult_price() {
		return adult_price;
	}

	public void setAdult_price(String adult_price) {
		this.adult_price = adult_price;
	}

	public String getChild_cost() {
		return child_cost;
	}

	public void setChild_cost(String child_cost) {
		this.child_cost = child_cost;
	}

	public String getChild_price() {
		return child_price;
	}

	public void setChild_price(String child_price) {
		this.child_price = child_price;
	}

	public String getExtra_bed_cost() {
		return extra_bed_cost;
	}

	public void setExtra_bed_cost(String extra_bed_cost) {
		this.extra_bed_cost = extra_bed_cost;
	}

	public String getExtra_bed_price() {
		return extra_bed_price;
	}

	public void setExtra_bed_price(String extra_bed_price) {
		this.extra_bed_price = extra_bed_price;
	}

	public String getFrom_city() {
		return from_city;
	}

	public void setFrom_city(String from_city) {
		this.from_city = from_city;
	}

	public String getFrom_city_name() {
		return from_city_name;
	}

	public void setFrom_city_name(String from_city_name) {
		this.from_city_name = from_city_name;
	}

	public String getHotel_code() {
		return hotel_code;
	}

	public void setHotel_code(String hotel_code) {
		this.hotel_code = hotel_code;
	}

	public String getHotel_id() {
		return hotel_id;
	}

	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}

	public String getHotel_name() {
		return hotel_name;
	}

	public void setHotel_name(String hotel_name) {
		this.hotel_name = hotel_name;
	}

	public String getHouse_type() {
		return house_type;
	}

	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getIs_add_bed() {
		return is_add_bed;
	}

	public void setIs_add_bed(String is_add_bed) {
		this.is_add_bed = is_add_bed;
	}

	public String getIs_recommend() {
		return is_recommend;
	}

	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}

	public String getMaxAddBedNum() {
		return maxAddBedNum;
	}

	public void setMaxAddBedNum(String maxAddBedNum) {
		this.maxAddBedNum = maxAddBedNum;
	}

	public String getMaxRoomNum() {
		return maxRoomNum;
	}

	public void setMaxRoomNum(String maxRoomNum) {
		this.maxRoomNum = maxRoomNum;
	}

	public String getMax_num() {
		return max_num;
	}

	public void setMax_num(String max_num) {
		this.max_num = max_num;
	}

	public String getMinAddBedNum() {
		return minAddBedNum;
	}

	public void setMinAddBedNum(String minAddBedNum) {
		this.minAddBedNum = minAddBedNum;
	}

	public String getMinRoomNum() {
		return minRoomNum;
	}

	public void setMinRoomNum(String minRoomNum) {
		this.minRoomNum = minRoomNum;
	}

	public String getMin_adult_price() {
		return min_adult_price;
	}

	public void setMin_adult_price(String min_adult_price) {
		this.min_adult_price = min_adult_price;
	}

	public String getMin_child_price() {
		return min_child_price;
	}

	public void setMin_child_price(String min_child_price) {
		this.min_child_price = min_child_price;
	}

	/**
	 * The picked counts start null rather than "0", so reading them before a set needs a null
	 * check before parsing.
	 */
	public String getOrderAddBedNum() {
		return orderAddBedNum;
	}

	public void setOrderAddBedNum(String orderAddBedNum) {
		this.orderAddBedNum = orderAddBedNum;
	}

	public String getOrderRoomNum() {
		return orderRoomNum;
	}

	public void setOrderRoomNum(String orderRoomNum) {
		this.orderRoomNum = orderRoomNum;
	}

	public String getOrderSelected() {
		return orderSelected;
	}

	public void setOrderSelected(String orderSelected) {
		this.orderSelected = orderSelected;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getStar_level() {
		return star_level;
	}

	public void setStar_level(String star_level) {
		this.star_level = star_level;
	}

	public String getStar_level_name() {
		return star_level_name;
	}

	public void setStar_level_name(String star_level_name) {
		this.star_level_name = star_level_name;
	}

	public String getTo_city() {
		return to_city;
	}

	public void setTo_city(String to_city) {
		this.to_city = to_city;
	}

	public String getTo_city_name() {
		return to_city_name;
	}

	public void setTo_city_name(String to_city_name) {
		this.to_city_name = to_city_name;
	}

}
