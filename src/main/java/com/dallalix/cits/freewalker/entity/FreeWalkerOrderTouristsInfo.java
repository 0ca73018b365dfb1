/*
 * Holds one traveller's details as strings: ids, credential type and number, phone, passenger
 * type, email, sex and name. Only setSex does more than store its argument, by normalising the sex
 * code.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

public class FreeWalkerOrderTouristsInfo implements Serializable {

	/**
	 * The fields are package-private, so code in this package can assign sex directly and skip the
	 * normalising in setSex.
	 */
	String seq_id;
	String cred_Id;
	String cred_type;
	String mobile;
	String pasg_type;
	String email;
	String sex;
	String traveler_name;
	String traveler_id;

	public String getTraveler_id() {
		return traveler_id;
	}

	public void setTraveler_id(String traveler_id) {
		this.traveler_id = traveler_id;
	}

	public String getSeq_id() {
		return seq_id;
	}

	public void setSeq_id(String seq_id) {
		this.seq_id = seq_id;
	}

	public String getCred_Id() {
		return cred_Id;
	}

	public void setCred_Id(String cred_Id) {
		this.cred_Id = cred_Id;
	}

	public String getCred_type() {
		return cred_type;
	}

	public void setCred_type(String cred_type) {
		this.cred_type = cred_type;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPasg_type() {
		return pasg_type;
	}

	public void setPasg_type(String pasg_type) {
		this.pasg_type = pasg_type;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSex() {
		return sex;
	}

	// 除 "2" 以外的值一律存为 "1"
	public void setSex(String sex) {
		// Comparing from the literal means a null argument does not throw and falls through to
		// "1". getSex still returns null if setSex was never called.
		if("2".equals(sex)){
			this.sex = sex;
			
		}else{
			this.sex = "1";
		}
	}

	public String getTraveler_name() {
		return traveler_name;
	}

	public void setTraveler_name(String traveler_name) {
		this.traveler_name = traveler_name;
	}

}
