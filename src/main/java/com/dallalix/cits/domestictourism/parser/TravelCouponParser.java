/*
 * Turns a flat JSON array of coupon objects into a TravelCouponResponse list, copying each object
 * into a TravelCouponPojo in input order. The two money bounds are read as doubles and the other
 * fields as strings. The list is attached only after every element is read. Any exception is
 * printed, and the response is still returned.
 */
package com.dallalix.cits.domestictourism.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.domestictourism.entity.TravelCouponPojo;
import com.dallalix.cits.domestictourism.response.TravelCouponResponse;
import com.dallalix.cits.net.parser.BaseParser;

import java.util.ArrayList;

public class TravelCouponParser extends BaseParser<TravelCouponResponse>{

	@Override
	public TravelCouponResponse parse(String jsonText){
		TravelCouponResponse travelCouponResponse = null;
		try{
			travelCouponResponse = new TravelCouponResponse();
			ArrayList<TravelCouponPojo> travelCouponpojo = new ArrayList<TravelCouponPojo>();
			//解析第一层
			JSONArray array = JSON.parseArray(jsonText);
			for(int i=0;i<array.size();i++){
					//解析第二层
					JSONObject jsonObject = (JSONObject)array.get(i);
					TravelCouponPojo couponVO = new TravelCouponPojo();
					
					couponVO.codeid = jsonObject.getString("codeid");//优惠券编号
					couponVO.codeno = jsonObject.getString("codeno");//优惠券号
					couponVO.marketid = jsonObject.getString("marketid");//市场活动编号
					couponVO.activetype = jsonObject.getString("activetype");//活动类型
					couponVO.detailid = jsonObject.getString("detailid");//活动明细编号
					couponVO.ruleid = jsonObject.getString("ruleid");//规则编号
					couponVO.detailtype = jsonObject.getString("detailtype");//规则类型
					// getDoubleValue yields 0 when the key is absent, so a missing bound becomes
					// 0.0 rather than null, unlike the string fields.
					couponVO.moneymin = jsonObject.getDoubleValue("moneymin");//金额下限
					couponVO.moneymax = jsonObject.getDoubleValue("moneymax");//金额上限
					couponVO.facevalue = jsonObject.getString("facevalue");//面值
					couponVO.personnum = jsonObject.getString("personnum");//需减免人数
					couponVO.budgetdecrdailid = jsonObject.getString("budgetdecrdailid");//减免预算编号
					couponVO.detailname = jsonObject.getString("detailname");//规则名称
					couponVO.useflg = jsonObject.getString("useflg");//是否可用（0无效的  1有效的）
					
					travelCouponpojo.add(couponVO);
			}
			// After any earlier exception, travelcoupons stays null.
			travelCouponResponse.travelcoupons = travelCouponpojo;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return travelCouponResponse;
	}

}
