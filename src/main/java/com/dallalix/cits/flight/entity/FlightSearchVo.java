/*
 * Serializable set of flight search criteria, all held as strings or string arrays behind getters
 * and setters. Counts such as adults, children and stops stay text and are never parsed here. The
 * origin, destination and date arrays are separate fields, so each leg's data lives at matching
 * indexes only if callers fill them that way. toString renders the arrays element by element for
 * logging.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;
import java.util.Arrays;

public class FlightSearchVo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Passenger counts are strings; a caller must parse them before doing arithmetic, and empty or
	 * non-numeric text is not rejected here.
	 */
	private String   adultNum;
	private String   airline;
	private String   airlineName;
	private String   cabinType;
	private String   childNum;
	private String   flightNum;
	private String   flightTripType;
	private String   stopQuantity;
	/**
	 * Each array is stored and returned by reference: setters and getters neither copy nor check
	 * length, so a caller that mutates the array it passed in or got back changes this object too,
	 * and nothing here forces the origin, destination and date arrays to have equal lengths.
	 */
	private String[] depatureDate;
	private String[] destinationLocation ;
	private String[] destinationLocationName ;
	private String[] originLocation ;
	private String[] originLocationName ;
	public String getAdultNum() {
		return adultNum;
	}
	public void setAdultNum(String adultNum) {
		this.adultNum = adultNum;
	}
	public String getAirline() {
		return airline;
	}
	public void setAirline(String airline) {
		this.airline = airline;
	}
	public String getAirlineName() {
		return airlineName;
	}
	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}
	public String getCabinType() {
		return cabinType;
	}
	public void setCabinType(String cabinType) {
		this.cabinType = cabinType;
	}
	public String getChildNum() {
		return childNum;
	}
	public void setChildNum(String childNum) {
		this.childNum = childNum;
	}
	public String getFlightNum() {
		return flightNum;
	}
	public void setFlightNum(String flightNum) {
		this.flightNum = flightNum;
	}
	public String getFlightTripType() {
		return flightTripType;
	}
	public void setFlightTripType(String flightTripType) {
		this.flightTripType = flightTripType;
	}
	public String getStopQuantity() {
		return stopQuantity;
	}
	public void setStopQuantity(String stopQuantity) {
		this.stopQuantity = stopQuantity;
	}
	public String[] getDepatureDate() {
		return depatureDate;
	}
	public void setDepatureDate(String[] depatureDate) {
		this.depatureDate = depatureDate;
	}
	public String[] getDestinationLocation() {
		return destinationLocation;
	}
	public void setDestinationLocation(String[] destinationLocation) {
		this.destinationLocation = destinationLocation;
	}
	public String[] getDestinationLocationName() {
		return destinationLocationName;
	}
	public void setDestinationLocationName(String[] destinationLocationName) {
		this.destinationLocationName = destinationLocationName;
	}
	public String[] getOriginLocation() {
		return originLocation;
	}
	public void setOriginLocation(String[] originLocation) {
		this.originLocation = originLocation;
	}
	public String[] getOriginLocationName() {
		return originLocationName;
	}
	public void setOriginLocationName(String[] originLocationName) {
		this.originLocationName = originLocationName;
	}
	/**
	 * Arrays.toString prints array contents instead of the identity hash; a null array prints as
	 * "null" rather than throwing, e.g. depatureDate {"a","b"} shows as "[a, b]".
	 */
	@Override
	public String toString() {
		return "FlightSearchVo [adultNum=" + adultNum + ", airline=" + airline
				+ ", airlineName=" + airlineName + ", cabinType=" + cabinType
				+ ", childNum=" + childNum + ", flightNum=" + flightNum
				+ ", flightTripType=" + flightTripType + ", stopQuantity="
				+ stopQuantity + ", depatureDate="
				+ Arrays.toString(depatureDate) + ", destinationLocation="
				+ Arrays.toString(destinationLocation)
				+ ", destinationLocationName="
				+ Arrays.toString(destinationLocationName)
				+ ", originLocation=" + Arrays.toString(originLocation)
				+ ", originLocationName="
				+ Arrays.toString(originLocationName) + "]";
	}
	
}
