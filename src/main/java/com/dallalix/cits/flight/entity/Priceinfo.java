/*
 * A Serializable holder for one quoted price: the ticket total and the tax total are kept as
 * unparsed strings, with an array of fee notes, and each is read and written through plain
 * accessors with no checks.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;

public class Priceinfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String fullprice;//票面含税总价
	private String taxprice;//总税总价(包含燃油附加费,机场建设费,各类机场临时建设费,其它类型的附加费等)
	private String[] grnote;//相关费用说明
	public String getFullprice() {
		return fullprice;
	}
	public void setFullprice(String fullprice) {
		this.fullprice = fullprice;
	}
	public String getTaxprice() {
		return taxprice;
	}
	public void setTaxprice(String taxprice) {
		this.taxprice = taxprice;
	}
	/**
	 * Returns the stored array itself rather than a copy, so a caller that edits an element
	 * changes this object.
	 */
	public String[] getGrnote() {
		return grnote;
	}
	public void setGrnote(String[] grnote) {
		this.grnote = grnote;
	}
	
	
}
