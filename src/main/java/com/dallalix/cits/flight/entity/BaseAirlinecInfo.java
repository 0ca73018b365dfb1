/*
 * Serializable airline record with code, name and logo URL, keyed by an xUtils database id.
 */
package com.dallalix.cits.flight.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class BaseAirlinecInfo implements Serializable {

	@Id private int id;
	public String airlinecode, airlinename, logourl; 
	
}
