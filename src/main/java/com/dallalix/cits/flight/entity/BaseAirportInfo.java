/*
 * Serializable airport record with address, city, language and ordering strings, keyed by an
 * xUtils database id.
 */
package com.dallalix.cits.flight.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class BaseAirportInfo implements Serializable {
	@Id private int id;
	public String addr, city_id, lan_id, name, orders;

}
