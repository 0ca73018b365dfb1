/*
 * Holds a rate query's record count, creation time, language and a RateResultBean with the
 * results, all in public fields.
 */
package com.dallalix.cits.bean;

public class RateQueryBean {
	public String count;//记录数量
	public String created;//查询时间
	public RateResultBean results;//结果
	public String lang;
	
}
