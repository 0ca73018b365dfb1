/*
 * Serializable bag of contact and delivery details, split between free-text fields, two int fields
 * and a nested CurrentAreaInfo object; nothing here checks or links them.
 */
package com.dallalix.cits.flight.entity;

import com.dallalix.cits.entity.CurrentAreaInfo;

import java.io.Serializable;

public class ContactInfo implements Serializable{
	public String contactName,phoneNum,contactEmail,seq_id,contactAddr,contactZipcode,
	deliveryAddr,sex,currentArea,deliveryType,send_mode;
	/**
	 * Both ints default to 0 until assigned.
	 */
	public int deliveryTypeId,error;
	public CurrentAreaInfo currentAreaInfo;
	
	/**
	 * Prints every field except sex; currentAreaInfo appears through its own toString, or as null
	 * when unset.
	 */
	@Override
	public String toString() {
		return "ContactInfo [contactName=" + contactName + ", phoneNum="
				+ phoneNum + ", contactEmail=" + contactEmail + ", seq_id="
				+ seq_id + ", contactAddr=" + contactAddr + ", contactZipcode="
				+ contactZipcode + ", deliveryTypeId=" + deliveryTypeId
				+ ", send_mode=" + send_mode + ", deliveryType=" + deliveryType
				+ ", deliveryAddr=" + deliveryAddr + ", currentArea="
				+ currentArea + ", error=" + error + ", currentAreaInfo="
				+ currentAreaInfo + "]";
	}
	
}
