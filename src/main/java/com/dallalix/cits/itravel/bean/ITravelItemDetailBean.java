/*
 * Full data for one travel article: page metadata strings, title, issue, date, like count and its
 * ordered paragraphs.
 */
package com.dallalix.cits.itravel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 爱旅行详情bean
 * */
public class ITravelItemDetailBean implements Serializable {

	private static final long serialVersionUID = -9165882102895726475L;

	public String tdkTitle, tdkKeywords, tdkDescription, textkeywords,
			urlkeywords, urlkeywordsId;
	public String title, pubNumber, pubDate;
	public String essayId;
	public int likesNum;
	/**
	 * Paragraph order is the display order in ITravelDetialContentAdapter.
	 */
	public ArrayList<ParagraphInfo> mParagraphInfoList;

}
