/*
 * Serializable detail of an international flight order: the quotation units, the passengers, a
 * contact and a canPay flag. The list and contact types come from the flight entity package.
 * canPay is a primitive, so it reads false when never set, and the lists and contact stay null
 * until assigned.
 */
package com.dallalix.cits.membercenter.entity;

import com.dallalix.cits.flight.entity.ContactInfo2;
import com.dallalix.cits.flight.entity.PassengerInfo2;
import com.dallalix.cits.flight.entity.QuotationUnit;
import java.io.Serializable;
import java.util.List;

/**
 * FlightWorldOrderDetail
 */
public class FlightWorldOrderDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<QuotationUnit> quotationUnit;
	private List<PassengerInfo2> passengerInfos;
	/**
	 * A primitive boolean, so it defaults to false when never set.
	 */
	private boolean canPay;
	private ContactInfo2 contactInfo;

	public List<QuotationUnit> getQuotationUnit() {
		return quotationUnit;
	}

	public void setQuotationUnit(List<QuotationUnit> quotationUnit) {
		this.quotationUnit = quotationUnit;
	}

	public List<PassengerInfo2> getPassengerInfos() {
		return passengerInfos;
	}

	public void setPassengerInfos(List<PassengerInfo2> passengerInfos) {
		this.passengerInfos = passengerInfos;
	}

	public boolean isCanPay() {
		return canPay;
	}

	public void setCanPay(boolean canPay) {
		this.canPay = canPay;
	}

	public ContactInfo2 getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(ContactInfo2 contactInfo) {
		this.contactInfo = contactInfo;
	}
}
