package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

/**邮轮路线查询对应实体bean*/
public class CruiseRouteBean implements Serializable{
	
	private static final long serialVersionUID = -3079895909048441010L;

	/**
	 * Every field, counts and price included, is a String. Parse before sorting numerically,
	 * because "10" sorts before "9" as text.
	 */
	public String routeId;//路线ID
	public String routeName;//路线名称
	public String agentType;//代理类型
	public String price;//价格
	public String routeType;
	// 询价数
	public String askedCount;
	// 点击数
	public String clickCount;
	// 起航点
	public String startPlace;
	// 渠道
	public String channel;
	// 出发时间
	public String startDateStr;
	// 目的地
	public String destination;
	// 优先显示
	public String agentPriority;
	// 服务等级
	public String srvClass;
	// 天数
	public String jnyDays;
	// 预定数
	public String orderNum;
	// 主题描述
	public String routeMain;

	public String picPath;

}
