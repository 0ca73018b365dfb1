/*
 * Serializable holder for an airline's id, abbreviation and name, kept in public fields, with a
 * toString that prints all three.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;

public class AirlineInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String airid, abbr, ename;

	@Override
	public String toString() {
		return "AirlineInfo [airid=" + airid + ", abbr=" + abbr + ", ename="
				+ ename + "]";
	}
	
}
