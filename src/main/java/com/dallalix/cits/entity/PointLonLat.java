/*
 * A geographic point; the constructor takes longitude before latitude.
 */
package com.dallalix.cits.entity;

public class PointLonLat {
	public double lat;
	public double lon;

	public PointLonLat(double lon, double lat) {
		this.lat = lat;
		this.lon = lon;
	}
}
