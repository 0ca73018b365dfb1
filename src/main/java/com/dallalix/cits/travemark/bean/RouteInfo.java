/*
 * Serializable route record holding id, name and URL as Strings, with a separate int id marked as
 * the xUtils database key.
 */
package com.dallalix.cits.travemark.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class RouteInfo implements Serializable {
	private static final long serialVersionUID = 2201457003735538432L;

	@Id
	public int id;
	public String routeid;

	public String routename;

	public String routeurl;

}
