/*
 * Builds Request objects for server calls. Each factory method puts its arguments into a new
 * HashMap under fixed parameter names. It then wraps the map with an operation constant from
 * ServerInterfaceDefinition, or null in getInfoByVid, getTuiJianMa and getMultiPriceRequest, and
 * with the parser that will turn the reply into a response. The instance holds no state, so the
 * shared one from getInstance only saves allocation. A built Request can be passed to
 * BaseActivity.getNetWorkDate. Any exception while building is printed, and the method then
 * returns null, so callers must check for null.
 */
package com.dallalix.cits.net.network;

import android.content.Context;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.domestictourism.operationhandler.MultiPriceParser;
import com.dallalix.cits.domestictourism.operationhandler.TuiJinaMaParser;
import com.dallalix.cits.domestictourism.parser.Activitycoupon;
import com.dallalix.cits.domestictourism.parser.MarketCouponVoParser;
import com.dallalix.cits.domestictourism.parser.TravelCouponParser;
import com.dallalix.cits.membercenter.parser.Couponparser;
import com.dallalix.cits.net.parser.Getinfo;
import com.dallalix.cits.net.parser.SubBaseParser;
import com.dallalix.cits.operationhandler.ShakeParser;
import com.dallalix.cits.travelservices.parser.Currpaser;
import com.dallalix.cits.util.SettingUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 请求数据生成控制类
 * 
 */
public class RequestMaker {

	/**
	 * Created lazily on the first getInstance call and returned on every later call.
	 */
	private static RequestMaker requestMaker = null;

	public static RequestMaker getInstance() {

		if (requestMaker == null) {
			requestMaker = new RequestMaker();
		}

		return requestMaker;
	}

	/**
	 * 上传手签图片
	 */
	public Request getUploadImgRequest(String serial, String content,
			String data) {
		// Stays null unless the Request constructor completes, so a null return is the only sign
		// that building failed.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// HashMap accepts null values, so a null argument stays in the map as a key with a
			// null value.
			paramsMap.put("serial", serial);
			paramsMap.put("content", content);
			paramsMap.put("data", data);
			request = new Request(
					ServerInterfaceDefinition.OPT_UPLOAD_SGIN_IMG, paramsMap,
					new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 请求手签状态
	 */
	public Request getCheckStateRequest(String serial) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("serial", serial);
			request = new Request(
					ServerInterfaceDefinition.OPT_CHECK_SGIN_STATE, paramsMap,
					new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 请求注册页面所需要的数据
	 */
	public Request getInfoByVid(String vid) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("vid", vid);
			// The operation is null here, and the Getinfo parser gives a Getinfobyvidresponse, or
			// null for an empty reply.
			request = new Request(null, paramsMap, new Getinfo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 根据推荐码去查信息
	 */
	public Request getTuiJianMa(String code) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("code", code);
			request = new Request(null, paramsMap, new TuiJinaMaParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取多价格最终的价格及详情接口
	 */
	public Request getMultiPriceRequest(String routeId) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("routeId", routeId);
			request = new Request(null, paramsMap, new MultiPriceParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 邮件推送
	 */
	public Request uploadmail(String serial, String loginId, String mail) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("serial", serial);
			paramsMap.put("loginId", loginId);
			paramsMap.put("mail", mail);
			// Because SubBaseParser reads the reply, the result holds only the "v" value, stored
			// under "state".
			request = new Request(ServerInterfaceDefinition.OPT_SENDMAIL,
					paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取优惠券
	 */
	public Request getcoupon(String loginid, String userange) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// Map keys differ from argument names: loginid is stored under loginId.
			paramsMap.put("loginId", loginid);
			paramsMap.put("userange", userange);
			request = new Request(ServerInterfaceDefinition.OPT_CHECKCOUPON,
					paramsMap, new Couponparser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取促销活动信息
	 */
	public Request getcuxiao(String teamId, String totalPrice,
			String totalNum, String productType,String cannelid) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("teamId", teamId);
			paramsMap.put("totalPrice", totalPrice);
			paramsMap.put("totalNum", totalNum);
			paramsMap.put("productType", productType);
			// cannelid is stored under the key userange, the same key that getcoupon fills from
			// its userange argument.
			paramsMap.put("userange", cannelid);
			request = new Request(ServerInterfaceDefinition.OPT_QUERY_CX,
					paramsMap, new MarketCouponVoParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取可用电子优惠券
	 */
	public Request getdzyhj(String teamId, String totalPrice, String totalNum,
			String productType, String loginid,String cannelid) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("teamId", teamId);
			paramsMap.put("totalPrice", totalPrice);
			paramsMap.put("totalNum", totalNum);
			paramsMap.put("productType", productType);
			// These are getcuxiao's parameters plus loginId, read by TravelCouponParser instead.
			paramsMap.put("loginId", loginid);
			paramsMap.put("userange", cannelid);
			request = new Request(ServerInterfaceDefinition.OPT_QUERY_DZYHJ,
					paramsMap, new TravelCouponParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 领取优惠券
	 */
	public Request activitycoupon(String loginid, String codeno) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("loginId", loginid);
			// codeno is stored under the key codeNo.
			paramsMap.put("codeNo", codeno);
			request = new Request(ServerInterfaceDefinition.OPT_ACTIVITY_COUPON,
					paramsMap, new Activitycoupon());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 获取汇率
	 * 
	 */
	public Request getCurr(String q) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("q", q);
			// Only q comes from the caller; env and format are fixed values added to every
			// currency request.
			paramsMap.put("env", "store://datatables.org/alltableswithkeys");
			paramsMap.put("format", "json");
			request = new Request(ServerInterfaceDefinition.OPT_GET_CURR,
					paramsMap, new Currpaser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取摇一摇快速返现
	 * 
	 */
	public Request getShakeData(Context context,String shakeflg) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("hostName", "www.tour-operator.example");
			paramsMap.put("shakeFlg", shakeflg);
			// userange is "10" when SettingUtil reports a tablet and "09" otherwise; markId
			// carries the device id from CitsApplication.
			paramsMap.put("userange",SettingUtil.isTabletDevice(context)?"10":"09");
			paramsMap.put("markId", CitsApplication.getDeviceId(context));
			request = new Request(ServerInterfaceDefinition.OPT_SHAKEDATA,
					paramsMap, new ShakeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	

}
