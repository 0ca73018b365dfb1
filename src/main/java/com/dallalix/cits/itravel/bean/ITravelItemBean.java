/*
 * One article entry in the travel feed, with a title, issue number and date, like count, excerpt
 * text and image path. Two entries count as equal when their essayId matches, and the list adapter
 * uses this to merge pages.
 */
package com.dallalix.cits.itravel.bean;

import java.io.Serializable;

/**
 * 爱旅行列表item实体
 * */
public class ITravelItemBean implements Serializable {

	private static final long serialVersionUID = 9061266773458752067L;
	
	public String title;
	public String pubNumber;
	public String pubDate;
	public int likesNum;
	public int  whichZan;
	public String  essayId;
	public String text;
	public String imagePath;
	
	/**
	 * Compares essayId only, so the other fields may differ between equal entries. The argument is
	 * cast with no type check.
	 */
	@Override
	public boolean equals(Object o) {
		ITravelItemBean mITravelItemBean = (ITravelItemBean) o;
		if (mITravelItemBean.essayId.equals(this.essayId)) {
			return true;
		}else {
			return false;
		}
	}
}
