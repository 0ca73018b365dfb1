/*
 * Serializable order aggregate tying together passengers, flight tickets, a contact, price entries
 * and a free-text remark. Setters store the lists by reference and getters hand the same instances
 * back, so edits through either side are shared.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightTicketOrderInfo implements Serializable {
	/**
	 * The ArrayList fields start as null and stay null until their setters run, so callers must
	 * check before iterating.
	 */
	private ArrayList<Passenger> customerList;
	private ArrayList<FlightTicketInfo> flightVo;
	private ContactInfo contactInfo;
	private ArrayList<FlightTicketPricesInfo> pricesInfoList;
	private String customerRemark;
	
	
	public String getCustomerRemark() {
		return customerRemark;
	}
	public void setCustomerRemark(String customerRemark) {
		this.customerRemark = customerRemark;
	}
	public ContactInfo getContactInfo() {
		return contactInfo;
	}
	/**
	 * getPricesInfoList and getPriceInfoList below return the same field, so either name reaches
	 * the same list.
	 */
	public ArrayList<FlightTicketPricesInfo> getPricesInfoList() {
		return pricesInfoList;
	}
	public ArrayList<FlightTicketPricesInfo> getPriceInfoList() {
		return pricesInfoList;
	}
	public void setPricesInfoList(ArrayList<FlightTicketPricesInfo> pricesInfoList) {
		this.pricesInfoList = pricesInfoList;
	}
	public ArrayList<Passenger> getCustomerList() {
		return customerList;
	}
	public void setCustomerList(ArrayList<Passenger> customerList) {
		this.customerList = customerList;
	}

	public ArrayList<FlightTicketInfo> getFlightVo() {
		return flightVo;
	}
	public void setFlightVo(ArrayList<FlightTicketInfo> flightVo) {
		this.flightVo = flightVo;
	}
	public void setContactInfo(ContactInfo contactInfo) {
		this.contactInfo = contactInfo;
	}
	/**
	 * Each list element prints through its own toString, so the output nests full Passenger,
	 * FlightTicketInfo and FlightTicketPricesInfo dumps.
	 */
	@Override
	public String toString() {
		return "FlightTicketOrderInfo [customerList=" + customerList
				+ ", flightVo=" + flightVo + ", contactInfo=" + contactInfo
				+ ", pricesInfoList=" + pricesInfoList + ", customerRemark="
				+ customerRemark + "]";
	}
	
	
}
