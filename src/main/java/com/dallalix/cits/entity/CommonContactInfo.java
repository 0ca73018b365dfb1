package com.dallalix.cits.entity;

import java.io.Serializable;

/**
 * Saved contact record; all fields are public and filled directly.
 */
public class CommonContactInfo implements Serializable {
	public String crm_ID;
	public int error_code;
	public String seq_id;
	public String traveler_name;
	/**
	 * Starts as 1; getSex and setSex keep it at 1 or 2.
	 */
	public int sex = 1;// 性别 1 男 2 女

	public int pasg_type;
	public String iDCard;
	public String HMTCard;
	public String residenceCard;
	public String armyCard;
	public String pass_no;
	public int card_type;
	public String pyGivenname;
	public String pySurname;
	public String cont_tel;
	public String py_name;
	public String id;
	public String login_id;
	public String nation_id;
	public String mobile;
	public String email;
	public String birth_date;
	public String nation_name;
	public String pass_deadline;
	public String reg_place;
	public String pass_nation_id;

	/**
	 * Compares the supplied object with this one based on ids.
	 * 
	 * @param o
	 *            the object to be compared
	 * @return true if o has the same id as this object
	 */
	@Override
	public boolean equals(Object o) {
		// Equality depends on id alone; anything that is not a CommonContactInfo is not equal.
		if (!(o instanceof CommonContactInfo)) {
			return false;
		}
		CommonContactInfo info = (CommonContactInfo) o;
		return id == null ? info.id == null : id.equals(info.id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	public int getSex() {
		// Any value other than 2 becomes 1, and the field itself is rewritten, e.g. sex 0 is
		// stored and returned as 1.
		if (sex != 2) {
			sex = 1;
		}
		return sex;
	}

	public void setSex(int sex) {
		// Same rule as getSex: 2 stays 2, anything else, e.g. 3, is stored as 1.
		if (sex != 2) {
			sex = 1;
		}
		this.sex = sex;
	}

	@Override
	public String toString() {
		return "CommonContactInfo [iDCard=" + iDCard + ", armyCard="
				+ armyCard + ", pass_no=" + pass_no + ", HMTCard=" + HMTCard
				+ ", birth_date=" + birth_date + ", crm_ID=" + crm_ID
				+ ", email=" + email + ", id=" + id + ", login_id=" + login_id
				+ ", mobile=" + mobile + ", nation_id=" + nation_id
				+ ", nation_name=" + nation_name + ", pasg_type=" + pasg_type
				+ ", pass_deadline=" + pass_deadline + ", py_name=" + py_name
				+ ", seq_id=" + seq_id + ", sex=" + sex + ", traveler_name="
				+ traveler_name + ", residenceCard=" + residenceCard
				+ ", cont_tel=" + cont_tel + ", reg_place=" + reg_place
				+ ", error_code=" + error_code + "]";
	}

}
