/*
 * Turns the JSON text of server replies into the app's entity objects, lists, plain strings and
 * Android Bundles, with one public method per reply shape. Each public method builds a JSONObject,
 * or for a few replies a bare JSONArray, from the string. It reads keys either behind isNull
 * guards or through opt* calls with default values, and fills a new entity through setters or
 * public fields. JSONException is caught and its stack trace printed, and what the caller gets
 * then differs by method: null, the part built so far, or a Bundle holding only the keys already
 * put. Private static parse* helpers read nested free-walker, route and questionnaire objects and
 * are shared by several public methods, and placesJsonToPlistXml renders letter-grouped place
 * lists as plist-style XML. No field other than the singleton reference exists, so calls share no
 * state.
 */
package com.dallalix.cits.util;

import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.flight.entity.BaseAirlinecInfo;
import com.dallalix.cits.flight.entity.BaseAirportInfo;

import android.os.Bundle;

import com.dallalix.cits.entity.AreaCityInfo;
import com.dallalix.cits.entity.AreaCountryInfo;
import com.dallalix.cits.entity.AreaProvinceInfo;
import com.dallalix.cits.entity.CheckisPayInfo;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.entity.ServionVersionInfo;
import com.dallalix.cits.membercenter.entity.Contract;
import com.dallalix.cits.membercenter.entity.OrderDetailInfoVo;
import com.dallalix.cits.membercenter.entity.OrderPayInfo;
import com.dallalix.cits.membercenter.entity.ProductInfoVo;
import com.dallalix.cits.membercenter.entity.TouristInfoVo;
import com.dallalix.cits.membercenter.entity.TrafficInfoVo;

