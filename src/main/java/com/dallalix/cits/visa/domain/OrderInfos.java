/*
 * The order header sent when a visa order is submitted: contact details, account, channel, payment
 * status and the visa product code. Every field is a String, and none is checked or formatted
 * here. VisaCreateOrderInfo pairs one of these with the order's list of TouristInfos.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

/**
 * 签证订单提交接口参数
 */
public class OrderInfos implements Serializable{


private static final long serialVersionUID = -8341440493222584364L;
/**邮箱	*/
public  String EMail;
/**渠道	*/
public  String channelSource;
/**登录账号	*/
public  String loginId;
/**备注	*/
public  String memo;
/**联系人名称	 */
public  String  menshi;
/**返回结果说明	*/
public  String note;
/**支付状态	*/
public  String payStatus;
/**联系人地址	*/
public  String postAddress;
/**联系人邮编	*/
public  String postId;
/**网站渠道	*/
public  String siteSource;
/**联系人电话	 */
public  String tel;
/**联系人名称	*/
public  String userName;
/**签证产品编码	*/
public  String visaId;
	
	/**
	 * Lists every field in declaration order.
	 */
	@Override
	public String toString() {
		return "OrderInfos [EMail=" + EMail + ", channelSource="
				+ channelSource + ", loginId=" + loginId + ", memo=" + memo
				+ ", menshi=" + menshi + ", note=" + note + ", payStatus="
				+ payStatus + ", postAddress=" + postAddress + ", postId="
				+ postId + ", siteSource=" + siteSource + ", tel=" + tel
				+ ", userName=" + userName + ", visaId=" + visaId + "]";
	}
}
