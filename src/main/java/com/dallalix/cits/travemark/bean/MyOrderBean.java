/*
 * Serializable order summary whose fields, price and start date included, are all public Strings
 * set directly by callers.
 */
package com.dallalix.cits.travemark.bean;

import java.io.Serializable;

public class MyOrderBean implements Serializable {

	public String order_id;
	public String routeId;
	public String routeName;
	public String price;
	public String startDate;
	public String pic_path;
	public String start_place;
	public String channel;
}
