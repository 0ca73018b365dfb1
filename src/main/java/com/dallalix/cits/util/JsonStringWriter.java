/*
 * Builds the JSON request bodies the app sends to its servers, one static method per request, each
 * returning the finished body as a String. Most methods write keys in a fixed order through an
 * org.json JSONStringer and nest the device and login block from getStatisticalTable under
 * "citsData". Other methods assemble fastjson objects or serialize whole beans, usually under an
 * "AuthInfo" object. The order builders read static state held by other classes: the coupon lists
 * and selected positions on ActivityUserCoupon, Cxhdadapter and Dzyhjadapter, and the login id
 * from CitsApplication, so that state must be set before they are called. Methods with a try block
 * print the stack trace and return null when a caught exception occurs instead of throwing.
 */
package com.dallalix.cits.util;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.domestictourism.activity.ActivityUserCoupon;
import com.dallalix.cits.domestictourism.adapter.Cxhdadapter;
import com.dallalix.cits.domestictourism.adapter.Dzyhjadapter;
import com.dallalix.cits.domestictourism.entity.MarketCouponVO;
import com.dallalix.cits.domestictourism.entity.TourismOrderInfo;
import com.dallalix.cits.domestictourism.entity.TouristInfo;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.flight.entity.AuthInfo;
import com.dallalix.cits.flight.entity.ContactInfo;
import com.dallalix.cits.flight.entity.ContactInfo2;
import com.dallalix.cits.flight.entity.FlightSearchVo;
import com.dallalix.cits.flight.entity.FlightTicketInfo;
import com.dallalix.cits.flight.entity.FlightTicketOrderInfo;
import com.dallalix.cits.flight.entity.FlightTicketPricesInfo;
import com.dallalix.cits.flight.entity.Member;
import com.dallalix.cits.flight.entity.Passenger;
import com.dallalix.cits.flight.entity.PassengerInfo2;
import com.dallalix.cits.flight.entity.QueryUUID;
import com.dallalix.cits.flight.entity.SelectInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderConfirmInfo;
import com.dallalix.cits.hotel.entity.HotelOrderInfo;
import com.dallalix.cits.hotel.entity.HotelSearchInfo;
import com.dallalix.cits.personaltailor.bean.PersonalTailorBean;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.tourismticket.domain.TourismTicketOrderInfo;
import com.dallalix.cits.travelservices.bean.MimeSatisCommitBean;
import com.dallalix.cits.travelservices.bean.QuestionCommitBean;
import com.dallalix.cits.visa.domain.OrderInfos;
import com.dallalix.cits.visa.domain.TouristInfos;
import com.dallalix.cits.youlun.bean.CruiseOrderCommitBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Has no constructor or instance fields of its own, so every method is called statically. The only
 * shared mutable state here is the two public static AuthInfo fields, which any class can
 * reassign.
 */
public class JsonStringWriter {

	/**
	 * Sent as "hostName" by getTourismHotCitiesJson and as "ghost" by getCruiseList. The cruise
	 * search methods write the same host literal inline rather than reading this constant, so
	 * changing it here does not reach them.
	 */
	private static final String TEST_URL = "www.travel.example";

	/**
	 * 鉴权信息，国际机票使用
	 */
	public static AuthInfo authInfo = new AuthInfo("1234", "3333");
	/**
	 * Used only by getTourismHotCitiesJson. The authInfo field above is the one attached by
	 * getWorldFlightTicketOrderJson, getWorldFlightTicketList and getWorldFlightTicketList2. Both
	 * fields are public and static, so reassigning either one changes every request built
	 * afterwards.
	 */
	public static AuthInfo authInfo2 = new AuthInfo("test", "123456");//测试

