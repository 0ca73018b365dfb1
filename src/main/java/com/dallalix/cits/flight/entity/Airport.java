/*
 * Plain holder pairing an airport code with its display name.
 */
package com.dallalix.cits.flight.entity;

public class Airport {
	public String code, codeName;

	@Override
	public String toString() {
		return "Airport [code=" + code + ", codeName=" + codeName + "]";
	}
}
