package com.dallalix.cits.util;

import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.flight.entity.BaseAirlinecInfo;
import com.dallalix.cits.flight.entity.BaseAirportInfo;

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

	/**
	 * 机场基本信息：{"airports":[{addr,city_id,lan_id,name,orders}]}
	 */
	public ArrayList<BaseAirportInfo> getAirportInfo(String json) {
		ArrayList<BaseAirportInfo> list = null;
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("airports");
			list = new ArrayList<BaseAirportInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				BaseAirportInfo info = new BaseAirportInfo();
				info.addr = o.optString("addr");
				info.city_id = o.optString("city_id");
				info.lan_id = o.optString("lan_id");
				info.name = o.optString("name");
				info.orders = o.optString("orders");
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 航空公司基本信息：{"airlines":[{airlinecode,airlinename,logourl}]}
	 */
	public ArrayList<BaseAirlinecInfo> getAirlinecInfo(String json) {
		ArrayList<BaseAirlinecInfo> list = null;
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("airlines");
			list = new ArrayList<BaseAirlinecInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				BaseAirlinecInfo info = new BaseAirlinecInfo();
				info.airlinecode = o.optString("airlinecode");
				info.airlinename = o.optString("airlinename");
				info.logourl = o.optString("logourl");
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
