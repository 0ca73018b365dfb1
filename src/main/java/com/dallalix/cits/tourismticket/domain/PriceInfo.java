/*
 * Serializable holder for one price entry of a tourism ticket, filled through setters and read
 * back through getters, with no logic beyond storing values. Prices are kept as strings, so any
 * arithmetic needs parsing by the caller, while start and end dates are TicketAttrCreateData
 * objects. An entry can also carry a list of further PriceInfo objects and a showTitle flag,
 * letting one instance group others for display.
 */
package com.dallalix.cits.tourismticket.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field type must stay Serializable, or serializing an instance, including its nested
 * currentPriceInfos list, fails with NotSerializableException.
 */
public class PriceInfo implements Serializable {
	private String agent_id;
	private String agent_price;
	private String balance_price;
	private String cost_price;
	/**
	 * Starts at 0 for a new instance, unlike total_count, which starts at 1.
	 */
	private int current_ticket_count = 0;
	private TicketAttrCreateData end_date;
	private String id;
	private int is_through_ticket;
	private String num_product;
	private String price_type_id;
	private String prop_price;
	private String remark;
	private String extra_remark;
	private int sell_count;
	private String sell_price;
	private TicketAttrCreateData start_date;
	private String supply_product_price_id;
	private String ticket_id;
	/**
	 * Defaults to 1, so an entry whose setter never runs still reports one as its total.
	 */
	private int total_count = 1;
	private String ticket_price;
	private String which_date;
	private int gross_profit;
	/**
	 * Stored as a double while the other price values are strings; gross_profit is an int.
	 */
	private double origina_rate;
	private String date;
	private String name;
	private String ticketPriceId;
	private int ticket_count;//票的数量
	private int rankNum;//返回数据中的位置信息
	//处理新的返回状态
	private int errorCode;
	/**
	 * update_flag and isdel are plain ints with no range check; each getter returns exactly what
	 * its setter received.
	 */
	private int update_flag;
	private int isdel;

	public int getIsdel() {
		return isdel;
	}

	public void setIsdel(int isdel) {
		this.isdel = isdel;
	}

	public double getOrigina_rate() {
		return origina_rate;
	}

	public void setOrigina_rate(double origina_rate) {
		this.origina_rate = origina_rate;
	}

	public int getUpdate_flag() {
		return update_flag;
	}

	public void setUpdate_flag(int update_flag) {
		this.update_flag = update_flag;
	}

	/**
	 * Nested entries of the same type; null until setCurrentPriceInfos is called, so readers must
	 * handle a null list.
	 */
	private ArrayList<PriceInfo> currentPriceInfos;

	/**
	 * Returns the stored list itself, so changes the caller makes to it are seen by this object.
	 */
	public ArrayList<PriceInfo> getCurrentPriceInfos() {
		return currentPriceInfos;
	}

	public void setCurrentPriceInfos(ArrayList<PriceInfo> currentPriceInfos) {
		this.currentPriceInfos = currentPriceInfos;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	/**
	 * Declared below its accessors; declaration order does not matter, and it starts as false.
	 */
	private boolean showTitle = false;

	public int getCurrent_ticket_count() {
		return current_ticket_count;
	}

	/**
	 * No bounds check: negative counts are stored as given.
	 */
	public void setCurrent_ticket_count(int current_ticket_count) {
		this.current_ticket_count = current_ticket_count;
	}

	public String getTicket_price() {
		return ticket_price;
	}

	public void setTicket_price(String ticket_price) {
		this.ticket_price = ticket_price;
	}

	public String getWhich_date() {
		return which_date;
	}

	public void setWhich_date(String which_date) {
		this.which_date = which_date;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}


	public String getTicketPriceId() {
		return ticketPriceId;
	}

	public void setTicketPriceId(String ticketPriceId) {
		this.ticketPriceId = ticketPriceId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	

	public int getTicket_count() {
		return ticket_count;
	}

	/**
	 * Separate from current_ticket_count and total_count; each of the three counters is set
	 * independently.
	 */
	public void setTicket_count(int ticket_count) {
		this.ticket_count = ticket_count;
	}

	public int getRankNum() {
		return rankNum;
	}

	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}
	/**
	 * Plain string, separate from the TicketAttrCreateData start_date and end_date.
	 */
	public String getDate() {
		return date;
	}
	
	public String getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public String getAgent_price() {
		return agent_price;
	}

	public void setAgent_price(String agent_price) {
		this.agent_price = agent_price;
	}

	public String getBalance_price() {
		return balance_price;
	}

	public void setBalance_price(String balance_price) {
		this.balance_price = balance_price;
	}

	public String getCost_price() {
		return cost_price;
	}

	public void setCost_price(String cost_price) {
		this.cost_price = cost_price;
	}

	/**
	 * Returns the stored TicketAttrCreateData object, not a copy, so edits through it change this
	 * entry.
	 */
	public TicketAttrCreateData getEnd_date() {
		return end_date;
	}

	public void setEnd_date(TicketAttrCreateData end_date) {
		this.end_date = end_date;
	}

	public int getGross_profit() {
		return gross_profit;
	}

	public void setGross_profit(int gross_profit) {
		this.gross_profit = gross_profit;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIs_through_ticket() {
		return is_through_ticket;
	}

	public void setIs_through_ticket(int is_through_ticket) {
		this.is_through_ticket = is_through_ticket;
	}

	public String getNum_product() {
		return num_product;
	}

	public void setNum_product(String num_product) {
		this.num_product = num_product;
	}

	public String getPrice_type_id() {
		return price_type_id;
	}

	public void setPrice_type_id(String price_type_id) {
		this.price_type_id = price_type_id;
	}

	public String getProp_price() {
		return prop_price;
	}

	public void setProp_price(String prop_price) {
		this.prop_price = prop_price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getExtra_remark() {
		return extra_remark;
	}

	public void setExtra_remark(String extra_remark) {
		this.extra_remark = extra_remark;
	}

	public int getSell_count() {
		return sell_count;
	}

	public void setSell_count(int sell_count) {
		this.sell_count = sell_count;
	}

	public String getSell_price() {
		return sell_price;
	}

	public void setSell_price(String sell_price) {
		this.sell_price = sell_price;
	}

	public TicketAttrCreateData getStart_date() {
		return start_date;
	}

	public void setStart_date(TicketAttrCreateData start_date) {
		this.start_date = start_date;
	}

	public String getSupply_product_price_id() {
		return supply_product_price_id;
	}

	public void setSupply_product_price_id(String supply_product_price_id) {
		this.supply_product_price_id = supply_product_price_id;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

}
