/*
 * The form data for one traveller in a visa order request: identity, contact details, passport
 * data, purpose and flags such as isUrgent. Every field is a String; the dates follow the
 * yyyy-mm-dd format named in the field comments, but nothing here checks that format. A list of
 * these goes into VisaCreateOrderInfo.touristInfo.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

/**
 * 游客信息
 */
public class TouristInfos  implements Serializable{

	private static final long serialVersionUID = -969601325107717722L;
	/**生日	*/
	public String birthDate;
	/**单位	*/
	public String company;
	/**编号	*/
	public String customId;
	/**游客姓名	*/
	public String customName;
	/**其它特性	*/
	public String description;
	/**是否加急	*/
	public String isUrgent;
	/**是否站桌	*/
	public String isZhanzhu;
	/**护照有效期	， 格式:yyyy-mm-dd*/
	public String maxvalidDate;
	/**电话	*/
	public String mobile;
	/**备注	*/
	public String note;
	/**最小签证有效期	，格式:yyyy-mm-dd*/
	public String passMinValidDate;
	/**护照发证城市	*/
	public String passRegCity;
	/**证件类型	*/
	public String passType;
	/**证件号码	*/
	public String passport;
	/**签证目的	*/
	public String purpose;
	/**性别	*/
	public String sex;
	
	/**
	 * Lists all fields, including the passport and phone values.
	 */
	@Override
	public String toString() {
		return "TouristInfos [birthDate=" + birthDate + ", company=" + company
				+ ", customId=" + customId + ", customName=" + customName
				+ ", description=" + description + ", isUrgent=" + isUrgent
				+ ", isZhanzhu=" + isZhanzhu + ", maxvalidDate="
				+ maxvalidDate + ", mobile=" + mobile + ", note=" + note
				+ ", passMinValidDate=" + passMinValidDate + ", passRegCity="
				+ passRegCity + ", passType=" + passType + ", passport="
				+ passport + ", purpose=" + purpose + ", sex=" + sex + "]";
	}
	
	
}
