/*
 * Carries one visa product's summary as 14 public String fields, price and day counts included,
 * with a toString that prints them all; it is Serializable.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

/**
 * 国家类别签证产品信息（概览信息）
 */

public class VisaProductInfo implements Serializable {

	private static final long serialVersionUID = 5431401953450342164L;

	public String visaId;
	public String fanwei;
	public String zuiduodate;
	public String picPath;

	public String canOrder;
	public String price;
	public String youxiaodate;
	public String days;
	public String countryId;
	public String visaTypeName;
	public String areaId;
	public String areaName;
	public String countryName;
	public String bmclsld;

	@Override
	public String toString() {
		// Prints fields in a mostly alphabetical order rather than declaration order;
		// numeric-looking values such as price and days appear as stored text.
		return "VisaProductInfo [areaId=" + areaId + ", areaName=" + areaName
				+ ", bmclsld=" + bmclsld + ", canOrder=" + canOrder
				+ ", countryId=" + countryId + ", countryName=" + countryName
				+ ", days=" + days + ", fanwei=" + fanwei + ", picPath="
				+ picPath + ", price=" + price + ", visaTypeName="
				+ visaTypeName + ", visaId=" + visaId + ", youxiaodate="
				+ youxiaodate + ", zuiduodate=" + zuiduodate + "]";
	}

}
