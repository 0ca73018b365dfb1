/*
 * Serializable record of one ticket product's attributes, filled and read only through setter and
 * getter pairs, with no validation or derived values. Dates, codes, prices and image links are
 * kept as strings, the is-prefixed properties as ints, and the two balance values as doubles.
 * TourismTicketDetailInfo holds one instance alongside the product's attribute and price lists.
 */
package com.dallalix.cits.tourismticket.domain;

import java.io.Serializable;

public class TicketInfo implements Serializable {
	/**
	 * Dates here are plain strings, unlike PriceInfo, whose start and end dates are
	 * TicketAttrCreateData objects.
	 */
	private String add_date;
	// * bind_id 绑定id
	private String bind_id;
	// * bind_name 绑定产品名称
	private String bind_name;
	private String add_user;
	private String agent_id;
	private String attribute;
	/**
	 * Typed as a double; the setter takes and the getter returns a double, so an integral value
	 * such as 12 reads back as 12.0 when turned into text.
	 */
	private double balance_supply_id;
	private String balance_type;
	private String city_name;
	/**
	 * code_city, code_country and code_ticket_type are codes stored as strings, with no lookup in
	 * this class.
	 */
	private String code_city;
	private String code_country;
	private String code_ticket_type;
	private String collect_mode_id;
	/**
	 * desc_price is a string, so formatting or parsing it is left to callers.
	 */
	private String desc_price;
	private String end_date;
	private String favorite_name;
	private String id;
	/**
	 * The is-prefixed int fields from here on carry no range check; each getter returns exactly
	 * what its setter stored, and an unset one reads 0.
	 */
	private int is_date;
	private int is_nc_product;
	private int is_ticketnum_m;
	private int isb2C;
	private int isdel;
	private int isdisney;
	private int iselectric;
	private int ishot;
	private int isrecommend;
	/**
	 * Coordinates kept as a single unparsed string.
	 */
	private String latlng;
	/**
	 * The three image link fields are independent strings; a null or empty value is stored as is.
	 */
	private String link_pic1;
	private String link_pic2;
	private String link_pic3;
	private String name;
	private String place_name;
	private String prodect_code;
	private String product_type;
	/**
	 * return_ticket_flag, status and ticket_prior are ints stored unchecked as well.
	 */
	private int return_ticket_flag;
	private String start_date;
	private int status;
	private int ticket_prior;
	private String type_name;
	private String upd_user;
	/**
	 * The add_ and upd_ user and date fields are strings too; nothing in this class parses them.
	 */
	private String upd_date;
	// 有效期起
	public String getStart_date() {
		return start_date;
	}

	/**
	 * start_date and end_date accept any string; no format or ordering between them is checked.
	 */
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	/**
	 * Declared between methods, but like the other double fields it starts at 0.0 for a new
	 * instance.
	 */
	private double balance_value;

	public double getBalance_value() {
		return balance_value;
	}

	public void setBalance_value(double balance_value) {
		this.balance_value = balance_value;
	}

	public double getBalance_supply_id() {
		return balance_supply_id;
	}

	public void setBalance_supply_id(double balance_supply_id) {
		this.balance_supply_id = balance_supply_id;
	}

