package com.dallalix.cits.youlun.bean;

/**邮轮生成订单成功返回的实体类*/
public class CruiseOrderInfoVO {
	/**
	 * Not Serializable. Every field, including the amount and dates, is a String.
	 */
	public String jny_days;// 航次
	public String order_id;// 订单号
	public String route_name;// 产品名
	public String b2c_memo;// 备注
	public String name;// 联系人
	public String tel;// 联系电话
	public String email;// 邮箱
	public String orderdate;// 订单时间 格式yyyy-MM-dd
	public String person;// 份数
	public String startdate;// 出团时间 yyyy-MM-dd
	public String sell_rmb_sum;// 金额

}
