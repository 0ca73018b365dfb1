/*
 * Plain bean holding one airline's code and display name, with matching getters and setters and no
 * logic.
 */
package com.dallalix.cits.flight.entity;

/**
 * 国际机票查询结果中的航空公司
 */
public class AirlinePriceVo {

	private String airline;// 航空公司代码
	private String airlineName;// 航空公司名称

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

}
