/*
 * Turns a JSON array of arrays of coupon objects into a MarketCouponVoResponse whose list keeps
 * the same two-level grouping. Each inner object is copied field by field, as strings, into a
 * MarketCouponVO, and each non-empty inner array becomes one group. The result is attached to the
 * response only after the whole text has been walked. Any exception is printed, and the response
 * is still returned.
 */
package com.dallalix.cits.domestictourism.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.domestictourism.entity.MarketCouponVO;
import com.dallalix.cits.domestictourism.response.MarketCouponVoResponse;
import com.dallalix.cits.net.parser.BaseParser;

import java.util.ArrayList;

public class MarketCouponVoParser extends BaseParser<MarketCouponVoResponse>{

	@Override
	public MarketCouponVoResponse parse(String jsonText){
		MarketCouponVoResponse couponVoResponse = null;
		try{
			couponVoResponse = new MarketCouponVoResponse();
			// The outer list holds one inner list per non-empty input group.
			ArrayList<ArrayList<MarketCouponVO>> couponVOs = new ArrayList<ArrayList<MarketCouponVO>>();
			//解析第一层
			JSONArray array = JSON.parseArray(jsonText);
			for(int i=0;i<array.size();i++){
				//解析第二层
				JSONArray secondarray = (JSONArray) array.get(i);
				// Empty groups are dropped. For input [[a],[],[b,c]] the result has two groups,
				// [a] and [b,c], so group positions no longer match input positions.
				if (secondarray.size()!=0){
					ArrayList<MarketCouponVO> marketCouponVOs = new ArrayList<MarketCouponVO>();
					for(int j=0;j<secondarray.size();j++){
							//解析第三层
							JSONObject jsonObject = (JSONObject)secondarray.get(j);
							MarketCouponVO couponVO = new MarketCouponVO();
							// getString gives null for any key missing from the object.
							couponVO.marketid = jsonObject.getString("marketid");//市场活动编号
							couponVO.marketname = jsonObject.getString("marketname");//市场活动名称
							couponVO.simpledescription = jsonObject.getString("simpledescription");//市场活动简单描述
							couponVO.isautoexcute = jsonObject.getString("isautoexcute");//是否自动执行
							couponVO.activetypename = jsonObject.getString("activetypename");//活动类型名称
							couponVO.activetype = jsonObject.getString("activetype");//活动类型
							couponVO.detailid = jsonObject.getString("detailid");//活动明细编号
							couponVO.ruleid = jsonObject.getString("ruleid");//规则编号
							couponVO.detailtype = jsonObject.getString("detailtype");//规则类型
							couponVO.moneymin = jsonObject.getString("moneymin");//金额下限
							couponVO.moneymax = jsonObject.getString("moneymax");//金额上限
							couponVO.facevalue = jsonObject.getString("facevalue");//面值
							couponVO.personnum = jsonObject.getString("personnum");//需减免人数
							couponVO.budgetdecrdailid = jsonObject.getString("budgetdecrdailid");//减免预算编号
							couponVO.detailname = jsonObject.getString("detailname");//规则名称
							
							marketCouponVOs.add(couponVO);
					}
					couponVOs.add(marketCouponVOs);
				}
			}
			// Reached only when every element parsed; after an exception marketCouponVOs stays
			// null rather than holding a partial list.
			couponVoResponse.marketCouponVOs = couponVOs;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return couponVoResponse;
	}

}
