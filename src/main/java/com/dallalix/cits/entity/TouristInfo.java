/*
 * Holds one traveller for an order: ids, name, mobile number, certificate type and number,
 * passenger type, sex and rank, all as strings.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;

/**
 * 
 * 国内旅游旅游信息
 * 
 */
public class TouristInfo implements Serializable {
	// 常旅Id
	public String traveler_id;
	//联系人id
	public String seq_id;
	// 游客姓名
	public String traveler_name;
	// 手机号
	public String mobile;
	// 证件类型
	public String cred_type;
	// 游客证件号码
	public String cred_Id;
	// 游客类型
	public String pasg_type;
	
	// 性别：男 或 女
	private String sex;

	public String rankNum;
	public String getSex() {
		return sex;
	}

	/**
	 * Any value other than "女" is stored as "男", including null. getSex returns null only before
	 * setSex is first called.
	 */
	public void setSex(String sex) {

		this.sex = "女".equals(sex)?sex:"男";
	}
	
	@Override
	public String toString() {
		return "TouristInfo [traveler_id=" + traveler_id + ", seq_id=" + seq_id + ", traveler_name=" + traveler_name
				+  ", sex=" + sex + ", mobile=" + mobile+ ", pasg_type=" + pasg_type
				+ ", cred_type=" + cred_type + ", cred_Id=" + cred_Id + ", rankNum="
				+ rankNum + "]";
	}

}
