/*
 * Serializable passenger record with public fields: numeric type, identity and status codes as
 * ints, and names, documents, nationality and contact data as strings.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;

public class Passenger implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Int fields default to 0, so an unset passengerType, certificateTypeId, nationalityId,
	 * rankNum or errorCode can't be told apart from an explicit 0.
	 */
	public int passengerType, certificateTypeId, nationalityId, rankNum, errorCode;
	public String seq_id, firstname, name, fullName, certificateType, certificateNum,
			nationality, phoneNum, birthDate, baby_adult,sex,pass_no,pass_deadline,pyGivenname,pySurname,pass_nation_id;
	
	/**
	 * Prints the int fields and the fields from seq_id through baby_adult, leaving out sex and the
	 * pass_no, pass_deadline, pyGivenname, pySurname and pass_nation_id fields.
	 */
	@Override
	public String toString() {
		return "Passenger [passengerType=" + passengerType + ", seq_id="
				+ seq_id + ", rankNum=" + rankNum + ", firstname=" + firstname
				+ ", name=" + name + ", fullName=" + fullName
				+ ", certificateTypeId=" + certificateTypeId
				+ ", certificateType=" + certificateType + ", certificateNum="
				+ certificateNum + ", nationalityId=" + nationalityId
				+ ", nationality=" + nationality + ", phoneNum=" + phoneNum
				+ ", errorCode=" + errorCode + ", birthDate=" + birthDate
				+ ", baby_adult=" + baby_adult + "]";
	}
}
