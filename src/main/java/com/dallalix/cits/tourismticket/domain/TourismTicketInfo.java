/*
 * Serializable value holder for one tourism ticket listing: each field is private and reached only
 * through a plain getter and setter pair, with no checks, defaults or derived values. Prices,
 * codes, coordinates and the picture link are all kept as raw strings, so any parsing or
 * formatting has to happen in the code that reads them.
 */
package com.dallalix.cits.tourismticket.domain;

import java.io.Serializable;

/**
 * <p>Title:  TourismTicketInfo </p>
 * <p>Description:  旅游票务实体类</p>
 */
public class TourismTicketInfo implements Serializable {
	
	/**
	 * Kept as a string like the other price fields, so comparing or adding prices needs parsing by
	 * the caller; a null or empty value passes through unchanged.
	 */
	private String agent_Price;
	private String cname;
	/**
	 * Category code held as text, so checks against it must use string equality; codes such as
	 * "0008" keep their leading zeros.
	 */
	private String code_ticket_type;
	private String id;
	private String latlng;
	private String link_pic1;
	private String name;
	private String place_name;
	private String sell_price;
	private String short_name;
	private String fixed_name;
	private String tname;
	private String desc_price;
	/**
	 * A primitive int, so an object that was never set reports 0 rather than null; no range is
	 * enforced here.
	 */
	private int iselectric;
	public String getTname() {
		return tname;
	}
	public void setTname(String tname) {
		this.tname = tname;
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
	public String getDesc_price() {
		return desc_price;
	}
	public void setDesc_price(String desc_price) {
		this.desc_price = desc_price;
	}
	public String getAgent_Price() {
		return agent_Price;
	}
	public void setAgent_Price(String agent_Price) {
		this.agent_Price = agent_Price;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getCode_ticket_type() {
		return code_ticket_type;
	}
	public void setCode_ticket_type(String code_ticket_type) {
		this.code_ticket_type = code_ticket_type;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getIselectric() {
		return iselectric;
	}
	public void setIselectric(int iselectric) {
		this.iselectric = iselectric;
	}
	public String getLatlng() {
		return latlng;
	}
	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}
	public String getLink_pic1() {
		return link_pic1;
	}
	public void setLink_pic1(String link_pic1) {
		this.link_pic1 = link_pic1;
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
	public String getSell_price() {
		return sell_price;
	}
	public void setSell_price(String sell_price) {
		this.sell_price = sell_price;
	}
}