	/**
	 * 下单JSON请求
	 * 
	 * @param orderInfo
	 * @param totalprice
	 * @return
	 */
	public static String getTouristJsonString(TourismOrderInfo orderInfo,
			double totalprice) {

		// Stays null if any put or stringer call throws JSONException, so callers must be ready
		// for a null body.
		String result = null;
		try {
			// 游客信息JsonArray
			JSONArray tourrists = new JSONArray();
			// Each tourist becomes one object in the "tourists" array, in list order. Apart from
			// priceId, traveler_id and seq_id, every field is concatenated with "". This turns
			// numbers into their decimal text and turns a null field into the four-character
			// string "null" rather than leaving the key out.
			ArrayList<TouristInfo> touristInfos = orderInfo.getTouristInfos();

			for (int i = 0; i < touristInfos.size(); i++) {
				JSONObject tourristJson = new JSONObject();// 游览人信息
				TouristInfo info = touristInfos.get(i);
				tourristJson.put("sex", info.getSex() + "");
				tourristJson.put("mobile", info.phoneNum + "");
				tourristJson.put("pasg_type", info.touristType + "");
				tourristJson.put("cred_type", info.certificateType + "");
				tourristJson.put("cred_Id", info.certificateNum + "");
				tourristJson.put("traveler_name", info.fullName + "");
				tourristJson.put("price", info.price + "");
				// Put without the "" concatenation, so a null priceId makes JSONObject.put drop
				// the key entirely instead of sending "null".
				tourristJson.put("priceId", info.priceId);

				// traveler_id and seq_id are always present. A null id is sent as an empty string,
				// where a plain put of null would remove the key.
				if (info.traveler_id != null) {
					tourristJson.put("traveler_id", info.traveler_id);
				} else {
					tourristJson.put("traveler_id", "");

				}
				if (info.seq_id != null) {
					tourristJson.put("seq_id", info.seq_id);
				} else {
					tourristJson.put("seq_id", "");
				}

				tourrists.put(tourristJson);

			}

			// The array gets the coupons of the selected promotion group first. At most one entry
			// from the second coupon list is appended after them. It is sent empty when neither
			// list has a selection.
			JSONArray coupons = new JSONArray();// 优惠劵信息
			
			// A checkposition of -1 means no promotion group was chosen. Any other value indexes
			// ActivityUserCoupon.MarketCouponVos, which is a list of coupon lists, and every
			// coupon in the chosen inner list is sent.
			if (ActivityUserCoupon.MarketCouponVos != null&&Cxhdadapter.checkposition!=-1) {
				ArrayList<MarketCouponVO> marketCouponVO= ActivityUserCoupon.MarketCouponVos.get(Cxhdadapter.checkposition);
				for (int i = 0; i < marketCouponVO.size(); i++) {
					 MarketCouponVO mcv =marketCouponVO.get(i);
					JSONObject co = new JSONObject();
					co.put("ruleDetailId", mcv.detailid);
					co.put("couponName", mcv.detailname);

					// useMoney depends on activetype. "4" sends the string "0"; "1", "3", "7" and
					// "9" send facevalue; any other type leaves useMoney out but still sends
					// couponType. For example, activetype "3" with facevalue 20 yields
					// ruleDetailId, couponName, useMoney 20 and couponType "3".
					if ("4".equals(mcv.activetype)) {
						co.put("useMoney", "0");
					} else if ("1".equals(mcv.activetype)) {
						co.put("useMoney", mcv.facevalue);
					} else if ("3".equals(mcv.activetype)) {
						co.put("useMoney",   mcv.facevalue);
					}else if ("7".equals(mcv.activetype)){
					
						co.put("useMoney", mcv.facevalue);
					}else if ("9".equals(mcv.activetype)){
						co.put("useMoney",  mcv.facevalue);
					}
					co.put("couponType", mcv.activetype);
					coupons.put(co);
				}
				
			}
			// The second source contributes a single entry, picked by Dzyhjadapter.checkposition.
			// It is always tagged couponType "0" and carries a couponCode. Its amount comes from
			// ActivityUserCoupon.lastyouhui, not from the entry itself.
			JSONObject travelcouponss=new JSONObject();
			if (ActivityUserCoupon.travelcoupons != null&&Dzyhjadapter.checkposition!=-1) {
				travelcouponss.put("ruleDetailId", ActivityUserCoupon.travelcoupons.get(Dzyhjadapter.checkposition).detailid);
				travelcouponss.put("couponName", ActivityUserCoupon.travelcoupons.get(Dzyhjadapter.checkposition).detailname);
				travelcouponss.put("couponType", "0");
				travelcouponss.put("useMoney", ActivityUserCoupon.lastyouhui);
				travelcouponss.put("couponCode", ActivityUserCoupon.travelcoupons.get(Dzyhjadapter.checkposition).codeno);
				coupons.put(travelcouponss);
			}

			// JSONStringer writes keys in exactly this order. Counts, ids and contact fields are
			// concatenated to strings. Prices such as adultPrice, childPrice, memberPrice, damount
			// and onlineTotal go through with their own types. channelSource is the long 9, and
			// orderPrice is the totalprice argument, not a value read from orderInfo.
			JSONStringer toJson = new JSONStringer();

			result = toJson
					.object()
					.key("adultNum")
					.value(orderInfo.getAdultNum() + "")
					.key("adultPrice")
					.value(orderInfo.getAdultPrice())
					.key("chanelFlag")
					.value(orderInfo.getChanelFlag() + "")
					.key("channelSource")// 渠道来源
					.value(9L)
					.key("childNum")
					.value(orderInfo.getChildNum() + "")
					.key("childPrice")
					.value(orderInfo.getChildPrice())
					.key("contactNotes")
					.value(orderInfo.getContactNotes())
					.key("contactPerson")
					.value(orderInfo.getContactPerson() + "")
					.key("contactTel")
					.value(orderInfo.getContactTel() + "")
					.key("coupons")
					.value(coupons)
					.key("damount")
					.value(orderInfo.getDamount())
					.key("dordertype")
					.value(orderInfo.getDordertype() + "")
					.key("loginId")
					.value(orderInfo.getLoginId() + "")
					.key("memberPrice")
					.value(orderInfo.getMemberPrice())
					.key("orderPrice")
					.value(totalprice)
					.key("routeId")
					.value(orderInfo.getRouteId() + "")
					.key("teamId")
					.value(orderInfo.getTeamId() + "")
					.key("tourists")
					.value(tourrists)
					.key("verificationCode")
					.value(orderInfo.getVerificationCode())
					.key("onlineTotal")
					.value(orderInfo.getOnlineTotal())
					.key("citsData")
					.value(getStatisticalTable())
					.endObject().toString();

		} catch (JSONException e) {
			// Any partly built output is discarded, and result is returned as null.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 机票下单
	 * 
	 * @param info
	 * @return
	 */
	public static String getFlightTicketOrderJson(FlightTicketOrderInfo info) {

		// Null is returned if a JSONException occurs anywhere while building the passenger array,
		// the leg array or the final object.
		String json = null;

		try {

			// Builds one object per passenger in customerList order. All three branches write
			// passengerType as is_adult. Only a passenger of type PASSENGER_TYPE_ADULT also gets
			// cred_type.
			JSONArray array4 = new JSONArray();// 乘客信息
			for (int i = 0; i < info.getCustomerList().size(); i++) {
				Passenger passenger = info.getCustomerList().get(i);
				JSONObject object = new JSONObject();// 乘客信息
				if (passenger.passengerType == CitsConstants.PASSENGER_TYPE_ADULT) {
					object.put("is_adult", passenger.passengerType);
					object.put("cred_type", passenger.certificateTypeId);
				} else if (CitsConstants.PASSENGER_TYPE_CHILDREN == passenger.passengerType) {
					object.put("is_adult", passenger.passengerType);
				} else {
					object.put("is_adult", passenger.passengerType);
				}
				// StringUtil.isNull decides whether seq_id is blanked. A missing seq_id is sent as
				// "", so the key is always present.
				if (StringUtil.isNull(passenger.seq_id)) {
					object.put("seq_id", "");
				} else {
					object.put("seq_id", passenger.seq_id);
				}
				object.put("cred_id", passenger.certificateNum);
				object.put("adult_f", passenger.fullName);
				// nationality is the literal "CN" for every passenger, whatever the passenger data
				// holds.
				object.put("nationality", "CN");
				object.put("birth_date", passenger.birthDate);
				// baby_adult is sent for every passenger whose type is not
				// PASSENGER_TYPE_CHILDREN, so adults carry it too.
				if (passenger.passengerType != CitsConstants.PASSENGER_TYPE_CHILDREN) {
					object.put("baby_adult", passenger.baby_adult);
				}
				array4.put(object);
			}

			// Builds one object per leg in flightVo order. The price entry is read from
			// getPriceInfoList at the same index, so leg i always pairs with price entry i. The
			// two lists must stay in step, and the price list needs at least as many entries as
			// there are legs.
			JSONArray array3 = new JSONArray();// 机票信息
			for (int i = 0; i < info.getFlightVo().size(); i++) {
				FlightTicketInfo passenger2 = info.getFlightVo().get(i);
				FlightTicketPricesInfo prices = info.getPriceInfoList()
						.get(i);
				JSONObject object2 = new JSONObject();// 机票信息
				object2.put("start_city", passenger2.getStart_city());
				object2.put("dest_city", passenger2.getDest_city());
				object2.put("start_date", passenger2.getDepadate());
				object2.put("airname", passenger2.getAir_id());
				object2.put("airLine", passenger2.getAirLine());
				object2.put("depTime", passenger2.getDepTime());
				object2.put("arriTime", passenger2.getArriTime());
				object2.put("bunk_id", passenger2.getBunk_id());
				object2.put("yprice", passenger2.getYprice());
				object2.put("fprice", passenger2.getFprice());
				object2.put("cprice", passenger2.getCprice());

				// A null price entry leaves out all seven tax and bunk price keys for that leg,
				// but the leg is still sent with its route and fare fields.
				if (prices != null) {
					object2.put("adultFuelTax", prices.getAdultFuelTax());
					object2.put("childFuelTax", prices.getChildFuelTax());
					object2.put("babyFuelTax", prices.getBabyFuelTax());
					object2.put("adultPortTax", prices.getAdultPortTax());
					object2.put("childPortTax", prices.getChildPortTax());
					object2.put("babyPortTax", prices.getBabyPortTax());
					object2.put("bunk_price", prices.getBunk_price());
				}

				array3.put(object2);
			}

			// The contact and its currentAreaInfo province, city and country objects are
			// dereferenced directly below. Only the final name strings pass through
			// transferNullToBlank, so those objects must be non-null.
			ContactInfo mContactInfo = info.getContactInfo();

			JSONStringer json2 = new JSONStringer();

			// Four bodies are possible: send_mode blank or set, each with or without a memo. A
			// blank send_mode sends the delivery address, link_zipcode, ccenough 0, orderSource
			// and channelSource 9. A set send_mode sends link_address "agency", a fixed
			// link_tel_phone and send_mode, and leaves out link_zipcode, ccenough, orderSource and
			// channelSource.
			if (StringUtil.isNull(mContactInfo.send_mode)) {

				if (StringUtil.isNull(info.getCustomerRemark())) {
					// link_tel and link_tel_phone both carry phoneNum, and link_zipcode and
					// post_zipcode both carry contactZipcode. orderSource repeats the login id
					// already sent as loginid. Each null contact string becomes "" through
					// transferNullToBlank.
					json = json2
							.object()
							.key("customerList")
							.value(array4)
							.key("flightVo")
							.value(array3)
							.key("link_tel")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.phoneNum))
							.key("link_e_mail")
							.value("")
							.key("link_name")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactName))
							.key("send_type")
							.value(mContactInfo.deliveryTypeId)
							.key("link_tel_phone")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.phoneNum))
							.key("link_address")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.deliveryAddr))
							.key("post_address")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactAddr))
							.key("loginid")
							.value(StringUtil
									.transferNullToBlank(CitsApplication
											.getInstance().getLoginID()))
							.key("link_zipcode")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactZipcode))
							.key("post_province")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.provinceInfo.name))
							.key("post_city")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.cityInfo.name))
							.key("post_area")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.countryInfo.name))
							.key("post_zipcode")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactZipcode))
							.key("ccenough").value(0L)
							.key("orderSource")
							.value(StringUtil.transferNullToBlank(CitsApplication.getInstance().getLoginID()))
							.key("citsData").value(getStatisticalTable())
							.key("channelSource").value(9L).endObject()
							.toString();
				} else {
					// Same body as the branch above, plus memo holding the customer remark,
					// written just before channelSource. This branch runs only when
					// getCustomerRemark is not blank.
					json = json2
							.object()
							.key("customerList")
							.value(array4)
							.key("flightVo")
							.value(array3)
							.key("link_tel")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.phoneNum))
							.key("link_e_mail")
							.value("")
							.key("link_name")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactName))
							.key("send_type")
							.value(mContactInfo.deliveryTypeId)
							.key("link_tel_phone")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.phoneNum))
							.key("link_address")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.deliveryAddr))
							.key("post_address")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactAddr))
							.key("loginid")
							.value(StringUtil
									.transferNullToBlank(CitsApplication
											.getInstance().getLoginID()))
							.key("link_zipcode")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactZipcode))
							.key("post_province")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.provinceInfo.name))
							.key("post_city")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.cityInfo.name))
							.key("post_area")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.countryInfo.name))
							.key("post_zipcode")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactZipcode))
							.key("ccenough")
							.value(0L)
							.key("orderSource")
							.value(StringUtil
									.transferNullToBlank(CitsApplication
											.getInstance().getLoginID()))
							.key("citsData")
							.value(getStatisticalTable())
							.key("memo")
							.value(info.getCustomerRemark())
							.key("channelSource").value(9L).endObject()
							.toString();
				}

			} else {
				if (StringUtil.isNull(info.getCustomerRemark())) {

					// The phone number the contact entered goes in link_tel. link_tel_phone is a
					// fixed literal in this send_mode branch, and link_address is the fixed word
					// "agency".
					json = json2
							.object()
							.key("customerList")
							.value(array4)
							.key("flightVo")
							.value(array3)
							.key("link_address")
							.value("agency")
							.key("link_e_mail")
							.value("")
							.key("link_name")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactName))
							.key("link_tel")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.phoneNum))
							.key("link_tel_phone")
							.value("10086")
							.key("loginid")
							.value(StringUtil
									.transferNullToBlank(CitsApplication
											.getInstance().getLoginID()))
							.key("send_mode")
							.value(mContactInfo.send_mode)
							.key("send_type")
							.value(mContactInfo.deliveryTypeId)
							.key("post_address")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactAddr))
							.key("post_province")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.provinceInfo.name))
							.key("post_city")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.cityInfo.name))
							.key("post_area")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.countryInfo.name))
							.key("post_zipcode")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactZipcode))
							.key("citsData").value(getStatisticalTable())
							.endObject().toString();
				} else {

					// Same body as the branch above, with memo appended after citsData when the
					// customer remark is not blank.
					json = json2
							.object()
							.key("customerList")
							.value(array4)
							.key("flightVo")
							.value(array3)
							.key("link_address")
							.value("agency")
							.key("link_e_mail")
							.value("")
							.key("link_name")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactName))
							.key("link_tel")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.phoneNum))
							.key("link_tel_phone")
							.value("10086")
							.key("loginid")
							.value(StringUtil
									.transferNullToBlank(CitsApplication
											.getInstance().getLoginID()))
							.key("send_mode")
							.value(mContactInfo.send_mode)
							.key("send_type")
							.value(mContactInfo.deliveryTypeId)
							.key("post_address")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactAddr))
							.key("post_province")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.provinceInfo.name))
							.key("post_city")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.cityInfo.name))
							.key("post_area")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.currentAreaInfo.countryInfo.name))
							.key("post_zipcode")
							.value(StringUtil
									.transferNullToBlank(mContactInfo.contactZipcode))
							.key("citsData").value(getStatisticalTable())
							.key("memo").value(info.getCustomerRemark())
							.endObject().toString();
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * 国际机票下单
	 * 
	 * @param mQueryUUID
	 * @param member
	 * @param mSelectInfo
	 * @param mContactInfo2
	 * @param passengerInfo2
	 * @return
	 */
	public static String getWorldFlightTicketOrderJson(QueryUUID mQueryUUID,
			Member member, SelectInfo mSelectInfo, ContactInfo2 mContactInfo2,
			List<PassengerInfo2> passengerInfo2) {

		// The map is serialized by fastjson's JSON.toJSONString, with false meaning compact
		// output. Because the map is a HashMap, the order of the top-level keys is not fixed,
		// unlike the JSONStringer bodies.
		String json = null;

		try {

			Map<String, Object> map = new HashMap<String, Object>();
			// Uses the shared static authInfo, so a reassignment of that field elsewhere changes
			// what this order sends.
			map.put("AuthInfo", authInfo);

			// setInfoType("0") modifies the caller's QueryUUID before it is serialized, so the
			// caller's object still holds infoType "0" after this call.
			mQueryUUID.setInfoType("0");
			map.put("QueryUUID", mQueryUUID);

			map.put("Member", member);
			map.put("SelectInfo", mSelectInfo);

			map.put("ContactInfo", mContactInfo2);
			map.put("PassengerInfo", passengerInfo2);
			json = JSON.toJSONString(map, false);
		} catch (Exception e) {
			// The catch covers any Exception, not only JSON errors, and json is then returned as
			// null.
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * 门票下单
	 * 
	 * @param info
	 * @return
	 */
	public static String getTourismTicketJsonString(TourismTicketOrderInfo info) {
		// Null is returned only on a JSONException. Failures of other kinds are not caught by this
		// method.
		String result = null;
		try {
			JSONArray priceInfoContainer = new JSONArray();
			ArrayList<PriceInfo> priceInfos = info.getPriceInfos();
			// Each PriceInfo becomes one detail entry. balance is the sell price parsed as a
			// double, multiplied by the ticket count; for example, "80.5" and 3 tickets gives
			// 241.5. getSell_price must hold a parseable number, because a NumberFormatException
			// from Double.parseDouble passes straight out of this method.
			for (int i = 0; i < priceInfos.size(); i++) {
				JSONObject priceInfoJson = new JSONObject();
				PriceInfo p = priceInfos.get(i);
				priceInfoJson.put("balance",
						Double.parseDouble(p.getSell_price())
								* p.getTicket_count());
				// startDate and endDate both take the single date of the price entry, so each
				// entry covers one day.
				priceInfoJson.put("endDate", p.getDate());
				// price keeps the raw sell price string, while balance beside it is a computed
				// double.
				priceInfoJson.put("price", p.getSell_price());
				priceInfoJson.put("priceTypeId", p.getPrice_type_id());
				priceInfoJson.put("startDate", p.getDate());
				priceInfoJson.put("ticketNum", p.getTicket_count());
				LogUtil.V("ticketPriceId:" + p.getId());
				priceInfoJson.put("ticketPriceId", p.getId());
				priceInfoContainer.put(priceInfoJson);
			}
			JSONObject priceInfoContainers = new JSONObject();
			priceInfoContainers.put("accept", info.getAccept());
			priceInfoContainers.put("customerName", info.getCustomerName());
			priceInfoContainers.put("customerPhone", info.getCustomerPhone());
			priceInfoContainers.put("damount", info.getDamount());
			priceInfoContainers.put("dordertype", info.getDordertype());
			priceInfoContainers.put("getType", info.getGetType());
			priceInfoContainers.put("loginId", info.getLoginId());
			priceInfoContainers.put("loginName", info.getLoginName());
			priceInfoContainers.put("payType", info.getPayType());
			priceInfoContainers.put("ticketId", info.getTicketId());
			// The customerRemark key is present only when the remark is non-blank. All other order
			// fields are put on every call.
			if (!StringUtil.isNull(info.getCustomerRemark())) {
				priceInfoContainers.put("customerRemark",
						info.getCustomerRemark());
			}
			priceInfoContainers.put("customerPostcode",
					info.getCustomerPostcode());
			priceInfoContainers.put("ticketProductOrderDetailVO",
					priceInfoContainer);
			JSONStringer toJson = new JSONStringer();
			// The whole order is nested under ticketProductOrderVO. citsData and channelSource,
			// the long 9, stay at the top level.
			result = toJson
					.object()
					.key("ticketProductOrderVO")
					.value(priceInfoContainers)
					.key("citsData")
					.value(getStatisticalTable())
					.key("channelSource")
					// 渠道来源
					.value(9L).endObject().toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 选择常用联系人
	 * 
	 * @param mobile
	 * @param loginId
	 * @return
	 */
	public static String getCommonContacts(String mobile, String loginId) {
		// The body holds mobile, loginID and citsData in that order. A null argument is written as
		// JSON null by JSONStringer rather than left out.
		String result = null;
		JSONStringer str = new JSONStringer();
		try {
			result = str.object().key("mobile").value(mobile).key("loginID")
					.value(loginId).key("citsData").value(getStatisticalTable())
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 机票6条数据request
	 * 
	 * @param start_city
	 * @param dest_city
	 * @param start_date
	 * @param air_id
	 * @return
	 */
	public static String getFlightTicketList(String start_city,
			String dest_city, String start_date, String air_id) {

		// The air_id argument is sent under the key airname. The other three arguments keep their
		// own names.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("start_city").value(start_city)
					.key("dest_city").value(dest_city).key("start_date")
					.value(start_date).key("airname").value(air_id)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * 选择可用的机票
	 * 
	 * @param mQueryUUID
	 * @param flightSearchVo
	 * @return
	 */
	public static String getWorldFlightTicketList(QueryUUID mQueryUUID,
			FlightSearchVo flightSearchVo) {

		// AuthInfo, FlightSearchVo and QueryUUID are serialized with fastjson, trimmed and logged
		// through LogUtil.V. Unlike the order method, this one leaves the QueryUUID unchanged.
		String json = null;

		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("AuthInfo", authInfo);
			map.put("FlightSearchVo", flightSearchVo);

			map.put("QueryUUID", mQueryUUID);
			json = JSON.toJSONString(map, false).trim();
			LogUtil.V(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * 获取国际机票详情
	 * 
	 * @param mQueryUUID
	 * @param mSelectInfo
	 * @return
	 */
	public static String getWorldFlightTicketList2(QueryUUID mQueryUUID,
			SelectInfo mSelectInfo) {

		// Same shape as getWorldFlightTicketList, but with SelectInfo in place of FlightSearchVo.
		// It also uses the shared static authInfo.
		String json = null;

		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("AuthInfo", authInfo);

			map.put("QueryUUID", mQueryUUID);

			map.put("SelectInfo", mSelectInfo);
			json = JSON.toJSONString(map, false).trim();
			LogUtil.V(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * 首页推荐更多请求
	 * 
	 * @param code
	 * @return
	 */
	public static String getTuiJian(String code) {

		// The body is the single key "code", with no citsData or AuthInfo block.
		String json = null;

		try {

			com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
			object.put("code", code);
			json = object.toJSONString();
			LogUtil.V(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * 推荐详情多位request
	 * 
	 * @param routeId
	 * @return
	 */
	public static String getDuoWei(String routeId) {

		// The body is the single key routeId, with no citsData block.
		String json = null;

		try {

			com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
			object.put("routeId", routeId);

			json = object.toJSONString();
			LogUtil.V(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * 获取默认JSON数据
	 * 
	 * @return
	 */
	public static String getDefaultJson() {
		// The fixed pair "cits":"json" is sent beside citsData, giving requests that have no
		// parameters of their own a non-empty body.
		String json = null;
		JSONStringer str = new JSONStringer();
		try {
			json = str.object().key("cits").value("json").key("citsData")
					.value(getStatisticalTable()).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取默认JSON数据,包括测试时加的AuthInfo
	 * 
	 * @return
	 */
	public static String getDefaultWorldJson() {

		// Here AuthInfo is the inner object's serialized text, so it arrives as a JSON string
		// value. getVisaCountry and the methods after it nest the object itself. The method has no
		// try block.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2.toJSONString());

		return object.toJSONString();
	}

	/**
	 * 旅游产品JSON
	 * 
	 * @param page_now
	 * @param ispage
	 * @param type_id
	 * @param price
	 * @return
	 */
	public static String getTourismProductsJson(int page_now, int ispage,
			String type_id, String price) {

		// The shape depends on which of type_id and price are blank. Neither set gives the paging
		// keys only. Both set adds price, isDetailPrice "1" and type_id. Price alone adds price
		// and isDetailPrice. type_id alone adds type_id. The four tests cover every case, so json
		// is null only after a JSONException.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			if (StringUtil.isNull(type_id) && StringUtil.isNull(price)) {
				json = mJSONStringer.object().key("page_now").value(page_now)// 当前页号
						.key("ispage").value(ispage)// 是否分页
						.key("citsData").value(getStatisticalTable()).endObject()
						.toString();

			} else if (!StringUtil.isNull(type_id) && !StringUtil.isNull(price)) {
				json = mJSONStringer.object().key("page_now").value(page_now)// 当前页号
						.key("ispage").value(ispage)// 是否分页
						.key("price").value(price)// 产品参考价格
						.key("isDetailPrice").value("1")// 是否详细价格
						.key("citsData").value(getStatisticalTable())
						.key("type_id").value(type_id).endObject().toString();
			} else if (!StringUtil.isNull(price)) {
				json = mJSONStringer.object().key("page_now").value(page_now)// 当前页号
						.key("ispage").value(ispage)// 是否分页
						.key("price").value(price)// 产品参考价格
						.key("isDetailPrice").value("1")// 是否详细价格
						.key("citsData").value(getStatisticalTable()).endObject()
						.toString();
			} else if (!StringUtil.isNull(type_id)) {
				json = mJSONStringer.object().key("page_now").value(page_now)// 当前页号
						.key("ispage").value(ispage)// 是否分页
						.key("citsData").value(getStatisticalTable())
						.key("type_id").value(type_id).endObject().toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * The two arguments are sent as commonUser and commonPasswd, followed by citsData. Null values
	 * are written as JSON null.
	 */
	public static String getTourismProductsSearchJson(String commonUser,
			String commonPasswd) {

		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("commonUser").value(commonUser)
					.key("commonPasswd").value(commonPasswd)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 旅游产品根据关键字查询JSON
	 * 
	 * @param page_now
	 * @param product_name
	 * @return
	 */
	public static String getTourismProductsByKeywordJson(int page_now,
			String product_name) {

		// page_now is written as a JSON number and product_name as given.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("page_now").value(page_now)// 当前页号
					.key("product_name").value(product_name)// 搜索的词条
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 旅游产品根据价格查询JSON
	 * 
	 * @param page_now
	 * @param price
	 * @return
	 */
	public static String getTourismProductsByPriceJson(int page_now,
			String price) {

		// price stays a string here, while page_now is numeric.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("page_now").value(page_now)// 当前页号
					.key("price").value(price)// 产品参考价格
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 所有的目的地
	 * 
	 * @param chanelFlag
	 * @return
	 */
	public static String getAreaInfosJson(String chanelFlag) {

		// The body is only chanelFlag plus citsData; the key keeps its single-n spelling.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("chanelFlag").value(chanelFlag)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 旅游日历table
	 * 
	 * @param currentPage
	 * @param visa_city
	 * @param mark
	 * @param product_type
	 * @param module
	 * @param chanelFlag
	 * @param product_flag
	 * @return
	 */
	public static String getTourismRouteListJson(int currentPage,
			String visa_city, int mark, int product_type, int module,
			String chanelFlag, String product_flag) {

		// This overload has no start_place key, and order_type_name is always the string "5".
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("currentPage").value(currentPage)
					.key("visa_city").value(visa_city).key("mark").value(mark)
					.key("product_type").value(product_type).key("module")
					.value(module).key("chanelFlag").value(chanelFlag)
					.key("product_flag").value(product_flag).key("order_type_name")
					.value("5").key("citsData").value(getStatisticalTable())
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 旅游日历table
	 * 
	 * @param currentPage
	 * @param start_place
	 * @param visa_city
	 * @param mark
	 * @param product_type
	 * @param module
	 * @param chanelFlag
	 * @param product_flag
	 * @return
	 */
	public static String getTourismRouteListJson(int currentPage,
			String start_place, String visa_city, int mark, int product_type,
			int module, String chanelFlag, String product_flag) {

		// Same as the shorter overload, with start_place written after visa_city. Java picks
		// between the two overloads by argument count and types.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("currentPage").value(currentPage)
					.key("visa_city").value(visa_city).key("start_place")
					.value(start_place).key("mark").value(mark)
					.key("product_type").value(product_type).key("module")
					.value(module).key("chanelFlag").value(chanelFlag)
					.key("product_flag").value(product_flag).key("order_type_name")
					.value("5").key("citsData").value(getStatisticalTable())
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 旅游日历table
	 * 
	 * @param currentPage
	 * @param start_place
	 * @param visa_city
	 * @param mark
	 * @param product_type
	 * @param module
	 * @param chanelFlag
	 * @param product_flag
	 * @param order_type
	 * @param order_type_name
	 * @param total_jny_days
	 * @param online_price_area
	 * @param start_date
	 * @param end_date
	 * @return
	 */
	public static String getTourismRouteListJsonSort(int currentPage,
			String start_place, String visa_city, int mark, int product_type,
			int module, String chanelFlag, String product_flag, String order_type,
			String order_type_name, String total_jny_days,
			String online_price_area, String start_date, String end_date) {

		// Unlike the overloads above, order_type_name comes from the caller rather than being
		// fixed at "5". All fourteen fields are written on every call, with any null string
		// becoming JSON null.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("currentPage").value(currentPage)
					.key("visa_city").value(visa_city).key("start_place")
					.value(start_place).key("mark").value(mark)
					.key("product_type").value(product_type).key("module")
					.value(module).key("chanelFlag").value(chanelFlag)
					.key("product_flag").value(product_flag).key("order_type")
					.value(order_type).key("order_type_name")
					.value(order_type_name).key("online_price_area")
					.value(online_price_area).key("total_jny_days")
					.value(total_jny_days).key("start_date").value(start_date)
					.key("end_date").value(end_date).key("citsData")
					.value(getStatisticalTable()).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 根据route_name 查找旅游日历轮播信息
	 * 
	 * @param currentPage
	 * @param route_name
	 * @param mark
	 * @param product_type
	 * @param module
	 * @param chanelFlag
	 * @param visa_city
	 * @return
	 */
	public static String getTourismRouteListJsonByRouteName(int currentPage,
			String route_name, int mark, int product_type, int module,
			String chanelFlag, String visa_city) {

		// route_name replaces visa_city's position in the order; visa_city comes after module
		// instead. There is no start_place or product_flag.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("currentPage").value(currentPage)
					.key("route_name").value(route_name).key("mark").value(mark)
					.key("product_type").value(product_type).key("module")
					.value(module).key("visa_city").value(visa_city)
					.key("chanelFlag").value(chanelFlag).key("citsData")
					.value(getStatisticalTable()).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 主页主题推荐数据
	 * 
	 * @param context
	 * @param dest_id
	 * @return
	 */
	public static String getMainTuiJian(Activity context, String dest_id) {

		// Paging and query settings are fixed: currentPage 1, maxNum 3, mark 3, product_type 0 and
		// module 4 as longs, plus chanelFlag "domestic", recommendType "OT" and product_flag
		// "CTY". Only visa_city, taken from dest_id, and start_place, read from SettingUtil for
		// the given Activity, vary.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("currentPage").value(1L)
					.key("maxNum").value(3L)// 每页多少
					.key("mark").value(3L)// 查询类型
					.key("product_type").value(0L).key("module").value(4L)
					.key("visa_city").value(dest_id).key("chanelFlag")
					.value("domestic").key("recommendType").value("OT")
					.key("citsData").value(getStatisticalTable()).key("IsIndexQuery")
					.value("yes").key("is_pager").value("yes")
					.key("start_place")
					.value(SettingUtil.getInstance(context).getCurrenLocatedCity())
					.key("product_flag").value("CTY").endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 所有的出发地
	 * 
	 * @param chanelFlag
	 * @param product_type
	 * @return
	 */
	public static String getStartPlacesJson(String chanelFlag, int product_type) {

		// The product_type argument is sent under the camel-case key productType.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("chanelFlag").value(chanelFlag)
					.key("productType").value(product_type).key("citsData")
					.value(getStatisticalTable()).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 旅游热门目的地
	 * 
	 * @param chanelFlag
	 * @return
	 */
	public static String getTourismHotCitiesJson(String chanelFlag) {

		// Built with fastjson, with no citsData. authInfo2 is serialized by fastjson as a nested
		// object, TEST_URL goes under hostName, and chanelFlag is sent as localId.
		String json = null;
		try {
			com.alibaba.fastjson.JSONObject jsonpbject = new com.alibaba.fastjson.JSONObject();
			jsonpbject.put("AuthInfo", authInfo2);
			jsonpbject.put("hostName", TEST_URL);
			jsonpbject.put("localId", chanelFlag);
			json = jsonpbject.toJSONString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 旅游热门目的地
	 * 
	 * @param chanelFlag
	 * @return
	 */
	public static String getDestPlacesJson(String chanelFlag) {

		// The body is identical in shape to getAreaInfosJson, with chanelFlag plus citsData.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("chanelFlag").value(chanelFlag)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取旅游路线详情JsonArray
	 * 
	 * @param route_id
	 * @param product_type
	 * @return
	 */
	public static String getTourismRouteDetailJson(String route_id, int product_type) {

		// product_type is written as a JSON number and route_id as given.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("route_id").value(route_id)
					.key("product_type").value(product_type).key("citsData")
					.value(getStatisticalTable()).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 自由行详情
	 * 
	 * @param id
	 * @param start_date
	 * @return
	 */
	public static String getFreeWalkerDetailJson(String id, String start_date) {

		// The id argument is sent under product_id.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("product_id").value(id)
					.key("start_date").value(start_date)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取酒店详情
	 * 
	 * @param id
	 * @param city_id
	 * @param start_date
	 * @param end_date
	 * @return
	 */
	public static String getHotelDetailJson(String id, String city_id,
			String start_date, String end_date) {

		// The id argument is sent as hotel_id; the city is identified by city_id.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("hotel_id").value(id)
					.key("city_id").value(city_id)
					.key("start_date").value(start_date)
					.key("end_date").value(end_date)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取酒店详情房间列表
	 * 
	 * @param id
	 * @param city_name
	 * @param start_date
	 * @param end_date
	 * @return
	 */
	public static String getHotelDetailRoomListJson(String id, String city_name,
			String start_date, String end_date) {

		// Unlike getHotelDetailJson, the city is sent by name under city_name rather than by id.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("hotel_id").value(id)
					.key("city_name").value(city_name)
					.key("start_date").value(start_date)
					.key("end_date").value(end_date).key("citsData")
					.value(getStatisticalTable()).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}


	/**
	 * 旅游景点列表
	 * 
	 * @param product_type
	 * @param mark
	 * @param chanelFlag
	 * @param currentPage
	 * @param dest_id
	 * @param recommendType
	 * @return
	 */
	public static String getTourismRouteInfosJson(int product_type, int mark,
			String chanelFlag, int currentPage, String dest_id,
			String recommendType) {

		// The dest_id argument is sent under the key ar_id, not dest_id.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("product_type").value(product_type)
					.key("mark").value(mark)
					.key("chanelFlag").value(chanelFlag)
					.key("currentPage").value(currentPage)
					.key("ar_id").value(dest_id)
					.key("recommendType").value(recommendType)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 查找路线接口
	 * 
	 * @param currentPage
	 * @param route_name
	 * @param start_date
	 * @param end_date
	 * @param online_price_area
	 * @param start_place
	 * @param dest_id
	 * @param visa_city
	 * @param product_type
	 * @param chanelFlag
	 * @param order_type
	 * @param order_type_name
	 * @param product_flag
	 * @return
	 */
	public static String getTourismSearchRouteInfosJson(int currentPage,
			String route_name, String start_date, String end_date,
			int online_price_area, String start_place, String dest_id,
			String visa_city, int product_type, String chanelFlag,
			String order_type, String order_type_name, String product_flag) {

		// maxNum is the fixed string "10" and is_pager the fixed "Y". online_price_area is an int
		// here, while getTourismRouteListJsonSort sends it as a string.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("currentPage").value(currentPage)
					.key("order_type").value(order_type)
					.key("order_type_name").value(order_type_name)
					.key("maxNum").value("10").key("is_pager").value("Y")
					.key("route_name").value(route_name)
					.key("start_date").value(start_date)
					.key("end_date").value(end_date)
					.key("online_price_area").value(online_price_area)// 价格区间
					.key("start_place").value(start_place).key("dest_id")
					.value(dest_id)
					.key("visa_city").value(visa_city)
					.key("product_type").value(product_type)
					.key("chanelFlag").value(chanelFlag)
					.key("product_flag").value(product_flag)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 主页查找
	 * 
	 * @param currentPage
	 * @param mark
	 * @param route_name
	 * @param start_place
	 * @param visa_city
	 * @param product_type
	 * @param chanelFlag
	 * @return
	 */
	public static String getTourismIndexSearchRouteInfosJson(int currentPage,
			int mark, String route_name, String start_place, String visa_city,
			int product_type, String chanelFlag) {

		// There are seven fields plus citsData, with no paging size or is_pager key.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("currentPage").value(currentPage)
					.key("mark").value(mark)
					.key("route_name").value(route_name)
					.key("start_place").value(start_place)
					.key("visa_city").value(visa_city)
					.key("product_type").value(product_type)
					.key("chanelFlag").value(chanelFlag)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 旅游日历推荐
	 * 
	 * @param currentPage
	 * @param isIndexQuery
	 * @param recommendType
	 * @param recStr
	 * @param chanelFlag
	 * @param product_type
	 * @param visa_city
	 * @param is_pager
	 * @param maxNum
	 * @param mark
	 * @return
	 */
	public static String getTourismRecommendRouteInfosJson(int currentPage,
			String isIndexQuery, String recommendType, String recStr, String chanelFlag,
			int product_type,String visa_city,String is_pager, int maxNum, int mark) {

		// maxNum is an int here, while getTourismSearchRouteInfosJson and getOrdersJson send it as
		// a string.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("currentPage").value(currentPage)
					.key("isIndexQuery").value(isIndexQuery)
					.key("recommendType").value(recommendType)
					.key("recStr").value(recStr)
					.key("chanelFlag").value(chanelFlag)
					.key("product_type").value(product_type)
					.key("visa_city").value(visa_city)
					.key("is_pager").value(is_pager)
					.key("maxNum").value(maxNum)
					.key("mark").value(mark)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 旅游查询出发目的地热门的产品
	 * 
	 * @param currentPage
	 * @param mark
	 * @param start_place
	 * @param dest_id
	 * @param product_type
	 * @param chanelFlag
	 * @param recommendType
	 * @return
	 */
	public static String getTourismHotCityRouteInfosJson(int currentPage,
			int mark, String start_place, String dest_id, int product_type,
			String chanelFlag, String recommendType) {

		// recommendType is sent beside start_place and dest_id for the hot city query.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("currentPage").value(currentPage)
					.key("mark").value(mark)
					.key("start_place").value(start_place)
					.key("dest_id").value(dest_id)
					.key("product_type").value(product_type)
					.key("chanelFlag").value(chanelFlag)
					.key("recommendType").value(recommendType)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 收藏JSON
	 * 
	 * @param product_type
	 * @param tourist_id
	 * @param product_id
	 * @param product_name
	 * @param link
	 * @return
	 */
	public static String getCollectionsJson(String product_type,
			String tourist_id, String product_id, String product_name,
			String link) {

		// The fields are nested under memberFavoritesVo. JSONObject.put drops a key whose value is
		// null, so a null argument is left out of the nested object rather than sent as null.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		JSONObject object = new JSONObject();
		try {
			object.put("product_type", product_type);// 产品类型
			object.put("tourist_id", tourist_id);// 游客id
			object.put("product_id", product_id);// 产品id
			object.put("product_name", product_name);// 产品名称
			object.put("link", link);// 产品链接
			json = mJSONStringer.object()
					.key("memberFavoritesVo").value(object)
					.key("citsData").value(getStatisticalTable())
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 更新用户密码JSON
	 * 
	 * @param loginID
	 * @param oldPsw
	 * @param newPsw
	 * @return
	 */
	public static String getUpdatePasswordJson(String loginID, String oldPsw,
			String newPsw) {

		// The old and new passwords are sent as given, beside loginID and citsData.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("loginID")// 登录id
					.value(loginID)
					.key("oldPsw").value(oldPsw)// 原密码
					.key("newPsw").value(newPsw)// 新密码
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 提交疑问JSON
	 * 
	 * @param loginID
	 * @param faqType
	 * @param faqTopic
	 * @return
	 */
	public static String getSubmitQuestionJson(String loginID, int faqType,
			String faqTopic) {

		// faqType is written as a JSON number.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("loginID")// 登录id
					.value(loginID)
					.key("faqType").value(faqType)// 问题类型
					.key("faqTopic").value(faqTopic)// 问题主题
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 读取跟团通告JSON
	 * 
	 * @param teamId
	 * @return
	 */
	public static String getGroupNotifyDetailJson(String teamId) {

		// The body is teamId plus citsData.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("teamId")
					.value(teamId)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取跟团通告JSON
	 * 
	 * @param loginID
	 * @return
	 */
	public static String getGroupNotifyJson(String loginID) {

		// The body is loginID plus citsData.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("loginID")// 登录id
					.value(loginID)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取我的提问JSON
	 * 
	 * @param loginId
	 * @param mobile
	 * @return
	 */
	public static String getMyQuestionsJson(String loginId, String mobile) {

		// Same as getGroupNotifyJson, with mobile added.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("loginID")// 登录id
					.value(loginId).key("mobile").value(mobile).key("citsData")
					.value(getStatisticalTable()).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 所有订单JSON
	 * 
	 * @param currentPage
	 * @param order_type
	 * @param pay_status
	 * @param date_flag
	 * @param login_type
	 * @param login_id
	 * @param mobile
	 * @param is_pager
	 * @param maxNum
	 * @return
	 */
	public static String getOrdersJson(int currentPage, String order_type,
			int pay_status, String date_flag, String login_type,
			String login_id, String mobile, String is_pager, String maxNum) {

		// pay_status is a JSON number, while maxNum and is_pager are strings from the caller.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("currentPage").value(currentPage)
					.key("order_type").value(order_type)// 订单类型
					.key("pay_status").value(pay_status)// 付款状态
					.key("date_flag").value(date_flag)// 日期描述
					.key("login_type").value(login_type)
					.key("login_id").value(login_id)// 登录id
					.key("mobile").value(mobile)// 手机号
					.key("is_pager").value(is_pager)// 是否分页
					.key("maxNum").value(maxNum)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 机票热门目的地卖家代码
	 * 
	 * @param cityName
	 * @param module
	 * @return
	 */
	public static String getRetailSalesListJson(String cityName, int module) {

		// module is written as a JSON number and cityName as given.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("cityName")// 城市名称
					.value(cityName)
					.key("module").value(module)// 产品模块
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取门票分类列表JSON
	 * 
	 * @param city_id
	 * @param type_id
	 * @param page_now
	 * @param price
	 * @param module
	 * @param ispage
	 * @return
	 */
	public static String getTourismTicketClassListJson(String city_id,
			String type_id, int page_now, String price, int module, int ispage) {

		// type_id and price are strings, while page_now, module and ispage are numbers.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("city_id")// 城市id
					.value(city_id)
					.key("type_id").value(type_id)
					.key("page_now").value(page_now)// 当前页号
					.key("price").value(price)// 价格
					.key("module").value(module)// 产品模块
					.key("ispage").value(ispage)// 是否分页
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 根据关键字获取门票分类列表JSON
	 * 
	 * @param city_id
	 * @param type_id
	 * @param product_name
	 * @param page_now
	 * @param price
	 * @param module
	 * @param ispage
	 * @return
	 */
	public static String getTourismTicketClassByKeywordListJson(String city_id,
			String type_id, String product_name, int page_now, String price,
			int module, int ispage) {

		// Same as getTourismTicketClassListJson, with product_name inserted after type_id.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("city_id")// 城市id
					.value(city_id)
					.key("type_id").value(type_id)
					.key("product_name").value(product_name)// 搜索条件
					.key("page_now").value(page_now)// 当前页号
					.key("price").value(price)// 价格
					.key("module").value(module)// 产品模块
					.key("ispage").value(ispage)// 是否分页
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 根据关键字查询门票列表JSON
	 * 
	 * @param page_now
	 * @param city_id
	 * @param product_name
	 * @param module
	 * @param ispage
	 * @return
	 */
	public static String getTourismTicketSearchListByKeywordJson(int page_now,
			String city_id, String product_name, int module, int ispage) {

		// There is no type_id or price key; the search is by city and product name only.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object()
					.key("page_now").value(page_now)// 当前页号
					.key("city_id").value(city_id)// 城市id
					.key("product_name").value(product_name)// 搜索条件
					.key("module").value(module)// 产品模块
					.key("ispage").value(ispage)// 是否分页
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取门票详情JSON
	 * 
	 * @param ticketId
	 * @param time
	 * @return
	 */
	public static String getTourismTicketDetailJson(String ticketId, String time) {

		// The body is ticketId, time and citsData.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("ticketId")// 门票id
					.value(ticketId).key("time").value(time)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 门票查询
	 * 
	 * @param city_id
	 * @param type_id
	 * @param product_name
	 * @param date
	 * @param page_now
	 * @param price
	 * @param ispage
	 * @return
	 */
	public static String getTourismTicketSearchListJson(String city_id,
			String type_id, String product_name, String date, int page_now,
			String price, int ispage) {

		// Adds date beside the search fields of the keyword builders.
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object().key("city_id").value(city_id)// 城市id
					.key("type_id").value(type_id)
					.key("product_name").value(product_name)// 搜索条件
					.key("date").value(date)// 使用时间
					.key("page_now").value(page_now)// 当前页号
					.key("price").value(price)// 价格
					.key("ispage").value(ispage)// 是否分页
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 门票查询分页
	 * 
	 * @param page_now
	 * @param type_id
	 * @param price
	 * @param product_name
	 * @param isDetailPrice
	 * @param ispage
	 * @return
	 */
	public static String getTourismProductSearchListJson(int page_now,
			String type_id, String price, String product_name,
			int isDetailPrice, int ispage) {

		// isDetailPrice is a caller-supplied int here, while getTourismProductsJson sends the
		// string "1".
		String json = null;
		JSONStringer mJSONStringer = new JSONStringer();
		try {
			json = mJSONStringer.object()
					.key("page_now").value(page_now)// 当前页号
					.key("type_id").value(type_id)
					.key("price").value(price)// 价格
					.key("product_name").value(product_name)// 搜索条件
					.key("isDetailPrice").value(isDetailPrice)// 是否详细价格
					.key("ispage").value(ispage)// 是否分页
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获得登录json
	 * 
	 * @param login_name
	 * @param login_pwd
	 * @param login_type
	 * @param login_source
	 * @return
	 */
	public static String getMemberLoginJson(String login_name,
			String login_pwd, String login_type, int login_source) {

		// The login_pwd argument is sent under the key login_psw, and login_source is a JSON
		// number.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("login_name")
					.value(login_name)// 用户登录名
					.key("login_psw").value(login_pwd)// 用户密码
					.key("login_type").value(login_type)// 登录名类型
					.key("login_source").value(login_source)// 登录来源
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 修改密码
	 * 
	 * @param mobile
	 * @param login_pwd
	 * @return
	 */
	public static String getMemberChangePassword(String mobile, String login_pwd) {

		// The login_pwd argument is sent under newPsw, keyed by mobile, with no old password.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("mobile")// 手机号
					.value(mobile)
					.key("newPsw").value(login_pwd)// 新密码
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 会员获取验证码
	 * 
	 * @return
	 */
	public static String getVerifyCode(String mobile, String messageType) {

		// The body is mobile, messageType and citsData.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("mobile")// 手机号
					.value(mobile)
					.key("messageType").value(messageType)// 短信类型
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 手机号码快捷登录
	 * 
	 * @return
	 */
	public static String getPhoneNumFastLogin(String mobileNum, int login_source) {

		// The mobile number is sent under login_name, with no password key.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("login_name")// 用登录名
					.value(mobileNum)
					.key("login_source").value(login_source)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 注册获取JSON
	 */
	public static String getRegisterJson(String mobile, String psw,
			String type, int regist_source) {

		// regist_source is written as a JSON number.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("mobile").value(mobile)// 手机号
					.key("psw").value(psw) // 密码
					.key("type").value(type)
					.key("regist_source").value(regist_source) // 注册来源
					.key("citsData").value(getStatisticalTable())
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 判断手机号是否被注册JSON
	 */
	public static String getPhoneRegisterddJson(String mobileNum) {

		// The key depends on the format of the input. StringUtil.isPhoneNum is tried first, then
		// StringUtil.isEmail; anything else is treated as a user name. type repeats the chosen key
		// name. For example, an input that passes isPhoneNum gives mobile, type "mobile" and
		// citsData.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			if (StringUtil.isPhoneNum(mobileNum)) {
				json = jstr.object().key("mobile").value(mobileNum)// 手机号
						.key("type").value("mobile")
						.key("citsData").value(getStatisticalTable())
						.endObject().toString();
			} else if (StringUtil.isEmail(mobileNum)) {

				json = jstr.object().key("email").value(mobileNum)// 邮箱
						.key("type").value("email")
						.key("citsData").value(getStatisticalTable())
						.endObject().toString();
			} else {

				json = jstr.object().key("name").value(mobileNum)// 用户名
						.key("type").value("name")
						.key("citsData").value(getStatisticalTable())
						.endObject().toString();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 读取收藏的json
	 * 
	 * @param user_id
	 * @return
	 */
	public static String getMyCollectionsJson(String user_id) {

		// The user_id argument is sent under loginID.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("loginID")// 登录id
					.value(user_id).key("citsData").value(getStatisticalTable())
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 会员中心：获取个人信息json
	 * 
	 * @param login_id
	 * @param psw
	 * @return
	 */
	public static String getMemberSelfInfor(String login_id, String psw) {

		// The password is sent under oldPsw beside loginID.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("loginID")// 登录id
					.value(login_id).key("oldPsw").value(psw)// 用户密码
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 修改用户信息json
	 * 
	 * @param login_id
	 * @param psw
	 * @param true_name
	 * @param sex
	 * @param birth_date
	 * @param mobile
	 * @param email
	 * @param tel
	 * @param home_addr
	 * @param home_pcode
	 * @return
	 */

	public static String getUpdateMemberSelfInfor(String login_id, String psw,
			String true_name, int sex, String birth_date, String mobile,
			String email, String tel, String home_addr, String home_pcode) {

		// sex is written as a JSON number. Every other field is written as given, with a null
		// written as JSON null.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("login_id")// 登录id
					.value(login_id).key("psw").value(psw)// 原密码
					.key("true_name").value(true_name)// 用户真实姓名
					.key("sex").value(sex) // 性别
					.key("birth_date").value(birth_date) // 出生年月
					.key("mobile").value(mobile) // 手机号码
					.key("email").value(email) // 邮箱
					.key("tel").value(tel) // 电话
					.key("home_addr").value(home_addr) // 家庭住址
					.key("home_pcode").value(home_pcode) // 家庭邮编
					.key("citsData").value(getStatisticalTable())
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 移除我的收藏json
	 * 
	 * @param loginID
	 * @param productId
	 * @return
	 */
	public static String getMyCollectionDeleteJson(String loginID,
			String productId) {

		// The single productId is wrapped in a one-element array, the shape the key takes for
		// several ids.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			JSONArray array2 = new JSONArray();
			array2.put(productId);
			json = jstr.object().key("loginID")// 登录id
					.value(loginID).key("productId").value(array2)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 机票选择
	 * 
	 * @param airname
	 * @param start_city
	 * @param dest_city
	 * @param start_date
	 * @param adultFuelTax
	 * @param adultPortTax
	 * @param bunk_price
	 * @param yprice
	 * @param fprice
	 * @param cprice
	 * @return
	 */
	public static String getFlightTicketPricesJson(String airname,
			String start_city, String dest_city, String start_date,
			double adultFuelTax, double adultPortTax, String bunk_price,
			String yprice, String fprice, String cprice) {

		// The single flight goes in a one-element flightVo array. The two tax values are doubles,
		// while the fare fields stay strings.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		JSONArray info = new JSONArray();
		JSONObject object = new JSONObject();
		try {
			object.put("adultFuelTax", adultFuelTax);
			object.put("adultPortTax", adultPortTax);
			object.put("airname", airname);
			object.put("bunk_price", bunk_price);
			object.put("cprice", cprice);
			object.put("yprice", yprice);
			object.put("fprice", fprice);
			object.put("dest_city", dest_city);
			object.put("start_city", start_city);
			object.put("start_date", start_date);
			info.put(object);
			json = jstr.object().key("flightVo").value(info).key("citsData")
					.value(getStatisticalTable()).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取机票改签信息json
	 * 
	 * @param airname
	 * @param bunkid
	 * @param time
	 * @return
	 */
	public static String getGaiqianRetirementInforJson(String airname,
			String bunkid, String time) {

		// The body is airname, bunkid, time and citsData.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("airname")
					.value(airname).key("bunkid").value(bunkid).key("time")
					.value(time).key("citsData").value(getStatisticalTable())
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 修改常用联系人
	 * 
	 * @param loginID
	 * @param id
	 * @param traveler_name
	 * @param mobile
	 * @param birth_date
	 * @param nation_id
	 * @param sex
	 * @param IDCard
	 * @param ArmyCard
	 * @param residenceCard
	 * @param pass_no
	 * @param pass_deadline
	 * @param HMTCard
	 * @param pasg_type
	 * @param pass_nation_id
	 * @param pySurname
	 * @param pyGivenname
	 * @return
	 */
	public static String getUpdateCommonContactInforJson(String loginID,
			String id, String traveler_name, String mobile, String birth_date,
			String nation_id, int sex, String IDCard, String ArmyCard,
			String residenceCard, String pass_no, String pass_deadline,
			String HMTCard, int pasg_type, String pass_nation_id,
			String pySurname, String pyGivenname) {

		// The fields are nested under memberTravelerVo. The card keys start lowercase (iDCard,
		// armyCard, hMTCard) even though the parameters do not. Null arguments are dropped from
		// the nested object by JSONObject.put.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		JSONObject object = new JSONObject();
		try {
			object.put("login_id", loginID);// 会员的id
			object.put("id", id);// 修改联系人的id
			object.put("traveler_name", traveler_name);// 姓名
			object.put("mobile", mobile);// 电话
			object.put("birth_date", birth_date);// 出生年月
			object.put("nation_id", nation_id);// 国籍
			object.put("sex", sex);// 性别
			object.put("pasg_type", pasg_type);// 类别
			object.put("iDCard", IDCard);// 身份证号码
			object.put("armyCard", ArmyCard);// 军人证
			object.put("residenceCard", residenceCard);
			object.put("pass_no", pass_no);// 护照
			object.put("hMTCard", HMTCard);// 港澳通行证
			object.put("pass_deadline", pass_deadline);// 护照有效期
			object.put("pass_nation_id", pass_nation_id);// 护照国籍
			object.put("pySurname", pySurname);// 拼音姓
			object.put("pyGivenname", pyGivenname);// 拼音名
			json = jstr.object().key("memberTravelerVo").value(object)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 添加常用联系人
	 * 
	 * @param loginID
	 * @param traveler_name
	 * @param mobile
	 * @param birth_date
	 * @param sex
	 * @param iDCard
	 * @param ArmyCard
	 * @param pass_no
	 * @param HMTCard
	 * @param pasg_type
	 * @param pass_deadline
	 * @param pass_nation_id
	 * @param pySurname
	 * @param pyGivenname
	 * @return
	 */
	public static String getInsertCommonContactInforJson(String loginID,
			String traveler_name, String mobile, String birth_date, int sex,
			String iDCard, String ArmyCard, String pass_no, String HMTCard,
			int pasg_type, String pass_deadline, String pass_nation_id,
			String pySurname, String pyGivenname) {

		// Same nesting as the update, but with no id, nation_id or residenceCard keys.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		JSONObject object = new JSONObject();
		try {
			object.put("login_id", loginID);// 会员的id
			object.put("traveler_name", traveler_name);// 姓名
			object.put("mobile", mobile);// 电话
			object.put("birth_date", birth_date);// 出生年月
			object.put("sex", sex);// 性别
			object.put("iDCard", iDCard);// 身份证号码
			object.put("armyCard", ArmyCard);// 军人证
			object.put("pass_no", pass_no);// 护照
			object.put("hMTCard", HMTCard);// 通行证
			object.put("pasg_type", pasg_type);// 类别
			object.put("pass_deadline", pass_deadline);// 护照有效期
			object.put("pass_nation_id", pass_nation_id);// 护照国籍
			object.put("pySurname", pySurname);// 拼音姓
			object.put("pyGivenname", pyGivenname);// 拼音名
			json = jstr.object().key("memberTravelerVo").value(object)
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 支付宝支付
	 * 
	 * @param datafrom_flag
	 * @param out_trade_no
	 * @param order_type
	 * @param total_fee
	 * @return
	 */
	public static String getPayTreasure(String datafrom_flag,
			String out_trade_no, String order_type, String total_fee) {

		// out_trade_no is sent as order_id and total_fee as price. login_id is read from
		// CitsApplication at build time rather than passed in.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("datafrom_flag").value(datafrom_flag)
					.key("order_id").value(out_trade_no)// 订单编号
					.key("order_type").value(order_type)// 订单类型
					.key("price").value(total_fee)// 总价
					.key("login_id").value(CitsApplication.getInstance().getLoginID())// 登录账号
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 银联支付
	 * 
	 * @param datafrom_flag
	 * @param out_trade_no
	 * @param order_type
	 * @param total_fee
	 * @return
	 */
	public static String getPayUnionpay(String datafrom_flag,
			String out_trade_no, String order_type, String total_fee) {

		// Same as getPayTreasure but without login_id.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {

			json = jstr.object().key("datafrom_flag").value(datafrom_flag)
					.key("order_id").value(out_trade_no)// 订单编号
					.key("order_type").value(order_type)// 订单类型
					.key("price").value(total_fee)// 总价
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 订单管理中的订单详情回调
	 * 
	 * @param order_id
	 * @param order_type
	 * @return
	 */
	public static String getOrderManageOrderDetailed(String order_id,
			String order_type) {

		// The body is order_id, order_type and citsData.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {

			json = jstr.object().key("order_id").value(order_id)// 订单编号
					.key("order_type").value(order_type)// 订单类型
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}



	/**
	 * 酒店信息获取
	 *
	 * @param info
	 * @return
	 */
	public static String getHotelList(HotelSearchInfo info) {

		// Every search field comes from a HotelSearchInfo getter, renamed to the server's
		// snake-case keys. sale_qry_flg is the fixed string "1".
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("city_id").value(info.getStayInCityId()).key("city_name")
					.value(info.getStayInCity()).key("start_date").value(info.getStayInTime())
					.key("end_date").value(info.getStayOutTime()).key("hotel_cname")
					.value(info.getHotelName()).key("star_level").value(info.getHotelLevel())
					.key("price_range").value(info.getPrice_range()).key("page_no")
					.value(info.getPage_no()).key("per_page_num").value(info.getPer_page_num())
					.key("order_s").value(info.getOrder_s())
					.key("order_c")
					.value(info.getOrder_c())
					.key("citsData")
					.value(getStatisticalTable()).key("inner_star_level")
					.value(info.getInner_star_level()).key("sale_qry_flg").value("1").endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 统计表信息
	 *
	 * @return
	 */
	public static JSONObject getStatisticalTable() {

		// Returns a fresh org.json JSONObject rather than a string, so callers embed it as a
		// nested object. It is rebuilt on every call, so each body reflects the login state at the
		// time it is built. The device id is passed through MD5.getInstance().encryption before
		// being sent as UUID.
		JSONObject object = new JSONObject();
		try {
			object.put("uiDevicemodel", CitsApplication.PHONE_SYSTEM_MODEL);// 手机机型
			object.put("UUID", MD5.getInstance().encryption(
					CitsApplication.getDeviceId(CitsApplication
							.getInstance())));
			object.put("uiSystemversion",
					CitsApplication.PHONE_SYSTEM_VERSON);// 手机系统版本
			object.put("uiAppversion", CitsConstants.SYSTEMVERSION);// app版本
			object.put("uiDevice", "android");// 设备
			// A blank or null login id becomes "", so LoginId is always present.
			if (StringUtil
					.isNull(CitsApplication.getInstance().getLoginID())) {
				object.put("LoginId", "");// 登录Id
			} else {
				object.put("LoginId", CitsApplication.getInstance()
						.getLoginID());// 登录Id
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}




	/**
	 * 酒店订单提交
	 * 
	 * @param orderInfo
	 * @return
	 */
	public static String getHotelOrderJsonString(HotelOrderInfo orderInfo) {

		// channelSource here is the string "9", while the tourism and flight orders send the long
		// 9.
		String result = null;
		JSONStringer toJson = new JSONStringer();
		try {
			// Two bodies that differ only in link_remarks. That key, carrying getInvoice, is added
			// after citsData only when the invoice text is non-blank. link_mail is a fixed literal
			// in both.
			if (StringUtil.isNull(orderInfo.getInvoice())) {

				result = toJson.object()
						.key("loginId")
						.value(CitsApplication.getInstance().getLoginID())
						// 登录Id
						.key("channelSource").value("9")
						// 渠道来源
						.key("start_date").value(orderInfo.getStart_date())
						// 开始日期
						.key("end_date").value(orderInfo.getEnd_date())
						// 结束日期
						.key("hotel_id").value(orderInfo.getHotel_id())
						// 酒店编号
						.key("supply_id").value(orderInfo.getSupply_id())
						// 供应商id
						.key("room_type_id").value(orderInfo.getRoom_type_id())
						// 房型id
						.key("room_num").value(orderInfo.getRoom_num())
						// 房间数
						.key("adult_num").value(orderInfo.getAdult_num())
						// 人数
						.key("tran_breakfast_type")
						.value(orderInfo.getTran_breakfast_type())
						// 代码转换类型
						.key("breakfast_type")
						.value(orderInfo.getBreakfas_id())
						// 早餐类型
						.key("breakfast_num")
						.value(orderInfo.getBreakfast_num())
						// 早餐数
						.key("add_num").value(orderInfo.getAdd_bed_num())
						// 加床数
						.key("link_name").value(orderInfo.getLink_name())
						// 联系人
						.key("link_phone").value(orderInfo.getLink_phone())
						// 联系电话
						.key("link_mail").value("guest@mail.example")
						// 联系邮箱，固定值
						.key("remarks").value(orderInfo.getPerson_req())
						// 特殊要求
						.key("customer_name").value(orderInfo.getGuest_list())
						// 一个或多个姓名以逗号分开
						.key("citsData").value(getStatisticalTable()).endObject()
						.toString();
			} else {

				result = toJson.object()
						.key("loginId")
						.value(CitsApplication.getInstance().getLoginID())
						// 登录Id
						.key("channelSource").value("9")
						// 渠道来源
						.key("start_date").value(orderInfo.getStart_date())
						// 开始日期
						.key("end_date").value(orderInfo.getEnd_date())
						// 结束日期
						.key("hotel_id").value(orderInfo.getHotel_id())
						// 酒店编号
						.key("supply_id").value(orderInfo.getSupply_id())
						// 供应商id
						.key("room_type_id").value(orderInfo.getRoom_type_id())
						// 房型id
						.key("room_num").value(orderInfo.getRoom_num())
						// 房间数
						.key("adult_num").value(orderInfo.getAdult_num())
						// 人数
						.key("tran_breakfast_type")
						.value(orderInfo.getTran_breakfast_type())
						// 代码转换类型
						.key("breakfast_type")
						.value(orderInfo.getBreakfas_id())
						// 早餐类型
						.key("breakfast_num")
						.value(orderInfo.getBreakfast_num())
						// 早餐数
						.key("add_num").value(orderInfo.getAdd_bed_num())
						// 加床数
						.key("link_name").value(orderInfo.getLink_name())
						// 联系人
						.key("link_phone").value(orderInfo.getLink_phone())
						// 联系电话
						.key("link_mail").value("guest@mail.example")
						// 联系邮箱，固定值
						.key("remarks").value(orderInfo.getPerson_req())
						// 特殊要求
						.key("customer_name").value(orderInfo.getGuest_list())
						// 一个或多个姓名以逗号分开
						.key("citsData").value(getStatisticalTable())
						.key("link_remarks").value(orderInfo.getInvoice())
						.endObject().toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 自由行，产品详情
	 * 
	 * @param product_id
	 * @return
	 */
	public static String getFreeWalkerDetailTourInforJson(String product_id) {
		// The body is product_id plus citsData.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("product_id")
					.value(product_id).key("citsData").value(getStatisticalTable())
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 自由行详情配套信息
	 * 
	 * @param product_id
	 * @param start_date
	 * @return
	 */
	public static String getFreeWalkerDetailTrafficInforJson(
			String product_id, String start_date) {

		// Same as getFreeWalkerDetailTourInforJson, with start_date added.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("product_id")
					.value(product_id).key("start_date").value(start_date)
					// 开始日期
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 自由行提交订单
	 * 
	 * @param info
	 * @return
	 */
	public static String FreeWalkerOrderCongetJsonString(
			FreeWalkerOrderConfirmInfo info) {

		// Delegates entirely to JsonTools.createJsonString. No citsData or channelSource is added
		// here, unlike the other order builders.
		String result = JsonTools.createJsonString(info);

		return result;
	}


	/**
	 * 首页广告发送包
	 * 
	 * @return
	 */
	public static String getRequestAdvertising() {

		// adLocalName is a fixed placement literal, and channelType is "ANDROID".
		// getRequestBottomAdvertising differs only in that literal.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("channelType")
					.value("ANDROID").key("adLocalName").value("首页")
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 首页底部广告请求
	 * 
	 * @return
	 */
	public static String getRequestBottomAdvertising() {

		// Same body as getRequestAdvertising, with a different fixed adLocalName.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("channelType")
					.value("ANDROID").key("adLocalName").value("首页底部")
					.key("citsData").value(getStatisticalTable()).endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 爱旅行获取旅游文章列表
	 * 
	 * @return
	 */
	public static String getITravelList(int pageNow) {

		// Three nested objects: AuthInfo with fixed credential literals, PageInfo with
		// countPerPage "10" and pageNow as a string, and AilvxingSearch with platform "APP". There
		// is no citsData.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd")
					.value("123456").endObject()
					.key("PageInfo").object().key("countPerPage").value("10")
					.key("pageNow").value(pageNow + "").endObject()
					.key("AilvxingSearch").object().key("platform")
					.value("APP").endObject().endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 爱旅行详情的评论
	 * 
	 * @param pageNow
	 * @param essayId
	 * @return
	 */
	public static String getITravelDetailComments(int pageNow, String essayId) {

		// Same AuthInfo and PageInfo as getITravelList, but the search object carries essayId
		// instead of platform.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd")
					.value("123456").endObject()
					.key("PageInfo").object().key("countPerPage").value("10")
					.key("pageNow").value(pageNow + "").endObject()
					.key("AilvxingSearch").object().key("essayId")
					.value(essayId).endObject().endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 游轮列表
	 * 
	 * @param pageNow
	 * @param routeName
	 * @param destId
	 * @param destArea
	 * @param orderBy
	 * @return
	 */
	public static String getCruiseRouteList(int pageNow, String routeName,
			String destId, String destArea, int orderBy) {

		// countPerPage and pageNow are JSON numbers here, where the JSONStringer cruise and
		// article builders send strings. destId, routeName and destArea are added only when
		// non-blank, and an orderBy of -1 means no sort key. Key order is not fixed because
		// org.json JSONObject does not keep insertion order.
		String json = null;

		try {
			JSONObject authInfo = new JSONObject();
			authInfo.put("user", "test");
			authInfo.put("passwd", "123456");
			JSONObject pageInfo = new JSONObject();
			pageInfo.put("countPerPage", 10);
			pageInfo.put("pageNow", pageNow);
			JSONObject searchInfoVO = new JSONObject();
			searchInfoVO.put("hostName", "www.travel.example");
			searchInfoVO.put("channel", "oc");
			if (!StringUtil.isNull(destId)) {
				searchInfoVO.put("destId", destId);
			}
			if (!StringUtil.isNull(routeName)) {
				searchInfoVO.put("routeName", routeName);
			}
			if (!StringUtil.isNull(destArea)) {
				searchInfoVO.put("destArea", destArea);
			}
			if (orderBy != -1) {
				searchInfoVO.put("orderBy", orderBy);
			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("AuthInfo", authInfo);
			jsonObject.put("SearchInfoVO", searchInfoVO);
			jsonObject.put("PageInfo", pageInfo);

			json = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Same as getCruiseRouteList, with five more optional filters. Each filter is added only when
	 * non-blank, so an all-blank call yields just hostName and channel in SearchInfoVO.
	 */
	public static String getCruiseRouteListS(int pageNow, String routeName,
			String destId, String destArea, int orderBy, String dayNumType,
			String fromCity, String priceAreaType, String destIdFilter,
			String destAreaFilter) {

		String json = null;

		try {
			JSONObject authInfo = new JSONObject();
			authInfo.put("user", "test");
			authInfo.put("passwd", "123456");

			JSONObject pageInfo = new JSONObject();
			pageInfo.put("countPerPage", 10);
			pageInfo.put("pageNow", pageNow);

			JSONObject searchInfoVO = new JSONObject();
			searchInfoVO.put("hostName", "www.travel.example");
			searchInfoVO.put("channel", "oc");

			if (!StringUtil.isNull(destId)) {
				searchInfoVO.put("destId", destId);
			}
			if (!StringUtil.isNull(routeName)) {
				searchInfoVO.put("routeName", routeName);
			}
			if (!StringUtil.isNull(destArea)) {
				searchInfoVO.put("destArea", destArea);
			}
			if (orderBy != -1) {
				searchInfoVO.put("orderBy", orderBy);
			}
			if (!StringUtil.isNull(dayNumType)) {
				searchInfoVO.put("dayNumType", dayNumType);
			}
			if (!StringUtil.isNull(fromCity)) {
				searchInfoVO.put("fromCity", fromCity);
			}
			if (!StringUtil.isNull(priceAreaType)) {
				searchInfoVO.put("priceAreaType", priceAreaType);
			}
			if (!StringUtil.isNull(destIdFilter)) {
				searchInfoVO.put("destIdFilter", destIdFilter);
			}
			if (!StringUtil.isNull(destAreaFilter)) {
				searchInfoVO.put("destAreaFilter", destAreaFilter);
			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("AuthInfo", authInfo);
			jsonObject.put("SearchInfoVO", searchInfoVO);
			jsonObject.put("PageInfo", pageInfo);

			json = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 根据orderBy搜索游轮列表
	 * 
	 * @param pageNow
	 * @param routeName
	 * @param OrderBy
	 * @return
	 */
	public static String getCruiseRouteListByOrder(int pageNow,
			String routeName, int OrderBy) {

		// Uses the capitalized key OrderBy, while the list builders use orderBy. routeName is
		// always written, as JSON null when null, and pageNow is a string.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd")
					.value("123456").endObject()
					.key("PageInfo").object().key("countPerPage").value("10")
					.key("pageNow").value(pageNow + "").endObject()
					.key("SearchInfoVO").object().key("hostName")
					.value("www.travel.example").key("channel").value("oc")
					.key("routeName").value(routeName).key("OrderBy")
					.value(OrderBy).endObject().endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取游轮详情
	 * 
	 * @param searchType
	 * @param routeID
	 * @return
	 */
	public static String getCruiseRouteDetail(String searchType, String routeID) {

		// searchType and routeID are nested under RouteInfo. The catch covers any Exception.
		String json = null;
		try {
			JSONObject authInfo = new JSONObject();
			authInfo.put("user", "test");
			authInfo.put("passwd", "123456");
			JSONObject routeInfo = new JSONObject();
			routeInfo.put("searchType", searchType);
			routeInfo.put("routeID", routeID);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("AuthInfo", authInfo);
			jsonObject.put("RouteInfo", routeInfo);
			json = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 爱旅行点赞
	 * 
	 * @param appId
	 * @param essayId
	 * @return
	 */
	public static String iTravelAddFavor(String appId, String essayId) {

		// essayId and appId are nested under AilvxingLikesAdd beside AuthInfo.
		String json = null;
		JSONStringer str = new JSONStringer();
		try {
			json = str.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd")
					.value("123456").endObject()
					.key("AilvxingLikesAdd").object().key("essayId")
					.value(essayId).key("appId").value(appId)
					.endObject().endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 爱旅行添加评论
	 * 
	 * @param userId
	 * @param essayId
	 * @param content
	 * @return
	 */
	public static String iTravelAddComment(String userId,
			String essayId, String content) {

		// platform is fixed to "APP", and the content argument is sent as review.
		String json = null;
		JSONStringer str = new JSONStringer();
		try {
			json = str.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd")
					.value("123456").endObject()
					.key("AilvxingReviewAdd").object().key("essayId")
					.value(essayId).key("platform").value("APP")
					.key("userId").value(userId).key("review")
					.value(content).endObject().endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 游轮列表
	 * 
	 * @return
	 */
	public static String getCruiseList() {

		// TEST_URL is sent under the key ghost at the top level, beside AuthInfo.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd")
					.value("123456").endObject().key("ghost")
					.value(TEST_URL).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取在售邮轮产品
	 * 
	 * @param teamId
	 * @return
	 */
	public static String getCruiseProduct(String teamId) {

		// teamId is sent under teamID with a capital ID.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd")
					.value("123456").endObject()
					.key("teamID").value(teamId).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 爱旅行文章详情
	 * 
	 * @param id
	 * @return
	 */
	public static String getITravelDetail(String id) {

		// platform "APP" and essayId go in AilvxingSearch, with no PageInfo.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd")
					.value("123456").endObject()
					.key("AilvxingSearch").object().key("platform")
					.value("APP").key("essayId").value(id).endObject()
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 在线提问详情
	 * 
	 * @param loginId
	 * @param channel
	 * @param orderId
	 * @return
	 */
	public static String getTravelQuestion(String loginId, String channel,
			String orderId) {

		// loginId is always put, though JSONObject.put drops it if it is null. channel and orderId
		// appear only when non-blank. All three are nested under HeadSearch.
		String json = null;
		try {
			JSONObject json_obj = new JSONObject();
			JSONObject json_auth = new JSONObject();
			json_auth.put("user", "test");
			json_auth.put("passwd", "123456");
			json_obj.put("AuthInfo", json_auth);

			JSONObject json_param = new JSONObject();
			json_param.put("loginId", loginId);
			if (!StringUtil.isNull(channel)) {
				json_param.put("channel", channel);
			}
			if (!StringUtil.isNull(orderId)) {
				json_param.put("orderId", orderId);
			}
			json_obj.put("HeadSearch", json_param);
			json = json_obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Sends no AuthInfo and no citsData, only channel nested under QuesSearch.
	 */
	public static String getTravelQuestionContent(String channel) {

		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("QuesSearch").object()
					.key("channel").value(channel).endObject().endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 游轮搜索目的地
	 * 
	 * @return
	 */
	public static String getCruiseDest() {

		// The body is AuthInfo alone. getVisaCountryTuiJian, getVisaDaZhouList and getVisaInfo
		// build exactly the same string.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd")
					.value("123456").endObject().endObject()
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 签证国家推荐获取
	 * 
	 * @return
	 */
	public static String getVisaCountryTuiJian() {

		// Identical output to getCruiseDest.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd").value("123456").endObject()
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 签证国家大洲列表
	 * 
	 * @return
	 */
	public static String getVisaDaZhouList() {

		// Identical output to getVisaCountryTuiJian.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd").value("123456").endObject()
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取所有国家
	 * 
	 * @return
	 */
	public static String getVisaInfo() {

		// Identical output to getVisaDaZhouList.
		String json = null;
		JSONStringer jstr = new JSONStringer();
		try {
			json = jstr.object().key("AuthInfo").object().key("user")
					.value("test").key("passwd").value("123456").endObject()
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 根据大洲Id获取国家
	 * 
	 * @param continentId
	 * @param startIndex
	 * @param num
	 * @return
	 */
	public static String getVisaCountry(String continentId, String startIndex,
			String num) {

		// Built with fastjson and no try block. startIndex and num are sent as the strings given.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");
		object.put("AuthInfo", object2);
		object.put("continentId", continentId);
		object.put("startIndex", startIndex);
		object.put("num", num);
		return object.toJSONString();
	}

	/**
	 * 获取国家对应的签证列表
	 * 
	 * @return
	 */
	public static String getCountryVisaList(String country_id) {

		// The body is AuthInfo plus country_id.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2);
		object.put("country_id", country_id);

		return object.toJSONString();
	}

	/**
	 * 游轮下单
	 * 
	 * @param info
	 * @return
	 */
	public static String getCruiseOrder(CruiseOrderCommitBean info) {

		// The bean is serialized by fastjson from its properties under OCOrderInfoVo, so renaming
		// a bean property changes the key sent.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2);

		object.put("OCOrderInfoVo", info);

		return object.toJSONString();
	}

	/**
	 * 获取签证所需详细材料
	 * 
	 * @param visaId
	 * @return
	 */
	public static String getVisaDetail(String visaId) {

		// The body is AuthInfo plus visaId.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2);
		object.put("visaId", visaId);

		return object.toJSONString();
	}

	/**
	 * 生成签证订单
	 * 
	 * @param orderInfos
	 * @param touristInfos
	 * @return
	 */
	public static String getCreateVisaOrder(OrderInfos orderInfos,
			List<TouristInfos> touristInfos) {

		// Each OrderInfos field is copied by hand into orderInfo, with the capitalized EMail key
		// kept as is. touristInfos must be non-null, because size is called on it directly.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2);

		com.alibaba.fastjson.JSONObject object3 = new com.alibaba.fastjson.JSONObject();
		object3.put("channelSource", orderInfos.channelSource);
		object3.put("EMail", orderInfos.EMail);
		object3.put("loginId", orderInfos.loginId);
		object3.put("memo", orderInfos.memo);
		object3.put("menshi", orderInfos.menshi);
		object3.put("note", orderInfos.note);
		object3.put("payStatus", orderInfos.payStatus);
		object3.put("postAddress", orderInfos.postAddress);
		object3.put("postId", orderInfos.postId);
		object3.put("siteSource", orderInfos.siteSource);
		object3.put("tel", orderInfos.tel);
		object3.put("userName", orderInfos.userName);
		object3.put("visaId", orderInfos.visaId);
		object.put("orderInfo", object3);

		com.alibaba.fastjson.JSONArray object4 =new  com.alibaba.fastjson.JSONArray();
		for (int i = 0; i < touristInfos.size(); i++) {
			TouristInfos infos = touristInfos.get(i);
			// Null entries are skipped, so the touristInfo array can be shorter than the list
			// passed in.
			if (infos != null) {
				com.alibaba.fastjson.JSONObject object5 = new com.alibaba.fastjson.JSONObject();
				object5.put("birthDate", infos.birthDate);
				object5.put("company", infos.company);
				object5.put("customId", infos.customId);
				object5.put("customName", infos.customName);
				object5.put("description", infos.description);
				object5.put("isUrgent", infos.isUrgent);
				object5.put("isZhanzhu", infos.isZhanzhu);
				object5.put("maxvalidDate", infos.maxvalidDate);
				object5.put("mobile", infos.mobile);
				object5.put("note", infos.note);
				object5.put("passMinValidDate", infos.passMinValidDate);
				object5.put("passRegCity", infos.passRegCity);
				object5.put("passType", infos.passType);
				object5.put("passport", infos.passport);
				object5.put("purpose", infos.purpose);
				object5.put("sex", infos.sex);
				object4.add(object5);
			}
		}

		object.put("touristInfo", object4);

		return object.toJSONString();
	}

	/**
	 * 获取签证订单详情
	 * 
	 * @param orderId
	 * @return
	 */
	public static String getVisaOrder(String orderId) {

		// The body is AuthInfo plus orderId.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2);
		object.put("orderId", orderId);

		return object.toJSONString();
	}

	/**
	 * 提交问题回答
	 * 
	 * @param report
	 * @param questions
	 * @return
	 */
	public static String commitMimeSatis(MimeSatisCommitBean report,
			ArrayList<QuestionCommitBean> questions) {

		// The report bean and the answer list are both serialized by fastjson from their
		// properties.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2);
		object.put("QuestionReport", report);
		object.put("Answer", questions);
		return object.toJSONString();
	}

	/**
	 * 个性化定制提交
	 * 
	 * @param bean
	 * @return
	 */
	public static String commitPersonalTailor(PersonalTailorBean bean) {

		// The bean is sent under TourPlaneBean, serialized by fastjson.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2);
		object.put("TourPlaneBean", bean);

		return object.toJSONString();
	}

	/**
	 * 获取爱旅行首页列表
	 * 
	 * @param number
	 * @return
	 */
	public static String getITravelBeforeList(int number) {

		// totalCount is number times 10, so page 3 gives 30. loginId is read from CitsApplication
		// when the body is built.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2);
		object.put("loginId", CitsApplication.getInstance().getLoginID());

		com.alibaba.fastjson.JSONObject object3 = new com.alibaba.fastjson.JSONObject();
		object3.put("countPerPage", 10);
		object3.put("pageNow", number);
		object3.put("totalCount", number * 10);
		object.put("PageInfo", object3);

		return object.toJSONString();
	}

	/**
	 * 获取消息列表
	 * 
	 * @param loginId
	 * @param MsgType
	 * @param countPerPage
	 * @param pageNow
	 * @return
	 */
	public static String getMessageList(String loginId, List<String> MsgType,
			String countPerPage, int pageNow) {

		// The MsgType array is added only when the list is non-null and non-empty. totalCount is
		// always "", and pageNow is turned into a string while countPerPage passes through as
		// given.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2);
		object.put("memberNo", loginId);

		if (MsgType != null && MsgType.size() > 0) {
			com.alibaba.fastjson.JSONArray object3 = new com.alibaba.fastjson.JSONArray();
			for (int i = 0; i < MsgType.size(); i++) {
				String tempStr = MsgType.get(i);
				object3.add(tempStr);

			}
			object.put("MsgType", object3);
		}

		com.alibaba.fastjson.JSONObject object4 = new com.alibaba.fastjson.JSONObject();
		object4.put("totalCount", "");
		object4.put("countPerPage", countPerPage);
		object4.put("pageNow", pageNow + "");
		object.put("PageInfo", object4);

		return object.toJSONString();
	}

	/**
	 * 删除消息
	 * 
	 * @param loginId
	 * @param msgId
	 * @return
	 */
	public static String getMessageDeleteJson(String loginId, String msgId) {

		// The single msgId is wrapped in a one-element MsgIds array.
		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");

		object.put("AuthInfo", object2);
		object.put("memberNo", loginId);

		com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
		array.add(msgId);
		object.put("MsgIds", array);

		return object.toJSONString();
	}

	/**
	 * Sends the current login id, the raw device id (not passed through MD5 as in
	 * getStatisticalTable) and the JPush registration id for the given context.
	 */
	public static String getBindingDevice(Context context) {

		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");
		object.put("AuthInfo", object2);
		object.put("loginId", CitsApplication.getInstance().getLoginID());
		object.put("deviceId", CitsApplication.getDeviceId(context));
		object.put("deviceType", "android");
		object.put("registrationId", JPushInterface.getRegistrationID(context));

		return object.toJSONString();
	}

	/**
	 * The login id comes from the argument, and registrationId is always "", unlike
	 * getBindingDevice, which asks JPush for it.
	 */
	public static String getBindingDeviceNull(Context context, String id) {

		com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

		com.alibaba.fastjson.JSONObject object2 = new com.alibaba.fastjson.JSONObject();
		object2.put("user", "test");
		object2.put("passwd", "123456");
		object.put("AuthInfo", object2);
		object.put("loginId", id);
		object.put("deviceId", CitsApplication.getDeviceId(context));
		object.put("deviceType", "android");
		object.put("registrationId", "");

		return object.toJSONString();
	}
}
