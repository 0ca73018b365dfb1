/*
 * Serializable bean holding one custom-trip request form: public fields carry the destination,
 * dates, party size and contact details, and plan_type defaults to 1.
 */
package com.dallalix.cits.personaltailor.bean;

import java.io.Serializable;

public class PersonalTailorBean implements Serializable {

	private static final long serialVersionUID = -4045525498824491080L;
	public	  String destination;  		// 目的地
	public	  int product_type;    		// 产品类型
	public	  String start_dated;  		// 出发日期
	public String start_city; 				// 出发城市
	public String start_dates;				// 返回日期
	public	  String travel_number;  	// 出游人数
	public	  String contact_person; 	// 联系人
	public	  String email; 					// 邮件地址
	public String phone_number;   		// 手机号码
    public String other_requirement; 	// 其他需求
    /**
     * Starts at 1, so a form sent without setting it carries type 1.
     */
    public int plan_type = 1; 				// 定制类型
    public String add_user; 					// 报名人

}
