/*
 * Serializable bundle for one ticket's detail: its TicketInfo, description text, lowest price as a
 * string, and lists of TicketAttributeInfo and TicketPriceInfo entries. Getters return the stored
 * objects themselves, so edits through them change this instance; TourismTicketPriceListAdapter
 * passes one such object to every price row it binds.
 */
package com.dallalix.cits.tourismticket.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class TourismTicketDetailInfo implements Serializable {
	private String product_description;
	private TicketInfo ticketInfo;
	private ArrayList<TicketAttributeInfo> attributeInfos;
	private ArrayList<TicketPriceInfo> ticketPriceInfos;
	//最小打包价，最低价
	private String lowestPrice;
	public String getLowestPrice() {
		return lowestPrice;
	}
	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}
	public String getProduct_description() {
		return product_description;
	}

	public void setProduct_description(String product_description) {
		this.product_description = product_description;
	}

	public TicketInfo getTicketInfo() {
		return ticketInfo;
	}

	public void setTicketInfo(TicketInfo ticketInfo) {
		this.ticketInfo = ticketInfo;
	}

	public ArrayList<TicketAttributeInfo> getAttributeInfos() {
		return attributeInfos;
	}

	public void setAttributeInfos(ArrayList<TicketAttributeInfo> attributeInfos) {
		this.attributeInfos = attributeInfos;
	}

	public ArrayList<TicketPriceInfo> getTicketPriceInfos() {
		return ticketPriceInfos;
	}

	/**
	 * Stores the caller's list, not a copy.
	 */
	public void setTicketPriceInfos(ArrayList<TicketPriceInfo> ticketPriceInfos) {
		this.ticketPriceInfos = ticketPriceInfos;
	}
}
