/*
 * Serializable summary of one departure inside RouteInfoDetail: team id, start and deadline dates
 * as strings, remaining seats and mobile price, each behind a plain getter and setter.
 */
package com.dallalix.cits.domestictourism.entity;

import java.io.Serializable;

/**
 * 线路详情中的一个团期
 */
public class TeamDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String team_id;// 团期id
	private String start_date;// 出发日期
	private String deadline_date;// 报名截止日期
	/**
	 * leftNum defaults to 0 when unset, which reads as no seats left; the dates are unparsed
	 * strings.
	 */
	private int leftNum;// 可报名人数
	private String online_price;// 手机预订价格

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getDeadline_date() {
		return deadline_date;
	}

	public void setDeadline_date(String deadline_date) {
		this.deadline_date = deadline_date;
	}

	public int getLeftNum() {
		return leftNum;
	}

	public void setLeftNum(int leftNum) {
		this.leftNum = leftNum;
	}

	public String getOnline_price() {
		return online_price;
	}

	public void setOnline_price(String online_price) {
		this.online_price = online_price;
	}

}
