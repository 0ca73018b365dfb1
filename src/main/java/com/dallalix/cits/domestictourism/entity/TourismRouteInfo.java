/*
 * Represents one row in a route list. It holds server fields for id, name, route type, product
 * type, picture, mobile price and instant-confirmation flag. Three client-only fields let the list
 * show a no-data placeholder row or a section title. All are private with plain getters and
 * setters.
 */
package com.dallalix.cits.domestictourism.entity;

/**
 * 旅游线路列表中的一条线路
 */
public class TourismRouteInfo {

	private String route_id;// 线路id
	private String route_name;// 线路名称
	/**
	 * 线路类型：0、1、3跟团游，2、5自由行
	 */
	private int route_type;
	/**
	 * proType is a letter code while route_type is numeric, so the two classify the same route by
	 * different schemes.
	 */
	private String proType;// 产品类型："LY"跟团游，"ST"自由行
	private String pic_path;// 线路图片
	private String online_price;// 手机预订价格
	private int is_affirm;// 是否即时确认：1即时确认，0非即时确认

	/** 以下为客户端列表显示用 */
	private boolean noData;// 没有数据时的占位条目
	/**
	 * showTitle and routeListType work together: a row with showTitle true carries the title
	 * chosen by routeListType; they default to false and 0 when unset.
	 */
	private boolean showTitle;// 是否显示标题
	private int routeListType;// 标题类型：1搜索线路，2推荐线路

	public String getRoute_id() {
		return route_id;
	}

	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}

	public String getRoute_name() {
		return route_name;
	}

	public void setRoute_name(String route_name) {
		this.route_name = route_name;
	}

	public int getRoute_type() {
		return route_type;
	}

	public void setRoute_type(int route_type) {
		this.route_type = route_type;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}

	public String getOnline_price() {
		return online_price;
	}

	public void setOnline_price(String online_price) {
		this.online_price = online_price;
	}

	public int getIs_affirm() {
		return is_affirm;
	}

	public void setIs_affirm(int is_affirm) {
		this.is_affirm = is_affirm;
	}

	public boolean isNoData() {
		return noData;
	}

	public void setNoData(boolean noData) {
		this.noData = noData;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public int getRouteListType() {
		return routeListType;
	}

	public void setRouteListType(int routeListType) {
		this.routeListType = routeListType;
	}

}
