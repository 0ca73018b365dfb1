package com.dallalix.cits.youlun.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 邮轮提交订单的请求bean */
public class CruiseOrderCommitBean implements Serializable {
	private static final long serialVersionUID = 2160242693336183551L;

	public String contactPerson;// 联系人
	public String contactTel;// 联系人电话
	public String userId;// 用户id
	public String teamId;// 团的id
	public String routeId;// 路线的id
	public String email;
	public String contactNotes;// 联系人备注

	/**
	 * Both lists start null and must be assigned before items can be added.
	 */
	public ArrayList<Tourist> tourists;// 乘客信息列表
	public ArrayList<OrderRoom> orderRoom;// 订房信息列表

	/**
	 * Non-static inner class: create it through an enclosing bean, e.g. bean.new Tourist(). It
	 * holds a hidden reference to that bean.
	 */
	public class Tourist {
		public String touristName;// 乘客名字
		public String credId;// 证件号码
		public String mobile;// 手机号码
		public String costPrice;// 费用的成本价
		public String priceType;// 费用的价格类型费用类型：险差费报名、房差、船务、港务、预付保险、小费、房费、提前抵离点位差、提前抵离邮轮差
		public String salePrice;// 费用的售卖价格
		public int credType;// 证件类型（1为身份证，2为护照）
		public int pasgType;// 人员类型（1成人，2儿童）
		public int sex;// 性别（0女 1男）
		public ArrayList<CruiseOrderProductCommit> touristAddition;// 游客所带的东西
		/**
		 * Same order room number as OrderRoom.roomId.
		 */
		public String roomId;// 订单房间编号
		public String saleType;// 是否是代付
	}

	public class OrderRoom {
		public String agentId;// 分销商id
		public String channelSource;// 渠道编号,返点
		public String customId;// 现控人
		public String customName;// 现控人名称
		public String detailId;// 房型id
		public String disModel;// 房型名称
		public String exchangeId;// 外汇结算账户
		public String exchgValue;// 汇率,外汇结算汇率
		public String mode;// 价格类型（1. 网站，2.直销，3.代理）
		public String supplyId;// 供应商id
		public String roomId;// 房间编号
		public int num;// 需要订的总房间数
		public int bedNum;// 是否选择加床
		public int useBedNum;// 使用了多少个加床
	}
	
	/**
	 * Amounts here are doubles, while Tourist prices are Strings.
	 */
	public class CruiseOrderProductCommit {
		//产品ID
		public String additionId;
		//数量
		public int num;
		//成本
		public double costPrice;
		//售价
		public double salePrice;
	}

}
