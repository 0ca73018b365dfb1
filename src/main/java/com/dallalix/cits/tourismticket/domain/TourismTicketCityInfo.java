/*
 * Serializable bean with a single name field, which is null until set.
 */
package com.dallalix.cits.tourismticket.domain;

import java.io.Serializable;

/**
 * 票务城市
 */
public class TourismTicketCityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code_name;

	public String getCode_name() {
		return code_name;
	}

	public void setCode_name(String code_name) {
		this.code_name = code_name;
	}
}
