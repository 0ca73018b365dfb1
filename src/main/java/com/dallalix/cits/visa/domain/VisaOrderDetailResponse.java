/*
 * One order's full detail: its header, its travellers (shown by VisaContextPersonAdapter) and the
 * product they booked. toString nests each part's own toString.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;
import java.util.List;

public class VisaOrderDetailResponse  implements Serializable{

	private static final long serialVersionUID = 8507015854001871593L;
	public VisaOrderDetail visaOrderDetail;
	public List<VisaOrderTourist> visaOrderTourists;
	public VisaOrderProductInfo visaOrderProductInfo;
	@Override
	public String toString() {
		return "VisaOrderDetailResponse [visaOrderDetail="
				+ visaOrderDetail + ", visaOrderTourists=" + visaOrderTourists
				+ ", visaOrderProductInfo=" + visaOrderProductInfo + "]";
	}
	
}
