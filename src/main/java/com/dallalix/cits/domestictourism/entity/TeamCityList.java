package com.dallalix.cits.domestictourism.entity;

/**
 * 热门目的地城市
 */
public class TeamCityList {

	public String dest_id;// 目的地id
	public String dest_name;// 目的地名称
	public String font_color;// 显示的背景颜色(客户端随机取)

}
