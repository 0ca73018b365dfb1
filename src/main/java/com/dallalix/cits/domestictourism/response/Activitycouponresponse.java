/*
 * Response holding the single message string read by the Activitycoupon parser.
 */
package com.dallalix.cits.domestictourism.response;

import com.dallalix.cits.net.bean.BaseResponse;

public class Activitycouponresponse extends BaseResponse{

	public  String msginfo;
	
	public Activitycouponresponse(){

	}


}
