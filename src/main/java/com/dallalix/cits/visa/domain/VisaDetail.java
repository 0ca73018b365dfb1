/*
 * A full description of one visa product: country, consulate city, visa type, validity and stay
 * text, requirements, booking status, and adult and child sale and settlement prices. Every field
 * is a String, so prices and day counts must be parsed before use. VisaOrderProductInfo has the
 * same fields except canOrder.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

public class VisaDetail implements Serializable{

	private static final long serialVersionUID = 9174100003198781002L;

	public String visa_id; // --签证ID

	public String country_id; // --国家ID

	public String country_name;// --国家中文名称

	public String picPath;// --大洲ICON

	public String city_id; // --城市ID

	public String city_name; // --城市名称

	public String embassy_name;// 领事馆名称

	public String visa_type;// --签证类型

	public String visa_type_name;// --签证类型英文名称

	public String cname;// --签证产品中文名称

	public String ename; // --签证产品英文名称

	/**
	 * Kept as free text, because the unit may be days or months.
	 */
	public String days;// --签证有效期, 单位:天/月 3个月 有效期90个月为无上限 ,以此类推

	public String urgent_days; // --加急有效期

	public String is_urgent;// --是否加急

	public String open_date;// --递交日期

	public String youxiaodate;// --签证有效期

	public String zuiduodate;// --逗留日期

	public String fanwei;// --签证功能

	public String description;// --签证描述

	public String requisition; // --出签要求

	public String note;// --说明

	public String xuzhi; // --签证防骗

	/**
	 * The status codes stay as text; status_id and status_name below hold a second form of the
	 * booking state.
	 */
	public String status;// 预订状态 (10 有房，20 有房，报名请咨询， 30 满房， 40 查询中， 50 无单房（可以报名）， 60
							// 退出有房， 70 退出无房

	public String supply_id;// --供应商ID

	public String area_id; // --域id

	public String area_name; // --域名称

	public String collect_mode_id;// --集签域ID

	/**
	 * All price fields are strings with no currency or scale applied here.
	 */
	public String min_sell_price; // --最小售价

	public String sell_price; // --销售价

	public String balance;// --结算价

	public String child_sell_price; // --儿童售价

	public String balance_child; // --儿童结算价

	public String status_id;// --预定状态编号

	public String status_name; // --预定状态名称

	/**
	 * A String holding "true" or "false", not a boolean, so compare its text.
	 */
	public String canOrder; // /判断单人或者多人 true单人，false多人

	/**
	 * Prints every field except canOrder.
	 */
	@Override
	public String toString() {
		return "VisaDetail [visa_id=" + visa_id + ", country_id=" + country_id
				+ ", country_name=" + country_name + ", picPath=" + picPath
				+ ", city_id=" + city_id + ", city_name=" + city_name
				+ ", embassy_name=" + embassy_name + ", visa_type="
				+ visa_type + ", visa_type_name=" + visa_type_name
				+ ", cname=" + cname + ", ename=" + ename + ", days=" + days
				+ ", urgent_days=" + urgent_days + ", is_urgent=" + is_urgent
				+ ", open_date=" + open_date + ", youxiaodate=" + youxiaodate
				+ ", zuiduodate=" + zuiduodate + ", fanwei=" + fanwei
				+ ", description=" + description + ", requisition="
				+ requisition + ", note=" + note + ", xuzhi=" + xuzhi
				+ ", status=" + status + ", supply_id=" + supply_id
				+ ", area_id=" + area_id + ", area_name=" + area_name
				+ ", collect_mode_id=" + collect_mode_id + ", min_sell_price="
				+ min_sell_price + ", sell_price=" + sell_price + ", balance="
				+ balance + ", child_sell_price=" + child_sell_price
				+ ", balance_child=" + balance_child + ", status_id="
				+ status_id + ", status_name=" + status_name + "]";
	}

}
