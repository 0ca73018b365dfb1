/*
 * Serializable model of one route's full detail. It holds identity, picture, start place, day
 * count, three price strings, an instant-confirmation flag and several descriptive text blocks. It
 * also nests two lists: departure dates as TeamDetailInfo and the day-by-day itinerary as
 * TravelInfo. Every field is private and reached through a plain getter and setter, with no checks
 * or conversions. Both nested element types must stay Serializable, or serializing an instance
 * with non-null lists fails.
 */
package com.dallalix.cits.domestictourism.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国内/出境旅游线路详情
 */
public class RouteInfoDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String route_id;// 线路id
	private String route_name;// 线路名称
	/**
	 * product_type and is_affirm are plain ints that default to 0 when unset, which by the field
	 * comments reads as outbound travel and not instantly confirmed.
	 */
	private int product_type;// 产品类型：0出境游，1国内游
	private String pic_path;// 线路图片
	private String start_place;// 出发地
	private String jny_days;// 行程天数
	/**
	 * Adult, child and mobile booking prices stay as Strings exactly as set; anything that sums or
	 * compares them must parse them first and handle null or empty text.
	 */
	private String adult_price;// 成人价格
	private String child_Price;// 儿童价格
	private String online_price;// 手机预订价格
	private int is_affirm;// 是否即时确认：1即时确认，0非即时确认
	private String features_description;// 线路特色(html)
	private String quote_content;// 费用包含
	private String quote_no_content;// 费用不含
	private String visa_req;// 签证信息
	private String note;// 预订须知
	private String memo;// 温馨提示
	/**
	 * Both lists are declared as the concrete ArrayList, so the setters accept only ArrayList
	 * instances; either may be null when never set.
	 */
	private ArrayList<TeamDetailInfo> teamDetailInfos;// 团期列表
	private ArrayList<TravelInfo> travelInfos;// 行程

	public String getRoute_id() {
		return route_id;
	}

	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}

	public String getRoute_name() {
		return route_name;
	}

	public void setRoute_name(String route_name) {
		this.route_name = route_name;
	}

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}

	public String getStart_place() {
		return start_place;
	}

	public void setStart_place(String start_place) {
		this.start_place = start_place;
	}

	public String getJny_days() {
		return jny_days;
	}

	public void setJny_days(String jny_days) {
		this.jny_days = jny_days;
	}

	public String getAdult_price() {
		return adult_price;
	}

	public void setAdult_price(String adult_price) {
		this.adult_price = adult_price;
	}

	/**
	 * Getter and setter keep the field's capital P, so code for child_Price differs in case from
	 * adult_price and online_price.
	 */
	public String getChild_Price() {
		return child_Price;
	}

	public void setChild_Price(String child_Price) {
		this.child_Price = child_Price;
	}

	public String getOnline_price() {
		return online_price;
	}

	public void setOnline_price(String online_price) {
		this.online_price = online_price;
	}

	public int getIs_affirm() {
		return is_affirm;
	}

	public void setIs_affirm(int is_affirm) {
		this.is_affirm = is_affirm;
	}

	public String getFeatures_description() {
		return features_description;
	}

	public void setFeatures_description(String features_description) {
		this.features_description = features_description;
	}

	public String getQuote_content() {
		return quote_content;
	}

	public void setQuote_content(String quote_content) {
		this.quote_content = quote_content;
	}

	public String getQuote_no_content() {
		return quote_no_content;
	}

	public void setQuote_no_content(String quote_no_content) {
		this.quote_no_content = quote_no_content;
	}

	public String getVisa_req() {
		return visa_req;
	}

	public void setVisa_req(String visa_req) {
		this.visa_req = visa_req;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public ArrayList<TeamDetailInfo> getTeamDetailInfos() {
		return teamDetailInfos;
	}

	public void setTeamDetailInfos(ArrayList<TeamDetailInfo> teamDetailInfos) {
		this.teamDetailInfos = teamDetailInfos;
	}

	public ArrayList<TravelInfo> getTravelInfos() {
		return travelInfos;
	}

	public void setTravelInfos(ArrayList<TravelInfo> travelInfos) {
		this.travelInfos = travelInfos;
	}

}
