/*
 * Response carrying the flat coupon list filled by TravelCouponParser; errcode here is a String,
 * and that parser leaves it unset.
 */
package com.dallalix.cits.domestictourism.response;

import com.dallalix.cits.domestictourism.entity.TravelCouponPojo;
import com.dallalix.cits.net.bean.BaseResponse;

import java.util.ArrayList;

public class TravelCouponResponse extends BaseResponse{

	public TravelCouponResponse(){
	}
	public String errcode;
	public ArrayList<TravelCouponPojo> travelcoupons;
}
