/*
 * Plain data holder for one recommended product: route id, name, type, picture path, price,
 * departure place and channel. Each is kept as a String and exposed by a matching getter and
 * setter with no checks, so a caller that computes with the price must parse it itself.
 */
package com.dallalix.cits.domestictourism.entity;

/**
 * 热门推荐的一个产品
 */
public class HotTuiJian {

	private String routeId;// 线路id
	private String routeName;// 线路名称
	/**
	 * routeType mixes numeric strings and words, so callers have to compare it as text, not as a
	 * number.
	 */
	private String routeType;// 产品类型："0"/"1"跟团游，"package"打包邮轮，"ticket"船票邮轮，"team"两游假邮轮
	private String picPath;// 图片地址
	private String price;// 价格
	private String startPlace;// 出发地
	private String channel;// 频道："og"出境，"dg"国内

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

}
