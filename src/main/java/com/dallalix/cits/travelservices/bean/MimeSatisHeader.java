/*
 * Describes one team or order entry in the survey list, with its dates, route and answered state;
 * two headers count as equal when their orderId strings match.
 */
package com.dallalix.cits.travelservices.bean;

import java.io.Serializable;

public class MimeSatisHeader implements Serializable {

	private static final long serialVersionUID = -3745639329501587254L;

	// 结束时间,
	public String returnDate;

	// 状态,0-未答题,1-已答题
	public int state;

	// 开始时间,
	public String startDate;

	public String questFlg;

	public String teamNo;

	public String orderNum;

	// 客人名称,
	public String account;

	public String teamName;

	// 线路ID,
	public String routeId;

	// 线路名称,
	public String routeName;

	// 满意度分类（时间,行前,行后）,
	public String channel;

	// 客人作业订单id,
	public String orderId;

	/**
	 * Equality looks only at orderId, so list lookups such as contains or indexOf treat two
	 * headers of the same order as one; callers must pass a MimeSatisHeader whose orderId is
	 * non-null.
	 */
	@Override
	public boolean equals(Object o) {
		MimeSatisHeader mMimeSatisHeader = (MimeSatisHeader) o;
		return (mMimeSatisHeader.orderId.equals(this.orderId));
	}
}
