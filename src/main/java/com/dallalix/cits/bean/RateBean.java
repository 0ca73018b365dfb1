package com.dallalix.cits.bean;

//汇率

public class RateBean {
	public String id;//Yahoo接口的货币符号
	/**
	 * Rate is kept as text; parse it before using it in calculations.
	 */
	public String Rate;//货币汇率
	
}
