/*
 * Serializable record of one tourism product, holding its id, names, place, ticket type, picture
 * path, prices and other text fields, all stored as strings. The list screen reads the id to open
 * the detail screen, and the adapter reads the name, prices and picture path to fill a row.
 * Besides the getters and setters, it carries a mutable defaultLogo slot owned by the list
 * adapter, and a toString that the list screen writes to its log.
 */
package com.dallalix.cits.tourismproducts.entity;

import java.io.Serializable;

public class TourismProductInfo implements Serializable {

	/**
	 * Passed to the detail screen when the row is tapped.
	 */
	private String id; // 商品编号
	private String name;
	private String fixed_name; 
	private String short_name;   
	private String place_name;
	private String code_ticket_type; 
	/**
	 * Relative picture path; the adapter strips its first two characters and prefixes the server
	 * base URL, and uses a placeholder logo when the path is null or empty.
	 */
	private String link_pic1; 
	private String iselectric;  
	private String cname;  
	private String tname;
	private String desc_price;
	/**
	 * Prices are kept as strings; the adapter appends the currency unit "元" when displaying them.
	 */
	private String sell_price;
	private String agent_Price;
	
	/**
	 * Drawable id of the placeholder logo; -1 means none chosen, and the adapter replaces it the
	 * first time the row is drawn.
	 */
	public int defaultLogo = -1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFixed_name() {
		return fixed_name;
	}

	public void setFixed_name(String fixed_name) {
		this.fixed_name = fixed_name;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getPlace_name() {
		return place_name;
	}

	public void setPlace_name(String place_name) {
		this.place_name = place_name;
	}

	public String getCode_ticket_type() {
		return code_ticket_type;
	}

	public void setCode_ticket_type(String code_ticket_type) {
		this.code_ticket_type = code_ticket_type;
	}

	public String getLink_pic1() {
		return link_pic1;
	}

	public void setLink_pic1(String link_pic1) {
		this.link_pic1 = link_pic1;
	}

	public String getIselectric() {
		return iselectric;
	}

	public void setIselectric(String iselectric) {
		this.iselectric = iselectric;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getDesc_price() {
		return desc_price;
	}

	public void setDesc_price(String desc_price) {
		this.desc_price = desc_price;
	}

	public String getSell_price() {
		return sell_price;
	}

	public void setSell_price(String sell_price) {
		this.sell_price = sell_price;
	}

	public String getAgent_Price() {
		return agent_Price;
	}

	public void setAgent_Price(String agent_Price) {
		this.agent_Price = agent_Price;
	}

	/**
	 * Lists every string field but leaves out defaultLogo; the list screen logs each received page
	 * with this.
	 */
	@Override
	public String toString() {
		return "TourismProductInfo [id=" + id + ", name=" + name
				+ ", fixed_name=" + fixed_name + ", short_name=" + short_name
				+ ", place_name=" + place_name + ", code_ticket_type="
				+ code_ticket_type + ", link_pic1=" + link_pic1
				+ ", iselectric=" + iselectric + ", cname=" + cname
				+ ", tname=" + tname + ", desc_price=" + desc_price
				+ ", sell_price=" + sell_price + ", agent_Price=" + agent_Price
				+ "]";
	}
}
