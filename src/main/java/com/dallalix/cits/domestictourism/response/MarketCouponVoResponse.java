/*
 * Response carrying market coupons in nested lists, one inner list per non-empty group built by
 * MarketCouponVoParser, which leaves errcode unset.
 */
package com.dallalix.cits.domestictourism.response;

import com.dallalix.cits.domestictourism.entity.MarketCouponVO;
import com.dallalix.cits.net.bean.BaseResponse;

import java.util.ArrayList;

public class MarketCouponVoResponse extends BaseResponse {
	
	public int errcode;
	public MarketCouponVoResponse(){
	}
	public ArrayList<ArrayList<MarketCouponVO>> marketCouponVOs;
}
