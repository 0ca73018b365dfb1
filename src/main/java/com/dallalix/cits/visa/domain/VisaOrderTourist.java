/*
 * Holds one traveller's entry on a visa order as 29 public String fields covering ids, contact
 * numbers, passport details and dates, with no validation or parsing; it is Serializable and
 * toString prints every field.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

/**
 * 签证订单游客信息
 */

public class VisaOrderTourist implements Serializable {

	/**
	 * Kept fixed so serialized instances still load after rebuilds; a different value makes older
	 * serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 7953961214738218959L;

	public String order_id;
	public String visa_id;
	public String custom_name;

	public String sex;

	/**
	 * Dates are plain Strings in whatever format the caller writes; birth_date and show_birth_date
	 * are set separately and nothing here keeps them in step.
	 */
	public String birth_date;
	public String show_birth_date;

	public String guest_no;
	public String tourcpu_no;
	public String tel;
	public String mobile;
	public String company;
	public String is_urgent;
	public String srv_class;
	public String agt_id;
	public String team_id;
	public String pass_type;
	public String passport;

	public String note;

	public String operator_id;

	public String log_date;

	public String is_zhanzhu;

	public String purpose;

	public String maxvalid_date;

	public String pass_reg_city;

	public String progress;

	public String description;

	public String visa_oldtype_code;

	public String embassy_no;

	public String pass_min_valid_date;

	@Override
	public String toString() {
		// Fields appear in declaration order, so the output includes phone numbers and the
		// passport value; a null field prints as null.
		return "VisaOrderTourist [order_id=" + order_id + ", visa_id="
				+ visa_id + ", custom_name=" + custom_name + ", sex=" + sex
				+ ", birth_date=" + birth_date + ", show_birth_date="
				+ show_birth_date + ", guest_no=" + guest_no + ", tourcpu_no="
				+ tourcpu_no + ", tel=" + tel + ", mobile=" + mobile
				+ ", company=" + company + ", is_urgent=" + is_urgent
				+ ", srv_class=" + srv_class + ", agt_id=" + agt_id
				+ ", team_id=" + team_id + ", pass_type=" + pass_type
				+ ", passport=" + passport + ", note=" + note
				+ ", operator_id=" + operator_id + ", log_date=" + log_date
				+ ", is_zhanzhu=" + is_zhanzhu + ", purpose=" + purpose
				+ ", maxvalid_date=" + maxvalid_date + ", pass_reg_city="
				+ pass_reg_city + ", progress=" + progress + ", description="
				+ description + ", visa_oldtype_code=" + visa_oldtype_code
				+ ", embassy_no=" + embassy_no + ", pass_min_valid_date="
				+ pass_min_valid_date + "]";
	}

}
