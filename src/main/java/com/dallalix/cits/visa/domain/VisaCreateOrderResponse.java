/*
 * The result of creating a visa order: the order and entrust numbers, the sale and settlement
 * amounts, the visa type, the headcount and customer data. Every value, amounts and counts
 * included, is kept as a String, so any arithmetic must parse it first.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

public class VisaCreateOrderResponse  implements Serializable{

	private static final long serialVersionUID = 6256342896557504215L;
	public String orderId; 
	public String sellSum;
	public String balance; 
	public String entrustNo;
	public String visaTypeId;
	public String visaTypeName;
	public String personCount; 
	public String channelSource; 
	public String customId; 
	public String customName;
	public String detailId; 
	public String exchangeId;
	public String exchgValue;
	public String mode;
	/**
	 * Prints every field in declaration order.
	 */
	@Override
	public String toString() {
		return "VisaCreateOrderResponse [orderId=" + orderId + ", sellSum="
				+ sellSum + ", balance=" + balance + ", entrustNo="
				+ entrustNo + ", visaTypeId=" + visaTypeId + ", visaTypeName="
				+ visaTypeName + ", personCount=" + personCount
				+ ", channelSource=" + channelSource + ", customId="
				+ customId + ", customName=" + customName + ", detailId="
				+ detailId + ", exchangeId=" + exchangeId + ", exchgValue="
				+ exchgValue + ", mode=" + mode + "]";
	}
	
}
