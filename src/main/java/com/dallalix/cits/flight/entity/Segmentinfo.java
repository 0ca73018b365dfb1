/*
 * A Serializable description of a single flight leg: the selling and operating carrier codes,
 * flight numbers, departure and arrival airports, times, a duration text, the aircraft type, and
 * display names for cities and terminals. Every field is a String stored exactly as given, with no
 * parsing or validation, so callers must format or convert times and durations themselves. Legs
 * sit in order inside a QuotationUnit's segment list, and segmentno carries that order as text.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;

public class Segmentinfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String segmentno;//航段顺序号(1,2..n 取决于转机次数)
	private String airlinec;//航空公司二字码
	private String trueairlinec;//承运航空公司二字码
	private String trueflightno;//承运航班号(不含航空公司代码)
	private String flightno;//航班号(不含航空公司代码)
	/**
	 * Times are strings, so sorting or comparing legs by them is text ordering, which is correct
	 * only if every value shares one fixed-width format.
	 */
	private String timefrom;//起飞时间
	private String timeto;//到达时间
	private String	airportfrom;//起飞机场3字码
	private String	airportto;//到达机场三字码
	private String timecost;//航时描述
	private String planetype;//机型
	/**
	 * City and terminal names are plain display text; unlike the airport fields above, they carry
	 * no code form.
	 */
	private String departureCityName;
	private String arrivalCityName;
	private String arvTerminalName;
	private String dptTerminalName;
	private String flightTimeTxt;
	
	public String getFlightTimeTxt() {
		return flightTimeTxt;
	}
	public void setFlightTimeTxt(String flightTimeTxt) {
		this.flightTimeTxt = flightTimeTxt;
	}
	public String getDptTerminalName() {
		return dptTerminalName;
	}
	public void setDptTerminalName(String dptTerminalName) {
		this.dptTerminalName = dptTerminalName;
	}
	public String getArvTerminalName() {
		return arvTerminalName;
	}
	public void setArvTerminalName(String arvTerminalName) {
		this.arvTerminalName = arvTerminalName;
	}
	public String getArrivalCityName() {
		return arrivalCityName;
	}
	public void setArrivalCityName(String arrivalCityName) {
		this.arrivalCityName = arrivalCityName;
	}
	public String getDepartureCityName() {
		return departureCityName;
	}
	public void setDepartureCityName(String departureCityName) {
		this.departureCityName = departureCityName;
	}
	/**
	 * A static accessor for the serialization version constant that reads no instance state.
	 * Changing serialVersionUID makes previously serialized instances fail to deserialize.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getTrueairlinec() {
		return trueairlinec;
	}
	public void setTrueairlinec(String trueairlinec) {
		this.trueairlinec = trueairlinec;
	}
	public String getTrueflightno() {
		return trueflightno;
	}
	public void setTrueflightno(String trueflightno) {
		this.trueflightno = trueflightno;
	}
	public String getSegmentno() {
		return segmentno;
	}
	public void setSegmentno(String segmentno) {
		this.segmentno = segmentno;
	}
	public String getAirlinec() {
		return airlinec;
	}
	public void setAirlinec(String airlinec) {
		this.airlinec = airlinec;
	}
	public String getFlightno() {
		return flightno;
	}
	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}
	public String getAirportfrom() {
		return airportfrom;
	}
	public void setAirportfrom(String airportfrom) {
		this.airportfrom = airportfrom;
	}
	public String getAirportto() {
		return airportto;
	}
	public void setAirportto(String airportto) {
		this.airportto = airportto;
	}

	public String getTimefrom() {
		return timefrom;
	}
	public void setTimefrom(String timefrom) {
		this.timefrom = timefrom;
	}
	public String getTimeto() {
		return timeto;
	}
	public void setTimeto(String timeto) {
		this.timeto = timeto;
	}
	public String getTimecost() {
		return timecost;
	}
	public void setTimecost(String timecost) {
		this.timecost = timecost;
	}
	public String getPlanetype() {
		return planetype;
	}
	public void setPlanetype(String planetype) {
		this.planetype = planetype;
	}
	

}
