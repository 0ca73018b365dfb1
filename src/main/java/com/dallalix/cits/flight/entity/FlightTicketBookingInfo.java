/*
 * Serializable holder of per-passenger booking fields, all private strings reached through getters
 * and setters with no validation or conversion.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;

public class FlightTicketBookingInfo implements Serializable {
	/**
	 * Every field is a String, including the adult and baby flags, so callers compare text values;
	 * unset fields are null, and without a toString override the object prints with Object's
	 * default form.
	 */
	private String birth_date,
				   cred_id,
				   cred_type,
				   nationality,
				   adult_s,
				   adult_f,
				   is_adult,
				   baby_adult,
				   link_zipcode;

	public String getIs_adult() {
		return is_adult;
	}

	public void setIs_adult(String is_adult) {
		this.is_adult = is_adult;
	}

	public String getAdult_f() {
		return adult_f;
	}

	public void setAdult_f(String adult_f) {
		this.adult_f = adult_f;
	}

	public String getAdult_s() {
		return adult_s;
	}

	public void setAdult_s(String adult_s) {
		this.adult_s = adult_s;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getCred_type() {
		return cred_type;
	}

	public void setCred_type(String cred_type) {
		this.cred_type = cred_type;
	}

	public String getCred_id() {
		return cred_id;
	}

	public void setCred_id(String cred_id) {
		this.cred_id = cred_id;
	}

	public String getBirth_date() {
		return birth_date;
	}

	public void setBirth_date(String birth_date) {
		this.birth_date = birth_date;
	}

	public String getBaby_adult() {
		return baby_adult;
	}

	public void setBaby_adult(String baby_adult) {
		this.baby_adult = baby_adult;
	}

	public String getLink_zipcode() {
		return link_zipcode;
	}

	public void setLink_zipcode(String link_zipcode) {
		this.link_zipcode = link_zipcode;
	}
}
