/*
 * A serializable pair of area name and area id; toString prints both.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

public class AreaInfos  implements Serializable{

	private static final long serialVersionUID = -4576697995858132530L;
	public String areaName;
	public String areaId;
	
	@Override
	public String toString() {
		return "AreaInfo [areaName=" + areaName + ", areaId=" + areaId + "]";
	}
	


}
