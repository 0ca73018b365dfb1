package com.dallalix.cits.travemark.bean;

import java.io.Serializable;

/**
 * 地点(LocationTable一行): a 编号, b 名称, c/d 其余两列
 */
public class LocName implements Serializable {
	private static final long serialVersionUID = 1L;
	public String a;
	public String b;
	public String c;
	public String d;
	// 列表中的位置(从1起)，-1 表示未选
	public int position = -1;
}
