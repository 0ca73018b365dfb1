/*
 * Serializable holder for a product's detail. Prices, notes, visa text, paging values and day
 * counts are Strings, the two remaining-place counts are ints, and three lists hold the itinerary,
 * the destinations and the start-date calendar. Accessors only store and return references, so a
 * list taken from a getter is the same object this entity holds. Serializing an instance also
 * writes the three lists, so their element types must be serializable too.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自由行详情Info
 *
 */

public class FreeWalkerDetailInfo implements Serializable{

	private String end_days;                // 结束天数
    private String product_type;             // 产品类型
    private String from_city;               // 出发地
    /**
     * Prices are stored as text and must be parsed before they are compared or summed.
     */
    private String adult_base_price;         // 参考底价，成人
    private String child_base_price;         // 参考底价，儿童
    private String total_jny_days;          // 总天数
    /**
     * page_now and page_num are strings; both must be parsed before the current page can be
     * compared with the total, e.g. "2" of "5".
     */
    private String page_now;                // 当前页
    private String online_price;          // 在线价格
    private String join_note;              // 付款须知
    private String page_num;               // 总页数
    private String pic_path;              // 图片路径
    private String price_include;         // 价格包含
    private String price_no_include;      // 价格不包含
    private String visa_city;             // 签证城市
    private String visa_req_material;     // 签证准备材料
    private String price_text;             // 最低价文字
    private String min_trip_num;          // 最低成团人数
    /**
     * Unlike the neighbouring fields, this is an int. It reads 0 when never set, so 0 can mean
     * either no places left or no value given, and the same holds for tourSize.
     */
    private int attachSize;              // 自由行剩余人数
    private int tourSize;                // 跟团剩余人数    
    
    private String features_description;              // 产品特色
    private String good_recommend;          // 推荐理由
    
    /**
     * Null until setTripList is called. Its element type is the one FreeWalkerScheduleListAdapter
     * binds to its rows.
     */
    private ArrayList<FreeWalkerTravelInfo> tripList;   // 行程列表
    private ArrayList<FreeWalkerDestInfo> destList;        // 产品目的地列表
    /**
     * Each FreeWalkerDetailStartDateInfo carries its own start date and prices, separate from the
     * single start_date and base prices held directly on this object.
     */
    private ArrayList<FreeWalkerDetailStartDateInfo> dateList;// 价格日历对象列表
    
    private String product_id;              // 产品ID
    private String product_name;            // 产品名称
    /**
     * Held separately from dateList; nothing here derives it from the calendar entries or keeps
     * the two in step.
     */
    private String start_date;              // 最早出发日期    
    
	public String getEnd_days() {
		return end_days;
	}
	public void setEnd_days(String end_days) {
		this.end_days = end_days;
	}
	
	public String getProduct_type() {
		return product_type;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public int getAttachSize() {
		return attachSize;
	}
	public void setAttachSize(int attachSize) {
		this.attachSize = attachSize;
	}
	
	public int getTourSize() {
		return tourSize;
	}
	public void setTourSize(int tourSize) {
		this.tourSize = tourSize;
	}
	
	public String getAdult_base_price() {
		return adult_base_price;
	}
	public void setAdult_base_price(String adult_base_price) {
		this.adult_base_price = adult_base_price;
	}
	public String getChild_base_price() {
		return child_base_price;
	}
	public void setChild_base_price(String child_base_price) {
		this.child_base_price = child_base_price;
	}
	public String getMin_trip_num() {
		return min_trip_num;
	}
	public void setMin_trip_num(String min_trip_num) {
		this.min_trip_num = min_trip_num;
	}
	public String getPrice_text() {
		return price_text;
	}
	public void setPrice_text(String price_text) {
		this.price_text = price_text;
	}
	public ArrayList<FreeWalkerDestInfo> getDestList() {
		return destList;
	}
	public void setDestList(ArrayList<FreeWalkerDestInfo> destList) {
		this.destList = destList;
	}
	public void setFeatures_description(
			String features_description) {
		this.features_description = features_description;
	}
	public ArrayList<FreeWalkerDetailStartDateInfo> getDateList() {
		return dateList;
	}
	public void setDateList(
			ArrayList<FreeWalkerDetailStartDateInfo> dateList) {
		this.dateList = dateList;
	}
	public String getFeatures_description() {
		return features_description;
	}
	public String getFrom_city() {
		return from_city;
	}
	public void setFrom_city(String from_city) {
		this.from_city = from_city;
	}
	public String getGood_recommend() {
		return good_recommend;
	}
	public void setGood_recommend(String good_recommend) {
		this.good_recommend = good_recommend;
	}
	public String getJoin_note() {
		return join_note;
	}
	public void setJoin_note(String join_note) {
		this.join_note = join_note;
	}
	public String getOnline_price() {
		return online_price;
	}
	public void setOnline_price(String online_price) {
		this.online_price = online_price;
	}
	public String getPage_now() {
		return page_now;
	}
	public void setPage_now(String page_now) {
		this.page_now = page_now;
	}
	public String getPage_num() {
		return page_num;
	}
	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}
	public String getPic_path() {
		return pic_path;
	}
	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}
	public String getPrice_include() {
		return price_include;
	}
	public void setPrice_include(String price_include) {
		this.price_include = price_include;
	}
	public String getPrice_no_include() {
		return price_no_include;
	}
	public void setPrice_no_include(String price_no_include) {
		this.price_no_include = price_no_include;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getTotal_jny_days() {
		return total_jny_days;
	}
	public void setTotal_jny_days(String total_jny_days) {
		this.total_jny_days = total_jny_days;
	}
	public ArrayList<FreeWalkerTravelInfo> getTripList() {
		return tripList;
	}
	public void setTripList(ArrayList<FreeWalkerTravelInfo> tripList) {
		this.tripList = tripList;
	}
	public String getVisa_city() {
		return visa_city;
	}
	public void setVisa_city(String visa_city) {
		this.visa_city = visa_city;
	}
	public String getVisa_req_material() {
		return visa_req_material;
	}
	public void setVisa_req_material(String visa_req_material) {
		this.visa_req_material = visa_req_material;
	}
	
	/**
	 * Lists the fields, starting with dateList. The lists print through their elements' toString,
	 * so a long calendar or itinerary makes long output.
	 */
	@Override
	public String toString() {
		return "FreeWalkerDetailInfo [dateList=" + dateList
				+ ", adult_base_price=" + adult_base_price + ""
				+ ", child_base_price=" + child_base_price
				+ ", features_description=" + features_description
				+ ", from_city=" + from_city + ", good_recommend="
				+ good_recommend + ", join_note=" + join_note
				+ ", online_price=" + online_price + ", page_now="
				+ page_now + ", page_num=" + page_num + ", pic_path="
				+ pic_path + ", price_include=" + price_include
				+ ", price_no_include=" + price_no_include + ", product_id="
				+ product_id + ", product_name=" + product_name + ", start_date"
				+ "=" + start_date + ", total_jny_days=" + total_jny_days
				+ ", tripList=" + tripList + ", destList=" + destList + ""
				+ ", visa_city=" + visa_city + ", visa_req_material=" + visa_req_material	
				+ ", price_text=" + price_text	
				+ ", min_trip_num=" + min_trip_num	
				+ ", attachSize=" + attachSize	
				+ ", tourSize=" + tourSize	
				+ ", product_type=" + product_type
				+ "]";
	}
    
}
