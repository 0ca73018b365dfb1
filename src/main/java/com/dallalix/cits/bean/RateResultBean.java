/*
 * Holds the RateBean entries of a rate result in one public ArrayList.
 */
package com.dallalix.cits.bean;

import java.util.ArrayList;

public class RateResultBean {
	public ArrayList<RateBean> rate;//汇率
	
}
