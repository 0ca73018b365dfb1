/*
 * Parses a hot-city response, a top-level JSON array, into TeamCityList items and gives each one a
 * randomly chosen font color. handle first calls setData to fill color_list, then draws one index
 * per city with random.nextInt(color_list.size()). The list is stored in a TeamCity and returned
 * as the list part of a HandledResult.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dallalix.cits.domestictourism.entity.TeamCity;
import com.dallalix.cits.domestictourism.entity.TeamCityList;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 获取热门城市请求结果处理
 *
 */
public class TourismHotCitiesResponseHandler implements Handleable{

	@Override
	public int getContentType() {
		return 1;
	}

	/**
	 * This list is shared across calls: setData appends the same 16 color strings on every handle
	 * call, so the list grows by 16 each time while each color keeps an equal chance.
	 */
	private List<String> color_list = new ArrayList<String>();
	Random random;
	@Override
	public HandledResult handle(String resultVal, Bundle bundle,
			AbstractOperation operation) {
		TeamCity city = new TeamCity();
		setData();
		random  = new Random();
		
		try {
			JSONArray json = JSON.parseArray(resultVal);
			if(json!=null){
			List<TeamCityList> hotDestInfoVo = JSON.parseArray(json.toJSONString(), TeamCityList.class);
			if(hotDestInfoVo!=null&&!hotDestInfoVo.isEmpty()){
			for (TeamCityList team : hotDestInfoVo) {
				// 每个城市随机取一个字体颜色
				int nextInt = random.nextInt(color_list.size());
				team.font_color = color_list.get(nextInt);
			}
			}
			city.hotDestInfoVo = hotDestInfoVo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new HandledResult(null, (ArrayList<TeamCityList>)city.hotDestInfoVo, null);
	}
		

	@Override
	public HandledResult handle(InputStream is, Bundle bundle,
			AbstractOperation operation) {
		return null;
	}



	
	private void setData() {
		//设置随机颜色
		
		color_list.add("#e91e63");
		color_list.add("#9c27b0");
		color_list.add("#673ab7");
		color_list.add("#3f51b5");
		color_list.add("#5677fc");
		color_list.add("#00bcd4");
		color_list.add("#009688");
		color_list.add("#259b24");
		color_list.add("#8bc34a");
		color_list.add("#cddc39");
		color_list.add("#ffeb3b");
		color_list.add("#ffc107");
		color_list.add("#ff9800");
		color_list.add("#ff5722");
		color_list.add("#795548");
		color_list.add("#607d8b");
		
		
	}

}
