/*
 * Reads a JSON object and keeps only its "msgInfo" string in a new Activitycouponresponse. Any
 * parse or cast failure is printed and swallowed.
 */
package com.dallalix.cits.domestictourism.parser;

import com.alibaba.fastjson.JSON;
import com.dallalix.cits.domestictourism.response.Activitycouponresponse;
import com.dallalix.cits.net.parser.BaseParser;

public class Activitycoupon extends BaseParser<Activitycouponresponse>{

	@Override
	public Activitycouponresponse parse(String jsonText) {
		Activitycouponresponse activitycouponresponse = null;
		try{
	    	activitycouponresponse = new Activitycouponresponse();
	    	// The response is created before parsing. So malformed text, a missing object or a
	    	// non-string "msgInfo" still returns a response, with msginfo left null.
	    	activitycouponresponse.msginfo = (String)JSON.parseObject(jsonText).get("msgInfo");
		}catch (Exception e){	
			e.printStackTrace();
		}
		return activitycouponresponse;
	}


}
