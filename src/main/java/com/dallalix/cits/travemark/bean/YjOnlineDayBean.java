/*
 * One day of an online note, with the day number, date and travel text as Strings plus its keyword
 * groups.
 */
package com.dallalix.cits.travemark.bean;

import java.util.ArrayList;

public class YjOnlineDayBean {

	public String dayno;

	public ArrayList<YjKeyWorldBean> keywordls;

	public String travelinfo;

	public String tripdate;

}
