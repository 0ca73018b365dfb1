/*
 * Holds one international flight search result: a flight count, a status and a leg flag as
 * strings, nested lists of departure and arrival airports, and lists of AirlinePriceVo and
 * QuotationUnit results. The accessors store and return the given references without copying or
 * checks. The class does not implement Serializable, so unlike its QuotationUnit items it cannot
 * go into a Bundle as a Serializable value.
 */
package com.dallalix.cits.flight.entity;

import java.util.List;

public class WorldFlightInfo {

	private String flightNum;// 航班数量
	private String commonStatus;
	private String endFlg;// 航程标识
	private List<List<Airport>> departureAirport;// 出发机场
	private List<List<Airport>> arrivalAirport;// 到达机场
	/**
	 * Setting these to null explicitly matches the default. Both lists stay null until they are
	 * set, so callers must check for null rather than expect an empty list.
	 */
	private List<AirlinePriceVo> airlinePriceVo = null;
	private List<QuotationUnit> quotationUnit = null;// 机票信息对象

	public String getFlightNum() {
		return flightNum;
	}

	public void setFlightNum(String flightNum) {
		this.flightNum = flightNum;
	}

	public String getCommonStatus() {
		return commonStatus;
	}

	public void setCommonStatus(String commonStatus) {
		this.commonStatus = commonStatus;
	}

	public String getEndFlg() {
		return endFlg;
	}

	public void setEndFlg(String endFlg) {
		this.endFlg = endFlg;
	}

	public List<List<Airport>> getDepartureAirport() {
		return departureAirport;
	}

	public void setDepartureAirport(List<List<Airport>> departureAirport) {
		this.departureAirport = departureAirport;
	}

	public List<List<Airport>> getArrivalAirport() {
		return arrivalAirport;
	}

	public void setArrivalAirport(List<List<Airport>> arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}

	public List<AirlinePriceVo> getAirlinePriceVo() {
		return airlinePriceVo;
	}

	public void setAirlinePriceVo(List<AirlinePriceVo> airlinePriceVo) {
		this.airlinePriceVo = airlinePriceVo;
	}

	public List<QuotationUnit> getQuotationUnit() {
		return quotationUnit;
	}

	public void setQuotationUnit(List<QuotationUnit> quotationUnit) {
		this.quotationUnit = quotationUnit;
	}

}
