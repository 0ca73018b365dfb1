/*
 * Groups the areas and visa products returned together. toString relies on each list's toString,
 * which calls the element classes' own toString.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;
import java.util.List;

public class VisaInfo  implements Serializable{
	
	private static final long serialVersionUID = 360083629188914551L;
	public List<AreaInfos> areaInfos;
	public List<VisaProductInfo> visaProductInfos;
	@Override
	public String toString() {
		return "VisaInfo [areaInfos=" + areaInfos + ", visaProductInfos="
				+ visaProductInfos + "]";
	}

}
