/*
 * Holds an order's id, order number and current time as plain strings.
 */
package com.dallalix.cits.entity;

public class OrderInfo {
	public String id;
	public String order_id;
	public String curr_time;
	@Override
	public String toString() {
		return "OrderInfo [id=" + id + ", order_id=" + order_id
				+ ", curr_time=" + curr_time + "]";
	}
	}
