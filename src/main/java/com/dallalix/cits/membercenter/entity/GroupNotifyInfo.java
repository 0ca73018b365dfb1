/*
 * Serializable summary of a group notice: team id, team name and start date, all strings; teamId
 * is the field that GroupNotifyDetailInfo also carries.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * GroupNotifyInfo
 */
public class GroupNotifyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String teamId;
	private String teamName;
	private String startDate;

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
