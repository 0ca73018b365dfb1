/*
 * Serializable country record with name, country id, continent id and type, all strings, so any
 * filtering by continent or type compares strings.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * Country
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String country_id;
	private String continent_id;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getContinent_id() {
		return continent_id;
	}

	public void setContinent_id(String continent_id) {
		this.continent_id = continent_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
