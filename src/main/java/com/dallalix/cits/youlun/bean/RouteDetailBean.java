package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

/** 邮轮-线路详情的基本信息 */
public class RouteDetailBean implements Serializable {
	private static final long serialVersionUID = -8234384632267466389L;

	public String route_id;// 路线id
	public String memo;// 备注
	/**
	 * The new_flg, shop_flg and own_flg flags hold "0" or "1" as Strings, so compare with
	 * equals("1") rather than numerically.
	 */
	public String new_flg;// 是否新船0: 否;1-是
	public String jny_days;// 航程天数
	public String route_memo;// 路线说明
	public String cropname;// 船公司名，岸上观光路线为空
	public String linername;// 线路名,岸上观光路线为空
	public String route_name;// 路线名称
	public String note;// 路线描述
	public String shop_flg;// 包含购物项目或更改行程的标志0: 不包含;1-包含
	public String fixed_route_name;// 固定行程名称
	public String own_flg;// 公司自由行标志 0: 否;1-是
	public String visa_req;
	public String srv_class;// 服务等级
	/**
	 * price is a String total. Parse it before any arithmetic.
	 */
	public String price;// 合计价
	public String quote_content;// 包含内容
	public String quote_no_content;// 不包含内容
	public String jny_content;// 航程描述
	public String start_place;// 出发城市
	public String visa_city;// 签证地信息
	public String outport;// 出境口岸
	public String outcity;// 出发/集合地点
	public String rname;// 路线展示名称
}
