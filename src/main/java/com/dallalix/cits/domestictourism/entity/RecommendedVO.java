/*
 * Response that adds the company, store and person behind a recommendation code to the fields
 * inherited from BaseResponse.
 */
package com.dallalix.cits.domestictourism.entity;

import com.dallalix.cits.net.bean.BaseResponse;

/**
 * 推荐码查询结果：推荐人信息
 */
public class RecommendedVO extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public String companyname;// 公司名称
	public String cname;// 门市名称
	public String name;// 推荐人姓名

}
