/*
 * Carries three price amounts as unparsed strings plus a flag, exposed only through getters and
 * setters.
 */
package com.dallalix.cits.flight.entity;

public class FlightInfoPriceVo {
	private String taxtotalprice;
	private String ticketprice;
	private String totalprice;
	/**
	 * Boxed Boolean, so it stays null until set; getPriceFlag then returns null, and unboxing that
	 * result into a boolean would throw a NullPointerException.
	 */
	private Boolean priceFlag;
	public Boolean getPriceFlag() {
		return priceFlag;
	}
	public void setPriceFlag(Boolean priceFlag) {
		this.priceFlag = priceFlag;
	}
	public String getTaxtotalprice() {
		return taxtotalprice;
	}
	public void setTaxtotalprice(String taxtotalprice) {
		this.taxtotalprice = taxtotalprice;
	}
	public String getTicketprice() {
		return ticketprice;
	}
	public void setTicketprice(String ticketprice) {
		this.ticketprice = ticketprice;
	}
	public String getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
}
