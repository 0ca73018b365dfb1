/*
 * Describes one hotel option offered inside a free-walker product: its identity and cities, the
 * order's selection state, purchase and committed prices, room and extra-bed limits, stay dates,
 * attach-product fields and a list of hotel attachments. Nearly every value, prices and counts
 * included, is a String, so callers must parse before doing any arithmetic or comparison. Only
 * roomNum, addBedNum and checked are typed; they hold the customer's current picks and start at
 * zero or false. Beyond plain accessors, the only logic is toString, which prints every field.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeWalkerRecoHotelInfo implements Serializable {

	/**
	 * Identity and city fields are stored as given. Codes and names are separate fields, and
	 * nothing here keeps a code in step with its name.
	 */
	private String hotel_id;		// "酒店ID",
	private String hotel_code;		// "酒店代码",
	private String hotel_name;		// "酒店名称",
	private String star_level; 		// 星级
	private String star_level_name; 		// 星级对应名称
	private String to_city;   		// 目的城市代码
	private String to_city_name;   		// 目的城市名称
	private String from_city; 		// 出发城市代码
	private String from_city_name; 		// 出发城市名称
	
	private String product_id;		// 产品ID
	/**
	 * The two flags use different code schemes: 1/-1 here and 0/1 for is_present. A test written
	 * for one cannot be reused for the other, and both must be compared as strings.
	 */
	private String is_recommend;	// 是否推荐产品	 1 推荐产品 -1 非推荐产品 
	private String is_present; 		// 是否为赠送产品 0 是，1 不是
	/**
	 * These order fields are strings kept apart from the int roomNum and addBedNum below. Nothing
	 * in this class copies one form into the other, so setting orderRoomNum leaves roomNum
	 * unchanged.
	 */
	private String orderSelected; 	// 是否为选择产品
	private String orderRoomNum; 	// 订购房间数
	private String orderAddBedNum; 	// 订购加床个数
	// 价格
	private String adult_cost;	   	// 成人采购价格
	private String adult_price;    	// 成人承诺价格
	private String child_cost;     	// 儿童采购价格
	private String child_price;    	// 儿童承诺价格
	private String extra_bed_cost; 	// 加床采购价格
	private String extra_bed_price; 	// 加床承诺价格
	/**
	 * These minimum prices are separate from the adult and child fields above. Which set a caller
	 * reads is decided outside this class.
	 */
	private String min_adult_price; // 最低采购成本（xx旅行社没权限时）
	private String min_child_price; // 最低承诺成本（xx旅行社没权限时）
	/**
	 * The limits are strings and are never checked against roomNum or addBedNum here. Keeping a
	 * chosen count within, say, minRoomNum "1" and maxRoomNum "3" is the caller's job.
	 */
	private String maxRoomNum;		// 最大房间数量
	private String minRoomNum;		// 最小房间数量
	private String maxAddBedNum;	// 最大加床数量
	private String minAddBedNum;	// 最小加床数量
	
	private String house_type; 		// 房屋类型
	private String introduction; 	// 酒店介绍
	/**
	 * Nothing ties addBedNum to this flag, so a non-zero addBedNum can be stored even when
	 * is_add_bed says no beds can be added.
	 */
	private String is_add_bed; 		// 是否能加床 0不能加床，1能加床
	/**
	 * The limit is a string and is never compared with any count in this class.
	 */
	private String max_num; 		// 同一个产品包下所允许的最大的同类产品个数
	/**
	 * Both dates are unparsed strings; an out-of-order or empty pair is accepted unchanged.
	 */
	private String check_in_date; 		// "入住日期",
	private String check_out_date; 		// "离店日期",
	
	/**
	 * Both counts start at 0, so a fresh object means nothing is chosen yet. The setters accept
	 * any int, including negatives or values above maxRoomNum.
	 */
	private int roomNum = 0;		// 客户选择的房间数（点击使用）
	private int addBedNum = 0;		// 客户选择的加床数（点击使用）
	
	/**
	 * This flag defaults to false and is separate from the orderSelected string; changing one does
	 * not update the other.
	 */
	private boolean checked = false;
	
	/*attach_product_id 附加产品id
	 * attach_product_name 附加产品名称
	 * attach_product_code 附加产品代码*/
	private String attach_product_id;
	/**
	 * These attach-product fields use the same names as those in FreeWalkerRecoTourInfo, but here
	 * they are flat strings with no link to hotelAttachList.
	 */
	private String attach_product_type;
	private String attach_product_type_name;
	private String attach_product_name;
	private String attach_product_code;
	
	/**
	 * The list starts as null, not empty, so callers must null-check it before iterating.
	 */
	private ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> hotelAttachList = null;
	
	/**
	 * The accessors below read or write one field each. The list accessors pass the same ArrayList
	 * reference in and out without copying, so edits to a returned list change this object.
	 */
	public String getCheck_in_date() {
		return check_in_date;
	}
	public void setCheck_in_date(String check_in_date) {
		this.check_in_date = check_in_date;
	}
	public String getCheck_out_date() {
		return check_out_date;
	}
	public void setCheck_out_date(String check_out_date) {
		this.check_out_date = check_out_date;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public int getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
	public int getAddBedNum() {
		return addBedNum;
	}
	public void setAddBedNum(int addBedNum) {
		this.addBedNum = addBedNum;
	}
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
	public String getMax_num() {
		return max_num;
	}
	public void setMax_num(String max_num) {
		this.max_num = max_num;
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
	public String getAttach_product_id() {
		return attach_product_id;
	}
	public void setAttach_product_id(String attach_product_id) {
		this.attach_product_id = attach_product_id;
	}
	public String getAttach_product_type() {
		return attach_product_type;
	}
	public void setAttach_product_type(String attach_product_type) {
		this.attach_product_type = attach_product_type;
	}
	public String getAttach_product_type_name() {
		return attach_product_type_name;
	}
	public void setAttach_product_type_name(String attach_product_type_name) {
		this.attach_product_type_name = attach_product_type_name;
	}
	public String getAttach_product_name() {
		return attach_product_name;
	}
	public void setAttach_product_name(String attach_product_name) {
		this.attach_product_name = attach_product_name;
	}
	public String getAttach_product_code() {
		return attach_product_code;
	}
	public void setAttach_product_code(String attach_product_code) {
		this.attach_product_code = attach_product_code;
	}
	public String getIs_present() {
		return is_present;
	}
	public void setIs_present(String is_present) {
		this.is_present = is_present;
	}
	
	public String getIs_recommend() {
		return is_recommend;
	}
	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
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
	/**
	 * Builds a single line containing every field, in an order different from the declaration
	 * order. Null fields appear as the text "null", and the list is printed through
	 * ArrayList.toString, which renders each element with its own toString.
	 */
	@Override
	public String toString() {
		return "FreeWalkerRecoHotelInfo [hotelAttachList=" + hotelAttachList
				+ ", hotel_code=" + hotel_code + ", hotel_id=" + hotel_id
				+ ", hotel_name=" + hotel_name + ", maxAddBedNum="
				+ maxAddBedNum + ", maxRoomNum=" + maxRoomNum
				+ ", minAddBedNum=" + minAddBedNum + ", minRoomNum="
				+ minRoomNum + ", orderAddBedNum=" + orderAddBedNum
				+ ", orderRoomNum=" + orderRoomNum + ", orderSelected="
				+ orderSelected + ", product_id=" + product_id
				+ ", star_level=" + star_level + ", star_level_name="
				+ star_level_name + ", to_city=" + to_city + ", to_city_name="
				+ to_city_name + ", is_recommend=" + is_recommend
				+ ", from_city=" + from_city + ", from_city_name="
				+ from_city_name + ", min_adult_price=" + min_adult_price
				+ ", min_child_price=" + min_child_price
				+ ", attach_product_id=" + attach_product_id
				+ ", attach_product_type=" + attach_product_type
				+ ", attach_product_type_name=" + attach_product_type_name
				+ ", attach_product_name=" + attach_product_name
				+ ", attach_product_code=" + attach_product_code
				+ ", is_present=" + is_present + ", adult_cost=" + adult_cost
				+ ", adult_price=" + adult_price + ", child_cost=" + child_cost
				+ ", child_price=" + child_price + ", extra_bed_cost="
				+ extra_bed_cost + ", extra_bed_price=" + extra_bed_price
				+ ", house_type=" + house_type + ", introduction="
				+ introduction + ", is_add_bed=" + is_add_bed + ", max_num="
				+ max_num + ", check_in_date=" + check_in_date
				+ ", check_out_date=" + check_out_date + ", roomNum=" + roomNum
				+ ", addBedNum=" + addBedNum + ", checked=" + checked + "]";
	}
}
