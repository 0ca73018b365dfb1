/*
 * Parses a multi-price response by reading the detailList array, binding each element to Team, and
 * storing the list in a new TeamDetail.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.domestictourism.entity.Team;
import com.dallalix.cits.domestictourism.entity.TeamDetail;
import com.dallalix.cits.net.parser.BaseParser;

import java.util.ArrayList;

/**
 * 多维比价
 * class name：MultiPriceParser
 */ 
public class MultiPriceParser extends BaseParser<TeamDetail>{


	@Override
	public TeamDetail parse(String jsonText) {
		// The TeamDetail is returned even on failure; teams is assigned only when detailList
		// exists and parsing succeeds, and otherwise keeps its initial value.
		TeamDetail tDetail = new TeamDetail();
		try {
			JSONObject json = JSON.parseObject(jsonText);
			JSONArray productLs = json.getJSONArray("detailList");
			if(productLs!=null){
			tDetail.teams = (ArrayList<Team>) JSON.parseArray(productLs.toJSONString(), Team.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tDetail;
	}

	
}