import com.dallalix.cits.login.entity.LoginResultInfo;
import com.dallalix.cits.membercenter.entity.RegisterInfo;
import com.dallalix.cits.membercenter.entity.BindDeviceResult;
import com.dallalix.cits.membercenter.entity.MemberInfo;
import com.dallalix.cits.membercenter.entity.MemberInforUpdateInfo;
import com.dallalix.cits.membercenter.entity.UpdateCommonContactInfo;
import com.dallalix.cits.membercenter.entity.MyCollectionInfo;
import com.dallalix.cits.membercenter.entity.Country;
import com.dallalix.cits.membercenter.entity.QuestionInfo;
import com.dallalix.cits.membercenter.entity.GroupNotifyInfo;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.membercenter.entity.TourismContactInfo;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Created lazily by getJsonParser and stays null until its first call; it is the only field,
	 * so every parser method works only on its arguments.
	 */
	private static JsonParser instance = null;
	
	/**
	 * Private, so getJsonParser is the only way to obtain an instance.
	 */
	private JsonParser(){}

	/**
	 * synchronized turns the null check and the assignment into one step, so two threads calling
	 * at once cannot each create their own parser; every later call returns the same object.
	 */
	public synchronized static JsonParser getJsonParser(){
		if (instance == null) {
			instance = new JsonParser();
		}
		return instance;
	}
	
	/**
	 * Reads the citsStoreVO array into RetailSalesInfo objects in array order. The result is null
	 * when the text is not a JSON object, when citsStoreVO is missing or JSON null, when its value
	 * is not an array, and when the array is empty.
	 */
	public ArrayList<RetailSalesInfo> getRetailSalesInfoList(String json) {
		// Stays null unless a non-empty array is found, so null is the only signal for "nothing to
		// show" and for a parse error alike.
		ArrayList<RetailSalesInfo> RetailSalesInfoList = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// isNull is true both for an absent key and for an explicit JSON null, so either case
			// skips straight to the null result.
			if(!jsonObject.isNull("citsStoreVO")) {
				// The length test sends an empty array to the null result too. Example:
				// {"citsStoreVO":[]} returns null rather than an empty list, while a value that is
				// not an array makes getJSONArray throw and also ends with null.
				if(jsonObject.getJSONArray("citsStoreVO") != null && jsonObject.getJSONArray("citsStoreVO").length() > 0) {
					// Created before the loop, so a JSONException part-way through, such as an
					// element that is not an object, returns the stores already added instead of
					// null.
					RetailSalesInfoList = new ArrayList<RetailSalesInfo>();
					JSONArray jsonArray = jsonObject.getJSONArray("citsStoreVO");
					// One variable reused across iterations; a new RetailSalesInfo is assigned
					// each time, so every list entry is a distinct object.
					RetailSalesInfo retailSalesInfo = null;
					for(int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						if(jsonObject2 != null) {
							retailSalesInfo = new RetailSalesInfo();
							// Each field is copied only when its key is present and not JSON null;
							// absent fields keep whatever default RetailSalesInfo gives them.
							// getString turns a numeric value into its text, so an id sent as 12
							// is stored as "12".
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
						// Runs after all key checks, so an element carrying none of the expected
						// keys still appears in the list as an otherwise empty RetailSalesInfo.
						RetailSalesInfoList.add(retailSalesInfo);
					}
				}
			}
		} catch (JSONException e) {
			// The error is only logged; callers can tell failure apart only through the returned
			// value.
			e.printStackTrace();
		}
		// Null, a partial list or a full list, depending on where parsing stopped.
		return RetailSalesInfoList;
	}

	/**
	 * 机场基本信息：{"airports":[{addr,city_id,lan_id,name,orders}]}
	 */
	public ArrayList<BaseAirportInfo> getAirportInfo(String json) {
		// No presence check for airports: a missing key, JSON null or a non-array value makes
		// getJSONArray throw, so the result stays null, while an empty array gives an empty list.
		ArrayList<BaseAirportInfo> list = null;
		try {
			// The JSONObject is used only to reach the airports array and is not kept.
			JSONArray jsonArray = new JSONObject(json).getJSONArray("airports");
			// Created only after the airports array was found; from here on a failing element
			// returns the airports read before it.
			list = new ArrayList<BaseAirportInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// getJSONObject throws for an element that is not an object, which ends the loop
				// through the catch.
				JSONObject o = jsonArray.getJSONObject(i);
				BaseAirportInfo info = new BaseAirportInfo();
				// optString gives an empty string for a missing key rather than null, so every
				// field of an added BaseAirportInfo holds text, and orders stays text even when
				// sent as a number.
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
		// Same flow as getAirportInfo applied to the airlines array: null when the key is missing
		// or not an array, an empty list for [], otherwise one BaseAirlinecInfo per element with
		// missing keys read as empty strings.
		ArrayList<BaseAirlinecInfo> list = null;
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("airlines");
			list = new ArrayList<BaseAirlinecInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				BaseAirlinecInfo info = new BaseAirlinecInfo();
				// The three fields are read with optString, so a logo-less airline gets an empty
				// logourl, never null.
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

	/**
	 * 检查新版本(updated_version_url)：{"status":"true","ver":"1.2.3","url":"http://.../cits.apk"}
	 */
	public ServionVersionInfo getVersion(String json) {
		// Returns null only when the text is not a JSON object. Otherwise the ServionVersionInfo
		// is always returned and status, ver and url stay at their defaults when their key is
		// missing or null. Example: {"ver":"2.0"} yields an object with only ver set, so callers
		// must check status themselves.
		ServionVersionInfo info = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Created immediately after the text parsed, so a reply of {} still produces a
			// non-null object.
			info = new ServionVersionInfo();
			// getString after the isNull guard reads the value as text, so a status sent as the
			// boolean true arrives as the string "true".
			if (!jsonObject.isNull("status"))
				info.status = jsonObject.getString("status");
			if (!jsonObject.isNull("ver"))
				info.ver = jsonObject.getString("ver");
			if (!jsonObject.isNull("url"))
				info.url = jsonObject.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 配送省市区县：{"provinceInfos":[{id,name,"cityInfos":[{areacode,id,name,provinceid,
	 * "countryInfos":[{id,name}]}]}]}
	 */
	public ArrayList<AreaProvinceInfo> getAreaProvinceInfos(String json) {
		// Builds a three-level tree: each province holds its cities and each city its counties.
		// Unparsable text or a missing provinceInfos key gives null; a province without cityInfos
		// or a city without countryInfos gets an empty list, never null.
		ArrayList<AreaProvinceInfo> list = null;
		try {
			JSONArray provinces = new JSONObject(json).getJSONArray("provinceInfos");
			// Created once the provinceInfos array exists; an error inside any later element
			// returns the provinces completed before it.
			list = new ArrayList<AreaProvinceInfo>();
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject p = provinces.getJSONObject(i);
				AreaProvinceInfo provinceInfo = new AreaProvinceInfo();
				// optString gives empty strings for missing id or name, so callers can compare ids
				// without null checks.
				provinceInfo.id = p.optString("id");
				provinceInfo.name = p.optString("name");
				// Assigned before cities are read, so callers can iterate cityInfos without a null
				// check even when the reply has none.
				provinceInfo.cityInfos = new ArrayList<AreaCityInfo>();
				// optJSONArray returns null for a missing key or a value that is not an array,
				// instead of throwing.
				JSONArray cities = p.optJSONArray("cityInfos");
				// cities != null sits in the loop condition, so a null array simply makes the loop
				// run zero times.
				for (int j = 0; cities != null && j < cities.length(); j++) {
					JSONObject c = cities.getJSONObject(j);
					AreaCityInfo cityInfo = new AreaCityInfo();
					cityInfo.areacode = c.optString("areacode");
					cityInfo.id = c.optString("id");
					cityInfo.name = c.optString("name");
					cityInfo.provinceid = c.optString("provinceid");
					// The same pattern one level down: countryInfos is always a list, filled only
					// when the city carries a countryInfos array.
					cityInfo.countryInfos = new ArrayList<AreaCountryInfo>();
					JSONArray countrys = c.optJSONArray("countryInfos");
					// As with cities, a missing countryInfos array makes the loop condition false
					// at once.
					for (int k = 0; countrys != null && k < countrys.length(); k++) {
						JSONObject o = countrys.getJSONObject(k);
						AreaCountryInfo countryInfo = new AreaCountryInfo();
						countryInfo.id = o.optString("id");
						countryInfo.name = o.optString("name");
						cityInfo.countryInfos.add(countryInfo);
					}
					// A city is attached only after all of its counties are read, so a failing
					// county drops that city, and with it the province being built.
					provinceInfo.cityInfos.add(cityInfo);
				}
				// A province is added after its whole subtree, so a partial result holds only
				// complete provinces.
				list.add(provinceInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 常用联系人(common_contacts)：{"commonContacts":[{id,login_id,crm_ID,seq_id,traveler_name,sex,
	 * pasg_type,card_type,iDCard,HMTCard,residenceCard,armyCard,pass_no,pyGivenname,pySurname,
	 * cont_tel,py_name,nation_id,nation_name,mobile,email,birth_date,pass_deadline,reg_place,
	 * pass_nation_id,error_code}]}，数字字段为整数
	 */
	public ArrayList<CommonContactInfo> getcommonContactInfos(String json) {
		// One CommonContactInfo per element of commonContacts, in array order. Null when the text
		// does not parse or commonContacts is missing or not an array; a failing element returns
		// the contacts read before it.
		ArrayList<CommonContactInfo> list = null;
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("commonContacts");
			list = new ArrayList<CommonContactInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				CommonContactInfo info = new CommonContactInfo();
				// String fields all use optString, so a missing key becomes an empty string and
				// the identity-document fields never hold null.
				info.id = o.optString("id");
				info.login_id = o.optString("login_id");
				info.crm_ID = o.optString("crm_ID");
				info.seq_id = o.optString("seq_id");
				info.traveler_name = o.optString("traveler_name");
				// sex is the only field with an explicit fallback: a missing sex becomes 1 through
				// optInt with that default, and the value goes through setSex rather than a direct
				// field write.
				info.setSex(o.optInt("sex", 1));
				// pasg_type, card_type and, further down, error_code fall back to 0 when missing,
				// because optInt without a second argument uses 0.
				info.pasg_type = o.optInt("pasg_type");
				info.card_type = o.optInt("card_type");
				info.iDCard = o.optString("iDCard");
				info.HMTCard = o.optString("HMTCard");
				info.residenceCard = o.optString("residenceCard");
				info.armyCard = o.optString("armyCard");
				info.pass_no = o.optString("pass_no");
				info.pyGivenname = o.optString("pyGivenname");
				info.pySurname = o.optString("pySurname");
				info.cont_tel = o.optString("cont_tel");
				info.py_name = o.optString("py_name");
				info.nation_id = o.optString("nation_id");
				info.nation_name = o.optString("nation_name");
				info.mobile = o.optString("mobile");
				info.email = o.optString("email");
				info.birth_date = o.optString("birth_date");
				info.pass_deadline = o.optString("pass_deadline");
				info.reg_place = o.optString("reg_place");
				info.pass_nation_id = o.optString("pass_nation_id");
				info.error_code = o.optInt("error_code");
				// Added after every field is set, so a list entry is never half-filled.
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 支付宝支付前验证：{"status":"..","body":"..","outTradeNo":"..","subject":"..","seller_email":".."}
	 */
	public CheckisPayInfo getCheckisPay(String json) {
		// Null only when the text is not a JSON object. Each field is copied when its key is
		// present and not JSON null, so a reply without outTradeNo gives an object whose
		// outTradeNo keeps its default and must be checked before use.
		CheckisPayInfo info = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Created right after parsing, so even {} yields a non-null CheckisPayInfo.
			info = new CheckisPayInfo();
			if (!jsonObject.isNull("status"))
				info.status = jsonObject.getString("status");
			if (!jsonObject.isNull("body"))
				info.body = jsonObject.getString("body");
			if (!jsonObject.isNull("outTradeNo"))
				info.outTradeNo = jsonObject.getString("outTradeNo");
			if (!jsonObject.isNull("subject"))
				info.subject = jsonObject.getString("subject");
			if (!jsonObject.isNull("seller_email"))
				info.seller_email = jsonObject.getString("seller_email");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 国际机票支付验价(flight_pay_checkprice)：{"validateFLG":"0","isCanPay":true,"needPay":"1200.00"}；
	 * 结果放入Bundle：validateFLG(String) isCanPay(boolean) needPay(String)
	 */
	public Bundle getWorldOrderPay(String json) {
		// The Bundle is created before parsing, so malformed text still returns a non-null, empty
		// Bundle; callers must look for keys instead of testing for null.
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// validateFLG and needPay are put only when present, so getString on the Bundle
			// returns null for them when the reply lacked them.
			if (!jsonObject.isNull("validateFLG"))
				bundle.putString("validateFLG", jsonObject.getString("validateFLG"));
			// isCanPay is put whenever the text parsed, with optBoolean giving false for a missing
			// key, so a reply without it reads as not payable.
			bundle.putBoolean("isCanPay", jsonObject.optBoolean("isCanPay"));
			if (!jsonObject.isNull("needPay"))
				bundle.putString("needPay", jsonObject.getString("needPay"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Holds only the keys put before any failure.
		return bundle;
	}

	/**
	 * 订单支付信息(验证能否支付)：{"orderPayInfos":[{price,channel,product_name,order_id,canPay,request,unpay,
	 * is_show,is_affirm,bookprice,request_money,flag,start_time,receive,
	 * "contracts":[{contractLink,contract_no,status,tourist_name}]}]}；price等金额为数字，canPay/request/flag为布尔，is_show为整数
	 */
	public ArrayList<OrderPayInfo> getOrderPayInfoList(String json) {
		// One OrderPayInfo per element of orderPayInfos, each with its own contracts list. Null
		// when the text does not parse or orderPayInfos is missing; a failing element returns the
		// orders read before it.
		ArrayList<OrderPayInfo> list = null;
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("orderPayInfos");
			list = new ArrayList<OrderPayInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				OrderPayInfo info = new OrderPayInfo();
				// optDouble returns NaN, not 0, for a missing key, so price, unpay, bookprice,
				// request_money and receive are NaN when absent and any sum that includes them
				// becomes NaN.
				info.setPrice(o.optDouble("price"));
				info.setChannel(o.optString("channel"));
				info.setProduct_name(o.optString("product_name"));
				info.setOrder_id(o.optString("order_id"));
				// canPay, request and flag fall back to false and is_show to 0 when their keys are
				// missing.
				info.setCanPay(o.optBoolean("canPay"));
				info.setRequest(o.optBoolean("request"));
				info.setUnpay(o.optDouble("unpay"));
				info.setIs_show(o.optInt("is_show"));
				// is_affirm is kept as text through optString, unlike the numeric and boolean
				// fields around it.
				info.setIs_affirm(o.optString("is_affirm"));
				info.setBookprice(o.optDouble("bookprice"));
				info.setRequest_money(o.optDouble("request_money"));
				info.setFlag(o.optBoolean("flag"));
				info.setStart_time(o.optString("start_time"));
				info.setReceive(o.optDouble("receive"));
				// Always set, even when contracts is missing, so getContracts() on a parsed order
				// is an empty list instead of null.
				ArrayList<Contract> contractsList = new ArrayList<Contract>();
				JSONArray contractsArray = o.optJSONArray("contracts");
				// The null test in the loop condition makes a missing contracts array produce zero
				// iterations.
				for (int j = 0; contractsArray != null && j < contractsArray.length(); j++) {
					JSONObject contractsObject = contractsArray.getJSONObject(j);
					Contract contract = new Contract();
					contract.setContractLink(contractsObject.optString("contractLink"));
					contract.setContract_no(contractsObject.optString("contract_no"));
					contract.setStatus(contractsObject.optString("status"));
					contract.setTourist_name(contractsObject.optString("tourist_name"));
					contractsList.add(contract);
				}
				// Attached after the contract loop, so an exception inside it drops this order and
				// leaves only earlier orders in the list.
				info.setContracts(contractsList);
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 订单详情：{totalPrice,orderId,orderTime,linkName,linkTel,linkMemo,postCode,onlinePrice,productType,productName,
	 * startPlace,jnyDays,postType,isElectric,isTravelPaper,postAddress,
	 * "touristInfoVo":[{type,name,sex,credName,credNo,conTel,birthday,nationality,ticketPrice,fuelTax,airPortTax,totalPrice}],
	 * "productInfoVo":[{city,address,date,isElectric,productType,productName,price,num}],
	 * "trafficInfoVo":[{startDate,depTime,endDate,arriTime,startCityName,destCityName,airName,airLine,bunkName}]}，均为字符串
	 */
	public OrderDetailInfoVo getOrderMangeOrderdatil(String json) {
		// Fills one OrderDetailInfoVo from the top-level object and its three arrays. Null only
		// when the text is not a JSON object; an element that is not an object in a later array
		// returns the object with the lists set before that array, and that list and the following
		// ones unset.
		OrderDetailInfoVo info = null;
		try {
			JSONObject o = new JSONObject(json);
			// Created right after the text parsed, so even {} yields a non-null detail with empty
			// strings.
			info = new OrderDetailInfoVo();
			// optString keeps every scalar field as text, including totalPrice and onlinePrice, so
			// they need converting before arithmetic; missing keys become empty strings.
			info.setTotalPrice(o.optString("totalPrice"));
			info.setOrderId(o.optString("orderId"));
			info.setOrderTime(o.optString("orderTime"));
			info.setLinkName(o.optString("linkName"));
			info.setLinkTel(o.optString("linkTel"));
			info.setLinkMemo(o.optString("linkMemo"));
			info.setPostCode(o.optString("postCode"));
			info.setOnlinePrice(o.optString("onlinePrice"));
			info.setProductType(o.optString("productType"));
			info.setProductName(o.optString("productName"));
			info.setStartPlace(o.optString("startPlace"));
			info.setJnyDays(o.optString("jnyDays"));
			info.setPostType(o.optString("postType"));
			info.setIsElectric(o.optString("isElectric"));
			info.setIsTravelPaper(o.optString("isTravelPaper"));
			info.setPostAddress(o.optString("postAddress"));
			// Each of the three lists is created empty and set whether or not its key exists, so
			// only an exception can leave one of them unset.
			ArrayList<TouristInfoVo> touristInfoVoList = new ArrayList<TouristInfoVo>();
			JSONArray touristInfoVoArray = o.optJSONArray("touristInfoVo");
			// optJSONArray gives null for a missing or non-array value, which the loop condition
			// turns into zero iterations.
			for (int j = 0; touristInfoVoArray != null && j < touristInfoVoArray.length(); j++) {
				JSONObject touristInfoVoObject = touristInfoVoArray.getJSONObject(j);
				TouristInfoVo touristInfoVo = new TouristInfoVo();
				touristInfoVo.setType(touristInfoVoObject.optString("type"));
				touristInfoVo.setName(touristInfoVoObject.optString("name"));
				touristInfoVo.setSex(touristInfoVoObject.optString("sex"));
				touristInfoVo.setCredName(touristInfoVoObject.optString("credName"));
				touristInfoVo.setCredNo(touristInfoVoObject.optString("credNo"));
				touristInfoVo.setConTel(touristInfoVoObject.optString("conTel"));
				touristInfoVo.setBirthday(touristInfoVoObject.optString("birthday"));
				touristInfoVo.setNationality(touristInfoVoObject.optString("nationality"));
				// Ticket price and taxes stay strings on TouristInfoVo, so a missing tax reads as
				// an empty string, not 0.
				touristInfoVo.setTicketPrice(touristInfoVoObject.optString("ticketPrice"));
				touristInfoVo.setFuelTax(touristInfoVoObject.optString("fuelTax"));
				touristInfoVo.setAirPortTax(touristInfoVoObject.optString("airPortTax"));
				touristInfoVo.setTotalPrice(touristInfoVoObject.optString("totalPrice"));
				touristInfoVoList.add(touristInfoVo);
			}
			info.setTouristInfoVo(touristInfoVoList);
			// Products are read only after touristInfoVo is attached, so the order of the three
			// blocks decides which lists survive an error.
			ArrayList<ProductInfoVo> productInfoVoList = new ArrayList<ProductInfoVo>();
			JSONArray productInfoVoArray = o.optJSONArray("productInfoVo");
			for (int j = 0; productInfoVoArray != null && j < productInfoVoArray.length(); j++) {
				JSONObject productInfoVoObject = productInfoVoArray.getJSONObject(j);
				ProductInfoVo productInfoVo = new ProductInfoVo();
				productInfoVo.setCity(productInfoVoObject.optString("city"));
				productInfoVo.setAddress(productInfoVoObject.optString("address"));
				productInfoVo.setDate(productInfoVoObject.optString("date"));
				productInfoVo.setIsElectric(productInfoVoObject.optString("isElectric"));
				productInfoVo.setProductType(productInfoVoObject.optString("productType"));
				productInfoVo.setProductName(productInfoVoObject.optString("productName"));
				productInfoVo.setPrice(productInfoVoObject.optString("price"));
				productInfoVo.setNum(productInfoVoObject.optString("num"));
				productInfoVoList.add(productInfoVo);
			}
			info.setProductInfoVo(productInfoVoList);
			// Traffic segments are read last; an error here still leaves the tourist and product
			// lists attached.
			ArrayList<TrafficInfoVo> trafficInfoVoList = new ArrayList<TrafficInfoVo>();
			JSONArray trafficInfoVoArray = o.optJSONArray("trafficInfoVo");
			for (int j = 0; trafficInfoVoArray != null && j < trafficInfoVoArray.length(); j++) {
				JSONObject trafficInfoVoObject = trafficInfoVoArray.getJSONObject(j);
				TrafficInfoVo trafficInfoVo = new TrafficInfoVo();
				trafficInfoVo.setStartDate(trafficInfoVoObject.optString("startDate"));
				trafficInfoVo.setDepTime(trafficInfoVoObject.optString("depTime"));
				trafficInfoVo.setEndDate(trafficInfoVoObject.optString("endDate"));
				trafficInfoVo.setArriTime(trafficInfoVoObject.optString("arriTime"));
				trafficInfoVo.setStartCityName(trafficInfoVoObject.optString("startCityName"));
				trafficInfoVo.setDestCityName(trafficInfoVoObject.optString("destCityName"));
				trafficInfoVo.setAirName(trafficInfoVoObject.optString("airName"));
				trafficInfoVo.setAirLine(trafficInfoVoObject.optString("airLine"));
				trafficInfoVo.setBunkName(trafficInfoVoObject.optString("bunkName"));
				trafficInfoVoList.add(trafficInfoVo);
			}
			info.setTrafficInfoVo(trafficInfoVoList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 会员登录/手机号快速登录：{login_success:布尔,login_id,psw,user_name,true_name,email,mobile,crm_ID,
	 * email_Flag:整数,mobile_Flag:整数,login_fail_reason:整数}
	 */
	public LoginResultInfo getLoginResult(String json) {
		// Null only when the text does not parse. Every field uses an opt* call, so missing keys
		// give false for login_success, 0 for the three int fields and empty strings for the rest;
		// a reply of {} therefore reads as a failed login with reason 0.
		LoginResultInfo info = null;
		try {
			JSONObject o = new JSONObject(json);
			info = new LoginResultInfo();
			// login_success is the flag callers test first; optBoolean gives false when the key is
			// missing.
			info.login_success = o.optBoolean("login_success");
			info.login_id = o.optString("login_id");
			// psw is copied as text like every other field here.
			info.psw = o.optString("psw");
			info.user_name = o.optString("user_name");
			info.true_name = o.optString("true_name");
			info.email = o.optString("email");
			info.mobile = o.optString("mobile");
			info.crm_ID = o.optString("crm_ID");
			// email_Flag, mobile_Flag and login_fail_reason use optInt, so they are 0 when absent.
			info.email_Flag = o.optInt("email_Flag");
			info.mobile_Flag = o.optInt("mobile_Flag");
			info.login_fail_reason = o.optInt("login_fail_reason");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 会员是否已注册：{isRegistered:布尔,login_time:"yyyy-MM-dd"(首次登录前为"1900-01-01")}；
	 * 返回的Bundle含"isRegistered"、"login_time"
	 */
	public Bundle isPhoneNumRegistered(String json) {
		// Always returns a Bundle, empty after a parse failure. isRegistered is put whenever the
		// text parses (false when absent), login_time only when present and not JSON null, so a
		// missing login_time reads back as null from the Bundle.
		Bundle bundle = new Bundle();
		try {
			JSONObject o = new JSONObject(json);
			bundle.putBoolean("isRegistered", o.optBoolean("isRegistered"));
			if (!o.isNull("login_time")) {
				// isNull was already checked, so optString here returns the actual value rather
				// than its empty fallback.
				bundle.putString("login_time", o.optString("login_time"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * 短信验证码：{verifycode:"123456"}
	 */
	public String getVerifyCode(String json) {
		// Returns the verifycode value as text, or null when the key is missing, is JSON null or
		// the text cannot be parsed; callers cannot tell these cases apart.
		try {
			JSONObject o = new JSONObject(json);
			if (!o.isNull("verifycode")) {
				// getString turns a numeric code into its text, so a code sent as a number keeps
				// its digits but loses any leading zeros the number had lost already.
				return o.getString("verifycode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 注册：{regist_success:布尔,mobile}
	 */
	public RegisterInfo getRegisterInfo(String json) {
		// Null only when the text does not parse; regist_success falls back to false and mobile to
		// an empty string.
		RegisterInfo info = null;
		try {
			JSONObject o = new JSONObject(json);
			info = new RegisterInfo();
			info.setRegist_success(o.optBoolean("regist_success"));
			info.setMobile(o.optString("mobile"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 绑定设备：{commonStatus:"0"}
	 */
	public BindDeviceResult getBindDeviceResult(String json) {
		// commonStatus is read with optString, so after a successful parse it is an empty string
		// when missing, never null; a null result means the text did not parse.
		BindDeviceResult result = null;
		try {
			JSONObject o = new JSONObject(json);
			result = new BindDeviceResult();
			result.commonStatus = o.optString("commonStatus");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 修改密码/找回密码设置新密码：{status:布尔}
	 */
	public boolean isPasswordChanged(String json) {
		// Returns the status flag, with false both for a missing key and for text that does not
		// parse. isCollectionDeleteSuccess and isQuestionAdded delegate here because their replies
		// share the same status shape.
		try {
			return new JSONObject(json).optBoolean("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 会员个人信息：{login_success:布尔,login_fail_reason:整数,true_name,sex:整数(1男2女),birth_date,
	 * mobile,tel,email,home_addr,home_pcode}
	 */
	public MemberInfo getMemberInfo(String json) {
		// Null only when the text does not parse. login_success falls back to false, and
		// login_fail_reason and sex fall back to 0, a value outside the two sex codes listed
		// above; string fields fall back to empty strings.
		MemberInfo info = null;
		try {
			JSONObject o = new JSONObject(json);
			info = new MemberInfo();
			info.setLogin_success(o.optBoolean("login_success"));
			info.setLogin_fail_reason(o.optInt("login_fail_reason"));
			info.setTrue_name(o.optString("true_name"));
			// optInt means a sex sent as text that is not a number also becomes 0 instead of
			// failing the parse.
			info.setSex(o.optInt("sex"));
			info.setBirth_date(o.optString("birth_date"));
			info.setMobile(o.optString("mobile"));
			info.setTel(o.optString("tel"));
			info.setEmail(o.optString("email"));
			info.setHome_addr(o.optString("home_addr"));
			info.setHome_pcode(o.optString("home_pcode"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 修改会员信息：{status:布尔,reason:整数,data}
	 */
	public MemberInforUpdateInfo getMemberInforUpdateInfo(String json) {
		// status falls back to false, reason to 0 and data to an empty string; null is returned
		// only when the text does not parse.
		MemberInforUpdateInfo info = null;
		try {
			JSONObject o = new JSONObject(json);
			info = new MemberInforUpdateInfo();
			info.setStatus(o.optBoolean("status"));
			info.setReason(o.optInt("reason"));
			info.setData(o.optString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 新增/修改常用联系人：{status:布尔,reason:整数}
	 */
	public UpdateCommonContactInfo getUpdateCommonContactInfo(String json) {
		// Same status/reason pair as getMemberInforUpdateInfo without data; missing values become
		// false and 0.
		UpdateCommonContactInfo info = null;
		try {
			JSONObject o = new JSONObject(json);
			info = new UpdateCommonContactInfo();
			info.setStatus(o.optBoolean("status"));
			info.setReason(o.optInt("reason"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 我的收藏：{favorites:[{product_type,product_id,product_name,link,pic_path}]}
	 */
	public ArrayList<MyCollectionInfo> getMyCollectionList(String json) {
		// One MyCollectionInfo per element of favorites. Null when the text does not parse or
		// favorites is missing; a failing element later returns the favourites read before it, and
		// missing keys become empty strings.
		ArrayList<MyCollectionInfo> list = null;
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("favorites");
			list = new ArrayList<MyCollectionInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				MyCollectionInfo info = new MyCollectionInfo();
				info.setProduct_type(o.optString("product_type"));
				info.setProduct_id(o.optString("product_id"));
				info.setProduct_name(o.optString("product_name"));
				info.setLink(o.optString("link"));
				info.setPic_path(o.optString("pic_path"));
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 删除收藏：{status:布尔}
	 */
	public boolean isCollectionDeleteSuccess(String json) {
		// Delegates to isPasswordChanged, so it returns the status flag and false when the key is
		// missing or the text does not parse.
		return isPasswordChanged(json);
	}

	/**
	 * 国家列表：{countries:[{country_id,name,continent_id}]}
	 */
	public ArrayList<Country> getCountryInfos(String json) {
		// One Country per element of countries, all fields as strings with empty-string fallbacks;
		// null when countries is missing or the text does not parse.
		ArrayList<Country> list = null;
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("countries");
			list = new ArrayList<Country>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				Country country = new Country();
				country.setCountry_id(o.optString("country_id"));
				country.setName(o.optString("name"));
				country.setContinent_id(o.optString("continent_id"));
				list.add(country);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 我的问题列表：{questions:[{faq_type:整数,faq_topic,faq_qdate,faq_isAnswer:"T"/"F",faq_answer,faq_adate}]}
	 */
	public ArrayList<QuestionInfo> getQuestionList(String json) {
		// faq_type is read as an int (0 when missing), while faq_isAnswer stays the raw text, so
		// callers compare it with "T" themselves.
		ArrayList<QuestionInfo> list = null;
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("questions");
			list = new ArrayList<QuestionInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				QuestionInfo info = new QuestionInfo();
				// optInt also turns a non-numeric faq_type into 0 rather than failing the list.
				info.setFaq_type(o.optInt("faq_type"));
				info.setFaq_topic(o.optString("faq_topic"));
				info.setFaq_qdate(o.optString("faq_qdate"));
				info.setFaq_isAnswer(o.optString("faq_isAnswer"));
				info.setFaq_answer(o.optString("faq_answer"));
				info.setFaq_adate(o.optString("faq_adate"));
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 提问：{status:布尔}
	 */
	public boolean isQuestionAdded(String json) {
		// Same status reply shape as a password change, so the same parser is reused and false
		// covers missing key and parse failure.
		return isPasswordChanged(json);
	}

	/**
	 * 出团通知列表：{groupNotices:[{teamId,teamName,startDate}]}
	 */
	public ArrayList<GroupNotifyInfo> getGroupNotifyInfoList(String json) {
		// One GroupNotifyInfo per element of groupNotices with empty-string fallbacks; null when
		// the key is missing or the text does not parse.
		ArrayList<GroupNotifyInfo> list = null;
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("groupNotices");
			list = new ArrayList<GroupNotifyInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				GroupNotifyInfo info = new GroupNotifyInfo();
				info.setTeamId(o.optString("teamId"));
				info.setTeamName(o.optString("teamName"));
				info.setStartDate(o.optString("startDate"));
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 出团通知详情：{teamId,teamName,collectPlace,collectTime,acceptSign,takedCard,jnyInfo,quoteContent,
	 * quoteNoContent,note,noticeMemo,warmPrompt,contactInfos:[{name,mobile,personDesc}],
	 * touristInfos:[{touristName,opMemo}]}
	 */
	public GroupNotifyDetailInfo getGroupNotifyDetailInfo(String json) {
		// Fills the scalar fields with empty-string fallbacks, then two lists that are always set,
		// empty when their key is missing. Null only when the text does not parse; an element that
		// is not an object in contactInfos returns the detail with neither list set.
		GroupNotifyDetailInfo info = null;
		try {
			JSONObject o = new JSONObject(json);
			info = new GroupNotifyDetailInfo();
			info.setTeamId(o.optString("teamId"));
			info.setTeamName(o.optString("teamName"));
			info.setCollectPlace(o.optString("collectPlace"));
			info.setCollectTime(o.optString("collectTime"));
			info.setAcceptSign(o.optString("acceptSign"));
			info.setTakedCard(o.optString("takedCard"));
			info.setJnyInfo(o.optString("jnyInfo"));
			info.setQuoteContent(o.optString("quoteContent"));
			info.setQuoteNoContent(o.optString("quoteNoContent"));
			info.setNote(o.optString("note"));
			info.setNoticeMemo(o.optString("noticeMemo"));
			info.setWarmPrompt(o.optString("warmPrompt"));
			// Contacts are attached before the tourist list is read, so an error in touristInfos
			// still leaves contactInfos set.
			ArrayList<TourismContactInfo> contactInfos = new ArrayList<TourismContactInfo>();
			JSONArray contactArray = o.optJSONArray("contactInfos");
			// The null test in the condition turns a missing contactInfos array into zero
			// iterations.
			for (int i = 0; contactArray != null && i < contactArray.length(); i++) {
				JSONObject c = contactArray.getJSONObject(i);
				TourismContactInfo contact = new TourismContactInfo();
				contact.setName(c.optString("name"));
				contact.setMobile(c.optString("mobile"));
				contact.setPersonDesc(c.optString("personDesc"));
				contactInfos.add(contact);
			}
			info.setContactInfos(contactInfos);
			ArrayList<com.dallalix.cits.membercenter.entity.TouristInfo> touristInfos = new ArrayList<com.dallalix.cits.membercenter.entity.TouristInfo>();
			JSONArray touristArray = o.optJSONArray("touristInfos");
			// Same zero-iteration rule for a missing touristInfos array.
			for (int i = 0; touristArray != null && i < touristArray.length(); i++) {
				JSONObject t = touristArray.getJSONObject(i);
				com.dallalix.cits.membercenter.entity.TouristInfo tourist = new com.dallalix.cits.membercenter.entity.TouristInfo();
				tourist.setTouristName(t.optString("touristName"));
				tourist.setOpMemo(t.optString("opMemo"));
				touristInfos.add(tourist);
			}
			info.setTouristInfos(touristInfos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 签证推荐国家（visa_tuijian_country_list_url）。回复格式：{"countryList":[{"continent_id","country_id","cname","picPath","min_sell_price"}]}；
	 * 无countryList时返回null
	 */
	public ArrayList<com.dallalix.cits.visa.domain.CountryInfoByContinet> getVisaTuiJianCountry(String json) {
		// Recommended countries share the countryList reply shape, so parsing is delegated to
		// getVisaCountry and the same null rules apply.
		return getVisaCountry(json);
	}

	/**
	 * 签证国家列表，可按大洲（visa_country_list_url）。回复格式：{"countryList":[{"continent_id","country_id","cname","picPath","min_sell_price"}]}；
	 * 无countryList时返回null
	 */
	public ArrayList<com.dallalix.cits.visa.domain.CountryInfoByContinet> getVisaCountry(String json) {
		// Fields are read behind isNull guards, so absent ones keep the entity's defaults rather
		// than becoming empty strings as in the optString-based parsers above. An empty
		// countryList gives an empty list, and a failing element returns the countries read before
		// it.
		ArrayList<com.dallalix.cits.visa.domain.CountryInfoByContinet> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("countryList")) {
				// Created before getJSONArray, so a countryList that is not an array throws after
				// the list exists and an empty list is returned.
				list = new ArrayList<com.dallalix.cits.visa.domain.CountryInfoByContinet>();
				JSONArray jsonArray = jsonObject.getJSONArray("countryList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.visa.domain.CountryInfoByContinet info = new com.dallalix.cits.visa.domain.CountryInfoByContinet();
					if (!o.isNull("continent_id"))
						info.continent_id = o.getString("continent_id");
					if (!o.isNull("country_id"))
						info.country_id = o.getString("country_id");
					if (!o.isNull("picPath"))
						info.picPath = o.getString("picPath");
					if (!o.isNull("cname"))
						info.cname = o.getString("cname");
					// min_sell_price is stored as text; getString turns a numeric price such as
					// 300 into "300".
					if (!o.isNull("min_sell_price"))
						info.min_sell_price = o.getString("min_sell_price");
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 签证大洲列表（continet_list_url）。回复格式：{"continentList":[{"cname","continent_id"}]}；
	 * 无continentList时返回null
	 */
	public ArrayList<com.dallalix.cits.visa.domain.ContinetInfo> getVisaDaZhouList(String json) {
		// Mirrors getVisaCountry for continentList: null when absent or unparsable, an empty list
		// for [], guarded fields that keep defaults when missing.
		ArrayList<com.dallalix.cits.visa.domain.ContinetInfo> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("continentList")) {
				// As in getVisaCountry, the list exists before the array is fetched, so a
				// non-array continentList returns an empty list.
				list = new ArrayList<com.dallalix.cits.visa.domain.ContinetInfo>();
				JSONArray jsonArray = jsonObject.getJSONArray("continentList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.visa.domain.ContinetInfo info = new com.dallalix.cits.visa.domain.ContinetInfo();
					if (!o.isNull("cname"))
						info.cname = o.getString("cname");
					if (!o.isNull("continent_id"))
						info.continent_id = o.getString("continent_id");
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 国家的签证列表（country_visa_url）。回复格式：
	 * {"areaInfos":[{"areaName","areaId"}],"visaProductInfos":[{"visaId","fanwei","zuiduodate","picPath","canOrder","price",
	 * "youxiaodate","days","countryId","visaTypeName","areaId","areaName","countryName","bmclsld"}]}；解析出错时返回null
	 */
	public com.dallalix.cits.visa.domain.VisaInfo getCountryVisaList(String json) {
		// Returns a VisaInfo whose two lists are set only when their keys are present, so callers
		// must null-check areaInfos and visaProductInfos separately. Any JSONException resets the
		// result to null instead of returning a half-filled object.
		com.dallalix.cits.visa.domain.VisaInfo visaInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Created before either list so a reply with neither key still returns an object with
			// both lists null.
			visaInfo = new com.dallalix.cits.visa.domain.VisaInfo();
			// areaInfos and visaProductInfos are independent; either may be present without the
			// other.
			if (!jsonObject.isNull("areaInfos")) {
				visaInfo.areaInfos = new ArrayList<com.dallalix.cits.visa.domain.AreaInfos>();
				JSONArray jsonArray = jsonObject.getJSONArray("areaInfos");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.visa.domain.AreaInfos info = new com.dallalix.cits.visa.domain.AreaInfos();
					if (!o.isNull("areaName"))
						info.areaName = o.getString("areaName");
					if (!o.isNull("areaId"))
						info.areaId = o.getString("areaId");
					visaInfo.areaInfos.add(info);
				}
			}
			// visaProductInfos is read after areaInfos, so without the reset in the catch an error
			// here would leave areaInfos filled and this list partial.
			if (!jsonObject.isNull("visaProductInfos")) {
				visaInfo.visaProductInfos = new ArrayList<com.dallalix.cits.visa.domain.VisaProductInfo>();
				JSONArray jsonArray = jsonObject.getJSONArray("visaProductInfos");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.visa.domain.VisaProductInfo info = new com.dallalix.cits.visa.domain.VisaProductInfo();
					if (!o.isNull("visaId"))
						info.visaId = o.getString("visaId");
					if (!o.isNull("fanwei"))
						info.fanwei = o.getString("fanwei");
					if (!o.isNull("zuiduodate"))
						info.zuiduodate = o.getString("zuiduodate");
					if (!o.isNull("picPath"))
						info.picPath = o.getString("picPath");
					if (!o.isNull("canOrder"))
						info.canOrder = o.getString("canOrder");
					// price, days and the date fields stay text; getString turns numbers into
					// their text.
					if (!o.isNull("price"))
						info.price = o.getString("price");
					if (!o.isNull("youxiaodate"))
						info.youxiaodate = o.getString("youxiaodate");
					if (!o.isNull("days"))
						info.days = o.getString("days");
					if (!o.isNull("countryId"))
						info.countryId = o.getString("countryId");
					if (!o.isNull("visaTypeName"))
						info.visaTypeName = o.getString("visaTypeName");
					if (!o.isNull("areaId"))
						info.areaId = o.getString("areaId");
					if (!o.isNull("areaName"))
						info.areaName = o.getString("areaName");
					if (!o.isNull("countryName"))
						info.countryName = o.getString("countryName");
					if (!o.isNull("bmclsld"))
						info.bmclsld = o.getString("bmclsld");
					visaInfo.visaProductInfos.add(info);
				}
			}
		} catch (JSONException e) {
			// Discards the partly built VisaInfo so a caller never receives area data with a
			// truncated product list.
			visaInfo = null;
			e.printStackTrace();
		}
		return visaInfo;
	}

	/**
	 * 签证详情（visa_detail_url）。回复格式：{"visaDetail":{VisaDetail的各字段(visa_id,country_name,sell_price,canOrder...)，均为字符串}}；
	 * 无visaDetail时返回null
	 */
	public com.dallalix.cits.visa.domain.VisaDetail getVisaDetail(String json) {
		// Only the nested visaDetail object is read; keys at the top level are ignored. The result
		// stays null when visaDetail is missing, JSON null or not an object, or when the text does
		// not parse.
		com.dallalix.cits.visa.domain.VisaDetail info = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("visaDetail")) {
				// getJSONObject throws when visaDetail holds something other than an object, and
				// that happens before info is created.
				JSONObject o = jsonObject.getJSONObject("visaDetail");
				// From here on, every field is behind an isNull guard, so absent fields keep
				// VisaDetail's defaults.
				info = new com.dallalix.cits.visa.domain.VisaDetail();
				if (!o.isNull("visa_id"))
					info.visa_id = o.getString("visa_id");
				if (!o.isNull("country_id"))
					info.country_id = o.getString("country_id");
				if (!o.isNull("country_name"))
					info.country_name = o.getString("country_name");
				if (!o.isNull("picPath"))
					info.picPath = o.getString("picPath");
				if (!o.isNull("city_id"))
					info.city_id = o.getString("city_id");
				if (!o.isNull("city_name"))
					info.city_name = o.getString("city_name");
				if (!o.isNull("embassy_name"))
					info.embassy_name = o.getString("embassy_name");
				if (!o.isNull("visa_type"))
					info.visa_type = o.getString("visa_type");
				if (!o.isNull("visa_type_name"))
					info.visa_type_name = o.getString("visa_type_name");
				if (!o.isNull("cname"))
					info.cname = o.getString("cname");
				if (!o.isNull("ename"))
					info.ename = o.getString("ename");
				if (!o.isNull("days"))
					info.days = o.getString("days");
				if (!o.isNull("urgent_days"))
					info.urgent_days = o.getString("urgent_days");
				if (!o.isNull("is_urgent"))
					info.is_urgent = o.getString("is_urgent");
				if (!o.isNull("open_date"))
					info.open_date = o.getString("open_date");
				if (!o.isNull("youxiaodate"))
					info.youxiaodate = o.getString("youxiaodate");
				if (!o.isNull("zuiduodate"))
					info.zuiduodate = o.getString("zuiduodate");
				if (!o.isNull("fanwei"))
					info.fanwei = o.getString("fanwei");
				if (!o.isNull("description"))
					info.description = o.getString("description");
				if (!o.isNull("requisition"))
					info.requisition = o.getString("requisition");
				if (!o.isNull("note"))
					info.note = o.getString("note");
				if (!o.isNull("xuzhi"))
					info.xuzhi = o.getString("xuzhi");
				if (!o.isNull("status"))
					info.status = o.getString("status");
				if (!o.isNull("supply_id"))
					info.supply_id = o.getString("supply_id");
				if (!o.isNull("area_id"))
					info.area_id = o.getString("area_id");
				if (!o.isNull("area_name"))
					info.area_name = o.getString("area_name");
				if (!o.isNull("collect_mode_id"))
					info.collect_mode_id = o.getString("collect_mode_id");
				if (!o.isNull("min_sell_price"))
					info.min_sell_price = o.getString("min_sell_price");
				// sell_price, balance and the child prices are kept as text, so callers convert
				// them before comparing amounts.
				if (!o.isNull("sell_price"))
					info.sell_price = o.getString("sell_price");
				if (!o.isNull("balance"))
					info.balance = o.getString("balance");
				if (!o.isNull("child_sell_price"))
					info.child_sell_price = o.getString("child_sell_price");
				if (!o.isNull("balance_child"))
					info.balance_child = o.getString("balance_child");
				if (!o.isNull("status_id"))
					info.status_id = o.getString("status_id");
				if (!o.isNull("status_name"))
					info.status_name = o.getString("status_name");
				if (!o.isNull("canOrder"))
					info.canOrder = o.getString("canOrder");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 生成签证订单（visa_create_order_url）。回复格式：{"orderId","sellSum","balance","entrustNo","visaTypeId","visaTypeName",
	 * "personCount","channelSource","customId","customName","detailId","exchangeId","exchgValue","mode"}（字符串）；
	 * 无orderId（下单失败）时返回null
	 */
	public com.dallalix.cits.visa.domain.VisaCreateOrderResponse getVisaCreateOrder(String json) {
		// A present, non-null orderId is the only success signal used: without it nothing is
		// created and null is returned. With it, every other field is copied when present and
		// keeps its default otherwise.
		com.dallalix.cits.visa.domain.VisaCreateOrderResponse info = null;
		try {
			JSONObject o = new JSONObject(json);
			// A reply carrying only an error message and no orderId therefore returns null, the
			// same as unparsable text.
			if (!o.isNull("orderId")) {
				info = new com.dallalix.cits.visa.domain.VisaCreateOrderResponse();
				if (!o.isNull("orderId"))
					info.orderId = o.getString("orderId");
				if (!o.isNull("sellSum"))
					info.sellSum = o.getString("sellSum");
				if (!o.isNull("balance"))
					info.balance = o.getString("balance");
				if (!o.isNull("entrustNo"))
					info.entrustNo = o.getString("entrustNo");
				if (!o.isNull("visaTypeId"))
					info.visaTypeId = o.getString("visaTypeId");
				if (!o.isNull("visaTypeName"))
					info.visaTypeName = o.getString("visaTypeName");
				if (!o.isNull("personCount"))
					info.personCount = o.getString("personCount");
				if (!o.isNull("channelSource"))
					info.channelSource = o.getString("channelSource");
				if (!o.isNull("customId"))
					info.customId = o.getString("customId");
				if (!o.isNull("customName"))
					info.customName = o.getString("customName");
				if (!o.isNull("detailId"))
					info.detailId = o.getString("detailId");
				if (!o.isNull("exchangeId"))
					info.exchangeId = o.getString("exchangeId");
				if (!o.isNull("exchgValue"))
					info.exchgValue = o.getString("exchgValue");
				if (!o.isNull("mode"))
					info.mode = o.getString("mode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 签证订单详情（visa_order_detail_url）。回复格式：
	 * {"visaOrderDetail":{VisaOrderDetail各字段},"visaOrderTourists":[{VisaOrderTourist各字段}],"visaOrderProductInfo":{VisaOrderProductInfo各字段}}，
	 * 字段均为字符串；无visaOrderDetail时返回null
	 */
	public com.dallalix.cits.visa.domain.VisaOrderDetailResponse getVisaOrderDetail(String json) {
		// Builds a VisaOrderDetailResponse around the visaOrderDetail object, which must be
		// present. visaOrderTourists is always a list, empty when the key is missing, while
		// visaOrderProductInfo is set only when its key is present and may be null. Any
		// JSONException turns the whole result into null.
		com.dallalix.cits.visa.domain.VisaOrderDetailResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Without visaOrderDetail nothing else in the reply is read.
			if (!jsonObject.isNull("visaOrderDetail")) {
				response = new com.dallalix.cits.visa.domain.VisaOrderDetailResponse();
				// getJSONObject throws when visaOrderDetail is not an object, which ends in the
				// null result.
				JSONObject o = jsonObject.getJSONObject("visaOrderDetail");
				com.dallalix.cits.visa.domain.VisaOrderDetail detail = new com.dallalix.cits.visa.domain.VisaOrderDetail();
				if (!o.isNull("order_id"))
					detail.order_id = o.getString("order_id");
				if (!o.isNull("entrust_no"))
					detail.entrust_no = o.getString("entrust_no");
				if (!o.isNull("user_name"))
					detail.user_name = o.getString("user_name");
				if (!o.isNull("login_id"))
					detail.login_id = o.getString("login_id");
				if (!o.isNull("tel"))
					detail.tel = o.getString("tel");
				if (!o.isNull("e_mail"))
					detail.e_mail = o.getString("e_mail");
				if (!o.isNull("post_id"))
					detail.post_id = o.getString("post_id");
				if (!o.isNull("post_address"))
					detail.post_address = o.getString("post_address");
				// The person counts are kept as text, so a missing count is left at its default
				// rather than 0.
				if (!o.isNull("person_count"))
					detail.person_count = o.getString("person_count");
				if (!o.isNull("c_person_count"))
					detail.c_person_count = o.getString("c_person_count");
				if (!o.isNull("j_person_count"))
					detail.j_person_count = o.getString("j_person_count");
				if (!o.isNull("q_person_count"))
					detail.q_person_count = o.getString("q_person_count");
				if (!o.isNull("z_person_count"))
					detail.z_person_count = o.getString("z_person_count");
				if (!o.isNull("is_ok"))
					detail.is_ok = o.getString("is_ok");
				if (!o.isNull("tak_date"))
					detail.tak_date = o.getString("tak_date");
				if (!o.isNull("note"))
					detail.note = o.getString("note");
				if (!o.isNull("memo"))
					detail.memo = o.getString("memo");
				if (!o.isNull("menshi"))
					detail.menshi = o.getString("menshi");
				if (!o.isNull("pay_status"))
					detail.pay_status = o.getString("pay_status");
				if (!o.isNull("custom_id"))
					detail.custom_id = o.getString("custom_id");
				if (!o.isNull("custom_name"))
					detail.custom_name = o.getString("custom_name");
				if (!o.isNull("visa_id"))
					detail.visa_id = o.getString("visa_id");
				if (!o.isNull("srv_class"))
					detail.srv_class = o.getString("srv_class");
				if (!o.isNull("team_id"))
					detail.team_id = o.getString("team_id");
				if (!o.isNull("site_source"))
					detail.site_source = o.getString("site_source");
				if (!o.isNull("add_date"))
					detail.add_date = o.getString("add_date");
				if (!o.isNull("upd_date"))
					detail.upd_date = o.getString("upd_date");
				if (!o.isNull("upd_user"))
					detail.upd_user = o.getString("upd_user");
				if (!o.isNull("add_user"))
					detail.add_user = o.getString("add_user");
				if (!o.isNull("bal_team_id"))
					detail.bal_team_id = o.getString("bal_team_id");
				if (!o.isNull("bal_team_no"))
					detail.bal_team_no = o.getString("bal_team_no");
				if (!o.isNull("sell_dept_id"))
					detail.sell_dept_id = o.getString("sell_dept_id");
				if (!o.isNull("organise_dept_id"))
					detail.organise_dept_id = o.getString("organise_dept_id");
				if (!o.isNull("order_type"))
					detail.order_type = o.getString("order_type");
				if (!o.isNull("sell_sum"))
					detail.sell_sum = o.getString("sell_sum");
				// The detail is attached before tourists are read; the catch below discards the
				// response on a later error, so callers never see it without its tourist list.
				response.visaOrderDetail = detail;
				// Created before the presence check so callers can iterate tourists without a null
				// test.
				response.visaOrderTourists = new ArrayList<com.dallalix.cits.visa.domain.VisaOrderTourist>();
				// Tourists are optional, unlike the detail itself.
				if (!jsonObject.isNull("visaOrderTourists")) {
					JSONArray jsonArray = jsonObject.getJSONArray("visaOrderTourists");
					for (int i = 0; i < jsonArray.length(); i++) {
						// An element that is not an object throws here and nulls the whole
						// response.
						JSONObject t = jsonArray.getJSONObject(i);
						com.dallalix.cits.visa.domain.VisaOrderTourist tourist = new com.dallalix.cits.visa.domain.VisaOrderTourist();
						if (!t.isNull("order_id"))
							tourist.order_id = t.getString("order_id");
						if (!t.isNull("visa_id"))
							tourist.visa_id = t.getString("visa_id");
						if (!t.isNull("custom_name"))
							tourist.custom_name = t.getString("custom_name");
						if (!t.isNull("sex"))
							tourist.sex = t.getString("sex");
						if (!t.isNull("birth_date"))
							tourist.birth_date = t.getString("birth_date");
						if (!t.isNull("show_birth_date"))
							tourist.show_birth_date = t.getString("show_birth_date");
						if (!t.isNull("guest_no"))
							tourist.guest_no = t.getString("guest_no");
						if (!t.isNull("tourcpu_no"))
							tourist.tourcpu_no = t.getString("tourcpu_no");
						if (!t.isNull("tel"))
							tourist.tel = t.getString("tel");
						if (!t.isNull("mobile"))
							tourist.mobile = t.getString("mobile");
						if (!t.isNull("company"))
							tourist.company = t.getString("company");
						if (!t.isNull("is_urgent"))
							tourist.is_urgent = t.getString("is_urgent");
						if (!t.isNull("srv_class"))
							tourist.srv_class = t.getString("srv_class");
						if (!t.isNull("agt_id"))
							tourist.agt_id = t.getString("agt_id");
						if (!t.isNull("team_id"))
							tourist.team_id = t.getString("team_id");
						if (!t.isNull("pass_type"))
							tourist.pass_type = t.getString("pass_type");
						if (!t.isNull("passport"))
							tourist.passport = t.getString("passport");
						if (!t.isNull("note"))
							tourist.note = t.getString("note");
						if (!t.isNull("operator_id"))
							tourist.operator_id = t.getString("operator_id");
						if (!t.isNull("log_date"))
							tourist.log_date = t.getString("log_date");
						if (!t.isNull("is_zhanzhu"))
							tourist.is_zhanzhu = t.getString("is_zhanzhu");
						if (!t.isNull("purpose"))
							tourist.purpose = t.getString("purpose");
						if (!t.isNull("maxvalid_date"))
							tourist.maxvalid_date = t.getString("maxvalid_date");
						if (!t.isNull("pass_reg_city"))
							tourist.pass_reg_city = t.getString("pass_reg_city");
						if (!t.isNull("progress"))
							tourist.progress = t.getString("progress");
						if (!t.isNull("description"))
							tourist.description = t.getString("description");
						if (!t.isNull("visa_oldtype_code"))
							tourist.visa_oldtype_code = t.getString("visa_oldtype_code");
						if (!t.isNull("embassy_no"))
							tourist.embassy_no = t.getString("embassy_no");
						if (!t.isNull("pass_min_valid_date"))
							tourist.pass_min_valid_date = t.getString("pass_min_valid_date");
						// Added after all guarded copies, so each tourist in the list is fully
						// read.
						response.visaOrderTourists.add(tourist);
					}
				}
				// The product block is optional; when absent, visaOrderProductInfo keeps its
				// default.
				if (!jsonObject.isNull("visaOrderProductInfo")) {
					// A non-object visaOrderProductInfo throws here, which also discards the
					// detail and the tourists already read.
					JSONObject p = jsonObject.getJSONObject("visaOrderProductInfo");
					com.dallalix.cits.visa.domain.VisaOrderProductInfo product = new com.dallalix.cits.visa.domain.VisaOrderProductInfo();
					if (!p.isNull("visa_id"))
						product.visa_id = p.getString("visa_id");
					if (!p.isNull("country_id"))
						product.country_id = p.getString("country_id");
					if (!p.isNull("country_name"))
						product.country_name = p.getString("country_name");
					if (!p.isNull("picPath"))
						product.picPath = p.getString("picPath");
					if (!p.isNull("city_id"))
						product.city_id = p.getString("city_id");
					if (!p.isNull("city_name"))
						product.city_name = p.getString("city_name");
					if (!p.isNull("embassy_name"))
						product.embassy_name = p.getString("embassy_name");
					if (!p.isNull("visa_type"))
						product.visa_type = p.getString("visa_type");
					if (!p.isNull("visa_type_name"))
						product.visa_type_name = p.getString("visa_type_name");
					if (!p.isNull("cname"))
						product.cname = p.getString("cname");
					if (!p.isNull("ename"))
						product.ename = p.getString("ename");
					if (!p.isNull("days"))
						product.days = p.getString("days");
					if (!p.isNull("urgent_days"))
						product.urgent_days = p.getString("urgent_days");
					if (!p.isNull("is_urgent"))
						product.is_urgent = p.getString("is_urgent");
					if (!p.isNull("open_date"))
						product.open_date = p.getString("open_date");
					if (!p.isNull("youxiaodate"))
						product.youxiaodate = p.getString("youxiaodate");
					if (!p.isNull("zuiduodate"))
						product.zuiduodate = p.getString("zuiduodate");
					if (!p.isNull("fanwei"))
						product.fanwei = p.getString("fanwei");
					if (!p.isNull("description"))
						product.description = p.getString("description");
					if (!p.isNull("requisition"))
						product.requisition = p.getString("requisition");
					if (!p.isNull("note"))
						product.note = p.getString("note");
					if (!p.isNull("xuzhi"))
						product.xuzhi = p.getString("xuzhi");
					if (!p.isNull("status"))
						product.status = p.getString("status");
					if (!p.isNull("supply_id"))
						product.supply_id = p.getString("supply_id");
					if (!p.isNull("area_id"))
						product.area_id = p.getString("area_id");
					if (!p.isNull("area_name"))
						product.area_name = p.getString("area_name");
					if (!p.isNull("collect_mode_id"))
						product.collect_mode_id = p.getString("collect_mode_id");
					if (!p.isNull("min_sell_price"))
						product.min_sell_price = p.getString("min_sell_price");
					if (!p.isNull("sell_price"))
						product.sell_price = p.getString("sell_price");
					if (!p.isNull("balance"))
						product.balance = p.getString("balance");
					if (!p.isNull("child_sell_price"))
						product.child_sell_price = p.getString("child_sell_price");
					if (!p.isNull("balance_child"))
						product.balance_child = p.getString("balance_child");
					if (!p.isNull("status_id"))
						product.status_id = p.getString("status_id");
					if (!p.isNull("status_name"))
						product.status_name = p.getString("status_name");
					// Attached only after all product fields are copied.
					response.visaOrderProductInfo = product;
				}
			}
		} catch (JSONException e) {
			// Resets to null so no half-built response escapes.
			response = null;
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 签证须知（visa_xz_url）。回复格式：{"content":"文字内容"}；无content时返回null
	 */
	public String getVisaXuZhi(String json) {
		// Returns the content text or null; getVisaLiuCheng and getVisaChangShi reuse it because
		// all three replies carry only content. Null covers a missing key, JSON null and
		// unparsable text alike.
		String content = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("content"))
				content = jsonObject.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 签证办理流程（visa_liucheng_url）。回复格式：{"content":"文字内容"}；无content时返回null
	 */
	public String getVisaLiuCheng(String json) {
		// Same content-only reply as the visa notice, so parsing is shared and the null rules are
		// those of getVisaXuZhi.
		return getVisaXuZhi(json);
	}

	/**
	 * 签证常识（visa_changshi_url）。回复格式：{"content":"文字内容"}；无content时返回null
	 */
	public String getVisaChangShi(String json) {
		// Shares getVisaXuZhi for the same reason: the reply carries only content.
		return getVisaXuZhi(json);
	}

	/**
	 * 从城市列表回复中取出城市的拼音分组XML。回复格式（tourism_ticket_cities_tickettypes）：
	 * {"pinyinXml":"&lt;plist&gt;&lt;dict&gt;&lt;key&gt;B&lt;/key&gt;&lt;array&gt;&lt;string&gt;北京:BJS:北京:北京&lt;/string&gt;...&lt;/array&gt;...&lt;/dict&gt;&lt;/plist&gt;",
	 * "ticketTypes":[{"code_id","code_name"}]}，每个string为"城市名:城市代码:省份名:简称"；无pinyinXml时返回null
	 */
	public String getPinyinXml(String json) {
		// Returns the pinyinXml string as delivered, without checking or unescaping it;
		// ticketTypes in the same reply is read separately by getTourismTicketTypes.
		String pinyinXml = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("pinyinXml"))
				pinyinXml = jsonObject.getString("pinyinXml");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pinyinXml;
	}

	/**
	 * 票务城市列表（tourism_ticket_cities_tickettypes），回复格式见getPinyinXml；返回城市拼音分组XML，无则null
	 */
	public String getTourismTicketCities(String json) {
		// The cities reply is the text getPinyinXml reads, so only the XML string comes back here;
		// null when pinyinXml is missing or the text does not parse.
		return getPinyinXml(json);
	}

	/**
	 * 票务类型（tourism_ticket_cities_tickettypes），回复格式见getPinyinXml，取其中的ticketTypes；无则null
	 */
	public ArrayList<com.dallalix.cits.tourismticket.domain.TicketTypeInfo> getTourismTicketTypes(String json) {
		// Reads only ticketTypes from the combined cities and types reply, so the same JSON text
		// can be passed both here and to getTourismTicketCities.
		ArrayList<com.dallalix.cits.tourismticket.domain.TicketTypeInfo> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("ticketTypes")) {
				// Created before the array is fetched, so a non-array ticketTypes returns an empty
				// list, and a failing element returns the types read before it.
				list = new ArrayList<com.dallalix.cits.tourismticket.domain.TicketTypeInfo>();
				JSONArray jsonArray = jsonObject.getJSONArray("ticketTypes");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.tourismticket.domain.TicketTypeInfo info = new com.dallalix.cits.tourismticket.domain.TicketTypeInfo();
					if (!o.isNull("code_id"))
						info.setCode_id(o.getString("code_id"));
					if (!o.isNull("code_name"))
						info.setCode_name(o.getString("code_name"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 门票列表（tourism_ticket_list，按页，每页最多10条）。回复格式：
	 * {"ticketList":[{"id","name","cname","tname","short_name","fixed_name","place_name","link_pic1","sell_price",
	 * "agent_Price","desc_price","code_ticket_type","latlng","iselectric"(数字)}]}；无ticketList时返回null
	 */
	public ArrayList<com.dallalix.cits.tourismticket.domain.TourismTicketInfo> getAttractionsTicketInfos(String json) {
		// Null when ticketList is missing or the text does not parse; otherwise one
		// TourismTicketInfo per element with guarded fields that keep their defaults when absent.
		ArrayList<com.dallalix.cits.tourismticket.domain.TourismTicketInfo> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("ticketList")) {
				// Exists before the loop, so a failing element returns the tickets parsed before
				// it rather than null.
				list = new ArrayList<com.dallalix.cits.tourismticket.domain.TourismTicketInfo>();
				JSONArray jsonArray = jsonObject.getJSONArray("ticketList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.tourismticket.domain.TourismTicketInfo info = new com.dallalix.cits.tourismticket.domain.TourismTicketInfo();
					if (!o.isNull("tname"))
						info.setTname(o.getString("tname"));
					if (!o.isNull("fixed_name"))
						info.setFixed_name(o.getString("fixed_name"));
					if (!o.isNull("short_name"))
						info.setShort_name(o.getString("short_name"));
					// desc_price, agent_Price and sell_price are all stored as text.
					if (!o.isNull("desc_price"))
						info.setDesc_price(o.getString("desc_price"));
					if (!o.isNull("agent_Price"))
						info.setAgent_Price(o.getString("agent_Price"));
					if (!o.isNull("cname"))
						info.setCname(o.getString("cname"));
					if (!o.isNull("code_ticket_type"))
						info.setCode_ticket_type(o.getString("code_ticket_type"));
					if (!o.isNull("id"))
						info.setId(o.getString("id"));
					// iselectric is the only number here and is read with getInt, so a value that
					// is not numeric throws and ends the loop, returning the tickets read so far.
					if (!o.isNull("iselectric"))
						info.setIselectric(o.getInt("iselectric"));
					// latlng is kept as one string; splitting it into coordinates is left to the
					// caller.
					if (!o.isNull("latlng"))
						info.setLatlng(o.getString("latlng"));
					if (!o.isNull("link_pic1"))
						info.setLink_pic1(o.getString("link_pic1"));
					if (!o.isNull("name"))
						info.setName(o.getString("name"));
					if (!o.isNull("place_name"))
						info.setPlace_name(o.getString("place_name"));
					if (!o.isNull("sell_price"))
						info.setSell_price(o.getString("sell_price"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 门票/旅游商品详情（tourism_ticket_detail、tourism_products_detail_url）。回复格式：
	 * {"ticketInfo":{TicketInfo各字段，is_*、isb2C、status等为数字，balance_*为小数},
	 * "attributeInfos":[{"attr_name","description"(HTML)}],
	 * "ticketPriceInfos":[{"date"(yyyy-MM-dd),"lowestPrice","priceInfos":[{"id","ticket_id","name","price_type_id","sell_price",
	 * "agent_price","cost_price","balance_price","prop_price","remark","extra_remark","num_product","supply_product_price_id",
	 * "ticketPriceId","agent_id","date","is_through_ticket","sell_count","total_count","gross_profit","isdel"(数字),"origina_rate"(小数)}]}],
	 * "product_description","lowestPrice"}；无ticketInfo时返回null
	 */
	public com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo getTourismTicketDetailInfo(String json) {
		// Builds TourismTicketDetailInfo in order: ticketInfo, two top-level strings,
		// attributeInfos, then ticketPriceInfos with each date's priceInfos. attributeInfos,
		// ticketPriceInfos and each date's priceInfos are always set as lists, empty when their
		// key is missing. Any JSONException returns null.
		com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo detailInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Without ticketInfo nothing else is read and null comes back.
			if (!jsonObject.isNull("ticketInfo")) {
				detailInfo = new com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo();
				// getJSONObject throws for a ticketInfo that is not an object, ending in the null
				// result.
				JSONObject o = jsonObject.getJSONObject("ticketInfo");
				com.dallalix.cits.tourismticket.domain.TicketInfo ticketInfo = new com.dallalix.cits.tourismticket.domain.TicketInfo();
				if (!o.isNull("start_date"))
					ticketInfo.setStart_date(o.getString("start_date"));
				// balance_value and balance_supply_id go through getDouble, so text that is not a
				// number throws and discards the whole result.
				if (!o.isNull("balance_value"))
					ticketInfo.setBalance_value(o.getDouble("balance_value"));
				if (!o.isNull("balance_supply_id"))
					ticketInfo.setBalance_supply_id(o.getDouble("balance_supply_id"));
				if (!o.isNull("end_date"))
					ticketInfo.setEnd_date(o.getString("end_date"));
				if (!o.isNull("add_date"))
					ticketInfo.setAdd_date(o.getString("add_date"));
				// desc_price stays text, unlike the two balance fields above.
				if (!o.isNull("desc_price"))
					ticketInfo.setDesc_price(o.getString("desc_price"));
				if (!o.isNull("add_user"))
					ticketInfo.setAdd_user(o.getString("add_user"));
				if (!o.isNull("agent_id"))
					ticketInfo.setAgent_id(o.getString("agent_id"));
				if (!o.isNull("attribute"))
					ticketInfo.setAttribute(o.getString("attribute"));
				if (!o.isNull("balance_type"))
					ticketInfo.setBalance_type(o.getString("balance_type"));
				if (!o.isNull("city_name"))
					ticketInfo.setCity_name(o.getString("city_name"));
				if (!o.isNull("code_city"))
					ticketInfo.setCode_city(o.getString("code_city"));
				if (!o.isNull("code_country"))
					ticketInfo.setCode_country(o.getString("code_country"));
				if (!o.isNull("code_ticket_type"))
					ticketInfo.setCode_ticket_type(o.getString("code_ticket_type"));
				if (!o.isNull("collect_mode_id"))
					ticketInfo.setCollect_mode_id(o.getString("collect_mode_id"));
				if (!o.isNull("favorite_name"))
					ticketInfo.setFavorite_name(o.getString("favorite_name"));
				if (!o.isNull("id"))
					ticketInfo.setId(o.getString("id"));
				// The is_* flags, isb2C, isdel, isdisney, iselectric, ishot, isrecommend,
				// return_ticket_flag, status and ticket_prior are read with getInt; a value that
				// is not numeric aborts the parse.
				if (!o.isNull("is_date"))
					ticketInfo.setIs_date(o.getInt("is_date"));
				if (!o.isNull("is_nc_product"))
					ticketInfo.setIs_nc_product(o.getInt("is_nc_product"));
				if (!o.isNull("is_ticketnum_m"))
					ticketInfo.setIs_ticketnum_m(o.getInt("is_ticketnum_m"));
				if (!o.isNull("isb2C"))
					ticketInfo.setIsb2C(o.getInt("isb2C"));
				if (!o.isNull("isdel"))
					ticketInfo.setIsdel(o.getInt("isdel"));
				if (!o.isNull("isdisney"))
					ticketInfo.setIsdisney(o.getInt("isdisney"));
				if (!o.isNull("iselectric"))
					ticketInfo.setIselectric(o.getInt("iselectric"));
				if (!o.isNull("ishot"))
					ticketInfo.setIshot(o.getInt("ishot"));
				if (!o.isNull("isrecommend"))
					ticketInfo.setIsrecommend(o.getInt("isrecommend"));
				if (!o.isNull("latlng"))
					ticketInfo.setLatlng(o.getString("latlng"));
				if (!o.isNull("link_pic1"))
					ticketInfo.setLink_pic1(o.getString("link_pic1"));
				if (!o.isNull("link_pic2"))
					ticketInfo.setLink_pic2(o.getString("link_pic2"));
				if (!o.isNull("link_pic3"))
					ticketInfo.setLink_pic3(o.getString("link_pic3"));
				if (!o.isNull("name"))
					ticketInfo.setName(o.getString("name"));
				if (!o.isNull("place_name"))
					ticketInfo.setPlace_name(o.getString("place_name"));
				if (!o.isNull("prodect_code"))
					ticketInfo.setProdect_code(o.getString("prodect_code"));
				if (!o.isNull("product_type"))
					ticketInfo.setProduct_type(o.getString("product_type"));
				if (!o.isNull("return_ticket_flag"))
					ticketInfo.setReturn_ticket_flag(o.getInt("return_ticket_flag"));
				if (!o.isNull("status"))
					ticketInfo.setStatus(o.getInt("status"));
				if (!o.isNull("ticket_prior"))
					ticketInfo.setTicket_prior(o.getInt("ticket_prior"));
				if (!o.isNull("type_name"))
					ticketInfo.setType_name(o.getString("type_name"));
				if (!o.isNull("upd_user"))
					ticketInfo.setUpd_user(o.getString("upd_user"));
				if (!o.isNull("upd_date"))
					ticketInfo.setUpd_date(o.getString("upd_date"));
				if (!o.isNull("bind_id"))
					ticketInfo.setBind_id(o.getString("bind_id"));
				if (!o.isNull("bind_name"))
					ticketInfo.setBind_name(o.getString("bind_name"));
				// ticketInfo is attached first; on a later failure the catch drops detailInfo
				// entirely anyway.
				detailInfo.setTicketInfo(ticketInfo);
				// product_description and lowestPrice sit at the top level of the reply, next to
				// ticketInfo, not inside it.
				if (!jsonObject.isNull("product_description"))
					detailInfo.setProduct_description(jsonObject.getString("product_description"));
				if (!jsonObject.isNull("lowestPrice"))
					detailInfo.setLowestPrice(jsonObject.getString("lowestPrice"));
				// Created before the presence check, so a reply without attributeInfos still
				// yields an empty list.
				ArrayList<com.dallalix.cits.tourismticket.domain.TicketAttributeInfo> attributeInfos = new ArrayList<com.dallalix.cits.tourismticket.domain.TicketAttributeInfo>();
				if (!jsonObject.isNull("attributeInfos")) {
					JSONArray jsonArray = jsonObject.getJSONArray("attributeInfos");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject a = jsonArray.getJSONObject(i);
						com.dallalix.cits.tourismticket.domain.TicketAttributeInfo attributeInfo = new com.dallalix.cits.tourismticket.domain.TicketAttributeInfo();
						if (!a.isNull("attr_name"))
							attributeInfo.setAttr_name(a.getString("attr_name"));
						// description is copied as delivered, markup included.
						if (!a.isNull("description"))
							attributeInfo.setDescription(a.getString("description"));
						attributeInfos.add(attributeInfo);
					}
				}
				detailInfo.setAttributeInfos(attributeInfos);
				// Same always-a-list rule for the per-date prices.
				ArrayList<com.dallalix.cits.tourismticket.domain.TicketPriceInfo> ticketPriceInfos = new ArrayList<com.dallalix.cits.tourismticket.domain.TicketPriceInfo>();
				if (!jsonObject.isNull("ticketPriceInfos")) {
					JSONArray jsonArray = jsonObject.getJSONArray("ticketPriceInfos");
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element is one date with its lowest price and the price rows for
						// that date.
						JSONObject t = jsonArray.getJSONObject(i);
						com.dallalix.cits.tourismticket.domain.TicketPriceInfo ticketPriceInfo = new com.dallalix.cits.tourismticket.domain.TicketPriceInfo();
						if (!t.isNull("date"))
							ticketPriceInfo.setDate(t.getString("date"));
						if (!t.isNull("lowestPrice"))
							ticketPriceInfo.setLowestPrice(t.getString("lowestPrice"));
						// A date entry without priceInfos still gets an empty list.
						ArrayList<com.dallalix.cits.tourismticket.domain.PriceInfo> priceInfos = new ArrayList<com.dallalix.cits.tourismticket.domain.PriceInfo>();
						if (!t.isNull("priceInfos")) {
							JSONArray priceArray = t.getJSONArray("priceInfos");
							for (int j = 0; j < priceArray.length(); j++) {
								JSONObject p = priceArray.getJSONObject(j);
								com.dallalix.cits.tourismticket.domain.PriceInfo priceInfo = new com.dallalix.cits.tourismticket.domain.PriceInfo();
								// isdel, gross_profit, is_through_ticket, sell_count and
								// total_count use getInt and origina_rate uses getDouble; the
								// remaining price fields stay text.
								if (!p.isNull("isdel"))
									priceInfo.setIsdel(p.getInt("isdel"));
								if (!p.isNull("origina_rate"))
									priceInfo.setOrigina_rate(p.getDouble("origina_rate"));
								if (!p.isNull("ticketPriceId"))
									priceInfo.setTicketPriceId(p.getString("ticketPriceId"));
								if (!p.isNull("date"))
									priceInfo.setDate(p.getString("date"));
								if (!p.isNull("name"))
									priceInfo.setName(p.getString("name"));
								if (!p.isNull("agent_id"))
									priceInfo.setAgent_id(p.getString("agent_id"));
								if (!p.isNull("agent_price"))
									priceInfo.setAgent_price(p.getString("agent_price"));
								if (!p.isNull("balance_price"))
									priceInfo.setBalance_price(p.getString("balance_price"));
								if (!p.isNull("cost_price"))
									priceInfo.setCost_price(p.getString("cost_price"));
								if (!p.isNull("gross_profit"))
									priceInfo.setGross_profit(p.getInt("gross_profit"));
								if (!p.isNull("id"))
									priceInfo.setId(p.getString("id"));
								if (!p.isNull("is_through_ticket"))
									priceInfo.setIs_through_ticket(p.getInt("is_through_ticket"));
								if (!p.isNull("num_product"))
									priceInfo.setNum_product(p.getString("num_product"));
								if (!p.isNull("price_type_id"))
									priceInfo.setPrice_type_id(p.getString("price_type_id"));
								if (!p.isNull("prop_price"))
									priceInfo.setProp_price(p.getString("prop_price"));
								if (!p.isNull("remark"))
									priceInfo.setRemark(p.getString("remark"));
								if (!p.isNull("extra_remark"))
									priceInfo.setExtra_remark(p.getString("extra_remark"));
								if (!p.isNull("sell_count"))
									priceInfo.setSell_count(p.getInt("sell_count"));
								if (!p.isNull("sell_price"))
									priceInfo.setSell_price(p.getString("sell_price"));
								if (!p.isNull("supply_product_price_id"))
									priceInfo.setSupply_product_price_id(p.getString("supply_product_price_id"));
								if (!p.isNull("ticket_id"))
									priceInfo.setTicket_id(p.getString("ticket_id"));
								if (!p.isNull("total_count"))
									priceInfo.setTotal_count(p.getInt("total_count"));
								priceInfos.add(priceInfo);
							}
						}
						// Attached after its rows are read, so a date never carries a partial row
						// list in a returned result.
						ticketPriceInfo.setPriceInfos(priceInfos);
						ticketPriceInfos.add(ticketPriceInfo);
					}
				}
				detailInfo.setTicketPriceInfos(ticketPriceInfos);
			}
		} catch (JSONException e) {
			// Returns null rather than a detail missing some of its price dates.
			detailInfo = null;
			e.printStackTrace();
		}
		return detailInfo;
	}

	/**
	 * 旅游商品列表（tourism_products_query_url，按页）。回复格式：
	 * {"productList":[{"id","name","fixed_name","short_name","place_name","code_ticket_type","link_pic1","iselectric",
	 * "cname","tname","desc_price","sell_price","agent_Price"}]}（字符串）；无productList时返回null
	 */
	public ArrayList<com.dallalix.cits.tourismproducts.entity.TourismProductInfo> getTourismProductInfos(String json) {
		// Same flow as getAttractionsTicketInfos over productList, except iselectric is kept as a
		// string here, so no numeric conversion can fail for it.
		ArrayList<com.dallalix.cits.tourismproducts.entity.TourismProductInfo> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("productList")) {
				// Exists before the loop, so a failing element returns the products read before
				// it.
				list = new ArrayList<com.dallalix.cits.tourismproducts.entity.TourismProductInfo>();
				JSONArray jsonArray = jsonObject.getJSONArray("productList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.tourismproducts.entity.TourismProductInfo info = new com.dallalix.cits.tourismproducts.entity.TourismProductInfo();
					if (!o.isNull("id"))
						info.setId(o.getString("id"));
					if (!o.isNull("name"))
						info.setName(o.getString("name"));
					if (!o.isNull("fixed_name"))
						info.setFixed_name(o.getString("fixed_name"));
					if (!o.isNull("short_name"))
						info.setShort_name(o.getString("short_name"));
					if (!o.isNull("place_name"))
						info.setPlace_name(o.getString("place_name"));
					if (!o.isNull("code_ticket_type"))
						info.setCode_ticket_type(o.getString("code_ticket_type"));
					if (!o.isNull("link_pic1"))
						info.setLink_pic1(o.getString("link_pic1"));
					if (!o.isNull("iselectric"))
						info.setIselectric(o.getString("iselectric"));
					if (!o.isNull("cname"))
						info.setCname(o.getString("cname"));
					if (!o.isNull("tname"))
						info.setTname(o.getString("tname"));
					if (!o.isNull("desc_price"))
						info.setDesc_price(o.getString("desc_price"));
					if (!o.isNull("sell_price"))
						info.setSell_price(o.getString("sell_price"));
					if (!o.isNull("agent_Price"))
						info.setAgent_Price(o.getString("agent_Price"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 旅游商品类型（tourism_products_base_info_url）。回复格式：{"productTypes":[{"code_id","code_name"}]}；
	 * 无productTypes时返回null
	 */
	public ArrayList<com.dallalix.cits.tourismproducts.entity.TourismProductTypeInfo> getTourismProductTypes(String json) {
		// One TourismProductTypeInfo per productTypes element; null when the key is missing or the
		// text does not parse, an empty list for [].
		ArrayList<com.dallalix.cits.tourismproducts.entity.TourismProductTypeInfo> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("productTypes")) {
				list = new ArrayList<com.dallalix.cits.tourismproducts.entity.TourismProductTypeInfo>();
				JSONArray jsonArray = jsonObject.getJSONArray("productTypes");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.tourismproducts.entity.TourismProductTypeInfo info = new com.dallalix.cits.tourismproducts.entity.TourismProductTypeInfo();
					if (!o.isNull("code_id"))
						info.setCode_id(o.getString("code_id"));
					if (!o.isNull("code_name"))
						info.setCode_name(o.getString("code_name"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 创建订单(tourism_create_order、flight_ticket_create_order、tourism_ticket_order_create等)：
	 * {"commonOrderId":"123456","isChangeAgentSucess":"1"}；两项放入Bundle(String)，没有的不放
	 */
	public Bundle getCommonOrderId(String json) {
		// Always returns a Bundle. An empty Bundle means the text did not parse or neither key was
		// present, and a Bundle without commonOrderId means no order id came back;
		// isChangeAgentSucess is put independently.
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getString turns a numeric order id into its text, so the Bundle always holds a
			// String under this key.
			if (!jsonObject.isNull("commonOrderId"))
				bundle.putString("commonOrderId", jsonObject.getString("commonOrderId"));
			if (!jsonObject.isNull("isChangeAgentSucess"))
				bundle.putString("isChangeAgentSucess", jsonObject.getString("isChangeAgentSucess"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * 出发地(城市)列表，按首字母分组：{"A":["安庆:AQG",..],"B":["北京:BJS",..]}，
	 * 每项为"名称:代码[:其它]"；返回plist格式的xml(见placesJsonToPlistXml)，出错时为null
	 */
	public String getDepaPlaces(String json) {
		// Passes the whole top-level object to placesJsonToPlistXml, so every key of the reply
		// that holds an array becomes one letter group; null when the text is not a JSON object.
		try {
			return placesJsonToPlistXml(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 目的地列表，按首字母分组：{"A":["澳大利亚:AU",..],..}，每项为"名称:代码"；
	 * 返回plist格式的xml(见placesJsonToPlistXml)，出错时为null
	 */
	public String getDestPlaces(String json) {
		// Destination lists use the same letter-grouped format, so the departure converter is
		// reused unchanged.
		return getDepaPlaces(json);
	}

	/**
	 * 自由行详情(free_walker_detail_url)：一个对象，键名与FreeWalkerDetailInfo的字段名相同(attachSize、tourSize为整数，
	 * 其它为字符串)，另有"tripList":[FreeWalkerTravelInfo，内含"trafficList":[FreeWalkerTrafficInfo]]、
	 * "destList":[FreeWalkerDestInfo]、"dateList":[{start_date,start_date_week,adult_base_price,child_base_price,
	 * surflow,occupy_mode,min_trip_num,signEnd_date}]；出错时为null
	 */
	public com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo getFreeWalkerDetailInfo(String json) {
		// Parses through parseFreeWalkerDetailInfo; any JSONException in the nested trip,
		// destination or date lists returns null for the whole detail.
		try {
			return parseFreeWalkerDetailInfo(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 自由行订单页信息(free_walker_order_infor_request_url)：{product_id,is_recommen,start_date,
	 * hotelListNum(整数),trafficNum(整数),"hotelListYX"/"hotelListCZ"/"hotelListLowest":[推荐酒店，同getFreeWalkerRecoHotelInfos的元素],
	 * "trafficYX"/"trafficCZ"/"trafficLowest":[推荐交通，同getFreeWalkerRecoTrafficInfos的元素],
	 * "detailForAttach"/"detailForTour":[{attach_product_id,attach_product_name,product_id,price,orderNum,total_money,
	 * use_date,start_date,is_present,type,from_city,to_city}]}；没有的列表为null，出错时为null
	 */
	public com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestInfo getFreeWalkerOrderRequestInfo(String json) {
		// Parses through parseFreeWalkerOrderRequestInfo, which throws instead of catching, so an
		// error in any of its hotel, traffic or attachment lists returns null here.
		try {
			return parseFreeWalkerOrderRequestInfo(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Reads one element of a JSON array. */
	private interface ElementParser<T> {
		/**
		 * Implemented by method references to the private parse* helpers; a thrown JSONException
		 * is caught by parseArray and turns its result into null.
		 */
		T parse(JSONObject o) throws JSONException;
	}

	/** A JSON array of objects, each read by element; null when the text is not such an array. */
	private static <T> ArrayList<T> parseArray(String json, ElementParser<T> element) {
		// Expects the whole reply to be a bare JSON array, not an object. A single failing element
		// sets the result back to null, so callers get every element or nothing; an empty array
		// gives an empty list.
		ArrayList<T> list = null;
		try {
			JSONArray jsonArray = new JSONArray(json);
			list = new ArrayList<T>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Elements are parsed in array order and appended immediately.
				list.add(element.parse(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Drops any partial list so a half-read array is never returned.
			list = null;
		}
		return list;
	}

	/**
	 * 自由行推荐酒店(free_walker_detail_for_hotel_url)：数组 [键名同FreeWalkerRecoHotelInfo的字段(都是字符串)，
	 * 另有"hotelAttachList":[{attach_id,attach_name,price,is_present,from_city,to_city,type,product_id,orderNum,use_date}]]；
	 * 出错时为null
	 */
	public static ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo> getFreeWalkerRecoHotelInfos(String json) {
		// Static, unlike most parsers here, so it can be called without the singleton. Each
		// element goes through parseFreeWalkerRecoHotelInfo, the same helper used for the hotel
		// lists inside an order-request reply, so both yield identical objects.
		return parseArray(json, JsonParser::parseFreeWalkerRecoHotelInfo);
	}

	/**
	 * 自由行附加产品/推荐游玩(free_walker_detail_for_tour_url、free_walker_detail_for_attch_url)：数组
	 * [{product_id,attach_product_id,attach_product_name,attach_product_type,attach_product_type_name,orderSelected,
	 * orderNum,is_recommend,is_present,booking_note,city,city_name,days,description,pic_url}]，值都是字符串；出错时为null
	 */
	public static ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoTourInfo> getFreeWalkerRecoTourInfos(String json) {
		// Each element is read by parseFreeWalkerRecoTourInfo; a failure anywhere returns null
		// rather than a shorter list.
		return parseArray(json, JsonParser::parseFreeWalkerRecoTourInfo);
	}

	/**
	 * 自由行推荐交通(free_walker_detail_for_traffic_url)：数组 [{product_id,orderSelected,adult_price,child_price,
	 * min_adult_price,min_child_price,adult_cost,child_cost,is_recommend,traffic_group_name,traffic_group_id,
	 * "trafficLineList":[键名同FreeWalkerRecoTrafficLineInfo的字段]}]；出错时为null
	 */
	public static ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo> getFreeWalkerRecoTrafficInfos(String json) {
		// Shares parseFreeWalkerRecoTrafficInfo with the trafficYX, trafficCZ and trafficLowest
		// lists of the order-request reply, so each group's trafficLineList is read as well.
		return parseArray(json, JsonParser::parseFreeWalkerRecoTrafficInfo);
	}

	/**
	 * 线路详情(tourism_route_detail_url)：{route_id,route_name,product_type(整数),pic_path,start_place,jny_days,
	 * adult_price,child_Price,online_price,is_affirm(整数),features_description,quote_content,quote_no_content,
	 * visa_req,note,memo,"teamDetailInfos":[{team_id,start_date,deadline_date,leftNum(整数),online_price}],
	 * "travelInfos":[{travel_title,city_names,travel_content}]}；出错时为null
	 */
	public com.dallalix.cits.domestictourism.entity.RouteInfoDetail getRouteInfoDetail(String json) {
		// Delegates to parseRouteInfoDetail; teamDetailInfos and travelInfos are set only when
		// present, so they may be null on the result, and any exception returns null.
		try {
			return parseRouteInfoDetail(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 旅游线路列表(tourism_routes_url)：{"routeInfos":[{route_id,route_name,route_type(整数：0、1、3跟团游，2、5自由行),
	 * proType("LY"跟团游/"ST"自由行),pic_path,online_price,is_affirm(整数：1即时确认)}]}；
	 * 没有routeInfos时为空列表，出错时为null
	 */
	public ArrayList<com.dallalix.cits.domestictourism.entity.TourismRouteInfo> getTourismRouteInfos(String json) {
		// The list is created before routeInfos is looked up, so a missing key gives an empty list
		// while a failing element or unparsable text gives null; null therefore always means an
		// error.
		ArrayList<com.dallalix.cits.domestictourism.entity.TourismRouteInfo> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			list = new ArrayList<com.dallalix.cits.domestictourism.entity.TourismRouteInfo>();
			// optJSONArray returns null for a missing or non-array value instead of throwing.
			JSONArray jsonArray = jsonObject.optJSONArray("routeInfos");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each element goes through parseTourismRouteInfo, whose optInt calls turn
					// non-numeric route_type or is_affirm into 0.
					list.add(parseTourismRouteInfo(jsonArray.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Clears partial results so errors always surface as null.
			list = null;
		}
		return list;
	}

	/**
	 * 首页精品推荐(tourism_routes_url2)：{"fineList":[{routeMain,routeSub,channel,host_name,route_id,route_no,
	 * product_type,route_name,start_place,pic_path,terminal,price,route_type,area_id,area_name}]}，值都是字符串；
	 * 没有fineList时为空列表，出错时为null
	 */
	public ArrayList<com.dallalix.cits.entity.TuiJian> getTuiJianInfos(String json) {
		// Follows the empty-versus-null convention of getTourismRouteInfos: a missing fineList
		// gives an empty list, an error gives null. Every field is written explicitly, null when
		// missing, by the isNull ternaries.
		ArrayList<com.dallalix.cits.entity.TuiJian> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			list = new ArrayList<com.dallalix.cits.entity.TuiJian>();
			JSONArray jsonArray = jsonObject.optJSONArray("fineList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.entity.TuiJian info = new com.dallalix.cits.entity.TuiJian();
					// The ternary writes null for a missing or JSON-null key; getString alone
					// would throw for a missing key and abort the whole list.
					info.routeMain = o.isNull("routeMain") ? null : o.getString("routeMain");
					info.routeSub = o.isNull("routeSub") ? null : o.getString("routeSub");
					info.channel = o.isNull("channel") ? null : o.getString("channel");
					info.host_name = o.isNull("host_name") ? null : o.getString("host_name");
					info.route_id = o.isNull("route_id") ? null : o.getString("route_id");
					info.route_no = o.isNull("route_no") ? null : o.getString("route_no");
					info.product_type = o.isNull("product_type") ? null : o.getString("product_type");
					info.route_name = o.isNull("route_name") ? null : o.getString("route_name");
					info.start_place = o.isNull("start_place") ? null : o.getString("start_place");
					info.pic_path = o.isNull("pic_path") ? null : o.getString("pic_path");
					info.terminal = o.isNull("terminal") ? null : o.getString("terminal");
					// price is kept as text like the rest of this object.
					info.price = o.isNull("price") ? null : o.getString("price");
					info.route_type = o.isNull("route_type") ? null : o.getString("route_type");
					info.area_id = o.isNull("area_id") ? null : o.getString("area_id");
					info.area_name = o.isNull("area_name") ? null : o.getString("area_name");
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Discards partial lists so a caller sees either all recommendations or null.
			list = null;
		}
		return list;
	}

	/**
	 * 推荐码查询(tuijianma_url)：{"companyname":"..","cname":"..","name":".."}；出错时为null
	 */
	public com.dallalix.cits.domestictourism.entity.RecommendedVO getTuiJianMa(String json) {
		// Null when the text does not parse; otherwise a RecommendedVO with companyname, cname and
		// name set when present and left at their defaults otherwise.
		com.dallalix.cits.domestictourism.entity.RecommendedVO vo = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			vo = new com.dallalix.cits.domestictourism.entity.RecommendedVO();
			if (!jsonObject.isNull("companyname"))
				vo.companyname = jsonObject.getString("companyname");
			if (!jsonObject.isNull("cname"))
				vo.cname = jsonObject.getString("cname");
			if (!jsonObject.isNull("name"))
				vo.name = jsonObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
			// Set explicitly to null on failure, matching the other parsers that discard partial
			// results.
			vo = null;
		}
		return vo;
	}

	/**
	 * 签证受理(报名)城市列表(visa_cities_url)，按首字母分组：{"B":["北京:BJS",..],"S":["上海:SHA",..]}，
	 * 每项为"城市名:代码"；返回plist格式的xml(见placesJsonToPlistXml)，出错时为null
	 */
	public String getVisaCityInfos(String json) {
		// Visa cities use the letter-grouped format, so conversion goes through getDepaPlaces and
		// placesJsonToPlistXml.
		return getDepaPlaces(json);
	}

	/**
	 * 添加收藏(tourism_member_favorites)：{"isStatusSuccess":"true"}，"true"成功，"repeat"已收藏，其它为失败；
	 * 返回isStatusSuccess的值，出错时为null
	 */
	public String isStatusSuccess(String json) {
		// Returns the raw isStatusSuccess text, leaving the comparison with "true" or "repeat" to
		// the caller; null covers a missing key, JSON null and unparsable text.
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("isStatusSuccess"))
				return jsonObject.getString("isStatusSuccess");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析一个FreeWalkerDestInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo parseFreeWalkerDestInfo(JSONObject o) throws JSONException {
		// Static helper used for each destList element in parseFreeWalkerDetailInfo; fields absent
		// from the object keep the entity's defaults, and it throws to its caller instead of
		// catching.
		com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo();
		if (!o.isNull("flag"))
			info.setFlag(o.getString("flag"));
		if (!o.isNull("from_city"))
			info.setFrom_city(o.getString("from_city"));
		if (!o.isNull("jny_days"))
			info.setJny_days(o.getString("jny_days"));
		if (!o.isNull("product_id"))
			info.setProduct_id(o.getString("product_id"));
		if (!o.isNull("to_city"))
			info.setTo_city(o.getString("to_city"));
		if (!o.isNull("to_city_id"))
			info.setTo_city_id(o.getString("to_city_id"));
		return info;
	}

	/**
	 * 解析一个FreeWalkerDetailInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo parseFreeWalkerDetailInfo(JSONObject o) throws JSONException {
		// Reads scalar fields, then three optional lists, then the product fields. tripList,
		// destList and dateList are set only when present, so each may be null. Exceptions
		// propagate to getFreeWalkerDetailInfo, which turns them into a null result.
		com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo();
		if (!o.isNull("end_days"))
			info.setEnd_days(o.getString("end_days"));
		if (!o.isNull("product_type"))
			info.setProduct_type(o.getString("product_type"));
		if (!o.isNull("from_city"))
			info.setFrom_city(o.getString("from_city"));
		// Prices stay strings here, including adult_base_price and child_base_price.
		if (!o.isNull("adult_base_price"))
			info.setAdult_base_price(o.getString("adult_base_price"));
		if (!o.isNull("child_base_price"))
			info.setChild_base_price(o.getString("child_base_price"));
		if (!o.isNull("total_jny_days"))
			info.setTotal_jny_days(o.getString("total_jny_days"));
		if (!o.isNull("page_now"))
			info.setPage_now(o.getString("page_now"));
		if (!o.isNull("online_price"))
			info.setOnline_price(o.getString("online_price"));
		if (!o.isNull("join_note"))
			info.setJoin_note(o.getString("join_note"));
		if (!o.isNull("page_num"))
			info.setPage_num(o.getString("page_num"));
		if (!o.isNull("pic_path"))
			info.setPic_path(o.getString("pic_path"));
		if (!o.isNull("price_include"))
			info.setPrice_include(o.getString("price_include"));
		if (!o.isNull("price_no_include"))
			info.setPrice_no_include(o.getString("price_no_include"));
		if (!o.isNull("visa_city"))
			info.setVisa_city(o.getString("visa_city"));
		if (!o.isNull("visa_req_material"))
			info.setVisa_req_material(o.getString("visa_req_material"));
		if (!o.isNull("price_text"))
			info.setPrice_text(o.getString("price_text"));
		if (!o.isNull("min_trip_num"))
			info.setMin_trip_num(o.getString("min_trip_num"));
		// attachSize and tourSize are guarded by isNull and then read with optInt, so a value that
		// is not numeric becomes 0 instead of throwing.
		if (!o.isNull("attachSize"))
			info.setAttachSize(o.optInt("attachSize"));
		if (!o.isNull("tourSize"))
			info.setTourSize(o.optInt("tourSize"));
		if (!o.isNull("features_description"))
			info.setFeatures_description(o.getString("features_description"));
		if (!o.isNull("good_recommend"))
			info.setGood_recommend(o.getString("good_recommend"));
		// Each trip is parsed with parseFreeWalkerTravelInfo, which in turn reads the trip's own
		// trafficList.
		if (!o.isNull("tripList")) {
			JSONArray array = o.getJSONArray("tripList");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerTravelInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerTravelInfo>();
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws for a non-object element, which aborts the whole detail.
				list.add(parseFreeWalkerTravelInfo(array.getJSONObject(i)));
			}
			info.setTripList(list);
		}
		if (!o.isNull("destList")) {
			JSONArray array = o.getJSONArray("destList");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo>();
			for (int i = 0; i < array.length(); i++) {
				// Destinations are read with parseFreeWalkerDestInfo into their own list.
				list.add(parseFreeWalkerDestInfo(array.getJSONObject(i)));
			}
			info.setDestList(list);
		}
		if (!o.isNull("dateList")) {
			JSONArray array = o.getJSONArray("dateList");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo>();
			for (int i = 0; i < array.length(); i++) {
				// Each departure date becomes a FreeWalkerDetailStartDateInfo with string prices.
				list.add(parseFreeWalkerDetailStartDateInfo(array.getJSONObject(i)));
			}
			info.setDateList(list);
		}
		// The product id and name are read after the lists; their position in the reply does not
		// matter because keys are looked up by name.
		if (!o.isNull("product_id"))
			info.setProduct_id(o.getString("product_id"));
		if (!o.isNull("product_name"))
			info.setProduct_name(o.getString("product_name"));
		if (!o.isNull("start_date"))
			info.setStart_date(o.getString("start_date"));
		return info;
	}

	/**
	 * 解析一个FreeWalkerDetailStartDateInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo parseFreeWalkerDetailStartDateInfo(JSONObject o) throws JSONException {
		// One dateList entry; every value, prices and dates included, is kept as a string and
		// keeps its default when absent.
		com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo();
		if (!o.isNull("adult_base_price"))
			info.setAdult_base_price(o.getString("adult_base_price"));
		if (!o.isNull("child_base_price"))
			info.setChild_base_price(o.getString("child_base_price"));
		if (!o.isNull("start_date"))
			info.setStart_date(o.getString("start_date"));
		if (!o.isNull("start_date_week"))
			info.setStart_date_week(o.getString("start_date_week"));
		if (!o.isNull("surflow"))
			info.setSurflow(o.getString("surflow"));
		if (!o.isNull("occupy_mode"))
			info.setOccupy_mode(o.getString("occupy_mode"));
		if (!o.isNull("min_trip_num"))
			info.setMin_trip_num(o.getString("min_trip_num"));
		if (!o.isNull("signEnd_date"))
			info.setSignEnd_date(o.getString("signEnd_date"));
		return info;
	}

	/**
	 * 解析一个FreeWalkerOrderRequestDetailAttachInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo parseFreeWalkerOrderRequestDetailAttachInfo(JSONObject o) throws JSONException {
		// Shared by detailForAttach and detailForTour, which have the same element shape; price,
		// orderNum and total_money stay strings.
		com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo();
		if (!o.isNull("attach_product_id"))
			info.setAttach_product_id(o.getString("attach_product_id"));
		if (!o.isNull("attach_product_name"))
			info.setAttach_product_name(o.getString("attach_product_name"));
		if (!o.isNull("product_id"))
			info.setProduct_id(o.getString("product_id"));
		if (!o.isNull("price"))
			info.setPrice(o.getString("price"));
		if (!o.isNull("orderNum"))
			info.setOrderNum(o.getString("orderNum"));
		if (!o.isNull("total_money"))
			info.setTotal_money(o.getString("total_money"));
		if (!o.isNull("use_date"))
			info.setUse_date(o.getString("use_date"));
		if (!o.isNull("start_date"))
			info.setStart_date(o.getString("start_date"));
		if (!o.isNull("is_present"))
			info.setIs_present(o.getString("is_present"));
		if (!o.isNull("type"))
			info.setType(o.getString("type"));
		if (!o.isNull("from_city"))
			info.setFrom_city(o.getString("from_city"));
		if (!o.isNull("to_city"))
			info.setTo_city(o.getString("to_city"));
		return info;
	}

	/**
	 * 解析一个FreeWalkerOrderRequestDetailHotelAttachInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo parseFreeWalkerOrderRequestDetailHotelAttachInfo(JSONObject o) throws JSONException {
		// One hotelAttachList element of a recommended hotel; all values stay strings.
		com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo();
		if (!o.isNull("attach_id"))
			info.setAttach_id(o.getString("attach_id"));
		if (!o.isNull("attach_name"))
			info.setAttach_name(o.getString("attach_name"));
		if (!o.isNull("price"))
			info.setPrice(o.getString("price"));
		if (!o.isNull("is_present"))
			info.setIs_present(o.getString("is_present"));
		if (!o.isNull("from_city"))
			info.setFrom_city(o.getString("from_city"));
		if (!o.isNull("to_city"))
			info.setTo_city(o.getString("to_city"));
		if (!o.isNull("type"))
			info.setType(o.getString("type"));
		if (!o.isNull("product_id"))
			info.setProduct_id(o.getString("product_id"));
		if (!o.isNull("orderNum"))
			info.setOrderNum(o.getString("orderNum"));
		if (!o.isNull("use_date"))
			info.setUse_date(o.getString("use_date"));
		return info;
	}

	/**
	 * 解析一个FreeWalkerOrderRequestInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestInfo parseFreeWalkerOrderRequestInfo(JSONObject o) throws JSONException {
		// Reads the scalars and up to eight optional lists; a list is built only when its key is
		// present, so a missing one stays null on the result. Hotel lists go through
		// parseFreeWalkerRecoHotelInfo and traffic lists through parseFreeWalkerRecoTrafficInfo,
		// matching the standalone hotel and traffic replies.
		com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestInfo();
		if (!o.isNull("product_id"))
			info.setProduct_id(o.getString("product_id"));
		if (!o.isNull("is_recommen"))
			info.setIs_recommen(o.getString("is_recommen"));
		if (!o.isNull("start_date"))
			info.setStart_date(o.getString("start_date"));
		// optInt after the isNull guard turns a count that is not numeric into 0.
		if (!o.isNull("hotelListNum"))
			info.setHotelListNum(o.optInt("hotelListNum"));
		// detailForAttach and detailForTour share one element parser, so both lists hold
		// FreeWalkerOrderRequestDetailAttachInfo objects.
		if (!o.isNull("detailForAttach")) {
			JSONArray array = o.getJSONArray("detailForAttach");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerOrderRequestDetailAttachInfo(array.getJSONObject(i)));
			}
			info.setDetailForAttach(list);
		}
		if (!o.isNull("detailForTour")) {
			JSONArray array = o.getJSONArray("detailForTour");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerOrderRequestDetailAttachInfo(array.getJSONObject(i)));
			}
			info.setDetailForTour(list);
		}
		// The three hotel lists, hotelListCZ, hotelListYX and hotelListLowest, use the same
		// element parser and differ only in the key they come from.
		if (!o.isNull("hotelListCZ")) {
			JSONArray array = o.getJSONArray("hotelListCZ");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerRecoHotelInfo(array.getJSONObject(i)));
			}
			info.setHotelListCZ(list);
		}
		if (!o.isNull("hotelListYX")) {
			JSONArray array = o.getJSONArray("hotelListYX");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerRecoHotelInfo(array.getJSONObject(i)));
			}
			info.setHotelListYX(list);
		}
		// The three traffic lists are read the same way, each element including its
		// trafficLineList.
		if (!o.isNull("trafficYX")) {
			JSONArray array = o.getJSONArray("trafficYX");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerRecoTrafficInfo(array.getJSONObject(i)));
			}
			info.setTrafficYX(list);
		}
		if (!o.isNull("trafficCZ")) {
			JSONArray array = o.getJSONArray("trafficCZ");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerRecoTrafficInfo(array.getJSONObject(i)));
			}
			info.setTrafficCZ(list);
		}
		// trafficNum is read with optInt like hotelListNum, so a non-numeric value becomes 0.
		if (!o.isNull("trafficNum"))
			info.setTrafficNum(o.optInt("trafficNum"));
		if (!o.isNull("trafficLowest")) {
			JSONArray array = o.getJSONArray("trafficLowest");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerRecoTrafficInfo(array.getJSONObject(i)));
			}
			info.setTrafficLowest(list);
		}
		if (!o.isNull("hotelListLowest")) {
			JSONArray array = o.getJSONArray("hotelListLowest");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerRecoHotelInfo(array.getJSONObject(i)));
			}
			info.setHotelListLowest(list);
		}
		return info;
	}

	/**
	 * 解析一个FreeWalkerRecoHotelInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo parseFreeWalkerRecoHotelInfo(JSONObject o) throws JSONException {
		// Copies every hotel field as a string, counts and prices included, then the optional
		// hotelAttachList, which stays null when absent.
		com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo();
		if (!o.isNull("hotel_id"))
			info.setHotel_id(o.getString("hotel_id"));
		if (!o.isNull("hotel_code"))
			info.setHotel_code(o.getString("hotel_code"));
		if (!o.isNull("hotel_name"))
			info.setHotel_name(o.getString("hotel_name"));
		if (!o.isNull("star_level"))
			info.setStar_level(o.getString("star_level"));
		if (!o.isNull("star_level_name"))
			info.setStar_level_name(o.getString("star_level_name"));
		if (!o.isNull("to_city"))
			info.setTo_city(o.getString("to_city"));
		if (!o.isNull("to_city_name"))
			info.setTo_city_name(o.getString("to_city_name"));
		if (!o.isNull("from_city"))
			info.setFrom_city(o.getString("from_city"));
		if (!o.isNull("from_city_name"))
			info.setFrom_city_name(o.getString("from_city_name"));
		if (!o.isNull("product_id"))
			info.setProduct_id(o.getString("product_id"));
		if (!o.isNull("is_recommend"))
			info.setIs_recommend(o.getString("is_recommend"));
		if (!o.isNull("is_present"))
			info.setIs_present(o.getString("is_present"));
		if (!o.isNull("orderSelected"))
			info.setOrderSelected(o.getString("orderSelected"));
		// Room and extra-bed counts, together with their min and max limits, arrive as strings;
		// callers parse them before comparing.
		if (!o.isNull("orderRoomNum"))
			info.setOrderRoomNum(o.getString("orderRoomNum"));
		if (!o.isNull("orderAddBedNum"))
			info.setOrderAddBedNum(o.getString("orderAddBedNum"));
		if (!o.isNull("adult_cost"))
			info.setAdult_cost(o.getString("adult_cost"));
		if (!o.isNull("adult_price"))
			info.setAdult_price(o.getString("adult_price"));
		if (!o.isNull("child_cost"))
			info.setChild_cost(o.getString("child_cost"));
		if (!o.isNull("child_price"))
			info.setChild_price(o.getString("child_price"));
		if (!o.isNull("extra_bed_cost"))
			info.setExtra_bed_cost(o.getString("extra_bed_cost"));
		if (!o.isNull("extra_bed_price"))
			info.setExtra_bed_price(o.getString("extra_bed_price"));
		if (!o.isNull("min_adult_price"))
			info.setMin_adult_price(o.getString("min_adult_price"));
		if (!o.isNull("min_child_price"))
			info.setMin_child_price(o.getString("min_child_price"));
		if (!o.isNull("maxRoomNum"))
			info.setMaxRoomNum(o.getString("maxRoomNum"));
		if (!o.isNull("minRoomNum"))
			info.setMinRoomNum(o.getString("minRoomNum"));
		if (!o.isNull("maxAddBedNum"))
			info.setMaxAddBedNum(o.getString("maxAddBedNum"));
		if (!o.isNull("minAddBedNum"))
			info.setMinAddBedNum(o.getString("minAddBedNum"));
		if (!o.isNull("house_type"))
			info.setHouse_type(o.getString("house_type"));
		if (!o.isNull("introduction"))
			info.setIntroduction(o.getString("introduction"));
		if (!o.isNull("is_add_bed"))
			info.setIs_add_bed(o.getString("is_add_bed"));
		if (!o.isNull("max_num"))
			info.setMax_num(o.getString("max_num"));
		if (!o.isNull("check_in_date"))
			info.setCheck_in_date(o.getString("check_in_date"));
		if (!o.isNull("check_out_date"))
			info.setCheck_out_date(o.getString("check_out_date"));
		if (!o.isNull("attach_product_id"))
			info.setAttach_product_id(o.getString("attach_product_id"));
		if (!o.isNull("attach_product_type"))
			info.setAttach_product_type(o.getString("attach_product_type"));
		if (!o.isNull("attach_product_type_name"))
			info.setAttach_product_type_name(o.getString("attach_product_type_name"));
		if (!o.isNull("attach_product_name"))
			info.setAttach_product_name(o.getString("attach_product_name"));
		if (!o.isNull("attach_product_code"))
			info.setAttach_product_code(o.getString("attach_product_code"));
		// Attachments are parsed by parseFreeWalkerOrderRequestDetailHotelAttachInfo; a non-object
		// element throws to the caller.
		if (!o.isNull("hotelAttachList")) {
			JSONArray array = o.getJSONArray("hotelAttachList");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerOrderRequestDetailHotelAttachInfo(array.getJSONObject(i)));
			}
			info.setHotelAttachList(list);
		}
		return info;
	}

	/**
	 * 解析一个FreeWalkerRecoTourInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerRecoTourInfo parseFreeWalkerRecoTourInfo(JSONObject o) throws JSONException {
		// Flat object with no nested lists; every field is a string kept at its default when
		// absent.
		com.dallalix.cits.freewalker.entity.FreeWalkerRecoTourInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerRecoTourInfo();
		if (!o.isNull("product_id"))
			info.setProduct_id(o.getString("product_id"));
		if (!o.isNull("attach_product_id"))
			info.setAttach_product_id(o.getString("attach_product_id"));
		if (!o.isNull("attach_product_name"))
			info.setAttach_product_name(o.getString("attach_product_name"));
		if (!o.isNull("attach_product_type"))
			info.setAttach_product_type(o.getString("attach_product_type"));
		if (!o.isNull("attach_product_type_name"))
			info.setAttach_product_type_name(o.getString("attach_product_type_name"));
		if (!o.isNull("orderSelected"))
			info.setOrderSelected(o.getString("orderSelected"));
		if (!o.isNull("orderNum"))
			info.setOrderNum(o.getString("orderNum"));
		if (!o.isNull("is_recommend"))
			info.setIs_recommend(o.getString("is_recommend"));
		if (!o.isNull("is_present"))
			info.setIs_present(o.getString("is_present"));
		if (!o.isNull("booking_note"))
			info.setBooking_note(o.getString("booking_note"));
		if (!o.isNull("city"))
			info.setCity(o.getString("city"));
		if (!o.isNull("city_name"))
			info.setCity_name(o.getString("city_name"));
		if (!o.isNull("days"))
			info.setDays(o.getString("days"));
		if (!o.isNull("description"))
			info.setDescription(o.getString("description"));
		if (!o.isNull("pic_url"))
			info.setPic_url(o.getString("pic_url"));
		return info;
	}

	/**
	 * 解析一个FreeWalkerRecoTrafficInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo parseFreeWalkerRecoTrafficInfo(JSONObject o) throws JSONException {
		// Reads the group-level fields and then trafficLineList, whose elements go through
		// parseFreeWalkerRecoTrafficLineInfo; the list stays null when absent.
		com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo();
		if (!o.isNull("product_id"))
			info.setProduct_id(o.getString("product_id"));
		if (!o.isNull("orderSelected"))
			info.setOrderSelected(o.getString("orderSelected"));
		if (!o.isNull("adult_price"))
			info.setAdult_price(o.getString("adult_price"));
		if (!o.isNull("child_price"))
			info.setChild_price(o.getString("child_price"));
		if (!o.isNull("min_adult_price"))
			info.setMin_adult_price(o.getString("min_adult_price"));
		if (!o.isNull("min_child_price"))
			info.setMin_child_price(o.getString("min_child_price"));
		if (!o.isNull("adult_cost"))
			info.setAdult_cost(o.getString("adult_cost"));
		if (!o.isNull("child_cost"))
			info.setChild_cost(o.getString("child_cost"));
		if (!o.isNull("is_recommend"))
			info.setIs_recommend(o.getString("is_recommend"));
		if (!o.isNull("traffic_group_name"))
			info.setTraffic_group_name(o.getString("traffic_group_name"));
		if (!o.isNull("traffic_group_id"))
			info.setTraffic_group_id(o.getString("traffic_group_id"));
		if (!o.isNull("trafficLineList")) {
			JSONArray array = o.getJSONArray("trafficLineList");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerRecoTrafficLineInfo(array.getJSONObject(i)));
			}
			info.setTrafficLineList(list);
		}
		return info;
	}

	/**
	 * 解析一个FreeWalkerRecoTrafficLineInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo parseFreeWalkerRecoTrafficLineInfo(JSONObject o) throws JSONException {
		// One leg of a traffic group; times, dates and offset_day are all kept as strings.
		com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo();
		if (!o.isNull("airline_company_name"))
			info.setAirline_company_name(o.getString("airline_company_name"));
		if (!o.isNull("traffic_line_id"))
			info.setTraffic_line_id(o.getString("traffic_line_id"));
		if (!o.isNull("traffic_group_id"))
			info.setTraffic_group_id(o.getString("traffic_group_id"));
		if (!o.isNull("start_place"))
			info.setStart_place(o.getString("start_place"));
		if (!o.isNull("end_place"))
			info.setEnd_place(o.getString("end_place"));
		if (!o.isNull("arriv_date"))
			info.setArriv_date(o.getString("arriv_date"));
		if (!o.isNull("start_date"))
			info.setStart_date(o.getString("start_date"));
		if (!o.isNull("from_city"))
			info.setFrom_city(o.getString("from_city"));
		if (!o.isNull("to_city"))
			info.setTo_city(o.getString("to_city"));
		if (!o.isNull("flight_type"))
			info.setFlight_type(o.getString("flight_type"));
		if (!o.isNull("product_id"))
			info.setProduct_id(o.getString("product_id"));
		if (!o.isNull("seat_type"))
			info.setSeat_type(o.getString("seat_type"));
		if (!o.isNull("seat_type_name"))
			info.setSeat_type_name(o.getString("seat_type_name"));
		if (!o.isNull("stop_city"))
			info.setStop_city(o.getString("stop_city"));
		if (!o.isNull("stop_city_name"))
			info.setStop_city_name(o.getString("stop_city_name"));
		if (!o.isNull("type"))
			info.setType(o.getString("type"));
		if (!o.isNull("airline_company"))
			info.setAirline_company(o.getString("airline_company"));
		if (!o.isNull("end_time"))
			info.setEnd_time(o.getString("end_time"));
		if (!o.isNull("flight_num"))
			info.setFlight_num(o.getString("flight_num"));
		if (!o.isNull("from_city_name"))
			info.setFrom_city_name(o.getString("from_city_name"));
		if (!o.isNull("offset_day"))
			info.setOffset_day(o.getString("offset_day"));
		if (!o.isNull("start_time"))
			info.setStart_time(o.getString("start_time"));
		if (!o.isNull("to_city_name"))
			info.setTo_city_name(o.getString("to_city_name"));
		if (!o.isNull("traffic_tool_type"))
			info.setTraffic_tool_type(o.getString("traffic_tool_type"));
		return info;
	}

	/**
	 * 解析一个FreeWalkerTrafficInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerTrafficInfo parseFreeWalkerTrafficInfo(JSONObject o) throws JSONException {
		// One element of a trip's trafficList in the free-walker detail; all fields are strings.
		com.dallalix.cits.freewalker.entity.FreeWalkerTrafficInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerTrafficInfo();
		if (!o.isNull("fromCityName"))
			info.setFromCityName(o.getString("fromCityName"));
		if (!o.isNull("arriveCityName"))
			info.setArriveCityName(o.getString("arriveCityName"));
		if (!o.isNull("air_comp"))
			info.setAir_comp(o.getString("air_comp"));
		if (!o.isNull("arrival_time"))
			info.setArrival_time(o.getString("arrival_time"));
		if (!o.isNull("arrive_city"))
			info.setArrive_city(o.getString("arrive_city"));
		if (!o.isNull("city_type"))
			info.setCity_type(o.getString("city_type"));
		if (!o.isNull("day_no"))
			info.setDay_no(o.getString("day_no"));
		if (!o.isNull("flight_num"))
			info.setFlight_num(o.getString("flight_num"));
		if (!o.isNull("from_city"))
			info.setFrom_city(o.getString("from_city"));
		if (!o.isNull("route_id"))
			info.setRoute_id(o.getString("route_id"));
		if (!o.isNull("sord"))
			info.setSord(o.getString("sord"));
		if (!o.isNull("start_time"))
			info.setStart_time(o.getString("start_time"));
		if (!o.isNull("traffic_no"))
			info.setTraffic_no(o.getString("traffic_no"));
		if (!o.isNull("traffic_type"))
			info.setTraffic_type(o.getString("traffic_type"));
		return info;
	}

	/**
	 * 解析一个FreeWalkerTravelInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.freewalker.entity.FreeWalkerTravelInfo parseFreeWalkerTravelInfo(JSONObject o) throws JSONException {
		// One tripList element; its trafficList is parsed last and stays null when absent.
		com.dallalix.cits.freewalker.entity.FreeWalkerTravelInfo info = new com.dallalix.cits.freewalker.entity.FreeWalkerTravelInfo();
		if (!o.isNull("breakfast_flg"))
			info.setBreakfast_flg(o.getString("breakfast_flg"));
		if (!o.isNull("city_names"))
			info.setCity_names(o.getString("city_names"));
		if (!o.isNull("day_no"))
			info.setDay_no(o.getString("day_no"));
		if (!o.isNull("pic_path"))
			info.setPic_path(o.getString("pic_path"));
		if (!o.isNull("room_memo"))
			info.setRoom_memo(o.getString("room_memo"));
		if (!o.isNull("room_type"))
			info.setRoom_type(o.getString("room_type"));
		if (!o.isNull("room_type_name"))
			info.setRoom_type_name(o.getString("room_type_name"));
		if (!o.isNull("route_id"))
			info.setRoute_id(o.getString("route_id"));
		if (!o.isNull("travel_content"))
			info.setTravel_content(o.getString("travel_content"));
		if (!o.isNull("travel_title"))
			info.setTravel_title(o.getString("travel_title"));
		// Traffic entries are parsed with parseFreeWalkerTrafficInfo and attached only after the
		// loop completes.
		if (!o.isNull("trafficList")) {
			JSONArray array = o.getJSONArray("trafficList");
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerTrafficInfo> list = new ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerTrafficInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseFreeWalkerTrafficInfo(array.getJSONObject(i)));
			}
			info.setTrafficList(list);
		}
		return info;
	}

	/**
	 * 解析一个RouteInfoDetail，键名与字段名相同
	 */
	private static com.dallalix.cits.domestictourism.entity.RouteInfoDetail parseRouteInfoDetail(JSONObject o) throws JSONException {
		// product_type and is_affirm are ints read with optInt after the guard, so values that are
		// not numeric become 0; teamDetailInfos and travelInfos stay null when absent.
		com.dallalix.cits.domestictourism.entity.RouteInfoDetail info = new com.dallalix.cits.domestictourism.entity.RouteInfoDetail();
		if (!o.isNull("route_id"))
			info.setRoute_id(o.getString("route_id"));
		if (!o.isNull("route_name"))
			info.setRoute_name(o.getString("route_name"));
		if (!o.isNull("product_type"))
			info.setProduct_type(o.optInt("product_type"));
		if (!o.isNull("pic_path"))
			info.setPic_path(o.getString("pic_path"));
		if (!o.isNull("start_place"))
			info.setStart_place(o.getString("start_place"));
		if (!o.isNull("jny_days"))
			info.setJny_days(o.getString("jny_days"));
		if (!o.isNull("adult_price"))
			info.setAdult_price(o.getString("adult_price"));
		if (!o.isNull("child_Price"))
			info.setChild_Price(o.getString("child_Price"));
		if (!o.isNull("online_price"))
			info.setOnline_price(o.getString("online_price"));
		if (!o.isNull("is_affirm"))
			info.setIs_affirm(o.optInt("is_affirm"));
		if (!o.isNull("features_description"))
			info.setFeatures_description(o.getString("features_description"));
		if (!o.isNull("quote_content"))
			info.setQuote_content(o.getString("quote_content"));
		if (!o.isNull("quote_no_content"))
			info.setQuote_no_content(o.getString("quote_no_content"));
		if (!o.isNull("visa_req"))
			info.setVisa_req(o.getString("visa_req"));
		if (!o.isNull("note"))
			info.setNote(o.getString("note"));
		if (!o.isNull("memo"))
			info.setMemo(o.getString("memo"));
		// Team departures are parsed by parseTeamDetailInfo; a non-object element throws up to
		// getRouteInfoDetail.
		if (!o.isNull("teamDetailInfos")) {
			JSONArray array = o.getJSONArray("teamDetailInfos");
			ArrayList<com.dallalix.cits.domestictourism.entity.TeamDetailInfo> list = new ArrayList<com.dallalix.cits.domestictourism.entity.TeamDetailInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseTeamDetailInfo(array.getJSONObject(i)));
			}
			info.setTeamDetailInfos(list);
		}
		// Daily itinerary entries are parsed by parseTravelInfo.
		if (!o.isNull("travelInfos")) {
			JSONArray array = o.getJSONArray("travelInfos");
			ArrayList<com.dallalix.cits.domestictourism.entity.TravelInfo> list = new ArrayList<com.dallalix.cits.domestictourism.entity.TravelInfo>();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseTravelInfo(array.getJSONObject(i)));
			}
			info.setTravelInfos(list);
		}
		return info;
	}

	/**
	 * 解析一个TeamDetailInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.domestictourism.entity.TeamDetailInfo parseTeamDetailInfo(JSONObject o) throws JSONException {
		// leftNum is the only int field; a value that is not numeric becomes 0 through optInt.
		com.dallalix.cits.domestictourism.entity.TeamDetailInfo info = new com.dallalix.cits.domestictourism.entity.TeamDetailInfo();
		if (!o.isNull("team_id"))
			info.setTeam_id(o.getString("team_id"));
		if (!o.isNull("start_date"))
			info.setStart_date(o.getString("start_date"));
		if (!o.isNull("deadline_date"))
			info.setDeadline_date(o.getString("deadline_date"));
		if (!o.isNull("leftNum"))
			info.setLeftNum(o.optInt("leftNum"));
		if (!o.isNull("online_price"))
			info.setOnline_price(o.getString("online_price"));
		return info;
	}

	/**
	 * 解析一个TourismRouteInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.domestictourism.entity.TourismRouteInfo parseTourismRouteInfo(JSONObject o) throws JSONException {
		// route_type and is_affirm use optInt, so values that are not numeric become 0 rather than
		// aborting the route list.
		com.dallalix.cits.domestictourism.entity.TourismRouteInfo info = new com.dallalix.cits.domestictourism.entity.TourismRouteInfo();
		if (!o.isNull("route_id"))
			info.setRoute_id(o.getString("route_id"));
		if (!o.isNull("route_name"))
			info.setRoute_name(o.getString("route_name"));
		if (!o.isNull("route_type"))
			info.setRoute_type(o.optInt("route_type"));
		if (!o.isNull("proType"))
			info.setProType(o.getString("proType"));
		if (!o.isNull("pic_path"))
			info.setPic_path(o.getString("pic_path"));
		if (!o.isNull("online_price"))
			info.setOnline_price(o.getString("online_price"));
		if (!o.isNull("is_affirm"))
			info.setIs_affirm(o.optInt("is_affirm"));
		return info;
	}

	/**
	 * 解析一个TravelInfo，键名与字段名相同
	 */
	private static com.dallalix.cits.domestictourism.entity.TravelInfo parseTravelInfo(JSONObject o) throws JSONException {
		// Three string fields, each left at its default when absent.
		com.dallalix.cits.domestictourism.entity.TravelInfo info = new com.dallalix.cits.domestictourism.entity.TravelInfo();
		if (!o.isNull("travel_title"))
			info.setTravel_title(o.getString("travel_title"));
		if (!o.isNull("city_names"))
			info.setCity_names(o.getString("city_names"));
		if (!o.isNull("travel_content"))
			info.setTravel_content(o.getString("travel_content"));
		return info;
	}

	/**
	 * 把按首字母分组的地点JSON {"A":["安庆:AQG",..],"B":[..]} 转成plist格式的xml：
	 * &lt;plist&gt;&lt;dict&gt;&lt;key&gt;A&lt;/key&gt;&lt;array&gt;&lt;string&gt;安庆:AQG&lt;/string&gt;..&lt;/array&gt;..&lt;/dict&gt;&lt;/plist&gt;，首字母按字母顺序
	 */
	private static String placesJsonToPlistXml(JSONObject jsonObject) throws JSONException {
		// Keys are collected and sorted before writing, so the order of the letter groups in the
		// output does not depend on the order in which the reply listed them.
		java.util.List<String> keys = new ArrayList<String>();
		java.util.Iterator<?> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			// String.valueOf turns each key from the untyped iterator into a String without a
			// cast.
			keys.add(String.valueOf(iterator.next()));
		}
		// Natural String order puts uppercase before lowercase, so a key "a" would come after "Z".
		java.util.Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		// The declaration, root and dict wrapper are fixed text; only keys and array items vary.
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist><dict>");
		for (String key : keys) {
			// Keys whose value is not an array are skipped entirely, so they produce no key
			// element.
			JSONArray array = jsonObject.optJSONArray(key);
			if (array == null) {
				continue;
			}
			// htmlEncode escapes ampersands, angle brackets and quotes in keys and items, so a
			// name containing them cannot break the XML. Example: "A&B:XY" is written with its
			// ampersand as an entity.
			sb.append("<key>").append(android.text.TextUtils.htmlEncode(key)).append("</key><array>");
			for (int i = 0; i < array.length(); i++) {
				// getString turns a non-string item, such as a number, into its text instead of
				// failing.
				sb.append("<string>").append(android.text.TextUtils.htmlEncode(array.getString(i))).append("</string>");
			}
			sb.append("</array>");
		}
		sb.append("</dict></plist>");
		// For {"B":["x:1"],"A":[]}, the result holds an empty array for A followed by one string
		// for B.
		return sb.toString();
	}

	/**
	 * 国际机票城市列表（flight_city_for_servcie_world）。
	 * 回复格式：{"pinyin":{"A":["阿姆斯特丹:AMS:荷兰:amsterdam",..],..}(国际城市),"pinyinCn":{"B":["北京:BJS:中国:beijing",..],..}(国内城市)}，
	 * 每项为"城市名:代码:国家或省份:拼音简称"；两组分别转成plist格式的xml(见placesJsonToPlistXml)
	 * 放入Bundle：pinyin、pinyinCn（缺少时为null）
	 */
	public Bundle getDepaPlacesWorld(String json) {
		// Returns a Bundle even on failure. pinyin and pinyinCn are converted separately but
		// inside one try, so an exception while converting pinyin leaves both absent, while one in
		// pinyinCn keeps pinyin in the Bundle.
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getJSONObject throws when pinyin is not an object, which also skips pinyinCn.
			if (!jsonObject.isNull("pinyin"))
				bundle.putString("pinyin", placesJsonToPlistXml(jsonObject.getJSONObject("pinyin")));
			if (!jsonObject.isNull("pinyinCn"))
				bundle.putString("pinyinCn", placesJsonToPlistXml(jsonObject.getJSONObject("pinyinCn")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * 航空公司列表：{"airlineList":[{"airid":"CA","abbr":"国航","ename":"Air China"}]}；无列表时返回null
	 */
	public ArrayList<com.dallalix.cits.flight.entity.AirlineInfo> getAirlineInfos(String json) {
		// The list is created only when airlineList is present, so null means the key was absent
		// or JSON null, or the text did not parse; a failing element returns the airlines read
		// before it.
		ArrayList<com.dallalix.cits.flight.entity.AirlineInfo> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("airlineList")) {
				JSONArray jsonArray = jsonObject.getJSONArray("airlineList");
				list = new ArrayList<com.dallalix.cits.flight.entity.AirlineInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					com.dallalix.cits.flight.entity.AirlineInfo info = new com.dallalix.cits.flight.entity.AirlineInfo();
					if (!jsonObject2.isNull("airid"))
						info.airid = jsonObject2.getString("airid");
					if (!jsonObject2.isNull("abbr"))
						info.abbr = jsonObject2.getString("abbr");
					if (!jsonObject2.isNull("ename"))
						info.ename = jsonObject2.getString("ename");
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 国内机票列表（flight_ticket_list_url）。每个舱位一行，同一航班的各舱位airLine相同：
	 * {"flightTicketList":[{"airLine":"CA1501","air_id":"CA","airname":"中国国际航空","start_city":"PEK","dest_city":"SHA",
	 * "depTime":"0830"(HHmm),"arriTime":"1040","planeType":"738","planeStyle":"中","stopNumber":"0","meal":"有","asr":"",
	 * "yprice":"1240","fprice":"3720","cprice":"2480","adultFuelTax":"0","adultPortTax":"50","childFuelTax":"0",
	 * "childPortTax":"0","babyFuelTax":"0","babyPortTax":"0","bunk_id":"Y","bunk_name":"经济舱","bunk_level":"Y",
	 * "bunk_num":"A"(剩余座位，A为充足),"bunk_price":"1240","lowPrice":"800"(该航班最低舱位价),
	 * "fare_ticket_id":"","pata_flg":"","spc_prc_flg":""}]}；字段均为字符串，无列表时返回null
	 */
	public ArrayList<com.dallalix.cits.flight.entity.FlightTicketInfo> getFlightTicketInfos(String json) {
		// Each array element is one cabin row; grouping rows into flights by airLine is left to
		// the caller. All fields use optString, so missing values are empty strings. Null when
		// flightTicketList is missing or the text does not parse; a non-object element returns the
		// rows read so far.
		ArrayList<com.dallalix.cits.flight.entity.FlightTicketInfo> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("flightTicketList")) {
				JSONArray jsonArray = jsonObject.getJSONArray("flightTicketList");
				// Created after the array is found, so an empty flightTicketList gives an empty
				// list.
				list = new ArrayList<com.dallalix.cits.flight.entity.FlightTicketInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.flight.entity.FlightTicketInfo info = new com.dallalix.cits.flight.entity.FlightTicketInfo();
					info.setAirLine(o.optString("airLine"));
					info.setAir_id(o.optString("air_id"));
					info.setAirname(o.optString("airname"));
					info.setStart_city(o.optString("start_city"));
					info.setDest_city(o.optString("dest_city"));
					info.setDepTime(o.optString("depTime"));
					info.setArriTime(o.optString("arriTime"));
					info.setPlaneType(o.optString("planeType"));
					info.setPlaneStyle(o.optString("planeStyle"));
					info.setStopNumber(o.optString("stopNumber"));
					info.setMeal(o.optString("meal"));
					info.setAsr(o.optString("asr"));
					// The Y, F and C fares and the taxes stay strings; an empty string means the
					// reply had no value.
					info.setYprice(o.optString("yprice"));
					info.setFprice(o.optString("fprice"));
					info.setCprice(o.optString("cprice"));
					info.setAdultFuelTax(o.optString("adultFuelTax"));
					info.setAdultPortTax(o.optString("adultPortTax"));
					info.setChildFuelTax(o.optString("childFuelTax"));
					info.setChildPortTax(o.optString("childPortTax"));
					info.setBabyFuelTax(o.optString("babyFuelTax"));
					info.setBabyPortTax(o.optString("babyPortTax"));
					info.setBunk_id(o.optString("bunk_id"));
					info.setBunk_name(o.optString("bunk_name"));
					info.setBunk_level(o.optString("bunk_level"));
					info.setBunk_num(o.optString("bunk_num"));
					info.setBunk_price(o.optString("bunk_price"));
					// lowPrice is repeated on every row of the same flight, so any row of the
					// group can supply it.
					info.setLowPrice(o.optString("lowPrice"));
					info.setFare_ticket_id(o.optString("fare_ticket_id"));
					info.setPata_flg(o.optString("pata_flg"));
					info.setSpc_prc_flg(o.optString("spc_prc_flg"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 退改签规定（gaiqian_retirement_infor）：{"tuigai":"退改签说明文字"}；无则null
	 */
	public String getGaiqianRetirement(String json) {
		// Returns tuigai as text, or null when it is missing, JSON null or the reply does not
		// parse.
		String tuigai = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("tuigai"))
				tuigai = jsonObject.getString("tuigai");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tuigai;
	}

	/**
	 * 国内机票价格（get_flight_price_url）：{"bunk_price":"1240","adultPrice":"1240","childPrice":"620","babyPrice":"130",
	 * "adultFuelTax":"0","adultPortTax":"50","childFuelTax":"0","childPortTax":"0","babyFuelTax":"0","babyPortTax":"0"}；
	 * 字段均为字符串，解析失败时返回null
	 */
	public com.dallalix.cits.flight.entity.FlightTicketPricesInfo getFlightTicketPrices(String json) {
		// All ten values are strings with empty-string fallbacks, so they need converting before
		// adding taxes to prices; null only when the text does not parse.
		com.dallalix.cits.flight.entity.FlightTicketPricesInfo info = null;
		try {
			JSONObject o = new JSONObject(json);
			info = new com.dallalix.cits.flight.entity.FlightTicketPricesInfo();
			info.setBunk_price(o.optString("bunk_price"));
			info.setAdultPrice(o.optString("adultPrice"));
			info.setChildPrice(o.optString("childPrice"));
			info.setBabyPrice(o.optString("babyPrice"));
			info.setAdultFuelTax(o.optString("adultFuelTax"));
			info.setAdultPortTax(o.optString("adultPortTax"));
			info.setChildFuelTax(o.optString("childFuelTax"));
			info.setChildPortTax(o.optString("childPortTax"));
			info.setBabyFuelTax(o.optString("babyFuelTax"));
			info.setBabyPortTax(o.optString("babyPortTax"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 国际机票核价（flight_checkprice）：{"totalprice":"5200","taxtotalprice":"800","ticketprice":"4400","priceFlag":false}；
	 * priceFlag为true表示价格有变，缺少时为false；解析失败时返回null
	 */
	public com.dallalix.cits.flight.entity.FlightInfoPriceVo getFlightInfoPriceVo(String json) {
		// priceFlag comes from optBoolean, so a missing flag reads as false; the three prices are
		// strings with empty-string fallbacks. Null only when the text does not parse.
		com.dallalix.cits.flight.entity.FlightInfoPriceVo info = null;
		try {
			JSONObject o = new JSONObject(json);
			info = new com.dallalix.cits.flight.entity.FlightInfoPriceVo();
			info.setTotalprice(o.optString("totalprice"));
			info.setTaxtotalprice(o.optString("taxtotalprice"));
			info.setTicketprice(o.optString("ticketprice"));
			info.setPriceFlag(o.optBoolean("priceFlag"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 国际机票列表（flight_world_ticket_list_url 第一程type "1"，flight_world_ticket_list_url2 第二程type "2"，两者格式相同）：
	 * {"commonStatus":"0"(0成功),"endFlg":"1"(0未查完需再次请求，1查完),"flightNum":"20",
	 * "departureAirport":[[{"code":"PEK","codeName":"首都国际机场"}],[...第二程...]],"arrivalAirport":[[...]],
	 * "airlinePriceVo":[{"airline":"CA","airlineName":"中国国际航空"}],
	 * "quotationUnit":[{"id":"1","qunitno":"1","optionid":"","directionno":"1","flightTime":"","totalSpentTimeTxt":"12小时",
	 * "priceinfo":{"fullprice":"4400","taxprice":"800","grnote":["说明"]},
	 * "segmentinfo":[{"segmentno":"1","airlinec":"CA","flightno":"937","trueairlinec":"","trueflightno":"",
	 * "timefrom":"2015-03-05 13:10"(yyyy-MM-dd HH:mm),"timeto":"2015-03-05 17:20","airportfrom":"PEK","airportto":"LHR",
	 * "timecost":"","planetype":"773","departureCityName":"北京","arrivalCityName":"伦敦",
	 * "dptTerminalName":"T3","arvTerminalName":"T5","flightTimeTxt":"11小时10分"}]}]}；
	 * 缺少的列表为null，解析失败时返回null
	 */
	public com.dallalix.cits.flight.entity.WorldFlightInfo getWorldFlightTicketInfos(String json, String type) {
		// Builds a WorldFlightInfo from the status fields, the per-leg airport lists, the airline
		// list and the quotation units. Missing sections leave their field unset, and any
		// JSONException discards the whole result.
		com.dallalix.cits.flight.entity.WorldFlightInfo info = null;
		try {
			JSONObject o = new JSONObject(json);
			info = new com.dallalix.cits.flight.entity.WorldFlightInfo();
			if (!o.isNull("commonStatus"))
				info.setCommonStatus(o.getString("commonStatus"));
			if (!o.isNull("endFlg"))
				info.setEndFlg(o.getString("endFlg"));
			if (!o.isNull("flightNum"))
				info.setFlightNum(o.getString("flightNum"));
			// k runs over the two airport keys so one block handles both: k == 0 reads
			// departureAirport, k == 1 arrivalAirport. Each is an array of legs and each leg an
			// array of airports. Example: [[{"code":"PEK"}],[{"code":"LHR"}]] becomes two inner
			// lists of one Airport each.
			for (int k = 0; k < 2; k++) {
				String key = k == 0 ? "departureAirport" : "arrivalAirport";
				// A missing key leaves the matching field unset rather than set to an empty list.
				if (o.isNull(key))
					continue;
				JSONArray legs = o.getJSONArray(key);
				java.util.List<java.util.List<com.dallalix.cits.flight.entity.Airport>> airports = new ArrayList<java.util.List<com.dallalix.cits.flight.entity.Airport>>();
				for (int i = 0; i < legs.length(); i++) {
					// getJSONArray throws when a leg is not itself an array, which nulls the
					// result.
					JSONArray jsonArray = legs.getJSONArray(i);
					java.util.List<com.dallalix.cits.flight.entity.Airport> leg = new ArrayList<com.dallalix.cits.flight.entity.Airport>();
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject a = jsonArray.getJSONObject(j);
						com.dallalix.cits.flight.entity.Airport airport = new com.dallalix.cits.flight.entity.Airport();
						airport.code = a.optString("code");
						airport.codeName = a.optString("codeName");
						leg.add(airport);
					}
					airports.add(leg);
				}
				// The outer list keeps leg order, so index 0 is the first leg and index 1 the
				// second.
				if (k == 0)
					info.setDepartureAirport(airports);
				else
					info.setArrivalAirport(airports);
			}
			// Airlines are optional; when present each becomes an AirlinePriceVo with empty-string
			// fallbacks.
			if (!o.isNull("airlinePriceVo")) {
				JSONArray jsonArray = o.getJSONArray("airlinePriceVo");
				java.util.List<com.dallalix.cits.flight.entity.AirlinePriceVo> airlines = new ArrayList<com.dallalix.cits.flight.entity.AirlinePriceVo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject a = jsonArray.getJSONObject(i);
					com.dallalix.cits.flight.entity.AirlinePriceVo airline = new com.dallalix.cits.flight.entity.AirlinePriceVo();
					airline.setAirline(a.optString("airline"));
					airline.setAirlineName(a.optString("airlineName"));
					airlines.add(airline);
				}
				info.setAirlinePriceVo(airlines);
			}
			if (!o.isNull("quotationUnit")) {
				JSONArray jsonArray = o.getJSONArray("quotationUnit");
				java.util.List<com.dallalix.cits.flight.entity.QuotationUnit> units = new ArrayList<com.dallalix.cits.flight.entity.QuotationUnit>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each unit is one priced itinerary holding its price block and flight
					// segments.
					JSONObject u = jsonArray.getJSONObject(i);
					com.dallalix.cits.flight.entity.QuotationUnit unit = new com.dallalix.cits.flight.entity.QuotationUnit();
					unit.setId(u.optString("id"));
					unit.setQunitno(u.optString("qunitno"));
					unit.setOptionid(u.optString("optionid"));
					unit.setDirectionno(u.optString("directionno"));
					unit.setFlightTime(u.optString("flightTime"));
					unit.setTotalSpentTimeTxt(u.optString("totalSpentTimeTxt"));
					// priceinfo is set only when present, so getPriceinfo() may return null for a
					// unit.
					if (!u.isNull("priceinfo")) {
						JSONObject p = u.getJSONObject("priceinfo");
						com.dallalix.cits.flight.entity.Priceinfo priceinfo = new com.dallalix.cits.flight.entity.Priceinfo();
						priceinfo.setFullprice(p.optString("fullprice"));
						priceinfo.setTaxprice(p.optString("taxprice"));
						if (!p.isNull("grnote")) {
							JSONArray notes = p.getJSONArray("grnote");
							// grnote is copied into a String array sized to the JSON array, so an
							// empty grnote gives a zero-length array.
							String[] grnote = new String[notes.length()];
							for (int j = 0; j < notes.length(); j++) {
								grnote[j] = notes.getString(j);
							}
							priceinfo.setGrnote(grnote);
						}
						unit.setPriceinfo(priceinfo);
					}
					// segments is always set, empty when segmentinfo is missing.
					ArrayList<com.dallalix.cits.flight.entity.Segmentinfo> segments = new ArrayList<com.dallalix.cits.flight.entity.Segmentinfo>();
					if (!u.isNull("segmentinfo")) {
						JSONArray segArray = u.getJSONArray("segmentinfo");
						for (int j = 0; j < segArray.length(); j++) {
							JSONObject s = segArray.getJSONObject(j);
							com.dallalix.cits.flight.entity.Segmentinfo seg = new com.dallalix.cits.flight.entity.Segmentinfo();
							seg.setSegmentno(s.optString("segmentno"));
							seg.setAirlinec(s.optString("airlinec"));
							seg.setFlightno(s.optString("flightno"));
							seg.setTrueairlinec(s.optString("trueairlinec"));
							seg.setTrueflightno(s.optString("trueflightno"));
							// timefrom and timeto stay strings; callers parse them with the
							// pattern given above.
							seg.setTimefrom(s.optString("timefrom"));
							seg.setTimeto(s.optString("timeto"));
							seg.setAirportfrom(s.optString("airportfrom"));
							seg.setAirportto(s.optString("airportto"));
							seg.setTimecost(s.optString("timecost"));
							seg.setPlanetype(s.optString("planetype"));
							seg.setDepartureCityName(s.optString("departureCityName"));
							seg.setArrivalCityName(s.optString("arrivalCityName"));
							seg.setDptTerminalName(s.optString("dptTerminalName"));
							seg.setArvTerminalName(s.optString("arvTerminalName"));
							seg.setFlightTimeTxt(s.optString("flightTimeTxt"));
							segments.add(seg);
						}
					}
					unit.setSegmentinfo(segments);
					units.add(unit);
				}
				info.setQuotationUnit(units);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Discards a half-built result so callers only see fully parsed replies.
			info = null;
		}
		return info;
	}

	/**
	 * 国际机票下单（flight_create_order）：{"commonOrderId":"GJ2015...","ischange":false,"newallprice":"5200"}；
	 * ischange为true表示价格有变，newallprice为新的总价；结果放入Bundle：commonOrderId(String) ischange(boolean) newallprice(String)
	 */
	public Bundle getWorldFlightOrderId(String json) {
		// Always returns a Bundle. ischange is put whenever the text parses, false when missing,
		// so callers can read it without a containsKey check; commonOrderId and newallprice appear
		// only when present.
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("commonOrderId"))
				bundle.putString("commonOrderId", jsonObject.getString("commonOrderId"));
			bundle.putBoolean("ischange", jsonObject.optBoolean("ischange"));
			if (!jsonObject.isNull("newallprice"))
				bundle.putString("newallprice", jsonObject.getString("newallprice"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * 酒店列表(hotel_list_url)。回复格式：<br>
	 * {"hotelList":[{"hotel_id","hotel_cname","city_id","address","min_price","sale_min_price",
	 * "star_level","mark_level":int,"page_now":int,"room_num":int,"user_max":int,"pic_name"}]}<br>
	 * 无hotelList或解析失败返回null
	 */
	public ArrayList<com.dallalix.cits.hotel.entity.HotelListInfo> getHotelInfos(String json) {
		// Returns null at once for a missing hotelList or text that does not parse. Once the list
		// exists, an element that fails, such as a non-numeric mark_level read by getInt, ends
		// parsing and the hotels read so far are returned.
		ArrayList<com.dallalix.cits.hotel.entity.HotelListInfo> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.isNull("hotelList")) {
				return null;
			}
			JSONArray jsonArray = jsonObject.getJSONArray("hotelList");
			// Created after the array is fetched, so an empty hotelList gives an empty list.
			list = new ArrayList<com.dallalix.cits.hotel.entity.HotelListInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				com.dallalix.cits.hotel.entity.HotelListInfo info = new com.dallalix.cits.hotel.entity.HotelListInfo();
				if (!o.isNull("city_id"))
					info.setCity_id(o.getString("city_id"));
				if (!o.isNull("address"))
					info.setAddress(o.getString("address"));
				if (!o.isNull("hotel_cname"))
					info.setHotel_cname(o.getString("hotel_cname"));
				if (!o.isNull("hotel_id"))
					info.setHotel_id(o.getString("hotel_id"));
				if (!o.isNull("min_price"))
					info.setMin_price(o.getString("min_price"));
				if (!o.isNull("sale_min_price"))
					info.setSale_min_price(o.getString("sale_min_price"));
				if (!o.isNull("star_level"))
					info.setStar_level(o.getString("star_level"));
				// mark_level, page_now, room_num and user_max go through getInt, so only numeric
				// values are accepted and anything else throws.
				if (!o.isNull("mark_level"))
					info.setMark_level(o.getInt("mark_level"));
				if (!o.isNull("page_now"))
					info.setPage_now(o.getInt("page_now"));
				if (!o.isNull("room_num"))
					info.setRoom_num(o.getInt("room_num"));
				if (!o.isNull("user_max"))
					info.setUser_max(o.getInt("user_max"));
				if (!o.isNull("pic_name"))
					info.setPic_name(o.getString("pic_name"));
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}


	/**
	 * 酒店详情及房间列表(hotel_detail_url, hotel_detail_rooms_url)。回复格式：<br>
	 * {"hotelVoArr":[{"hotel_id","hotel_cname","cityName","city_id","address","comment_","contract_no",
	 * "start_date","end_date","mark_level","star_level","page_now","page_num","pic_name"(多张以@分隔),
	 * "room_num","supply_id","user_max",
	 * "lieList":[{"name"}],"refeList":[{"name"}],"serviceList":[{"name"}],"placeList":[{"name","to_shop"}],
	 * "roomList":[{"room_type_id","room_name","hotel_id","avg_price","avg_discount","sale_avg_price","pic",
	 * "totalweek","tranbreakfast","flow_flag","tran_spec","tran_breakfast_type",
	 * "roomLs":[{"detail_date","sale_price","totalweek","tranbreakfast"}]}]}],
	 * "qxgz","ydgz",
	 * "otherPriceVo":{"add_price","add_price_comment","add_room_flag",
	 * "breakfasePriceVos":[{"food_id","food_name","food_price"}]}}<br>
	 * hotelVoArr为空、缺失或解析失败时返回null
	 */
	public com.dallalix.cits.hotel.entity.HotelDetailInfo getHotelDetailInfo(String json) {
		// Requires a non-empty hotelVoArr, otherwise it returns null before building anything. It
		// reads the top-level texts qxgz and ydgz, every hotel with its facility, surroundings and
		// room lists, each room's per-day prices, then the optional otherPriceVo. Any
		// JSONException returns null, so a caller never gets a partially parsed hotel.
		com.dallalix.cits.hotel.entity.HotelDetailInfo detailInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The || short-circuits, so getJSONArray runs only when the key is present; a
			// hotelVoArr that is not an array throws into the catch. Example: {"hotelVoArr":[]}
			// returns null.
			if (jsonObject.isNull("hotelVoArr") || jsonObject.getJSONArray("hotelVoArr").length() == 0) {
				return null;
			}
			// Created only after the emptiness check, so a returned detail always has at least one
			// hotel.
			detailInfo = new com.dallalix.cits.hotel.entity.HotelDetailInfo();
			if (!jsonObject.isNull("qxgz"))
				detailInfo.setQxgz(jsonObject.getString("qxgz"));
			if (!jsonObject.isNull("ydgz"))
				detailInfo.setYdgz(jsonObject.getString("ydgz"));
			ArrayList<com.dallalix.cits.hotel.entity.HotelInfo> hotelVoArr = new ArrayList<com.dallalix.cits.hotel.entity.HotelInfo>();
			// The array is fetched a second time; the check above only validated it.
			JSONArray hotelArray = jsonObject.getJSONArray("hotelVoArr");
			for (int i = 0; i < hotelArray.length(); i++) {
				JSONObject o = hotelArray.getJSONObject(i);
				com.dallalix.cits.hotel.entity.HotelInfo hotelInfo = new com.dallalix.cits.hotel.entity.HotelInfo();
				if (!o.isNull("address"))
					hotelInfo.setAddress(o.getString("address"));
				if (!o.isNull("cityName"))
					hotelInfo.setCityName(o.getString("cityName"));
				if (!o.isNull("city_id"))
					hotelInfo.setCity_id(o.getString("city_id"));
				if (!o.isNull("comment_"))
					hotelInfo.setComment_(o.getString("comment_"));
				if (!o.isNull("contract_no"))
					hotelInfo.setContract_no(o.getString("contract_no"));
				if (!o.isNull("end_date"))
					hotelInfo.setEnd_date(o.getString("end_date"));
				if (!o.isNull("hotel_cname"))
					hotelInfo.setHotel_cname(o.getString("hotel_cname"));
				if (!o.isNull("hotel_id"))
					hotelInfo.setHotel_id(o.getString("hotel_id"));
				// Unlike getHotelInfos, mark_level, page_now, room_num and user_max are strings on
				// HotelInfo, so no numeric conversion can fail here.
				if (!o.isNull("mark_level"))
					hotelInfo.setMark_level(o.getString("mark_level"));
				if (!o.isNull("page_now"))
					hotelInfo.setPage_now(o.getString("page_now"));
				if (!o.isNull("page_num"))
					hotelInfo.setPage_num(o.getString("page_num"));
				// pic_name is kept as one string; splitting it into several names is left to the
				// caller.
				if (!o.isNull("pic_name"))
					hotelInfo.setPic_name(o.getString("pic_name"));
				if (!o.isNull("room_num"))
					hotelInfo.setRoom_num(o.getString("room_num"));
				if (!o.isNull("star_level"))
					hotelInfo.setStar_level(o.getString("star_level"));
				if (!o.isNull("start_date"))
					hotelInfo.setStart_date(o.getString("start_date"));
				if (!o.isNull("supply_id"))
					hotelInfo.setSupply_id(o.getString("supply_id"));
				if (!o.isNull("user_max"))
					hotelInfo.setUser_max(o.getString("user_max"));
				// lieList, refeList, serviceList and placeList are set only when present, so each
				// may be null on a HotelInfo.
				if (!o.isNull("lieList")) {
					ArrayList<com.dallalix.cits.hotel.entity.HotelLieInfo> lieList = new ArrayList<com.dallalix.cits.hotel.entity.HotelLieInfo>();
					JSONArray a = o.getJSONArray("lieList");
					for (int j = 0; j < a.length(); j++) {
						com.dallalix.cits.hotel.entity.HotelLieInfo lieInfo = new com.dallalix.cits.hotel.entity.HotelLieInfo();
						// getJSONObject(j) is called once for the check and again for the value;
						// both calls return the same element.
						if (!a.getJSONObject(j).isNull("name"))
							lieInfo.setName(a.getJSONObject(j).getString("name"));
						lieList.add(lieInfo);
					}
					hotelInfo.setLieList(lieList);
				}
				if (!o.isNull("refeList")) {
					ArrayList<com.dallalix.cits.hotel.entity.HotelRefectoryInfo> refeList = new ArrayList<com.dallalix.cits.hotel.entity.HotelRefectoryInfo>();
					JSONArray a = o.getJSONArray("refeList");
					for (int j = 0; j < a.length(); j++) {
						com.dallalix.cits.hotel.entity.HotelRefectoryInfo refectoryInfo = new com.dallalix.cits.hotel.entity.HotelRefectoryInfo();
						if (!a.getJSONObject(j).isNull("name"))
							refectoryInfo.setName(a.getJSONObject(j).getString("name"));
						refeList.add(refectoryInfo);
					}
					hotelInfo.setRefeList(refeList);
				}
				if (!o.isNull("serviceList")) {
					ArrayList<com.dallalix.cits.hotel.entity.HotelRoomServiceInfo> serviceList = new ArrayList<com.dallalix.cits.hotel.entity.HotelRoomServiceInfo>();
					JSONArray a = o.getJSONArray("serviceList");
					for (int j = 0; j < a.length(); j++) {
						com.dallalix.cits.hotel.entity.HotelRoomServiceInfo serviceInfo = new com.dallalix.cits.hotel.entity.HotelRoomServiceInfo();
						if (!a.getJSONObject(j).isNull("name"))
							serviceInfo.setName(a.getJSONObject(j).getString("name"));
						serviceList.add(serviceInfo);
					}
					hotelInfo.setServiceList(serviceList);
				}
				if (!o.isNull("placeList")) {
					ArrayList<com.dallalix.cits.hotel.entity.HotelSurroundingInfo> placeList = new ArrayList<com.dallalix.cits.hotel.entity.HotelSurroundingInfo>();
					JSONArray a = o.getJSONArray("placeList");
					for (int j = 0; j < a.length(); j++) {
						com.dallalix.cits.hotel.entity.HotelSurroundingInfo surroundingInfo = new com.dallalix.cits.hotel.entity.HotelSurroundingInfo();
						if (!a.getJSONObject(j).isNull("name"))
							surroundingInfo.setName(a.getJSONObject(j).getString("name"));
						// to_shop is the only extra field for surroundings, copied with the same
						// guard as name.
						if (!a.getJSONObject(j).isNull("to_shop"))
							surroundingInfo.setTo_shop(a.getJSONObject(j).getString("to_shop"));
						placeList.add(surroundingInfo);
					}
					hotelInfo.setPlaceList(placeList);
				}
				// Rooms are optional; a hotel without roomList keeps a null list.
				if (!o.isNull("roomList")) {
					ArrayList<com.dallalix.cits.hotel.entity.HotelRoomInfo> roomList = new ArrayList<com.dallalix.cits.hotel.entity.HotelRoomInfo>();
					JSONArray roomArray = o.getJSONArray("roomList");
					for (int j = 0; j < roomArray.length(); j++) {
						JSONObject r = roomArray.getJSONObject(j);
						com.dallalix.cits.hotel.entity.HotelRoomInfo roomInfo = new com.dallalix.cits.hotel.entity.HotelRoomInfo();
						if (!r.isNull("avg_discount"))
							roomInfo.setAvg_discount(r.getString("avg_discount"));
						if (!r.isNull("avg_price"))
							roomInfo.setAvg_price(r.getString("avg_price"));
						if (!r.isNull("hotel_id"))
							roomInfo.setHotel_id(r.getString("hotel_id"));
						if (!r.isNull("room_name"))
							roomInfo.setRoom_name(r.getString("room_name"));
						if (!r.isNull("sale_avg_price"))
							roomInfo.setSale_avg_price(r.getString("sale_avg_price"));
						if (!r.isNull("room_type_id"))
							roomInfo.setRoom_type_id(r.getString("room_type_id"));
						if (!r.isNull("pic"))
							roomInfo.setPic(r.getString("pic"));
						if (!r.isNull("totalweek"))
							roomInfo.setTotalweek(r.getString("totalweek"));
						if (!r.isNull("tranbreakfast"))
							roomInfo.setTranbreakfast(r.getString("tranbreakfast"));
						if (!r.isNull("flow_flag"))
							roomInfo.setFlow_flag(r.getString("flow_flag"));
						if (!r.isNull("tran_spec"))
							roomInfo.setTran_spec(r.getString("tran_spec"));
						if (!r.isNull("tran_breakfast_type"))
							roomInfo.setTran_breakfast_type(r.getString("tran_breakfast_type"));
						// roomLs holds one entry per stay date; a room without it keeps a null
						// roomLs.
						if (!r.isNull("roomLs")) {
							ArrayList<com.dallalix.cits.hotel.entity.HotelRoomPerDayInfo> roomLs = new ArrayList<com.dallalix.cits.hotel.entity.HotelRoomPerDayInfo>();
							JSONArray dayArray = r.getJSONArray("roomLs");
							for (int k = 0; k < dayArray.length(); k++) {
								JSONObject d = dayArray.getJSONObject(k);
								com.dallalix.cits.hotel.entity.HotelRoomPerDayInfo perDayInfo = new com.dallalix.cits.hotel.entity.HotelRoomPerDayInfo();
								if (!d.isNull("detail_date"))
									perDayInfo.setDetail_date(d.getString("detail_date"));
								if (!d.isNull("sale_price"))
									perDayInfo.setSale_price(d.getString("sale_price"));
								if (!d.isNull("totalweek"))
									perDayInfo.setTotalweek(d.getString("totalweek"));
								if (!d.isNull("tranbreakfast"))
									perDayInfo.setTranbreakfast(d.getString("tranbreakfast"));
								roomLs.add(perDayInfo);
							}
							roomInfo.setRoomLs(roomLs);
						}
						roomList.add(roomInfo);
					}
					hotelInfo.setRoomList(roomList);
				}
				// A hotel is added only after all of its nested lists are read.
				hotelVoArr.add(hotelInfo);
			}
			detailInfo.setHotelVoArr(hotelVoArr);
			// otherPriceVo is optional; when absent it is not set on the detail.
			if (!jsonObject.isNull("otherPriceVo")) {
				JSONObject p = jsonObject.getJSONObject("otherPriceVo");
				com.dallalix.cits.hotel.entity.HotelOtherPriceInfo otherPriceInfo = new com.dallalix.cits.hotel.entity.HotelOtherPriceInfo();
				if (!p.isNull("add_price"))
					otherPriceInfo.setAdd_price(p.getString("add_price"));
				if (!p.isNull("add_price_comment"))
					otherPriceInfo.setAdd_price_comment(p.getString("add_price_comment"));
				if (!p.isNull("add_room_flag"))
					otherPriceInfo.setAdd_room_flag(p.getString("add_room_flag"));
				// Breakfast prices are read only inside otherPriceVo; a missing breakfasePriceVos
				// leaves that list unset.
				if (!p.isNull("breakfasePriceVos")) {
					ArrayList<com.dallalix.cits.hotel.entity.HotelBreakFastPriceInfo> breakfasePriceVos = new ArrayList<com.dallalix.cits.hotel.entity.HotelBreakFastPriceInfo>();
					JSONArray a = p.getJSONArray("breakfasePriceVos");
					for (int j = 0; j < a.length(); j++) {
						JSONObject f = a.getJSONObject(j);
						com.dallalix.cits.hotel.entity.HotelBreakFastPriceInfo breakFastPriceInfo = new com.dallalix.cits.hotel.entity.HotelBreakFastPriceInfo();
						if (!f.isNull("food_id"))
							breakFastPriceInfo.setFood_id(f.getString("food_id"));
						if (!f.isNull("food_name"))
							breakFastPriceInfo.setFood_name(f.getString("food_name"));
						if (!f.isNull("food_price"))
							breakFastPriceInfo.setFood_price(f.getString("food_price"));
						breakfasePriceVos.add(breakFastPriceInfo);
					}
					otherPriceInfo.setBreakfasePriceVos(breakfasePriceVos);
				}
				detailInfo.setOtherPriceVo(otherPriceInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Returns null for any failure, including one in a nested room or breakfast list.
			return null;
		}
		return detailInfo;
	}


	/**
	 * 酒店下单结果(hotel_create_order_rul)。回复格式：<br>
	 * {"commonStatus","reason"("1"失败/"0"房间已满/其余为成功),"commonOrderId","selfTravelOrderId"}<br>
	 * 解析失败返回null
	 */
	public com.dallalix.cits.hotel.entity.HotelBackOrderInfo getBackOrder(String json) {
		// Copies the four status fields as strings and leaves the meaning of reason to the caller;
		// null only when the text does not parse.
		com.dallalix.cits.hotel.entity.HotelBackOrderInfo info = null;
		try {
			JSONObject o = new JSONObject(json);
			info = new com.dallalix.cits.hotel.entity.HotelBackOrderInfo();
			if (!o.isNull("commonStatus"))
				info.setCommonStatus(o.getString("commonStatus"));
			if (!o.isNull("reason"))
				info.setReason(o.getString("reason"));
			if (!o.isNull("commonOrderId"))
				info.setCommonOrderId(o.getString("commonOrderId"));
			if (!o.isNull("selfTravelOrderId"))
				info.setSelfTravelOrderId(o.getString("selfTravelOrderId"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return info;
	}


	/**
	 * 邮轮区域列表(l_cruise_list)。回复格式：<br>
	 * {"cruiseAreaList":[{"areaId","areaName","routeNum":int,"picPath"}]}<br>
	 * 无cruiseAreaList或解析失败返回null
	 */
	public ArrayList<com.dallalix.cits.youlun.bean.CruiseListBean> getYoulunList(String json) {
		// Returns null both for a missing cruiseAreaList and for any parse error, including an
		// element failing inside getCruiseListBeans, because that helper throws instead of
		// catching.
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.isNull("cruiseAreaList")) {
				return null;
			}
			return getCruiseListBeans(jsonObject.getJSONArray("cruiseAreaList"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * 邮轮区域数组 [{"areaId","areaName","routeNum":int,"picPath"}]
	 */
	private ArrayList<com.dallalix.cits.youlun.bean.CruiseListBean> getCruiseListBeans(JSONArray jsonArray) throws JSONException {
		// Shared by getYoulunList and getCruiseRouteResult, which embed the same area array. It
		// does not catch, so a failing element propagates and each caller decides the result; an
		// empty array gives an empty list.
		ArrayList<com.dallalix.cits.youlun.bean.CruiseListBean> list = new ArrayList<com.dallalix.cits.youlun.bean.CruiseListBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject o = jsonArray.getJSONObject(i);
			com.dallalix.cits.youlun.bean.CruiseListBean bean = new com.dallalix.cits.youlun.bean.CruiseListBean();
			if (!o.isNull("areaId"))
				bean.areaId = o.getString("areaId");
			if (!o.isNull("areaName"))
				bean.areaName = o.getString("areaName");
			// routeNum goes through getInt, so a value that is not numeric throws up to the
			// caller.
			if (!o.isNull("routeNum"))
				bean.routeNum = o.getInt("routeNum");
			if (!o.isNull("picPath"))
				bean.picPath = o.getString("picPath");
			list.add(bean);
		}
		return list;
	}


	/**
	 * 邮轮附加产品(l_cruise_product)。回复格式：<br>
	 * {"elective":[P],"require":[P]}，P={"addition_id","addition_name","agent_id","agent_level","cost":double,
	 * "description","price":double,"prop_price":double,"remarks","required":int,"supply_id","team_id"}<br>
	 * 解析失败返回null
	 */
	public com.dallalix.cits.youlun.bean.CruiseProductResultBean getCruiseProduct(String json) {
		// Both lists are created up front, so a reply without elective or require still returns
		// empty lists, not null. Any parse error returns null.
		com.dallalix.cits.youlun.bean.CruiseProductResultBean result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			result = new com.dallalix.cits.youlun.bean.CruiseProductResultBean();
			result.elective = new ArrayList<com.dallalix.cits.youlun.bean.CruiseProductBean>();
			result.require = new ArrayList<com.dallalix.cits.youlun.bean.CruiseProductBean>();
			// n selects the key so one body handles both: n == 0 fills elective, n == 1 fills
			// require, and the same bean fields are read for both.
			for (int n = 0; n < 2; n++) {
				String key = n == 0 ? "elective" : "require";
				// A missing or JSON-null key just skips that list, leaving it empty.
				if (jsonObject.isNull(key)) {
					continue;
				}
				JSONArray jsonArray = jsonObject.getJSONArray(key);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.youlun.bean.CruiseProductBean bean = new com.dallalix.cits.youlun.bean.CruiseProductBean();
					if (!o.isNull("addition_id"))
						bean.addition_id = o.getString("addition_id");
					if (!o.isNull("addition_name"))
						bean.addition_name = o.getString("addition_name");
					if (!o.isNull("agent_id"))
						bean.agent_id = o.getString("agent_id");
					if (!o.isNull("agent_level"))
						bean.agent_level = o.getString("agent_level");
					// cost, price and prop_price use getDouble and required uses getInt; text that
					// is not a number throws and nulls the whole result.
					if (!o.isNull("cost"))
						bean.cost = o.getDouble("cost");
					if (!o.isNull("description"))
						bean.description = o.getString("description");
					if (!o.isNull("price"))
						bean.price = o.getDouble("price");
					if (!o.isNull("prop_price"))
						bean.prop_price = o.getDouble("prop_price");
					if (!o.isNull("remarks"))
						bean.remarks = o.getString("remarks");
					if (!o.isNull("required"))
						bean.required = o.getInt("required");
					if (!o.isNull("supply_id"))
						bean.supply_id = o.getString("supply_id");
					if (!o.isNull("team_id"))
						bean.team_id = o.getString("team_id");
					// Decided by the same n as the key, so each bean lands in the list for the
					// array it came from.
					if (n == 0) {
						result.elective.add(bean);
					} else {
						result.require.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}


	/**
	 * 邮轮线路列表(l_cruise_route_list)。回复格式：<br>
	 * {"cruiseAreaList":[{"areaId","areaName","routeNum":int,"picPath"}],
	 * "resultInfoVOList":[{"routeId","routeName","agentType","price","routeType","askedCount","clickCount",
	 * "startPlace","channel","startDateStr","destination","agentPriority","srvClass","jnyDays","orderNum",
	 * "routeMain","picPath"}],
	 * "destinationList":[{"area_type","dest_id","dest_name","dest_pid","order_num","show_flg","pinyin",
	 * "system_flag","e_name"}],
	 * "startPlaceList":["出发地"]}<br>
	 * 各项可缺省（对应字段为null）；解析失败返回null
	 */
	public com.dallalix.cits.youlun.bean.CruiseRouteResultBean getCruiseRouteResult(String json) {
		// Each of the four sections is optional and stays null when its key is missing; a parse
		// error anywhere returns null for the whole result.
		com.dallalix.cits.youlun.bean.CruiseRouteResultBean result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			result = new com.dallalix.cits.youlun.bean.CruiseRouteResultBean();
			// The area list is parsed by getCruiseListBeans, so it follows the same getInt rule
			// for routeNum.
			if (!jsonObject.isNull("cruiseAreaList"))
				result.cruiseAreaList = getCruiseListBeans(jsonObject.getJSONArray("cruiseAreaList"));
			if (!jsonObject.isNull("resultInfoVOList")) {
				// Created before the loop, but the catch returns null, so a partial route list
				// never reaches the caller.
				result.resultInfoVOList = new ArrayList<com.dallalix.cits.youlun.bean.CruiseRouteBean>();
				JSONArray jsonArray = jsonObject.getJSONArray("resultInfoVOList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.youlun.bean.CruiseRouteBean bean = new com.dallalix.cits.youlun.bean.CruiseRouteBean();
					if (!o.isNull("routeId"))
						bean.routeId = o.getString("routeId");
					if (!o.isNull("routeName"))
						bean.routeName = o.getString("routeName");
					if (!o.isNull("agentType"))
						bean.agentType = o.getString("agentType");
					// price stays text, like every field of CruiseRouteBean.
					if (!o.isNull("price"))
						bean.price = o.getString("price");
					if (!o.isNull("routeType"))
						bean.routeType = o.getString("routeType");
					if (!o.isNull("askedCount"))
						bean.askedCount = o.getString("askedCount");
					if (!o.isNull("clickCount"))
						bean.clickCount = o.getString("clickCount");
					if (!o.isNull("startPlace"))
						bean.startPlace = o.getString("startPlace");
					if (!o.isNull("channel"))
						bean.channel = o.getString("channel");
					if (!o.isNull("startDateStr"))
						bean.startDateStr = o.getString("startDateStr");
					if (!o.isNull("destination"))
						bean.destination = o.getString("destination");
					if (!o.isNull("agentPriority"))
						bean.agentPriority = o.getString("agentPriority");
					if (!o.isNull("srvClass"))
						bean.srvClass = o.getString("srvClass");
					if (!o.isNull("jnyDays"))
						bean.jnyDays = o.getString("jnyDays");
					if (!o.isNull("orderNum"))
						bean.orderNum = o.getString("orderNum");
					if (!o.isNull("routeMain"))
						bean.routeMain = o.getString("routeMain");
					if (!o.isNull("picPath"))
						bean.picPath = o.getString("picPath");
					result.resultInfoVOList.add(bean);
				}
			}
			if (!jsonObject.isNull("destinationList")) {
				// Destinations are read into DestinationBean objects with all fields as strings.
				result.destinationList = new ArrayList<com.dallalix.cits.youlun.bean.DestinationBean>();
				JSONArray jsonArray = jsonObject.getJSONArray("destinationList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.youlun.bean.DestinationBean bean = new com.dallalix.cits.youlun.bean.DestinationBean();
					if (!o.isNull("area_type"))
						bean.area_type = o.getString("area_type");
					if (!o.isNull("dest_id"))
						bean.dest_id = o.getString("dest_id");
					if (!o.isNull("dest_name"))
						bean.dest_name = o.getString("dest_name");
					if (!o.isNull("dest_pid"))
						bean.dest_pid = o.getString("dest_pid");
					if (!o.isNull("order_num"))
						bean.order_num = o.getString("order_num");
					if (!o.isNull("show_flg"))
						bean.show_flg = o.getString("show_flg");
					if (!o.isNull("pinyin"))
						bean.pinyin = o.getString("pinyin");
					if (!o.isNull("system_flag"))
						bean.system_flag = o.getString("system_flag");
					if (!o.isNull("e_name"))
						bean.e_name = o.getString("e_name");
					result.destinationList.add(bean);
				}
			}
			// startPlaceList is a plain array of strings; getString also turns numbers into text.
			if (!jsonObject.isNull("startPlaceList")) {
				result.startPlaceList = new ArrayList<String>();
				JSONArray jsonArray = jsonObject.getJSONArray("startPlaceList");
				for (int i = 0; i < jsonArray.length(); i++) {
					result.startPlaceList.add(jsonArray.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}


	/**
	 * 邮轮线路详情(l_cruise_route_detail)。回复格式：<br>
	 * {"cruiseDetialRouteInfoVO":{"route_id","route_name","jny_days","visa_req","price","start_place",...RouteDetailBean各字段},
	 * "priceinfoList":{"yyyy-MM-dd":[{"bednum","bunkinfo","bunkinfoID","cabininfo","cabininfoID","cost",
	 * "deadlinedate","num","price","pricetype","pricetypeid","remainNum","returndate","startdate","team_id",
	 * "firstprice","firstcost","thirdprice","thirdcost","fourprice","fourcost"}]},
	 * "routeThemePicVOList":[{"add_date","add_user","route_id","pic_path","route_theme_id"}],
	 * "travelInfoLst":[[{"route_id","day_no":int,"travel_title","from_city","fromCityName","arrive_city",
	 * "arriveCityName","travel_content","pic_path",...CruiseDetailTravelInfo各字段}]],
	 * "routeType","start_dates":["yyyy-MM-dd"]}<br>
	 * 无cruiseDetialRouteInfoVO或解析失败返回null
	 */
	public com.dallalix.cits.youlun.bean.RouteDetailResultBean getCruiseRouteDetail(String json) {
		// Requires cruiseDetialRouteInfoVO, otherwise null is returned. It then reads the route
		// fields, a price map keyed by date, theme pictures, a list of per-day travel lists,
		// routeType and start_dates, each left null when missing. Any exception returns null.
		com.dallalix.cits.youlun.bean.RouteDetailResultBean result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.isNull("cruiseDetialRouteInfoVO")) {
				return null;
			}
			result = new com.dallalix.cits.youlun.bean.RouteDetailResultBean();
			// getJSONObject throws when the route entry is not an object, ending in null.
			JSONObject r = jsonObject.getJSONObject("cruiseDetialRouteInfoVO");
			com.dallalix.cits.youlun.bean.RouteDetailBean routeDetailBean = new com.dallalix.cits.youlun.bean.RouteDetailBean();
			if (!r.isNull("route_id"))
				routeDetailBean.route_id = r.getString("route_id");
			if (!r.isNull("memo"))
				routeDetailBean.memo = r.getString("memo");
			if (!r.isNull("new_flg"))
				routeDetailBean.new_flg = r.getString("new_flg");
			if (!r.isNull("jny_days"))
				routeDetailBean.jny_days = r.getString("jny_days");
			if (!r.isNull("route_memo"))
				routeDetailBean.route_memo = r.getString("route_memo");
			if (!r.isNull("cropname"))
				routeDetailBean.cropname = r.getString("cropname");
			if (!r.isNull("linername"))
				routeDetailBean.linername = r.getString("linername");
			if (!r.isNull("route_name"))
				routeDetailBean.route_name = r.getString("route_name");
			if (!r.isNull("note"))
				routeDetailBean.note = r.getString("note");
			if (!r.isNull("shop_flg"))
				routeDetailBean.shop_flg = r.getString("shop_flg");
			if (!r.isNull("fixed_route_name"))
				routeDetailBean.fixed_route_name = r.getString("fixed_route_name");
			if (!r.isNull("own_flg"))
				routeDetailBean.own_flg = r.getString("own_flg");
			if (!r.isNull("visa_req"))
				routeDetailBean.visa_req = r.getString("visa_req");
			if (!r.isNull("srv_class"))
				routeDetailBean.srv_class = r.getString("srv_class");
			if (!r.isNull("price"))
				routeDetailBean.price = r.getString("price");
			if (!r.isNull("quote_content"))
				routeDetailBean.quote_content = r.getString("quote_content");
			if (!r.isNull("quote_no_content"))
				routeDetailBean.quote_no_content = r.getString("quote_no_content");
			if (!r.isNull("jny_content"))
				routeDetailBean.jny_content = r.getString("jny_content");
			if (!r.isNull("start_place"))
				routeDetailBean.start_place = r.getString("start_place");
			if (!r.isNull("visa_city"))
				routeDetailBean.visa_city = r.getString("visa_city");
			if (!r.isNull("outport"))
				routeDetailBean.outport = r.getString("outport");
			if (!r.isNull("outcity"))
				routeDetailBean.outcity = r.getString("outcity");
			if (!r.isNull("rname"))
				routeDetailBean.rname = r.getString("rname");
			// The route bean is attached before the optional sections are read.
			result.cruiseDetialRouteInfoVO = routeDetailBean;
			if (!jsonObject.isNull("priceinfoList")) {
				// priceinfoList is a JSON object keyed by date, so it becomes a HashMap; a HashMap
				// keeps no key order, so the dates come back unordered.
				result.priceinfoList = new java.util.HashMap<String, ArrayList<com.dallalix.cits.youlun.bean.CruiseDetialPriceInfoVO>>();
				JSONObject priceObject = jsonObject.getJSONObject("priceinfoList");
				// Every key of the object becomes a map entry; each value must be an array or
				// getJSONArray throws.
				java.util.Iterator<String> keys = priceObject.keys();
				while (keys.hasNext()) {
					String date = keys.next();
					ArrayList<com.dallalix.cits.youlun.bean.CruiseDetialPriceInfoVO> priceList = new ArrayList<com.dallalix.cits.youlun.bean.CruiseDetialPriceInfoVO>();
					JSONArray jsonArray = priceObject.getJSONArray(date);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject o = jsonArray.getJSONObject(i);
						com.dallalix.cits.youlun.bean.CruiseDetialPriceInfoVO bean = new com.dallalix.cits.youlun.bean.CruiseDetialPriceInfoVO();
						if (!o.isNull("bednum"))
							bean.bednum = o.getString("bednum");
						if (!o.isNull("bunkinfo"))
							bean.bunkinfo = o.getString("bunkinfo");
						if (!o.isNull("bunkinfoID"))
							bean.bunkinfoID = o.getString("bunkinfoID");
						if (!o.isNull("cabininfo"))
							bean.cabininfo = o.getString("cabininfo");
						if (!o.isNull("cabininfoID"))
							bean.cabininfoID = o.getString("cabininfoID");
						if (!o.isNull("cost"))
							bean.cost = o.getString("cost");
						if (!o.isNull("deadlinedate"))
							bean.deadlinedate = o.getString("deadlinedate");
						if (!o.isNull("num"))
							bean.num = o.getString("num");
						if (!o.isNull("price"))
							bean.price = o.getString("price");
						if (!o.isNull("pricetype"))
							bean.pricetype = o.getString("pricetype");
						if (!o.isNull("pricetypeid"))
							bean.pricetypeid = o.getString("pricetypeid");
						if (!o.isNull("remainNum"))
							bean.remainNum = o.getString("remainNum");
						if (!o.isNull("returndate"))
							bean.returndate = o.getString("returndate");
						if (!o.isNull("startdate"))
							bean.startdate = o.getString("startdate");
						if (!o.isNull("team_id"))
							bean.team_id = o.getString("team_id");
						if (!o.isNull("firstprice"))
							bean.firstprice = o.getString("firstprice");
						if (!o.isNull("firstcost"))
							bean.firstcost = o.getString("firstcost");
						if (!o.isNull("thirdcost"))
							bean.thirdcost = o.getString("thirdcost");
						if (!o.isNull("fourcost"))
							bean.fourcost = o.getString("fourcost");
						if (!o.isNull("thirdprice"))
							bean.thirdprice = o.getString("thirdprice");
						if (!o.isNull("fourprice"))
							bean.fourprice = o.getString("fourprice");
						priceList.add(bean);
					}
					// Each date maps to its own list, so two prices on the same date stay
					// together.
					result.priceinfoList.put(date, priceList);
				}
			}
			if (!jsonObject.isNull("routeThemePicVOList")) {
				result.routeThemePicVOList = new ArrayList<com.dallalix.cits.youlun.bean.RouteThemePicVO>();
				JSONArray jsonArray = jsonObject.getJSONArray("routeThemePicVOList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.youlun.bean.RouteThemePicVO bean = new com.dallalix.cits.youlun.bean.RouteThemePicVO();
					if (!o.isNull("add_date"))
						bean.add_date = o.getString("add_date");
					if (!o.isNull("add_user"))
						bean.add_user = o.getString("add_user");
					if (!o.isNull("route_id"))
						bean.route_id = o.getString("route_id");
					if (!o.isNull("pic_path"))
						bean.pic_path = o.getString("pic_path");
					if (!o.isNull("route_theme_id"))
						bean.route_theme_id = o.getString("route_theme_id");
					result.routeThemePicVOList.add(bean);
				}
			}
			if (!jsonObject.isNull("travelInfoLst")) {
				// travelInfoLst is an array of arrays; each inner array becomes one dayList, so
				// the outer list keeps the reply's grouping.
				result.travelInfoLst = new ArrayList<ArrayList<com.dallalix.cits.youlun.bean.CruiseDetailTravelInfo>>();
				JSONArray dayArrays = jsonObject.getJSONArray("travelInfoLst");
				for (int i = 0; i < dayArrays.length(); i++) {
					ArrayList<com.dallalix.cits.youlun.bean.CruiseDetailTravelInfo> dayList = new ArrayList<com.dallalix.cits.youlun.bean.CruiseDetailTravelInfo>();
					JSONArray jsonArray = dayArrays.getJSONArray(i);
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject o = jsonArray.getJSONObject(j);
						com.dallalix.cits.youlun.bean.CruiseDetailTravelInfo bean = new com.dallalix.cits.youlun.bean.CruiseDetailTravelInfo();
						if (!o.isNull("route_id"))
							bean.route_id = o.getString("route_id");
						// day_no goes through getInt, so a value that is not numeric aborts the
						// parse.
						if (!o.isNull("day_no"))
							bean.day_no = o.getInt("day_no");
						if (!o.isNull("travel_title"))
							bean.travel_title = o.getString("travel_title");
						if (!o.isNull("from_city"))
							bean.from_city = o.getString("from_city");
						if (!o.isNull("fromCityName"))
							bean.fromCityName = o.getString("fromCityName");
						if (!o.isNull("arrive_city"))
							bean.arrive_city = o.getString("arrive_city");
						if (!o.isNull("arriveCityName"))
							bean.arriveCityName = o.getString("arriveCityName");
						if (!o.isNull("room_type"))
							bean.room_type = o.getString("room_type");
						if (!o.isNull("room_type_name"))
							bean.room_type_name = o.getString("room_type_name");
						if (!o.isNull("travel_content"))
							bean.travel_content = o.getString("travel_content");
						if (!o.isNull("supper_type"))
							bean.supper_type = o.getString("supper_type");
						if (!o.isNull("supper_type_name"))
							bean.supper_type_name = o.getString("supper_type_name");
						if (!o.isNull("channel_type"))
							bean.channel_type = o.getString("channel_type");
						if (!o.isNull("pic_path"))
							bean.pic_path = o.getString("pic_path");
						if (!o.isNull("breakfast_flg"))
							bean.breakfast_flg = o.getString("breakfast_flg");
						if (!o.isNull("breakfast_type"))
							bean.breakfast_type = o.getString("breakfast_type");
						if (!o.isNull("breakfast_type_name"))
							bean.breakfast_type_name = o.getString("breakfast_type_name");
						if (!o.isNull("lunch_flg"))
							bean.lunch_flg = o.getString("lunch_flg");
						if (!o.isNull("lunch_type"))
							bean.lunch_type = o.getString("lunch_type");
						if (!o.isNull("lunch_type_name"))
							bean.lunch_type_name = o.getString("lunch_type_name");
						if (!o.isNull("supper_flg"))
							bean.supper_flg = o.getString("supper_flg");
						// A bean is added after all of its meal and room fields are read.
						dayList.add(bean);
					}
					result.travelInfoLst.add(dayList);
				}
			}
			if (!jsonObject.isNull("routeType"))
				result.routeType = jsonObject.getString("routeType");
			// start_dates keeps the reply's order, unlike the keys of priceinfoList.
			if (!jsonObject.isNull("start_dates")) {
				result.start_dates = new ArrayList<String>();
				JSONArray jsonArray = jsonObject.getJSONArray("start_dates");
				for (int i = 0; i < jsonArray.length(); i++) {
					result.start_dates.add(jsonArray.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}


	/**
	 * 邮轮订单详情(l_cruise_route_order_detail)。回复格式：<br>
	 * {"commonStatus","cruiseOrderInfoVO":{"order_id","route_name","jny_days","b2c_memo","name","tel","email",
	 * "orderdate","person","startdate","sell_rmb_sum"},
	 * "cruise_list":[{"tourist_name","sex","pasg_type","cname","cred_id","mobile"}]}<br>
	 * 解析失败返回null
	 */
	public com.dallalix.cits.youlun.bean.YouLunOrderDetail getOrderMangeOrderDeatil(String json) {
		// commonStatus, cruiseOrderInfoVO and cruise_list are each optional; absent ones stay
		// unset on the YouLunOrderDetail. Null only when parsing fails anywhere.
		com.dallalix.cits.youlun.bean.YouLunOrderDetail detail = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			detail = new com.dallalix.cits.youlun.bean.YouLunOrderDetail();
			if (!jsonObject.isNull("commonStatus"))
				detail.commonStatus = jsonObject.getString("commonStatus");
			// getJSONObject throws if cruiseOrderInfoVO is not an object, which returns null for
			// the whole detail.
			if (!jsonObject.isNull("cruiseOrderInfoVO")) {
				JSONObject o = jsonObject.getJSONObject("cruiseOrderInfoVO");
				com.dallalix.cits.youlun.bean.CruiseOrderInfoVO bean = new com.dallalix.cits.youlun.bean.CruiseOrderInfoVO();
				if (!o.isNull("jny_days"))
					bean.jny_days = o.getString("jny_days");
				if (!o.isNull("order_id"))
					bean.order_id = o.getString("order_id");
				if (!o.isNull("route_name"))
					bean.route_name = o.getString("route_name");
				if (!o.isNull("b2c_memo"))
					bean.b2c_memo = o.getString("b2c_memo");
				if (!o.isNull("name"))
					bean.name = o.getString("name");
				if (!o.isNull("tel"))
					bean.tel = o.getString("tel");
				if (!o.isNull("email"))
					bean.email = o.getString("email");
				if (!o.isNull("orderdate"))
					bean.orderdate = o.getString("orderdate");
				if (!o.isNull("person"))
					bean.person = o.getString("person");
				if (!o.isNull("startdate"))
					bean.startdate = o.getString("startdate");
				// sell_rmb_sum stays text like the other order fields.
				if (!o.isNull("sell_rmb_sum"))
					bean.sell_rmb_sum = o.getString("sell_rmb_sum");
				detail.cruiseOrderInfoVO = bean;
			}
			// Tourists are read into CruiseTouristTeamInfoVO objects; the list exists only when
			// cruise_list is present.
			if (!jsonObject.isNull("cruise_list")) {
				detail.cruise_list = new ArrayList<com.dallalix.cits.youlun.bean.CruiseTouristTeamInfoVO>();
				JSONArray jsonArray = jsonObject.getJSONArray("cruise_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					com.dallalix.cits.youlun.bean.CruiseTouristTeamInfoVO bean = new com.dallalix.cits.youlun.bean.CruiseTouristTeamInfoVO();
					if (!o.isNull("tourist_name"))
						bean.tourist_name = o.getString("tourist_name");
					if (!o.isNull("sex"))
						bean.sex = o.getString("sex");
					if (!o.isNull("pasg_type"))
						bean.pasg_type = o.getString("pasg_type");
					if (!o.isNull("cname"))
						bean.cname = o.getString("cname");
					if (!o.isNull("cred_id"))
						bean.cred_id = o.getString("cred_id");
					if (!o.isNull("mobile"))
						bean.mobile = o.getString("mobile");
					detail.cruise_list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return detail;
	}


	/**
	 * 爱旅行文章列表(l_itravel_list)。回复格式：<br>
	 * {"AilvxingList":[{"essayId","title","pubNumber","pubDate","likesNum":int,"text","imagePath"}]}<br>
	 * 无AilvxingList或解析失败返回null
	 */
	public ArrayList<com.dallalix.cits.itravel.bean.ITravelItemBean> getITravelList(String json) {
		// Null for a missing AilvxingList or unparsable text. Once the list exists, a failing
		// element, for example a non-numeric likesNum read with getInt, returns the articles read
		// so far.
		ArrayList<com.dallalix.cits.itravel.bean.ITravelItemBean> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.isNull("AilvxingList")) {
				return null;
			}
			JSONArray jsonArray = jsonObject.getJSONArray("AilvxingList");
			// Created after the array is fetched, so an empty AilvxingList gives an empty list.
			list = new ArrayList<com.dallalix.cits.itravel.bean.ITravelItemBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				com.dallalix.cits.itravel.bean.ITravelItemBean bean = new com.dallalix.cits.itravel.bean.ITravelItemBean();
				if (!o.isNull("title"))
					bean.title = o.getString("title");
				if (!o.isNull("pubNumber"))
					bean.pubNumber = o.getString("pubNumber");
				if (!o.isNull("pubDate"))
					bean.pubDate = o.getString("pubDate");
				if (!o.isNull("likesNum"))
					bean.likesNum = o.getInt("likesNum");
				if (!o.isNull("essayId"))
					bean.essayId = o.getString("essayId");
				if (!o.isNull("text"))
					bean.text = o.getString("text");
				if (!o.isNull("imagePath"))
					bean.imagePath = o.getString("imagePath");
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}


	/**
	 * 爱旅行文章详情(l_itravel_detail)。回复格式：<br>
	 * {"essayId","title","pubNumber","pubDate","likesNum":int,
	 * "paragraphList":[{"text","imagePath","width":int,"height":int}]}<br>
	 * 解析失败返回null
	 */
	public com.dallalix.cits.itravel.bean.ITravelItemDetailBean getItravelDetail(String json) {
		// mParagraphInfoList is always created, so it is empty rather than null when paragraphList
		// is missing. width, height and likesNum use getInt, and a value that is not numeric
		// returns null for the whole article.
		com.dallalix.cits.itravel.bean.ITravelItemDetailBean bean = null;
		try {
			JSONObject o = new JSONObject(json);
			bean = new com.dallalix.cits.itravel.bean.ITravelItemDetailBean();
			if (!o.isNull("title"))
				bean.title = o.getString("title");
			if (!o.isNull("pubNumber"))
				bean.pubNumber = o.getString("pubNumber");
			if (!o.isNull("pubDate"))
				bean.pubDate = o.getString("pubDate");
			if (!o.isNull("essayId"))
				bean.essayId = o.getString("essayId");
			// likesNum is the only top-level number; the other article fields stay text.
			if (!o.isNull("likesNum"))
				bean.likesNum = o.getInt("likesNum");
			bean.mParagraphInfoList = new ArrayList<com.dallalix.cits.itravel.bean.ParagraphInfo>();
			if (!o.isNull("paragraphList")) {
				JSONArray jsonArray = o.getJSONArray("paragraphList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject p = jsonArray.getJSONObject(i);
					com.dallalix.cits.itravel.bean.ParagraphInfo paragraphInfo = new com.dallalix.cits.itravel.bean.ParagraphInfo();
					if (!p.isNull("text"))
						paragraphInfo.text = p.getString("text");
					// width and height are read only when present, so a text-only paragraph keeps
					// their defaults.
					if (!p.isNull("width"))
						paragraphInfo.width = p.getInt("width");
					if (!p.isNull("height"))
						paragraphInfo.height = p.getInt("height");
					if (!p.isNull("imagePath"))
						paragraphInfo.imagePath = p.getString("imagePath");
					bean.mParagraphInfoList.add(paragraphInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return bean;
	}


	/**
	 * 爱旅行文章评论(l_itravel_detail_comments)。回复格式：<br>
	 * {"ReviewList":[{"userId","userName","photo","review","recommend","addDateTime"}]}<br>
	 * 无ReviewList或解析失败返回null
	 */
	public ArrayList<com.dallalix.cits.itravel.bean.ITravelComments> getItravelDetailComments(String json) {
		// All comment fields are strings. Null means no ReviewList or unparsable text, and a
		// failing element returns the comments read before it.
		ArrayList<com.dallalix.cits.itravel.bean.ITravelComments> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.isNull("ReviewList")) {
				return null;
			}
			JSONArray jsonArray = jsonObject.getJSONArray("ReviewList");
			list = new ArrayList<com.dallalix.cits.itravel.bean.ITravelComments>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				com.dallalix.cits.itravel.bean.ITravelComments bean = new com.dallalix.cits.itravel.bean.ITravelComments();
				if (!o.isNull("userId"))
					bean.userId = o.getString("userId");
				if (!o.isNull("userName"))
					bean.userName = o.getString("userName");
				if (!o.isNull("photo"))
					bean.photo = o.getString("photo");
				if (!o.isNull("review"))
					bean.review = o.getString("review");
				if (!o.isNull("recommend"))
					bean.recommend = o.getString("recommend");
				if (!o.isNull("addDateTime"))
					bean.addDateTime = o.getString("addDateTime");
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 消息中心-消息列表(get_message_list_url)，回复格式：
	 * {"MesgInfo":{"commonStatus":"0"},"PageInfo":{"totalCount":"","countPerPage":"10","pageNow":"1"},
	 * "ComMsg":[{"msgId":"","pushTime":"","detailedTitle":"","detailedText":"","durl":"","msgtype":""}]}
	 * 没有"ComMsg"时comMsgs为null
	 */
	public com.dallalix.cits.messagecenter.bean.ComMsgResponse getMessageList(String json) {
		// Returns a ComMsgResponse even when MesgInfo and ComMsg are both missing; null only for
		// text that does not parse. mesgInfo stays unset when MesgInfo is absent, so callers check
		// it before reading commonStatus.
		com.dallalix.cits.messagecenter.bean.ComMsgResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			response = new com.dallalix.cits.messagecenter.bean.ComMsgResponse();
			// getJSONObject throws if MesgInfo is not an object, which skips the message list too.
			if (!jsonObject.isNull("MesgInfo")) {
				response.mesgInfo = new com.dallalix.cits.messagecenter.bean.MesgInfo();
				JSONObject mesgInfo = jsonObject.getJSONObject("MesgInfo");
				if (!mesgInfo.isNull("commonStatus"))
					response.mesgInfo.commonStatus = mesgInfo.getString("commonStatus");
			}
			// comMsgs is created only when ComMsg exists; a failing element returns the response
			// holding the messages read so far.
			if (!jsonObject.isNull("ComMsg")) {
				JSONArray jsonArray = jsonObject.getJSONArray("ComMsg");
				response.comMsgs = new ArrayList<com.dallalix.cits.messagecenter.bean.ComMsg>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					com.dallalix.cits.messagecenter.bean.ComMsg comMsg = new com.dallalix.cits.messagecenter.bean.ComMsg();
					if (!jsonObject2.isNull("msgId"))
						comMsg.msgId = jsonObject2.getString("msgId");
					if (!jsonObject2.isNull("pushTime"))
						comMsg.pushTime = jsonObject2.getString("pushTime");
					if (!jsonObject2.isNull("detailedTitle"))
						comMsg.detailedTitle = jsonObject2.getString("detailedTitle");
					if (!jsonObject2.isNull("detailedText"))
						comMsg.detailedText = jsonObject2.getString("detailedText");
					if (!jsonObject2.isNull("durl"))
						comMsg.durl = jsonObject2.getString("durl");
					response.comMsgs.add(comMsg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 消息中心-删除消息(get_message_delete_url)，回复格式：{"MesgInfo":{"commonStatus":"0"}}，"0"为删除成功
	 */
	public com.dallalix.cits.messagecenter.bean.DeleteComMsgResponse getMessageDeleteInfo(String json) {
		// mesgInfo is always created, so callers can read response.mesgInfo.commonStatus without
		// first testing mesgInfo for null; commonStatus itself stays unset when absent. Null only
		// when the text does not parse.
		com.dallalix.cits.messagecenter.bean.DeleteComMsgResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			response = new com.dallalix.cits.messagecenter.bean.DeleteComMsgResponse();
			response.mesgInfo = new com.dallalix.cits.messagecenter.bean.MesgInfo();
			if (!jsonObject.isNull("MesgInfo")) {
				JSONObject mesgInfo = jsonObject.getJSONObject("MesgInfo");
				if (!mesgInfo.isNull("commonStatus"))
					response.mesgInfo.commonStatus = mesgInfo.getString("commonStatus");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 出行服务-行前说明会(l_travel_before)，回复格式：
	 * {"MesgInfo":{"commonStatus":"0"},"TravelBefore":[{"meetingPlace":"","startPlace":"","startDate":"",
	 * "meetingTime":"","teamName":"","teamNo":"","compere":""}]}
	 * 没有"TravelBefore"时返回null
	 */
	public ArrayList<com.dallalix.cits.travelservices.bean.TravelBeforeBean> getTravelBeforeList(String json) {
		// The list exists only when TravelBefore is present; a failing element returns the
		// meetings read before it, and missing fields keep their defaults.
		ArrayList<com.dallalix.cits.travelservices.bean.TravelBeforeBean> list = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("TravelBefore")) {
				JSONArray jsonArray = jsonObject.getJSONArray("TravelBefore");
				list = new ArrayList<com.dallalix.cits.travelservices.bean.TravelBeforeBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					com.dallalix.cits.travelservices.bean.TravelBeforeBean bean = new com.dallalix.cits.travelservices.bean.TravelBeforeBean();
					if (!jsonObject2.isNull("meetingPlace"))
						bean.meetingPlace = jsonObject2.getString("meetingPlace");
					if (!jsonObject2.isNull("startPlace"))
						bean.startPlace = jsonObject2.getString("startPlace");
					if (!jsonObject2.isNull("startDate"))
						bean.startDate = jsonObject2.getString("startDate");
					if (!jsonObject2.isNull("meetingTime"))
						bean.meetingTime = jsonObject2.getString("meetingTime");
					if (!jsonObject2.isNull("teamName"))
						bean.teamName = jsonObject2.getString("teamName");
					if (!jsonObject2.isNull("teamNo"))
						bean.teamNo = jsonObject2.getString("teamNo");
					if (!jsonObject2.isNull("compere"))
						bean.compere = jsonObject2.getString("compere");
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 出行服务-满意度调查团队列表(l_travel_question_list)，回复格式：
	 * {"MesgInfo":{"commonStatus":"0"},
	 * "headers":[{"returnDate":"yyyy-MM-dd","state":0,"startDate":"","questFlg":"0","teamNo":"","orderNum":"",
	 * "account":"","teamName":"","routeId":"","routeName":"","channel":"","orderId":""}],
	 * "tours":[{"touristId":"","orderId":"","name":"","touristName":""}]}
	 * 没有"headers"/"tours"时对应列表为null
	 */
	public com.dallalix.cits.travelservices.bean.MimeSatisListResultBean getMimeSatisList(String json) {
		// headers and tours are each optional and stay null when missing. Null only when the text
		// does not parse; a failing element returns the result with the lists read so far.
		com.dallalix.cits.travelservices.bean.MimeSatisListResultBean result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			result = new com.dallalix.cits.travelservices.bean.MimeSatisListResultBean();
			if (!jsonObject.isNull("headers")) {
				JSONArray jsonArray = jsonObject.getJSONArray("headers");
				result.headers = new ArrayList<com.dallalix.cits.travelservices.bean.MimeSatisHeader>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					com.dallalix.cits.travelservices.bean.MimeSatisHeader header = new com.dallalix.cits.travelservices.bean.MimeSatisHeader();
					if (!jsonObject2.isNull("returnDate"))
						header.returnDate = jsonObject2.getString("returnDate");
					// state is the only numeric field and uses optInt, so it is 0 when absent or
					// not a number and never aborts the list.
					header.state = jsonObject2.optInt("state");
					if (!jsonObject2.isNull("startDate"))
						header.startDate = jsonObject2.getString("startDate");
					if (!jsonObject2.isNull("questFlg"))
						header.questFlg = jsonObject2.getString("questFlg");
					if (!jsonObject2.isNull("teamNo"))
						header.teamNo = jsonObject2.getString("teamNo");
					if (!jsonObject2.isNull("orderNum"))
						header.orderNum = jsonObject2.getString("orderNum");
					if (!jsonObject2.isNull("account"))
						header.account = jsonObject2.getString("account");
					if (!jsonObject2.isNull("teamName"))
						header.teamName = jsonObject2.getString("teamName");
					if (!jsonObject2.isNull("routeId"))
						header.routeId = jsonObject2.getString("routeId");
					if (!jsonObject2.isNull("routeName"))
						header.routeName = jsonObject2.getString("routeName");
					if (!jsonObject2.isNull("channel"))
						header.channel = jsonObject2.getString("channel");
					if (!jsonObject2.isNull("orderId"))
						header.orderId = jsonObject2.getString("orderId");
					result.headers.add(header);
				}
			}
			// Tours are read after headers, so an error in headers leaves tours unset.
			if (!jsonObject.isNull("tours")) {
				JSONArray jsonArray = jsonObject.getJSONArray("tours");
				result.tours = new ArrayList<com.dallalix.cits.travelservices.bean.MimeSatisTour>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					com.dallalix.cits.travelservices.bean.MimeSatisTour tour = new com.dallalix.cits.travelservices.bean.MimeSatisTour();
					if (!jsonObject2.isNull("touristId"))
						tour.touristId = jsonObject2.getString("touristId");
					if (!jsonObject2.isNull("orderId"))
						tour.orderId = jsonObject2.getString("orderId");
					if (!jsonObject2.isNull("name"))
						tour.name = jsonObject2.getString("name");
					if (!jsonObject2.isNull("touristName"))
						tour.touristName = jsonObject2.getString("touristName");
					result.tours.add(tour);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 出行服务-满意度调查内容(l_travel_question) / 已填写的调查(l_travel_question_query)，回复格式：
	 * {"MesgInfo":{"commonStatus":"0"},"id":"","quesname":"","quesremark":"","deploydate":"","quesisdeploy":"",
	 * "partTake":"0","version":"","channelid":"","channelname":"","del":0,"questypeid":"",
	 * "questions":[问题],"myAnswers":[{"id":"","ptqid":"","quesid":"","key_value":"","key_content":""}]}
	 * 问题：{"id":"","quesnaireid":"","quesname":"","quesremark":"","qustype":"","isgroup":0,"mainsubno":"",
	 * "subquesno":"","seltype":"Y|N","quesshortname":"","quescode":"","foreignquesid":"","del":0,"guid":"",
	 * "keys":[{"key_value":"","keyid":"","keyname":"","quesid":"","id":"","keyorder":"","del":0,"keytype":""}],
	 * "subQuesList":[问题]}
	 */
	public com.dallalix.cits.travelservices.bean.MimeSatisDetailBean getMimeSatisDetail(String json) {
		// Reads the questionnaire fields, the question tree and the user's answers. Questions are
		// parsed recursively by getQuestionGroupBean, so nested subQuesList levels of any depth
		// are kept. On a parse error the partly filled bean is returned, not null.
		com.dallalix.cits.travelservices.bean.MimeSatisDetailBean bean = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean = new com.dallalix.cits.travelservices.bean.MimeSatisDetailBean();
			if (!jsonObject.isNull("id"))
				bean.id = jsonObject.getString("id");
			if (!jsonObject.isNull("quesname"))
				bean.quesname = jsonObject.getString("quesname");
			if (!jsonObject.isNull("quesremark"))
				bean.quesremark = jsonObject.getString("quesremark");
			if (!jsonObject.isNull("deploydate"))
				bean.deploydate = jsonObject.getString("deploydate");
			if (!jsonObject.isNull("quesisdeploy"))
				bean.quesisdeploy = jsonObject.getString("quesisdeploy");
			if (!jsonObject.isNull("partTake"))
				bean.partTake = jsonObject.getString("partTake");
			if (!jsonObject.isNull("version"))
				bean.version = jsonObject.getString("version");
			if (!jsonObject.isNull("channelid"))
				bean.channelid = jsonObject.getString("channelid");
			if (!jsonObject.isNull("channelname"))
				bean.channelname = jsonObject.getString("channelname");
			// del uses optInt and falls back to 0 when missing.
			bean.del = jsonObject.optInt("del");
			if (!jsonObject.isNull("questypeid"))
				bean.questypeid = jsonObject.getString("questypeid");
			if (!jsonObject.isNull("questions")) {
				JSONArray jsonArray = jsonObject.getJSONArray("questions");
				bean.questions = new ArrayList<com.dallalix.cits.travelservices.bean.QuestionGroupBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each top-level question is parsed with all of its keys and sub-questions
					// before the next one starts.
					bean.questions.add(getQuestionGroupBean(jsonArray.getJSONObject(i)));
				}
			}
			// Answers are read after the questions; an error in the question tree leaves myAnswers
			// unset on the returned bean.
			if (!jsonObject.isNull("myAnswers")) {
				JSONArray jsonArray = jsonObject.getJSONArray("myAnswers");
				bean.myAnswers = new ArrayList<com.dallalix.cits.travelservices.bean.QuestionCommitBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					com.dallalix.cits.travelservices.bean.QuestionCommitBean answer = new com.dallalix.cits.travelservices.bean.QuestionCommitBean();
					if (!jsonObject2.isNull("id"))
						answer.id = jsonObject2.getString("id");
					if (!jsonObject2.isNull("ptqid"))
						answer.ptqid = jsonObject2.getString("ptqid");
					if (!jsonObject2.isNull("quesid"))
						answer.quesid = jsonObject2.getString("quesid");
					if (!jsonObject2.isNull("key_value"))
						answer.key_value = jsonObject2.getString("key_value");
					if (!jsonObject2.isNull("key_content"))
						answer.key_content = jsonObject2.getString("key_content");
					bean.myAnswers.add(answer);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 满意度调查的一个问题(含答案选项keys和子问题subQuesList)，格式见getMimeSatisDetail
	 */
	private com.dallalix.cits.travelservices.bean.QuestionGroupBean getQuestionGroupBean(JSONObject jsonObject)
			throws JSONException {
		// Recursive: each subQuesList entry is parsed by this same method, so a question tree of
		// any depth is rebuilt, one stack frame per level. Recursion ends at questions without
		// subQuesList. Exceptions propagate to getMimeSatisDetail.
		com.dallalix.cits.travelservices.bean.QuestionGroupBean question = new com.dallalix.cits.travelservices.bean.QuestionGroupBean();
		if (!jsonObject.isNull("id"))
			question.id = jsonObject.getString("id");
		if (!jsonObject.isNull("quesnaireid"))
			question.quesnaireid = jsonObject.getString("quesnaireid");
		if (!jsonObject.isNull("quesname"))
			question.quesname = jsonObject.getString("quesname");
		if (!jsonObject.isNull("quesremark"))
			question.quesremark = jsonObject.getString("quesremark");
		if (!jsonObject.isNull("qustype"))
			question.qustype = jsonObject.getString("qustype");
		// isgroup and del fall back to 0 through optInt.
		question.isgroup = jsonObject.optInt("isgroup");
		if (!jsonObject.isNull("mainsubno"))
			question.mainsubno = jsonObject.getString("mainsubno");
		if (!jsonObject.isNull("subquesno"))
			question.subquesno = jsonObject.getString("subquesno");
		if (!jsonObject.isNull("seltype"))
			question.seltype = jsonObject.getString("seltype");
		if (!jsonObject.isNull("quesshortname"))
			question.quesshortname = jsonObject.getString("quesshortname");
		if (!jsonObject.isNull("quescode"))
			question.quescode = jsonObject.getString("quescode");
		if (!jsonObject.isNull("foreignquesid"))
			question.foreignquesid = jsonObject.getString("foreignquesid");
		question.del = jsonObject.optInt("del");
		if (!jsonObject.isNull("guid"))
			question.guid = jsonObject.getString("guid");
		if (!jsonObject.isNull("keys")) {
			JSONArray jsonArray = jsonObject.getJSONArray("keys");
			question.keys = new ArrayList<com.dallalix.cits.travelservices.bean.QuestionBean.Answers>();
			// Answers is an inner class of QuestionBean, so a QuestionBean instance is needed to
			// create them; one instance is shared by all keys of this question.
			com.dallalix.cits.travelservices.bean.QuestionBean questionBean = new com.dallalix.cits.travelservices.bean.QuestionBean();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				com.dallalix.cits.travelservices.bean.QuestionBean.Answers key = questionBean.new Answers();
				if (!jsonObject2.isNull("key_value"))
					key.key_value = jsonObject2.getString("key_value");
				if (!jsonObject2.isNull("keyid"))
					key.keyid = jsonObject2.getString("keyid");
				if (!jsonObject2.isNull("keyname"))
					key.keyname = jsonObject2.getString("keyname");
				if (!jsonObject2.isNull("quesid"))
					key.quesid = jsonObject2.getString("quesid");
				if (!jsonObject2.isNull("id"))
					key.id = jsonObject2.getString("id");
				if (!jsonObject2.isNull("keyorder"))
					key.keyorder = jsonObject2.getString("keyorder");
				// del on each key also falls back to 0.
				key.del = jsonObject2.optInt("del");
				if (!jsonObject2.isNull("keytype"))
					key.keytype = jsonObject2.getString("keytype");
				question.keys.add(key);
			}
		}
		// keys and subQuesList are independent: a question may have either, both or neither, and
		// each stays null when absent.
		if (!jsonObject.isNull("subQuesList")) {
			JSONArray jsonArray = jsonObject.getJSONArray("subQuesList");
			question.subQuesList = new ArrayList<com.dallalix.cits.travelservices.bean.QuestionGroupBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				question.subQuesList.add(getQuestionGroupBean(jsonArray.getJSONObject(i)));
			}
		}
		return question;
	}

	/**
	 * 国际机票订单详情（flight_world_order_detail，请求{"AuthInfo":{...},"OrderInfo":{"orderno":"GJ..."}}）：
	 * {"canPay":true,
	 * "quotationUnit":[...同国际机票列表getWorldFlightTicketInfos的quotationUnit，第一个为去程，第二个为回程...],
	 * "passengerInfos":[{"typecode":"ADT"(成人)/"CNN"(儿童),"surname":"ZHANG","givenname":"SAN","sex":"1",
	 * "birthday":"1980-01-01","passtype":"1"(护照)/"0","passno":"E12345678","passcountry":"CN","passvalid":"2020-01-01"}],
	 * "contactInfo":{"name":"张三","sex":"1","phone":"13800000000","email":"a@b.com","invoice":"0","notice":"",
	 * "recname":"","recphone":"","recaddress":"","postcode":"100000","sendtype":"1","addDate":"2015-03-01 12:00"}}；
	 * 缺少的部分为null，解析失败时返回null
	 */
	public com.dallalix.cits.membercenter.entity.FlightWorldOrderDetail getFlightWorldOrderDetail(String json) {
		// Reads canPay, the quotation units, the passengers and the contact. The units are parsed
		// by calling getWorldFlightTicketInfos on the same JSON text, which parses the whole text
		// a second time. Passenger and contact fields are copied only when present; any error in
		// them returns null.
		com.dallalix.cits.membercenter.entity.FlightWorldOrderDetail detail = null;
		try {
			JSONObject o = new JSONObject(json);
			detail = new com.dallalix.cits.membercenter.entity.FlightWorldOrderDetail();
			// canPay falls back to false when missing.
			detail.setCanPay(o.optBoolean("canPay"));
			// 航段报价与国际机票列表格式相同
			if (!o.isNull("quotationUnit")) {
				// This call has its own catch and returns null on failure, so an error in the
				// units leaves them unset without aborting the passengers and contact.
				com.dallalix.cits.flight.entity.WorldFlightInfo info = getWorldFlightTicketInfos(json, "1");
				if (info != null)
					detail.setQuotationUnit(info.getQuotationUnit());
			}
			if (!o.isNull("passengerInfos")) {
				JSONArray jsonArray = o.getJSONArray("passengerInfos");
				// Passengers keep their array order; a missing passengerInfos leaves the list
				// unset.
				java.util.List<com.dallalix.cits.flight.entity.PassengerInfo2> passengers = new ArrayList<com.dallalix.cits.flight.entity.PassengerInfo2>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject p = jsonArray.getJSONObject(i);
					com.dallalix.cits.flight.entity.PassengerInfo2 passenger = new com.dallalix.cits.flight.entity.PassengerInfo2();
					if (!p.isNull("typecode"))
						passenger.setTypecode(p.getString("typecode"));
					if (!p.isNull("surname"))
						passenger.setSurname(p.getString("surname"));
					if (!p.isNull("givenname"))
						passenger.setGivenname(p.getString("givenname"));
					if (!p.isNull("sex"))
						passenger.setSex(p.getString("sex"));
					if (!p.isNull("birthday"))
						passenger.setBirthday(p.getString("birthday"));
					if (!p.isNull("passtype"))
						passenger.setPasstype(p.getString("passtype"));
					if (!p.isNull("passno"))
						passenger.setPassno(p.getString("passno"));
					if (!p.isNull("passcountry"))
						passenger.setPasscountry(p.getString("passcountry"));
					if (!p.isNull("passvalid"))
						passenger.setPassvalid(p.getString("passvalid"));
					passengers.add(passenger);
				}
				detail.setPassengerInfos(passengers);
			}
			if (!o.isNull("contactInfo")) {
				// getJSONObject throws when contactInfo is not an object, which nulls the detail.
				JSONObject c = o.getJSONObject("contactInfo");
				com.dallalix.cits.flight.entity.ContactInfo2 contact = new com.dallalix.cits.flight.entity.ContactInfo2();
				if (!c.isNull("name"))
					contact.setName(c.getString("name"));
				if (!c.isNull("sex"))
					contact.setSex(c.getString("sex"));
				if (!c.isNull("phone"))
					contact.setPhone(c.getString("phone"));
				if (!c.isNull("email"))
					contact.setEmail(c.getString("email"));
				if (!c.isNull("invoice"))
					contact.setInvoice(c.getString("invoice"));
				if (!c.isNull("notice"))
					contact.setNotice(c.getString("notice"));
				if (!c.isNull("recname"))
					contact.setRecname(c.getString("recname"));
				if (!c.isNull("recphone"))
					contact.setRecphone(c.getString("recphone"));
				if (!c.isNull("recaddress"))
					contact.setRecaddress(c.getString("recaddress"));
				if (!c.isNull("postcode"))
					contact.setPostcode(c.getString("postcode"));
				if (!c.isNull("sendtype"))
					contact.setSendtype(c.getString("sendtype"));
				if (!c.isNull("addDate"))
					contact.setAddDate(c.getString("addDate"));
				detail.setContactInfo(contact);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any error in passengers or contact discards the whole detail.
			detail = null;
		}
		return detail;
	}

	/**
	 * 酒店订单详情：一个JSON对象；页面不读取其中字段，解析失败返回null
	 */
	public com.dallalix.cits.membercenter.entity.OrderDetailHotelInfoVo getOrderMangeHoteldatil(String json) {
		// The JSONObject is built only to check the text: on success a new OrderDetailHotelInfoVo
		// is returned, on failure null.
		try {
			new JSONObject(json);
			return new com.dallalix.cits.membercenter.entity.OrderDetailHotelInfoVo();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
