/*
 * One guest in the survey list; takes name and sort fields from BaseModel and compares equal by
 * touristId alone.
 */
package com.dallalix.cits.travelservices.bean;

import com.dallalix.cits.travelservices.sort.BaseModel;

import java.io.Serializable;

public class MimeSatisTour extends BaseModel implements Serializable {

	private static final long serialVersionUID = 3667993691021371542L;

	// 游客ID
	public String touristId;

	public String orderId;

	/**
	 * orderId is ignored, so the same tourist under two orders counts as one; the argument's
	 * touristId must be non-null.
	 */
	@Override
	public boolean equals(Object o) {
		MimeSatisTour mMimeSatisTour = (MimeSatisTour) o;
		return (mMimeSatisTour.touristId.equals(this.touristId));
	}
}
