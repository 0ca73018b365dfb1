/*
 * Response adding a list of Team departures to BaseResponse; callers must null-check teams before
 * iterating.
 */
package com.dallalix.cits.domestictourism.entity;

import com.dallalix.cits.net.bean.BaseResponse;

import java.util.ArrayList;

/**
 * 线路的团期列表(多维比价接口的返回)
 */
public class TeamDetail extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 团期列表，没有返回时为null
	 */
	public ArrayList<Team> teams;

}
