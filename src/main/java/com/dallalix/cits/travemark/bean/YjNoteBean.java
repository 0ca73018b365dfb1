/*
 * Serializable travel note that xUtils maps to the table yjnote. It links an order and a route to
 * a background picture with its size, an EssayInfoVo, and a list of DayBean days.
 */
package com.dallalix.cits.travemark.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "yjnote")
public class YjNoteBean implements Serializable{
	private static final long serialVersionUID = -5477124878881002636L;
	public String id;

	public String orderId;

	public String date;

	public String bg_pic;

	public String place;

	public String order;

	public String imgPath;

	public String routeId;

	public String bgPicWidth;

	public String bgPicHeight;

	public String routeName;

	public EssayInfoVo essayInfoVo;

	public String connectRoutename;

	public ArrayList<DayBean> routeTripList;
}
