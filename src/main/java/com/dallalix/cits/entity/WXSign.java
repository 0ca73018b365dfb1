/*
 * Holds order price, product name and order number as strings, and toString prints all three.
 */
package com.dallalix.cits.entity;

public class WXSign {
	public String order_price;
	public String product_name;
	public String order_no;
	@Override
	public String toString() {
		return "WXSign [order_price=" + order_price + ", product_name="
				+ product_name + ", order_no=" + order_no + "]";
	}
}
