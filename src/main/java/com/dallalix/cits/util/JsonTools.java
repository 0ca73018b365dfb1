/*
 * Thin wrappers around fastjson that convert between objects and JSON text. Every method catches
 * any exception and reports failure through a fallback value (an empty string or null) instead of
 * throwing, so callers must test the result before using it.
 */
package com.dallalix.cits.util;

import com.alibaba.fastjson.JSON;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;

import java.util.ArrayList;
import java.util.List;

public class JsonTools {

	/***
	 * 将java对象转换成json字符串
	 * 
	 * @param obj
	 *            准备转换的对象
	 * @return json字符串，转换失败时为空串
	 */
	public static String createJsonString(Object obj) {
		// Stays "" when serialization throws, so an empty string means failure.
		String jsonString = "";
		try {
			jsonString=JSON.toJSONString(obj);
		} catch (Exception e) {
		}

		return jsonString;
	}

	/***
	 * 将json字符串转换成java对象
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param cls
	 *            目标对象的类型
	 * @return 转换后的对象，失败时为null
	 */
	public static <T> T changeJsonToBean(String jsonString, Class<T> cls) {
		T t = null;
		try {
			t = JSON.parseObject(jsonString, cls);
		} catch (Exception e) {
		}
		return t;
	}

	/***
	 * 将json字符串转换成java对象的list
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param cls
	 *            列表元素的类型
	 * @return 转换后的list，失败时为null
	 */
	public static <T> List<T> changeJsonToList(String jsonString, Class<T> cls) {
		List<T> list = null;
		try {
			list=JSON.parseArray(jsonString, cls);
		} catch (Exception e) {
		}
		return list;
	}
	/**
	 * Parses a JSON array of hotel entries into an ArrayList. Any exception during parsing or
	 * copying gives null rather than a partial list.
	 */
	public static ArrayList<FreeWalkerRecoHotelInfo> getFreeWalkerRecoHotelInfos(String json)
	{
		ArrayList<FreeWalkerRecoHotelInfo> hotelInfos;
		try
		{
			List<FreeWalkerRecoHotelInfo> list = JSON.parseArray(json, FreeWalkerRecoHotelInfo.class);
			// A fresh ArrayList is built because parseArray is only declared to return List, while
			// this method promises ArrayList.
			hotelInfos = new ArrayList<FreeWalkerRecoHotelInfo>();
			for (int i= 0;i<list.size();i++) {
				FreeWalkerRecoHotelInfo freeWalkerRecoHotelInfo =list.get(i);
				hotelInfos.add(freeWalkerRecoHotelInfo);
			}
		}catch(Exception e)
		{
			hotelInfos=null;
		}
		return hotelInfos;
	}

}
