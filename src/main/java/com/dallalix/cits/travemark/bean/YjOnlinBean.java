/*
 * Response body that pairs an essay summary with its list of per-day paragraphs.
 */
package com.dallalix.cits.travemark.bean;

import java.util.ArrayList;

public class YjOnlinBean {

	public EssayInfoVo essayInfoVo;

	public ArrayList<YjOnlineDayBean> paragraphInfo;

}
