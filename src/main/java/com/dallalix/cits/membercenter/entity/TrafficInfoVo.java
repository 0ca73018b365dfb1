/*
 * Serializable value object with nine String fields and plain accessors. Dates and times are split
 * into separate fields (startDate with depTime, endDate with arriTime), so a full departure or
 * arrival moment is formed by combining a pair; nothing here parses or checks their format.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * TrafficInfoVo
 */
public class TrafficInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startDate;
	private String depTime;
	private String endDate;
	private String arriTime;
	/**
	 * startCityName and destCityName are stored exactly as set; no lookup or trimming is done.
	 */
	private String startCityName;
	private String destCityName;
	/**
	 * airName, airLine and bunkName are likewise plain text, and no link between them is enforced.
	 */
	private String airName;
	private String airLine;
	private String bunkName;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getDepTime() {
		return depTime;
	}

	public void setDepTime(String depTime) {
		this.depTime = depTime;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getArriTime() {
		return arriTime;
	}

	public void setArriTime(String arriTime) {
		this.arriTime = arriTime;
	}

	public String getStartCityName() {
		return startCityName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public String getDestCityName() {
		return destCityName;
	}

	public void setDestCityName(String destCityName) {
		this.destCityName = destCityName;
	}

	public String getAirName() {
		return airName;
	}

	public void setAirName(String airName) {
		this.airName = airName;
	}

	public String getAirLine() {
		return airLine;
	}

	public void setAirLine(String airLine) {
		this.airLine = airLine;
	}

	public String getBunkName() {
		return bunkName;
	}

	public void setBunkName(String bunkName) {
		this.bunkName = bunkName;
	}
}
