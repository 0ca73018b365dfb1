/*
 * The header of an existing visa order, with snake_case field names: contact details, headcounts
 * by kind, completeness flag, payment status, product and type codes, departments, audit users and
 * the paid amount. Every value is a String, so counts and sums need parsing before use, and no
 * rule here ties person_count to the other counts.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

public class VisaOrderDetail  implements Serializable{

	private static final long serialVersionUID = -2322354766676066074L;
	 public String order_id;//订单号	
	 public String entrust_no;//委托订单号	
	 public String user_name;//联系人名 	
	 public String login_id;//登录账号 	
	 public String tel;//联系人电话	
	 public String e_mail;//电子邮箱	
	 public String post_id;//邮政编码	
	 public String post_address;//邮寄地址	
	 /**
	  * The total and the four per-kind counts below are separate strings; they are not checked
	  * against each other.
	  */
	 public String person_count;//人数	
	 public String c_person_count;//成人数量	
	 public String j_person_count;//加急数量	
	 public String q_person_count;//站签数量 	
	 public String z_person_count;//自带签证数量	
	 /**
	  * The flag is a string, so compare it with "1", not as a number.
	  */
	 public String is_ok;//是否齐套	1是，0否
	 public String tak_date;//领区日期	可选
	 public String note;//返回结果说明	
	 public String memo;//备注	
	 public String menshi;// 联系人姓名	
	 public String pay_status;//支付状态	
	 public String custom_id;//客户id	
	 public String custom_name;//客户名称	
	 public String visa_id;//签证id	
	 public String srv_class;//签证类型编码	
	 public String team_id;//签证订单操作表id	
	 public String site_source;//网站渠道	
	 public String add_date; // 添加日期	
	 public String upd_date; // 修改日期	
	 public String upd_user;// 修改人	
	 public String add_user;//添加人	
	 public String bal_team_id;//结算单位	
	 public String bal_team_no;//结算单位编码	
	 public String sell_dept_id;//销售部门	
	 public String organise_dept_id;//操作部门	
	 public String order_type;//签证团类型	
	 /**
	  * The amount paid, kept as text.
	  */
	 public String sell_sum;//支付金额	

	/**
	 * Lists every field in declaration order.
	 */
	@Override
	public String toString() {
		return "VisaOrderDetail [order_id=" + order_id + ", entrust_no="
				+ entrust_no + ", user_name=" + user_name + ", login_id="
				+ login_id + ", tel=" + tel + ", e_mail=" + e_mail
				+ ", post_id=" + post_id + ", post_address=" + post_address
				+ ", person_count=" + person_count + ", c_person_count="
				+ c_person_count + ", j_person_count=" + j_person_count
				+ ", q_person_count=" + q_person_count + ", z_person_count="
				+ z_person_count + ", is_ok=" + is_ok + ", tak_date="
				+ tak_date + ", note=" + note + ", memo=" + memo + ", menshi="
				+ menshi + ", pay_status=" + pay_status + ", custom_id="
				+ custom_id + ", custom_name=" + custom_name + ", visa_id="
				+ visa_id + ", srv_class=" + srv_class + ", team_id="
				+ team_id + ", site_source=" + site_source + ", add_date="
				+ add_date + ", upd_date=" + upd_date + ", upd_user="
				+ upd_user + ", add_user=" + add_user + ", bal_team_id="
				+ bal_team_id + ", bal_team_no=" + bal_team_no
				+ ", sell_dept_id=" + sell_dept_id + ", organise_dept_id="
				+ organise_dept_id + ", order_type=" + order_type
				+ ", sell_sum=" + sell_sum + "]";
	}
}
