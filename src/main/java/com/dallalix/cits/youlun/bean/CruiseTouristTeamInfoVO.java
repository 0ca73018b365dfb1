package com.dallalix.cits.youlun.bean;

/**邮轮 订单中的游客信息*/
public class CruiseTouristTeamInfoVO {
	public String tourist_name;// 姓名
	/**
	 * These codes are Strings here but ints in CruiseOrderCommitBean.Tourist, so compare with "1",
	 * not 1.
	 */
	public String sex;// 性别 ,1:为男，0:为女
	public String pasg_type;// 类型 ,1:为为成人，2：儿童
	public String cname;// 证件类型 ,1:为身份证，2:护照
	public String cred_id;// 证件号码
	public String mobile;// 移动电话
	@Override
	public String toString() {
		return "CruiseTouristTeamInfoVO [tourist_name=" + tourist_name + ", sex=" + sex + ", pasg_type=" + pasg_type
				+ ", cname=" + cname + ", cred_id=" + cred_id + ", mobile=" + mobile + "]";
	}

}
