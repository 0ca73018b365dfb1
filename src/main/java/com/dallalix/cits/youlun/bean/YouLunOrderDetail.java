/*
 * Wraps the result of an order query: a status string, the order summary and the list of its
 * tourists.
 */
package com.dallalix.cits.youlun.bean;

import java.util.List;

public class YouLunOrderDetail {
	public String commonStatus;
	public CruiseOrderInfoVO cruiseOrderInfoVO;
	public List<CruiseTouristTeamInfoVO> cruise_list;

	/**
	 * CruiseOrderInfoVO has no toString, so it prints as class name and hash, while each tourist
	 * prints its own fields.
	 */
	@Override
	public String toString() {
		return "YouLunOrderDetail [commonStatus=" + commonStatus + ", cruiseOrderInfoVO=" + cruiseOrderInfoVO
				+ ", cruise_list=" + cruise_list + "]";
	}

}
