/*
 * Holds a list of AD entries together with a serial id and a status string, and toString prints
 * all three fields.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;
import java.util.List;

public class AdvertisingInfo implements Serializable {
	public List<AD> adInfoVO;
	public String serialId;
	public String commonStatus;

	@Override
	public String toString() {
		return "AdvertisingInfo [adInfoVO=" + adInfoVO + ", serialId="
				+ serialId + ", commonStatus=" + commonStatus + "]";
	}

}
