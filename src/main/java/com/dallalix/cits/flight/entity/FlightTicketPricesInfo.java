/*
 * Serializable price bundle for one fare class, holding a bunk price, fuel and port taxes for
 * adults, babies and children, and one price per category, all as unparsed strings.
 * FlightTicketInfo.setPrices copies the bunk price and the six tax values from an instance of this
 * class onto a ticket.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;

public class FlightTicketPricesInfo implements Serializable {
	/**
	 * The first seven fields have matching fields in FlightTicketInfo and are the ones setPrices
	 * copies; adultPrice, babyPrice and childPrice exist only here and are not carried over by
	 * that method.
	 */
	private String bunk_price,adultFuelTax,adultPortTax,babyFuelTax,babyPortTax,childFuelTax,childPortTax,
	
				   adultPrice,
				   babyPrice,
				   childPrice;
	
	
	public String getBunk_price() {
		return bunk_price;
	}
	public void setBunk_price(String bunk_price) {
		this.bunk_price = bunk_price;
	}
	public String getAdultFuelTax() {
		return adultFuelTax;
	}
	public void setAdultFuelTax(String adultFuelTax) {
		this.adultFuelTax = adultFuelTax;
	}
	public String getAdultPortTax() {
		return adultPortTax;
	}
	public void setAdultPortTax(String adultPortTax) {
		this.adultPortTax = adultPortTax;
	}
	public String getBabyFuelTax() {
		return babyFuelTax;
	}
	public void setBabyFuelTax(String babyFuelTax) {
		this.babyFuelTax = babyFuelTax;
	}
	public String getBabyPortTax() {
		return babyPortTax;
	}
	public void setBabyPortTax(String babyPortTax) {
		this.babyPortTax = babyPortTax;
	}
	public String getChildFuelTax() {
		return childFuelTax;
	}
	public void setChildFuelTax(String childFuelTax) {
		this.childFuelTax = childFuelTax;
	}
	public String getChildPortTax() {
		return childPortTax;
	}
	public void setChildPortTax(String childPortTax) {
		this.childPortTax = childPortTax;
	}
	public String getAdultPrice() {
		return adultPrice;
	}
	public void setAdultPrice(String adultPrice) {
		this.adultPrice = adultPrice;
	}
	public String getBabyPrice() {
		return babyPrice;
	}
	public void setBabyPrice(String babyPrice) {
		this.babyPrice = babyPrice;
	}
	public String getChildPrice() {
		return childPrice;
	}
	public void setChildPrice(String childPrice) {
		this.childPrice = childPrice;
	}
	/**
	 * Prints all ten fields, in the same order as they are declared.
	 */
	@Override
	public String toString() {
		return "FlightTicketPricesInfo [bunk_price=" + bunk_price
				+ ", adultFuelTax=" + adultFuelTax + ", adultPortTax="
				+ adultPortTax + ", babyFuelTax=" + babyFuelTax
				+ ", babyPortTax=" + babyPortTax + ", childFuelTax="
				+ childFuelTax + ", childPortTax=" + childPortTax
				+ ", adultPrice=" + adultPrice + ", babyPrice=" + babyPrice
				+ ", childPrice=" + childPrice + "]";
	}
	
	
}
