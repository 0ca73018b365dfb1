/*
 * Serializable holder for one product entry in the hotel list, carrying prices, codes, paging
 * values and a list of SelfTravelStartDateInfo start dates. Every scalar is a String, including
 * the coded fields whose values are noted beside them, so callers compare against text rather than
 * numbers. Accessors only read and write the fields. Unlike the other entities here it has no
 * toString, so logging an instance prints only its class name and hash.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 酒店列表中的数据信息
 *
 */
public class FreeWalkerHotelInfo implements Serializable{

	private String adult_base_price;                                                // 成人价格
	private String area_id;                                                            // 行政区域ID
	private String child_base_price;                                                // 儿童价格
	/**
	 * Null until setDateList is called; the getter returns this same list, not a copy.
	 */
	private ArrayList<SelfTravelStartDateInfo> dateList;                            // 出发日期列表
	/**
	 * As with the other coded fields, a domestic check is "1".equals(dest_area_type) rather than a
	 * numeric test; written this way, a null value simply fails the check.
	 */
	private String dest_area_type;                                                    // 目的地分类：1-境内 2-境外
	private String dest_hierarchy; 
	/**
	 * Kept apart from product_name; each is set and returned on its own, with no link between
	 * them.
	 */
	private String fixed_product_name;                                                // 产品名称
	private String from_city;                                                        // 出发地：城市ID
	private String new_flg;                                                            // 新品标识：1-新品 0-不新
	private String online_price;                                                     // 在线价：最低价格
	/**
	 * Page values are text and need parsing before the current page can be compared with the
	 * total.
	 */
	private String page_now;                                                         // 当前页
	private String page_num;                                                         // 总页数
	private String pic_url;                                                         // 图片信息路径
	/**
	 * proType and product_type are two separate fields, and nothing in this class keeps them in
	 * step.
	 */
	private String proType;                                                         // 产品类型
	private String product_description;                                               // 产品描述简述
	private String product_id;                                                          // 产品ID
	private String product_name;                                                    // 产品名称
	/**
	 * A string check against "03" and Integer.parseInt, which yields 3, treat the leading zero
	 * differently, so a check must use one form consistently.
	 */
	private String product_type;                                                    // 产品类型：03-自由行
	private String route_type;                                                        // 线路类型：1-单飞 2-跟团
	/**
	 * Because the thirteen classes are held as text, sorting them as strings puts "10" through
	 * "13" before "2".
	 */
	private String srv_class;                                                        // 服务等级：1-单飞自营（上海批）2-单飞非自营（上海批） 3-跟团欧洲 4-跟团海岛/马代 5-跟团东南亚/澳新 6-跟团日韩 7-跟团自营保险 8-跟团非自营保险 9-自由行陆地+邮轮自营保险 10-自由行陆地+邮轮非自营保险 11-自由行陆地+机票自营保险 12-自由行陆地+机票非自营保险 13-组合产品
	private String start_date;                                                        // 开始日期
	/**
	 * The trip length is text, so it must be parsed before any day arithmetic.
	 */
	private String total_jny_days;
	private String visa_city;
	public String getAdult_base_price() {
		return adult_base_price;
	}


	public void setAdult_base_price(String adult_base_price) {
		this.adult_base_price = adult_base_price;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getChild_base_price() {
		return child_base_price;
	}
	public void setChild_base_price(String child_base_price) {
		this.child_base_price = child_base_price;
	}
	public ArrayList<SelfTravelStartDateInfo> getDateList() {
		return dateList;
	}
	public void setDateList(ArrayList<SelfTravelStartDateInfo> dateList) {
		this.dateList = dateList;
	}
	public String getDest_area_type() {
		return dest_area_type;
	}
	public void setDest_area_type(String dest_area_type) {
		this.dest_area_type = dest_area_type;
	}
	public String getDest_hierarchy() {
		return dest_hierarchy;
	}
	public void setDest_hierarchy(String dest_hierarchy) {
		this.dest_hierarchy = dest_hierarchy;
	}
	public String getFixed_product_name() {
		return fixed_product_name;
	}
	public void setFixed_product_name(String fixed_product_name) {
		this.fixed_product_name = fixed_product_name;
	}
	public String getFrom_city() {
		return from_city;
	}
	public void setFrom_city(String from_city) {
		this.from_city = from_city;
	}
	public String getNew_flg() {
		return new_flg;
	}
	public void setNew_flg(String new_flg) {
		this.new_flg = new_flg;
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
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getProType() {
		return proType;
	}
	public void setProType(String proType) {
		this.proType = proType;
	}
	public String getProduct_description() {
		return product_description;
	}
	public void setProduct_description(String product_description) {
		this.product_description = product_description;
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
	public String getProduct_type() {
		return product_type;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public String getRoute_type() {
		return route_type;
	}
	public void setRoute_type(String route_type) {
		this.route_type = route_type;
	}
	public String getSrv_class() {
		return srv_class;
	}
	public void setSrv_class(String srv_class) {
		this.srv_class = srv_class;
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
	public String getVisa_city() {
		return visa_city;
	}
	public void setVisa_city(String visa_city) {
		this.visa_city = visa_city;
	}
}
