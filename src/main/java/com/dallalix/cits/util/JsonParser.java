package com.dallalix.cits.util;

import com.dallalix.cits.entity.RetailSalesInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	private static JsonParser instance = null;
	
	private JsonParser(){}

	public synchronized static JsonParser getJsonParser(){
		if (instance == null) {
			instance = new JsonParser();
		}
		return instance;
	}
	
	public ArrayList<RetailSalesInfo> getRetailSalesInfoList(String json) {
		ArrayList<RetailSalesInfo> RetailSalesInfoList = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.isNull("citsStoreVO")) {
				if(jsonObject.getJSONArray("citsStoreVO") != null && jsonObject.getJSONArray("citsStoreVO").length() > 0) {
					RetailSalesInfoList = new ArrayList<RetailSalesInfo>();
					JSONArray jsonArray = jsonObject.getJSONArray("citsStoreVO");
					RetailSalesInfo retailSalesInfo = null;
					for(int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						if(jsonObject2 != null) {
							retailSalesInfo = new RetailSalesInfo();
							if(!jsonObject2.isNull("area_code"))
								retailSalesInfo.setArea_code(jsonObject2.getString("area_code"));
							if(!jsonObject2.isNull("area_name"))
								retailSalesInfo.setArea_name(jsonObject2.getString("area_name"));
							if(!jsonObject2.isNull("business_hours"))
								retailSalesInfo.setBusiness_hours(jsonObject2.getString("business_hours"));
							if(!jsonObject2.isNull("city_code"))
								retailSalesInfo.setCity_code(jsonObject2.getString("city_code"));
							if(!jsonObject2.isNull("city_name"))
								retailSalesInfo.setCity_name(jsonObject2.getString("city_name"));
							if(!jsonObject2.isNull("fax"))
								retailSalesInfo.setFax(jsonObject2.getString("fax"));
							if(!jsonObject2.isNull("id"))
								retailSalesInfo.setId(jsonObject2.getString("id"));
							if(!jsonObject2.isNull("marketing_img"))
								retailSalesInfo.setMarketing_img(jsonObject2.getString("marketing_img"));
							if(!jsonObject2.isNull("marketing_locate"))
								retailSalesInfo.setMarketing_locate(jsonObject2.getString("marketing_locate"));
							if(!jsonObject2.isNull("marketing_message"))
								retailSalesInfo.setMarketing_message(jsonObject2.getString("marketing_message"));
							if(!jsonObject2.isNull("province_code"))
								retailSalesInfo.setProvince_code(jsonObject2.getString("province_code"));
							if(!jsonObject2.isNull("province_name"))
								retailSalesInfo.setProvince_name(jsonObject2.getString("province_name"));
							if(!jsonObject2.isNull("storeAdd"))
								retailSalesInfo.setStoreAdd(jsonObject2.getString("storeAdd"));
							if(!jsonObject2.isNull("storeName"))
								retailSalesInfo.setStoreName(jsonObject2.getString("storeName"));
							if(!jsonObject2.isNull("tel"))
								retailSalesInfo.setTel(jsonObject2.getString("tel"));
						}
						RetailSalesInfoList.add(retailSalesInfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return RetailSalesInfoList;
	}
}
