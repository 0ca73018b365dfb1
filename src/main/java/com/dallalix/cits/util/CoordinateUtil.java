/*
 * Converts a longitude/latitude point between two map coordinate systems with a fixed closed-form
 * formula. It shifts the input, turns it into a radius and angle with small sine and cosine
 * corrections, and turns those back into longitude and latitude.
 */
package com.dallalix.cits.util;

import com.dallalix.cits.entity.PointLonLat;

public class CoordinateUtil {
	/**
	 * Equal to Math.PI to the digits shown; the correction terms below scale their inputs by it.
	 */
	public static double pi = 3.141592653589793;

	/**
	 * 百度坐标转高德坐标
	 * 
	 * @param bd_lon
	 * @param bd_lat
	 * @return
	 */
	public static PointLonLat baiduToGaode(float bd_lon, float bd_lat) {
		// Inputs arrive as float, so each coordinate carries only about seven significant digits
		// before the double arithmetic starts.
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		// z is the shifted point's distance from the origin, reduced by a correction that depends
		// on latitude. theta below is its angle, adjusted by a term that depends on longitude.
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
		double gg_lng = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new PointLonLat(gg_lng, gg_lat);
	}
}
