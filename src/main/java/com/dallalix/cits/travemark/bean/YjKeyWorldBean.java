/*
 * Groups YjPicTextBean entries under one keyword and its id.
 */
package com.dallalix.cits.travemark.bean;

import java.util.ArrayList;

public class YjKeyWorldBean {
	public ArrayList<YjPicTextBean> infols;

	public String keyword;
	public String keywordid;
}