	/**
	 * The getter and setter pairs below follow one pattern: each setter overwrites its field and
	 * each getter returns it, with null passed straight through for strings.
	 */
	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getAdd_date() {
		return add_date;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getDesc_price() {
		return desc_price;
	}

	public void setDesc_price(String desc_price) {
		this.desc_price = desc_price;
	}

	public String getAdd_user() {
		return add_user;
	}

	public void setAdd_user(String add_user) {
		this.add_user = add_user;
	}

	public String getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getBalance_type() {
		return balance_type;
	}

	public void setBalance_type(String balance_type) {
		this.balance_type = balance_type;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCode_city() {
		return code_city;
	}

	public void setCode_city(String code_city) {
		this.code_city = code_city;
	}

	public String getCode_country() {
		return code_country;
	}

	public void setCode_country(String code_country) {
		this.code_country = code_country;
	}

	public String getCode_ticket_type() {
		return code_ticket_type;
	}

	public void setCode_ticket_type(String code_ticket_type) {
		this.code_ticket_type = code_ticket_type;
	}

	public String getCollect_mode_id() {
		return collect_mode_id;
	}

	public void setCollect_mode_id(String collect_mode_id) {
		this.collect_mode_id = collect_mode_id;
	}

	public String getFavorite_name() {
		return favorite_name;
	}

	public void setFavorite_name(String favorite_name) {
		this.favorite_name = favorite_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIs_date() {
		return is_date;
	}

	public void setIs_date(int is_date) {
		this.is_date = is_date;
	}

	public int getIs_nc_product() {
		return is_nc_product;
	}

	public void setIs_nc_product(int is_nc_product) {
		this.is_nc_product = is_nc_product;
	}

	public int getIs_ticketnum_m() {
		return is_ticketnum_m;
	}

	public void setIs_ticketnum_m(int is_ticketnum_m) {
		this.is_ticketnum_m = is_ticketnum_m;
	}

	public int getIsb2C() {
		return isb2C;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setIsb2C(int isb2c) {
		isb2C = isb2c;
	}

	public int getIsdel() {
		return isdel;
	}

	public void setIsdel(int isdel) {
		this.isdel = isdel;
	}

	public int getIsdisney() {
		return isdisney;
	}

	public void setIsdisney(int isdisney) {
		this.isdisney = isdisney;
	}

	public int getIselectric() {
		return iselectric;
	}

	public void setIselectric(int iselectric) {
		this.iselectric = iselectric;
	}

	public int getIshot() {
		return ishot;
	}

	public void setIshot(int ishot) {
		this.ishot = ishot;
	}

	public int getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(int isrecommend) {
		this.isrecommend = isrecommend;
	}

	public String getLatlng() {
		return latlng;
	}

	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}

	/**
	 * Returns the raw stored link; no base URL is prepended here.
	 */
	public String getLink_pic1() {
		return link_pic1;
	}

	public void setLink_pic1(String link_pic1) {
		this.link_pic1 = link_pic1;
	}

	public String getLink_pic2() {
		return link_pic2;
	}

	public void setLink_pic2(String link_pic2) {
		this.link_pic2 = link_pic2;
	}

	public String getLink_pic3() {
		return link_pic3;
	}

	public void setLink_pic3(String link_pic3) {
		this.link_pic3 = link_pic3;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlace_name() {
		return place_name;
	}

	public void setPlace_name(String place_name) {
		this.place_name = place_name;
	}

	public String getProdect_code() {
		return prodect_code;
	}

	public void setProdect_code(String prodect_code) {
		this.prodect_code = prodect_code;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public int getReturn_ticket_flag() {
		return return_ticket_flag;
	}

	public void setReturn_ticket_flag(int return_ticket_flag) {
		this.return_ticket_flag = return_ticket_flag;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTicket_prior() {
		return ticket_prior;
	}

	public void setTicket_prior(int ticket_prior) {
		this.ticket_prior = ticket_prior;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getUpd_user() {
		return upd_user;
	}

	public void setUpd_user(String upd_user) {
		this.upd_user = upd_user;
	}

	public String getUpd_date() {
		return upd_date;
	}

	public void setUpd_date(String upd_date) {
		this.upd_date = upd_date;
	}

	/**
	 * bind_id and bind_name stay null until their setters run.
	 */
	public String getBind_id() {
		return bind_id;
	}

	public void setBind_id(String bind_id) {
		this.bind_id = bind_id;
	}

	public String getBind_name() {
		return bind_name;
	}

	public void setBind_name(String bind_name) {
		this.bind_name = bind_name;
	}
}
