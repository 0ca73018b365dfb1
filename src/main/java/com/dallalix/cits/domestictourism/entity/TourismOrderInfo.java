/*
 * Carries everything needed to place a group-tour order. It holds route and departure ids, a login
 * id, channel and order-type labels, and adult and child counts with their unit prices. It also
 * holds a member price, order and online amounts, contact details, a recommendation code and the
 * tourist list. All fields are private with plain getters and setters, so the object is filled
 * field by field. Nothing here checks that the counts match the tourist list or that the amounts
 * add up; the code filling it must keep them consistent.
 */
package com.dallalix.cits.domestictourism.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 国内旅游(跟团游)下单信息，由JsonStringWriter.getTouristJsonString转成请求json
 * 
 */
public class TourismOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String routeId;// 线路id
	private String teamId;// 团期id
	private String loginId;// 登录id
	private String chanelFlag;// 渠道："outbound"出境游，"domestic"国内游
	private String dordertype;// 订单类型："境外游"或"国内游"
	/**
	 * Counts default to 0 and money fields to 0.0, so an unset price silently contributes nothing
	 * instead of failing.
	 */
	private int adultNum;// 成人数
	private int childNum;// 儿童数
	/**
	 * Money held as double can carry binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004, so
	 * totals may need rounding before display or sending.
	 */
	private double adultPrice;// 成人价格
	private double childPrice;// 儿童价格
	private double memberPrice;// 会员价格
	private double damount;// 订单金额
	private double onlineTotal;// 在线支付总额
	private String contactPerson;// 联系人
	private String contactTel;// 联系电话
	private String contactNotes;// 备注(发票信息)
	private String verificationCode;// 推荐码
	/**
	 * The getter returns the same list reference that was set, so changes made through it affect
	 * the order directly.
	 */
	private ArrayList<TouristInfo> touristInfos;// 游客信息

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getChanelFlag() {
		return chanelFlag;
	}

	public void setChanelFlag(String chanelFlag) {
		this.chanelFlag = chanelFlag;
	}

	public String getDordertype() {
		return dordertype;
	}

	public void setDordertype(String dordertype) {
		this.dordertype = dordertype;
	}

	public int getAdultNum() {
		return adultNum;
	}

	public void setAdultNum(int adultNum) {
		this.adultNum = adultNum;
	}

	public int getChildNum() {
		return childNum;
	}

	public void setChildNum(int childNum) {
		this.childNum = childNum;
	}

	public double getAdultPrice() {
		return adultPrice;
	}

	public void setAdultPrice(double adultPrice) {
		this.adultPrice = adultPrice;
	}

	public double getChildPrice() {
		return childPrice;
	}

	public void setChildPrice(double childPrice) {
		this.childPrice = childPrice;
	}

	public double getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(double memberPrice) {
		this.memberPrice = memberPrice;
	}

	public double getDamount() {
		return damount;
	}

	public void setDamount(double damount) {
		this.damount = damount;
	}

	public double getOnlineTotal() {
		return onlineTotal;
	}

	public void setOnlineTotal(double onlineTotal) {
		this.onlineTotal = onlineTotal;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getContactNotes() {
		return contactNotes;
	}

	public void setContactNotes(String contactNotes) {
		this.contactNotes = contactNotes;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public ArrayList<TouristInfo> getTouristInfos() {
		return touristInfos;
	}

	public void setTouristInfos(ArrayList<TouristInfo> touristInfos) {
		this.touristInfos = touristInfos;
	}

}
