/*
 * Mutable record of one traveller on a domestic order. Public fields hold identity, contact, type,
 * certificate, price and validation result, and a private sex field is forced into one of two
 * values.
 */
package com.dallalix.cits.domestictourism.entity;

import com.dallalix.cits.data.CitsConstants;

import java.io.Serializable;

/**
 * 
 * 国内旅游下单的游客信息
 * 
 */
public class TouristInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String traveler_id;// 常旅id
	public String seq_id;// 联系人id
	public String id;// 常用联系人id，用于判断是否已添加
	public String fullName;// 游客姓名
	public String phoneNum;// 手机号
	/**
	 * 游客类型：0成人，1儿童
	 */
	public int touristType;
	/**
	 * 证件类型：1身份证，2军官证，4护照，5港澳通行证
	 */
	public int certificateType;
	public String certificateNum;// 证件号码
	public String price;// 价格
	public String priceId;// 价格id，如"adult"、"child"或多维价格id
	public int rankNum;// 在游客列表中的序号
	public int errorCode;// 信息校验结果

	/**
	 * 性别：1男，2女
	 */
	private int sex = CitsConstants.SEX_MAN;

	/**
	 * sex starts as SEX_MAN, so a tourist whose sex was never set reads as male.
	 */
	public int getSex() {
		return sex;
	}

	/**
	 * 只有2保存为女，其他值都保存为男(1)
	 */
	public void setSex(int sex) {
		this.sex = sex == CitsConstants.SEX_WOMAN ? CitsConstants.SEX_WOMAN : CitsConstants.SEX_MAN;
	}

}
