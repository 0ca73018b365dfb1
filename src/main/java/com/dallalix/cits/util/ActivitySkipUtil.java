/*
 * Static helpers that open the app's screens. Most methods build an explicit Intent for one target
 * activity, attach arguments as extras under fixed string keys, and launch it from the supplied
 * context. They use startActivityForResult when the caller needs an answer back, and startActivity
 * otherwise. The key strings are the only link to the receiving screen, so a key changed on one
 * side but not the other leaves the receiver with a missing extra rather than a compile error. The
 * only shared state touched is the static CitsApplication.jumpTag, written just before the main or
 * home screen is launched. Several methods only forward to another method here, and all payment
 * launches but two open the same pay screen with different sets of extras.
 */
package com.dallalix.cits.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallalix.cits.activity.MainActivity;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.outlineservice.activity.ActivityRetailSaleDetail;
import com.dallalix.cits.outlineservice.activity.ActivityRetailSales;
import com.dallalix.cits.outlineservice.activity.ChooseCityActivity;
import com.dallalix.cits.outlineservice.activity.RetailMapActivity;
import com.dallalix.cits.outlineservice.activity.SurroundingStoreActivity;
import com.dallalix.cits.domestictourism.activity.ActivityTourismRouteDetail;
import com.dallalix.cits.freewalker.activity.ActivityFreeWalkerDetail;
import com.dallalix.cits.hotel.activity.ActivityHotelSearch;
import com.dallalix.cits.itravel.activity.ITravelActivity;
import com.dallalix.cits.personaltailor.activity.PersonalTailorActivity;
import com.dallalix.cits.tourismproducts.activity.ActivityTourismProductDetail;
import com.dallalix.cits.tourismticket.activity.ActivityTourismTicketDetail;
import com.dallalix.cits.travelservices.activity.TravelServicesActivity;
import com.dallalix.cits.youlun.activity.CruiseActivity;
import com.dallalix.cits.youlun.activity.CruiseRouteDetailActivity;
import com.dallalix.cits.youlun.bean.CruiseRouteBean;

import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.membercenter.activity.ActivityAddCommonContact;
import com.dallalix.cits.membercenter.activity.ActivityUpdateCommonContact;
import com.dallalix.cits.membercenter.activity.ActivityGroupNofityDetail;
import com.dallalix.cits.membercenter.activity.ActivityGiveQuestion;
import com.dallalix.cits.membercenter.activity.ActivityMyQuestions;
import com.dallalix.cits.membercenter.activity.ActivityChangePassword;
import com.dallalix.cits.membercenter.entity.GroupNotifyInfo;
import com.dallalix.cits.widget.canlendar.util.CalendarUtil;
import java.util.ArrayList;
import java.util.Calendar;

public class ActivitySkipUtil {

	/**
	 * 返回首页
	 *
	 * @param context
	 */
	public static void skipToMain(Context context) {
		Intent intent_main = new Intent(context, MainActivity.class);
		// Written before startActivity, so the value is already in place when MainActivity is
		// created. skipToMyCits writes "1" into the same static field, so whichever of the two ran
		// last decides what is stored.
		CitsApplication.jumpTag = "0";
		context.startActivity(intent_main);
	}

	public static void skipToRetailSales(Activity context) {
		Intent intent_retail_sales = new Intent(context,
				ActivityRetailSales.class);
		context.startActivity(intent_retail_sales);
	}

	public static void skipToRetailSaleCityForResult(Activity context,
			int requestCode) {
		// No input extras are sent.
		Intent intent_retail_sale_city = new Intent(context,
				ChooseCityActivity.class);
		// The chosen city reaches the caller's onActivityResult tagged with requestCode, so that
		// code must differ from the caller's other pending requests to be told apart.
		context.startActivityForResult(intent_retail_sale_city, requestCode);
	}

	public static void skipToRetailSalesMapLocation(Activity context,
			RetailSalesInfo retailSalesInfo) {
		Intent intent_map_location = new Intent(context, RetailMapActivity.class);
		Bundle extras_map_location = new Bundle();
		// The whole store object goes in under "retailSalesInfo"; putSerializable only compiles
		// because RetailSalesInfo implements Serializable.
		extras_map_location.putSerializable("retailSalesInfo", retailSalesInfo);
		intent_map_location.putExtras(extras_map_location);
		context.startActivity(intent_map_location);
	}

	public static void skipToRetailSalesDetail(Activity context,
			RetailSalesInfo retailSalesInfo) {
		Intent intent_retail_sales_detail = new Intent(context,
				ActivityRetailSaleDetail.class);
		Bundle extras_retail_sales_detail = new Bundle();
		// Same key as the map launch above, so both screens receive the store under
		// "retailSalesInfo".
		extras_retail_sales_detail.putSerializable("retailSalesInfo",
				retailSalesInfo);
		intent_retail_sales_detail.putExtras(extras_retail_sales_detail);
		context.startActivity(intent_retail_sales_detail);
	}

	public static void skipToRetailSalesShakeResults(Activity context,
			ArrayList<RetailSalesInfo> retailSalesInfoList) {
		Intent intent_retail_sales_shake_results = new Intent(context,
				SurroundingStoreActivity.class);
		Bundle extras_retail_sales_shake_results = new Bundle();
		// ArrayList is Serializable and its RetailSalesInfo elements are too, so the whole list
		// travels as one value under "retailSalesInfoList"; an empty list is passed as an empty
		// list, not as null.
		extras_retail_sales_shake_results.putSerializable("retailSalesInfoList",
				retailSalesInfoList);
		intent_retail_sales_shake_results
				.putExtras(extras_retail_sales_shake_results);
		context.startActivity(intent_retail_sales_shake_results);
	}

	/**
	 * 参团游详情
	 *
	 * @param product_type 0出境 1国内
	 */
	public static void skipToTourismRouteDetail(Activity context, String route_id,
			int product_type, boolean fromCollect) {
		Intent intent_tourism_route_detail = new Intent(context,
				ActivityTourismRouteDetail.class);
		Bundle extras_tourism_route_detail = new Bundle();
		extras_tourism_route_detail.putString("route_id", route_id);
		// product_type follows the 0/1 scheme of the Javadoc but is not checked, so any other int
		// reaches the detail screen unchanged.
		extras_tourism_route_detail.putInt("product_type", product_type);
		// fromCollect is passed through as given; the two article-detail launches further down set
		// the same key to false and true for their two entry paths.
		extras_tourism_route_detail.putBoolean("fromCollect", fromCollect);
		intent_tourism_route_detail.putExtras(extras_tourism_route_detail);
		context.startActivity(intent_tourism_route_detail);
	}

	/**
	 * 自由行详情
	 *
	 * @param tourismType 0出境 1国内
	 */
	public static void skipToFreeWalkerDetail(Activity context, String product_id,
			String start_date, int tourismType, boolean fromCollect) {
		Intent intent_free_walker_detail = new Intent(context,
				ActivityFreeWalkerDetail.class);
		Bundle extras_free_walker_detail = new Bundle();
		extras_free_walker_detail.putString("product_id", product_id);
		// start_date is forwarded as an unparsed string, so a null or empty date reaches the
		// detail screen exactly as given.
		extras_free_walker_detail.putString("start_date", start_date);
		extras_free_walker_detail.putInt("tourismType", tourismType);
		extras_free_walker_detail.putBoolean("fromCollect", fromCollect);
		intent_free_walker_detail.putExtras(extras_free_walker_detail);
		context.startActivity(intent_free_walker_detail);
	}

	/**
	 * 邮轮线路详情
	 */
	public static void skipToCruiseRouteDetail(Activity context,
			CruiseRouteBean mCruiseRouteBean, boolean fromCollect) {
		Intent intent_cruise_route_detail = new Intent(context,
				CruiseRouteDetailActivity.class);
		// Attached with Intent.putExtra instead of a Bundle. Both ways end up in the intent's
		// extras, so the receiver reads "mCruiseRouteBean" the same way either way.
		intent_cruise_route_detail.putExtra("mCruiseRouteBean", mCruiseRouteBean);
		intent_cruise_route_detail.putExtra("fromCollect", fromCollect);
		context.startActivity(intent_cruise_route_detail);
	}

	/**
	 * 门票详情，requestCode用于返回时带回城市选择
	 */
	public static void skipToTourismTicketDetail(Activity context, String ticketId,
			String time, int requestCode, boolean fromCollect) {
		Intent intent_ticket_detail = new Intent(context,
				ActivityTourismTicketDetail.class);
		Bundle extras_ticket_detail = new Bundle();
		extras_ticket_detail.putString("ticketId", ticketId);
		extras_ticket_detail.putString("time", time);
		extras_ticket_detail.putBoolean("fromCollect", fromCollect);
		intent_ticket_detail.putExtras(extras_ticket_detail);
		// Launched for result, unlike the other detail screens here, so the caller must handle
		// requestCode in onActivityResult.
		context.startActivityForResult(intent_ticket_detail, requestCode);
	}

	/**
	 * 旅游产品(文化游)详情
	 */
	public static void skipToTourismProductDetail(Activity context, String productId,
			String time, boolean fromCollect) {
		Intent intent_product_detail = new Intent(context,
				ActivityTourismProductDetail.class);
		Bundle extras_product_detail = new Bundle();
		// The product id is stored under "ticketId", the same key the ticket detail launch uses,
		// so the product screen has to read "ticketId" to get it.
		extras_product_detail.putString("ticketId", productId);
		extras_product_detail.putString("time", time);
		extras_product_detail.putBoolean("fromCollect", fromCollect);
		intent_product_detail.putExtras(extras_product_detail);
		context.startActivity(intent_product_detail);
	}

	/**
	 * 邮轮首页
	 */
	public static void skipToCruise(Activity context) {
		Intent intent_cruise = new Intent(context, CruiseActivity.class);
		// No extras: the cruise home screen loads everything itself from its class alone.
		context.startActivity(intent_cruise);
	}

	/**
	 * 酒店查询
	 */
	public static void skipActivityHotelSearch(Activity context) {
		Intent intent_hotel_search = new Intent(context, ActivityHotelSearch.class);
		context.startActivity(intent_hotel_search);
	}

	/**
	 * 出行服务
	 */
	public static void skipToTravelServices(Activity context) {
		Intent intent_travel_services = new Intent(context,
				TravelServicesActivity.class);
		context.startActivity(intent_travel_services);
	}

	/**
	 * 爱旅行列表
	 */
	public static void skipToITravelList(Activity context) {
		Intent intent_itravel = new Intent(context, ITravelActivity.class);
		context.startActivity(intent_itravel);
	}

	/**
	 * 私人定制
	 */
	public static void skipToPersonalTailor(Activity context) {
		Intent intent_personal_tailor = new Intent(context,
				PersonalTailorActivity.class);
		context.startActivity(intent_personal_tailor);
	}


	/**
	 * 费用说明
	 */
	public static void skipCostInfo(Context context, String cost_include, String cost_no_include) {
		Intent intent_cost_info = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityFreeWalkerCostInfo.class);
		// Both texts go straight onto the intent; a null text is stored as null and getStringExtra
		// returns null for it on the other side.
		intent_cost_info.putExtra("cost_include", cost_include);
		intent_cost_info.putExtra("cost_no_include", cost_no_include);
		context.startActivity(intent_cost_info);
	}

	/**
	 * 签约付款说明
	 */
	public static void skipQYFKInfo(Context context) {
		Intent intent_qyfk = new Intent(context, com.dallalix.cits.activity.QYFKActivity.class);
		context.startActivity(intent_qyfk);
	}

	/**
	 * 预订须知
	 */
	public static void skipToBookingInfor(Context context) {
		Intent intent_booking_infor = new Intent(context,
				com.dallalix.cits.activity.ActivityBookingInfor.class);
		context.startActivity(intent_booking_infor);
	}

	/**
	 * 选择常用联系人(可编辑)，结果返回给context
	 *
	 * @param position 返回结果时带回的位置
	 */
	public static void skipToCommonContactsForResultEditable(Activity context, int position,
			int requestCode) {
		Intent intent_common_contacts = new Intent(context,
				com.dallalix.cits.membercenter.activity.ActivityCommonContactsEditable.class);
		Bundle extras_common_contacts = new Bundle();
		// position is not interpreted here. It is stored as an int with no range check, so -1 or a
		// stale index reaches the contacts screen as is.
		extras_common_contacts.putInt("position", position);
		intent_common_contacts.putExtras(extras_common_contacts);
		context.startActivityForResult(intent_common_contacts, requestCode);
	}

	/**
	 * 选择多个常用联系人，结果返回给context
	 *
	 * @param position 返回结果时带回的位置
	 */
	public static void skipToCommonContactsMultiForResult(Activity context, int position,
			int requestCode) {
		Intent intent_common_contacts_multi = new Intent(context,
				com.dallalix.cits.activity.ActivityCommonContactsMulti.class);
		Bundle extras_common_contacts_multi = new Bundle();
		// Same single "position" extra as the editable picker, but the target class lives in a
		// different package.
		extras_common_contacts_multi.putInt("position", position);
		intent_common_contacts_multi.putExtras(extras_common_contacts_multi);
		context.startActivityForResult(intent_common_contacts_multi, requestCode);
	}

	/**
	 * 自由行订单：选择酒店，结果返回给context
	 */
	public static void skipToFreeWalkerChooseHotelInforForResult(Activity context,
			String product_id, String start_date,
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo> hotelInfos,
			com.dallalix.cits.freewalker.entity.FreeWalkerPriceDetailInfo priceDetailInfo,
			int adult_num, int child_num, int requestCode,
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo> hotelInfoLowest) {
		Intent intent_choose_hotel = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityFreeWalkerChooseHotelInfor.class);
		Bundle extras_choose_hotel = new Bundle();
		extras_choose_hotel.putString("product_id", product_id);
		extras_choose_hotel.putString("start_date", start_date);
		// The adult and child counts are plain ints with no check, so zero or negative counts
		// reach the hotel picker unchanged.
		extras_choose_hotel.putInt("adult_num", adult_num);
		extras_choose_hotel.putInt("child_num", child_num);
		extras_choose_hotel.putSerializable("hotelInfos", hotelInfos);
		// hotelInfos and hotelInfoLowest are two separate lists under separate keys; the picker
		// gets both, whether or not they overlap.
		extras_choose_hotel.putSerializable("hotelInfoLowest", hotelInfoLowest);
		extras_choose_hotel.putSerializable("priceDetailInfo", priceDetailInfo);
		intent_choose_hotel.putExtras(extras_choose_hotel);
		context.startActivityForResult(intent_choose_hotel, requestCode);
	}

	/**
	 * 自由行订单：选择交通，结果返回给context
	 */
	public static void skipToFreeWalkerChooseTrafficInforForResult(Activity context,
			String product_id, String start_date,
			ArrayList<com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo> destList, String traffic_group_id,
			com.dallalix.cits.freewalker.entity.FreeWalkerPriceDetailInfo priceDetailInfo,
			int adult_num, int child_num, int requestCode) {
		Intent intent_choose_traffic = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityFreeWalkerChooseTrafficInfor.class);
		Bundle extras_choose_traffic = new Bundle();
		extras_choose_traffic.putString("product_id", product_id);
		extras_choose_traffic.putString("start_date", start_date);
		extras_choose_traffic.putInt("adult_num", adult_num);
		extras_choose_traffic.putInt("child_num", child_num);
		extras_choose_traffic.putSerializable("destList", destList);
		// traffic_group_id is a plain string beside the Serializable destList and priceDetailInfo.
		// A null id is stored as null.
		extras_choose_traffic.putString("traffic_group_id", traffic_group_id);
		extras_choose_traffic.putSerializable("priceDetailInfo", priceDetailInfo);
		intent_choose_traffic.putExtras(extras_choose_traffic);
		context.startActivityForResult(intent_choose_traffic, requestCode);
	}

	/**
	 * 自由行：浏览附加信息
	 *
	 * @param extrainfor_type 1推荐游玩，2附加产品
	 */
	public static void skipToFreeWalkerGlanceOverExtraInfor(Context context, String product_id,
			int extrainfor_type) {
		Intent intent_extra_infor = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityFreeWalkerGlanceOverExtraInfor.class);
		Bundle extras_extra_infor = new Bundle();
		extras_extra_infor.putString("product_id", product_id);
		// extrainfor_type is not validated; values other than those in the Javadoc are forwarded
		// unchanged.
		extras_extra_infor.putInt("extrainfor_type", extrainfor_type);
		intent_extra_infor.putExtras(extras_extra_infor);
		context.startActivity(intent_extra_infor);
	}

	/**
	 * 自由行：推荐酒店
	 */
	public static void skipToFreeWalkerHotelInfor(Context context, String product_id,
			String start_date) {
		Intent intent_hotel_infor = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityFreeWalkerHotelInfor.class);
		Bundle extras_hotel_infor = new Bundle();
		// Same two keys as the recommended-traffic launch below; only the target class differs.
		extras_hotel_infor.putString("product_id", product_id);
		extras_hotel_infor.putString("start_date", start_date);
		intent_hotel_infor.putExtras(extras_hotel_infor);
		context.startActivity(intent_hotel_infor);
	}

	/**
	 * 自由行：推荐交通
	 */
	public static void skipToFreeWalkerTrafficInfor(Context context, String product_id,
			String start_date) {
		Intent intent_traffic_infor = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityFreeWalkerTrafficInfor.class);
		Bundle extras_traffic_infor = new Bundle();
		// Same key pair as the recommended-hotel launch above, so both screens read product_id and
		// start_date alike.
		extras_traffic_infor.putString("product_id", product_id);
		extras_traffic_infor.putString("start_date", start_date);
		intent_traffic_infor.putExtras(extras_traffic_infor);
		context.startActivity(intent_traffic_infor);
	}

	/**
	 * 自由行：填写订单
	 */
	public static void skipToFreeWalkerOrder(Context context,
			com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo freeWalkerDetailInfo,
			com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo,
			int adult_num, int child_num) {
		Intent intent_free_walker_order = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityFreeWalkerOrder.class);
		Bundle extras_free_walker_order = new Bundle();
		extras_free_walker_order.putSerializable("freeWalkerDetailInfo", freeWalkerDetailInfo);
		extras_free_walker_order.putSerializable("freeWalkerDetailStartDateInfo",
				freeWalkerDetailStartDateInfo);
		// The counts travel as separate ints beside the two detail objects and are not checked
		// against them. For example, adult_num 2 and child_num 0 arrive as exactly 2 and 0.
		extras_free_walker_order.putInt("adult_num", adult_num);
		extras_free_walker_order.putInt("child_num", child_num);
		intent_free_walker_order.putExtras(extras_free_walker_order);
		context.startActivity(intent_free_walker_order);
	}

	/**
	 * 自由行：确认订单
	 *
	 * @param mTourismType 0出境 1国内
	 */
	public static void skipToFreeWalkerOrderConfirm(Context context,
			com.dallalix.cits.freewalker.entity.FreeWalkerOrderInfo freeWalkerOrderInfo, int mTourismType) {
		Intent intent_order_confirm = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityFreeWalkerOrderConfirm.class);
		Bundle extras_order_confirm = new Bundle();
		extras_order_confirm.putSerializable("freeWalkerOrderInfo", freeWalkerOrderInfo);
		// The 0/1 flag goes in under "mTourismType", while the route and free-walker detail
		// launches use "product_type" and "tourismType". Each screen therefore reads a different
		// key for the same kind of value.
		extras_order_confirm.putInt("mTourismType", mTourismType);
		intent_order_confirm.putExtras(extras_order_confirm);
		context.startActivity(intent_order_confirm);
	}

	/**
	 * 酒店介绍(只看介绍)
	 */
	public static void skipToHotelDetailJustIntroduce(Context context, String hotel_id,
			String city_id, String start_date, String end_date) {
		Intent intent_hotel_introduce = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelDetailJustIntroduce.class);
		Bundle extras_hotel_introduce = new Bundle();
		// Same hotel_id, city_id, start_date and end_date keys as skipToHotelDetail, but without
		// fromCollect, and any Context is accepted rather than only an Activity.
		extras_hotel_introduce.putString("hotel_id", hotel_id);
		extras_hotel_introduce.putString("city_id", city_id);
		extras_hotel_introduce.putString("start_date", start_date);
		extras_hotel_introduce.putString("end_date", end_date);
		intent_hotel_introduce.putExtras(extras_hotel_introduce);
		context.startActivity(intent_hotel_introduce);
	}

	/**
	 * 登录，结果返回给context
	 */
	public static void skipToLoginForResult(Activity context, int requestCode) {
		Intent intent_login = new Intent(context, com.dallalix.cits.login.activity.ActivityLogin.class);
		// Nothing is passed to the login screen; the caller recognises the returning result only
		// by requestCode.
		context.startActivityForResult(intent_login, requestCode);
	}

	/**
	 * 参团游：填写订单
	 *
	 * @param tourismtype 0出境 1国内
	 * @param skType 7001为从预订按钮直接进入
	 * @param isDuoWei 是否按多维价格预订
	 */
	public static void skipToTourismOrder(Context context, int tourismtype,
			com.dallalix.cits.domestictourism.entity.Team teaminfo,
			com.dallalix.cits.domestictourism.entity.RouteInfoDetail indodetail, int adult_Number,
			int child_Number, int skType, boolean isDuoWei) {
		Intent intent_tourism_order = new Intent(context,
				com.dallalix.cits.domestictourism.activity.ActivityTourismOrder.class);
		Bundle extras_order = new Bundle();
		extras_order.putInt("tourismtype", tourismtype);
		extras_order.putSerializable("teaminfo", teaminfo);
		extras_order.putSerializable("indodetail", indodetail);
		extras_order.putInt("adult_Number", adult_Number);
		extras_order.putInt("child_Number", child_Number);
		// skType is stored as given. The 7001 meaning in the Javadoc is a convention shared with
		// the order screen, and nothing here checks the value.
		extras_order.putInt("skType", skType);
		extras_order.putBoolean("isDuoWei", isDuoWei);
		intent_tourism_order.putExtras(extras_order);
		context.startActivity(intent_tourism_order);
	}

	/**
	 * 参团游：线路搜索列表
	 *
	 * @param currentPage 页码(列表页自己从1开始，不读)
	 * @param mark 标志(列表页不读)
	 * @param product_type 0出境 1国内
	 * @param chanelFlag "outbound"或"domestic"
	 */
	public static void skipToTourismSearchRouteList(Context context, int currentPage, int mark,
			String route_name, String start_date, String end_date, int online_price_area,
			String start_place, String dest_id, String visa_city, int product_type,
			String chanelFlag) {
		Intent intent_search_route_list = new Intent(context,
				com.dallalix.cits.domestictourism.activity.ActivityTourismSearchRouteList.class);
		Bundle extras_search_route_list = new Bundle();
		extras_search_route_list.putString("route_name", route_name);
		extras_search_route_list.putString("start_date", start_date);
		extras_search_route_list.putString("end_date", end_date);
		// online_price_area and product_type are ints, while the other criteria are strings; an
		// empty route_name or dest_id is passed as is.
		extras_search_route_list.putInt("online_price_area", online_price_area);
		extras_search_route_list.putString("start_place", start_place);
		extras_search_route_list.putString("dest_id", dest_id);
		extras_search_route_list.putString("visa_city", visa_city);
		extras_search_route_list.putInt("product_type", product_type);
		extras_search_route_list.putString("chanelFlag", chanelFlag);
		intent_search_route_list.putExtras(extras_search_route_list);
		context.startActivity(intent_search_route_list);
	}

	/**
	 * 参团游：选择团期和人数(团期页面不读teamDetailInfo)
	 *
	 * @param tourismtype 0出境 1国内
	 * @param skType 7001为选好后直接进入订单页
	 */
	public static void skipToTravelTime(Context context, int tourismtype,
			com.dallalix.cits.domestictourism.entity.TeamDetailInfo teamDetailInfo,
			com.dallalix.cits.domestictourism.entity.RouteInfoDetail indodetail, int skType,
			com.dallalix.cits.domestictourism.entity.TeamDetail teamDetail) {
		Intent intent_travel_time = new Intent(context,
				com.dallalix.cits.domestictourism.activity.ActivityTourismGroupInfor.class);
		Bundle extras_travel_time = new Bundle();
		extras_travel_time.putInt("tourismtype", tourismtype);
		extras_travel_time.putSerializable("indodetail", indodetail);
		extras_travel_time.putInt("skType", skType);
		// indodetail and teamDetail go in as Serializable extras beside the int flags tourismtype
		// and skType.
		extras_travel_time.putSerializable("teamDetail", teamDetail);
		intent_travel_time.putExtras(extras_travel_time);
		context.startActivity(intent_travel_time);
	}

	/**
	 * 自由行：推荐行程
	 */
	public static void skipTourismFreeWalkerInfo(Context context,
			com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo freeWalkerDetailInfo) {
		Intent intent_journey = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityRecommendJourneyDetail.class);
		// FreeWalkerDetailInfo passes through putSerializable elsewhere in this class, so it is
		// Serializable, and here it travels under "freeWalkerDetailInfo" straight on the intent.
		intent_journey.putExtra("freeWalkerDetailInfo", freeWalkerDetailInfo);
		context.startActivity(intent_journey);
	}

	/**
	 * 参团游：行程介绍
	 */
	public static void skipTourismRouteInfo(Context context,
			com.dallalix.cits.domestictourism.entity.RouteInfoDetail routeInfoDetail) {
		Intent intent_journey = new Intent(context,
				com.dallalix.cits.domestictourism.activity.ActivityJourneyDetails.class);
		// The key is "routeInfoDetail", not "indodetail", which the order and group-date launches
		// use for the same RouteInfoDetail type.
		intent_journey.putExtra("routeInfoDetail", routeInfoDetail);
		context.startActivity(intent_journey);
	}

	/**
	 * 显示一段说明文字(html)，如签证信息、预订须知
	 *
	 * @param visa_req 说明内容
	 * @param type 标题
	 */
	public static void skipTourismVisaInfo(Context context, String visa_req, String type) {
		Intent intent_info = new Intent(context,
				com.dallalix.cits.domestictourism.activity.ActivityTourismInfo.class);
		// The text goes in raw; any HTML in visa_req is neither escaped nor checked here, so the
		// receiving screen gets it exactly as the caller built it.
		intent_info.putExtra("visa_req", visa_req);
		intent_info.putExtra("type", type);
		context.startActivity(intent_info);
	}

	/**
	 * 显示一段说明文字(html)，同skipTourismVisaInfo
	 *
	 * @param visa_req 说明内容
	 * @param type 标题
	 */
	public static void skipTourismVisaInfoForCruise(Context context, String visa_req, String type) {
		// Pure delegation: cruise callers reach the same ActivityTourismInfo screen with the same
		// two keys, so any change to skipTourismVisaInfo changes both paths.
		skipTourismVisaInfo(context, visa_req, type);
	}

	/**
	 * 自由行：选择出发日期
	 */
	public static void skipToFreeWalkerChooseStartDate(Context context,
			com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo freeWalkerDetailInfo) {
		Intent intent_choose_start_date = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityFreeWalkerChooseStartDate.class);
		Bundle extras_choose_start_date = new Bundle();
		// Only the detail object is sent. The overload below adds "freeWalkerDetailStartDateInfo",
		// and on this path the chooser reads null for that key.
		extras_choose_start_date.putSerializable("freeWalkerDetailInfo", freeWalkerDetailInfo);
		intent_choose_start_date.putExtras(extras_choose_start_date);
		context.startActivity(intent_choose_start_date);
	}

	/**
	 * 自由行：选择出发日期，带上当前选择的日期(选择页面不读人数)
	 */
	public static void skipToFreeWalkerChooseStartDate(Context context,
			com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo freeWalkerDetailInfo,
			com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo,
			int adult_num, int child_num) {
		Intent intent_choose_start_date = new Intent(context,
				com.dallalix.cits.freewalker.activity.ActivityFreeWalkerChooseStartDate.class);
		Bundle extras_choose_start_date = new Bundle();
		extras_choose_start_date.putSerializable("freeWalkerDetailInfo", freeWalkerDetailInfo);
		// Same detail key as the one-argument overload. The presence of
		// "freeWalkerDetailStartDateInfo" is the only difference the chooser sees between the two
		// paths.
		extras_choose_start_date.putSerializable("freeWalkerDetailStartDateInfo",
				freeWalkerDetailStartDateInfo);
		intent_choose_start_date.putExtras(extras_choose_start_date);
		context.startActivity(intent_choose_start_date);
	}

	/**
	 * 属性选择（证件类型、配送方式等），attrtype见ActivityAttributeChoose，position原样带回
	 */
	public static void skipToAttrChooseForResult(Activity context, int attrtype,
			int requestCode, int position) {
		Intent intent_attr_choose = new Intent(context,
				com.dallalix.cits.activity.ActivityAttributeChoose.class);
		// attrtype is not range-checked here, so an unknown value reaches ActivityAttributeChoose
		// unchanged; both ints are put straight on the intent.
		intent_attr_choose.putExtra("attrtype", attrtype);
		intent_attr_choose.putExtra("position", position);
		context.startActivityForResult(intent_attr_choose, requestCode);
	}

	/**
	 * 门票搜索列表
	 */
	public static void skipToTourismTicketSearchList(Activity context,
			String city_id, String type_id, String keyword, String date,
			int requestCode) {
		Intent intent_ticket_search = new Intent(context,
				com.dallalix.cits.tourismticket.activity.ActivityTourismTicketSearchList.class);
		Bundle extras_ticket_search = new Bundle();
		extras_ticket_search.putString("city_id", city_id);
		extras_ticket_search.putString("type_id", type_id);
		extras_ticket_search.putString("keyword", keyword);
		// keyword and date are forwarded as strings without parsing. The list is opened for
		// result, so whatever it sets comes back to the caller under requestCode.
		extras_ticket_search.putString("date", date);
		intent_ticket_search.putExtras(extras_ticket_search);
		context.startActivityForResult(intent_ticket_search, requestCode);
	}

	/**
	 * 门票城市选择（返回cityName、codeName）
	 */
	public static void skipToTourismTicketCityChooseForResult(Activity context,
			int requestCode, boolean isNoLimitAvailable) {
		Intent intent_ticket_city = new Intent(context,
				com.dallalix.cits.tourismticket.activity.ActivityTourismTicketsCityChoose.class);
		Bundle extras_ticket_city = new Bundle();
		// The boolean is stored explicitly for both true and false, so the chooser never falls
		// back to a default for this key.
		extras_ticket_city.putBoolean("isNoLimitAvailable", isNoLimitAvailable);
		intent_ticket_city.putExtras(extras_ticket_city);
		context.startActivityForResult(intent_ticket_city, requestCode);
	}

	/**
	 * 旅游商品下单
	 */
	public static void skipToTourismProductOrder(Activity context, int count,
			com.dallalix.cits.tourismticket.domain.PriceInfo priceinfo,
			ArrayList<com.dallalix.cits.tourismticket.domain.PriceInfo> priceinfos) {
		Intent intent_product_order = new Intent(context,
				com.dallalix.cits.tourismproducts.activity.ActivityTourismProductOder.class);
		Bundle extras_product_order = new Bundle();
		// count sits beside the selected priceinfo and the full priceinfos list. Nothing checks
		// that priceinfo is one of priceinfos or that count is positive.
		extras_product_order.putInt("count", count);
		extras_product_order.putSerializable("priceinfo", priceinfo);
		extras_product_order.putSerializable("priceinfos", priceinfos);
		intent_product_order.putExtras(extras_product_order);
		context.startActivity(intent_product_order);
	}

	/**
	 * 半年日历选择日期，datelist为可选日期(yyyy-MM-dd)，position原样带回
	 */
	public static void skipToCalendarOfHalfYearForResult(Activity context,
			int position, String selected_date, ArrayList<String> datelist,
			int requestCode,
			ArrayList<com.dallalix.cits.tourismticket.domain.PriceInfo> priceinfos) {
		Intent intent_calendar = new Intent(context,
				com.dallalix.cits.activity.CalendarOfHalfYear.class);
		Bundle extras_calendar = new Bundle();
		extras_calendar.putInt("position", position);
		extras_calendar.putString("selected_date", selected_date);
		// Stored with putSerializable. skipToCalendarForResult attaches its list with putExtra to
		// the same screen and key; both end up as a Serializable ArrayList under "datelist", so
		// the calendar reads one type either way.
		extras_calendar.putSerializable("datelist", datelist);
		intent_calendar.putExtras(extras_calendar);
		context.startActivityForResult(intent_calendar, requestCode);
	}

	/**
	 * 票种/商品类型选择，flag：11 票，12 品；priceposition原样带回
	 */
	public static void skipToTourismTicketPriceTypeForResult(Activity context,
			int priceposition,
			ArrayList<com.dallalix.cits.tourismticket.domain.PriceInfo> priceinfos,
			int requestCode, int flag) {
		Intent intent_price_type = new Intent(context,
				com.dallalix.cits.tourismticket.activity.ActivityTicketPriceTypeChoose.class);
		Bundle extras_price_type = new Bundle();
		extras_price_type.putInt("priceposition", priceposition);
		extras_price_type.putSerializable("priceinfos", priceinfos);
		// flag is passed unchecked: the Javadoc lists 11 and 12, but any other int is forwarded
		// too.
		extras_price_type.putInt("flag", flag);
		intent_price_type.putExtras(extras_price_type);
		context.startActivityForResult(intent_price_type, requestCode);
	}

	/**
	 * 国内机票：选择城市，结果(cityName、codeName、isWorld)返回给context
	 */
	public static void skipToFlightTicketCity(Activity context, int requestCode) {
		Intent intent_city = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityFlightTicketCity.class);
		// No extras are sent, so the caller must tell successive city picks apart by requestCode
		// alone.
		context.startActivityForResult(intent_city, requestCode);
	}

	/**
	 * 国际机票：选择城市
	 *
	 * @param isWorld 是否打开国际城市页
	 * @param index 1、2为第一程出发、到达，3、4为第二程出发、到达
	 */
	public static void skipToWorldFlightTicketCity(Activity context, int requestCode,
			boolean isWorld, int index) {
		Intent intent_city = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityWorldFlightTicketCity.class);
		intent_city.putExtra("isWorld", isWorld);
		// index is meant to be 1 to 4 per the Javadoc but is not checked; isWorld and index are
		// both put straight on the intent.
		intent_city.putExtra("index", index);
		context.startActivityForResult(intent_city, requestCode);
	}

	/**
	 * 机票：选择航空公司
	 */
	public static void skipToActivityAirlines(Activity context, int requestCode) {
		Intent intent_airlines = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityAirlines.class);
		// Same pattern as the city pickers: no input extras, and the answer comes back only
		// through onActivityResult with requestCode.
		context.startActivityForResult(intent_airlines, requestCode);
	}

	/**
	 * 日历选择日期(半年)，结果YEAR、MONTH、DAY、position返回给context
	 *
	 * @param position 调用方的位置，原样返回
	 * @param selected_date 已选日期 yyyy-MM-dd，可为空
	 */
	public static void skipToCalendarForResult(Activity context, int position,
			String selected_date, int requestCode) {
		Intent intent_calendar = new Intent(context,
				com.dallalix.cits.activity.CalendarOfHalfYear.class);
		intent_calendar.putExtra("position", position);
		// selected_date may be null; putExtra stores null and getStringExtra returns null for it
		// on the other side.
		intent_calendar.putExtra("selected_date", selected_date);
		// 可选日期：今天到日历所示第六个月的月底
		ArrayList<String> datelist = new ArrayList<String>();
		// Both calendars start at the current moment, including the time of day; day is advanced
		// in the loop below while end stays fixed as the bound.
		Calendar day = Calendar.getInstance(), end = Calendar.getInstance();
		// Adding 6 months to, say, the 31st clamps to the last day of the target month. The
		// set(DATE, 1) that follows makes that clamping irrelevant.
		end.add(Calendar.MONTH, 6);
		end.set(Calendar.DATE, 1);
		// Worked case: on the 15th of month M, end becomes the 1st of M+6 at the current time of
		// day. The list then runs from the 15th of M through the last day of M+5, because day
		// reaches exactly end's instant and before() turns false there.
		for (; day.before(end); day.add(Calendar.DATE, 1)) {
			datelist.add(CalendarUtil.getFormatedDate(day.getTime()));
		}
		// The generated range replaces any caller-supplied list, unlike
		// skipToCalendarOfHalfYearForResult, which sends the list it is given.
		intent_calendar.putExtra("datelist", datelist);
		context.startActivityForResult(intent_calendar, requestCode);
	}

	/**
	 * 机票查询页选择日期(半年日历)，结果YEAR、MONTH、DAY、position返回给context
	 *
	 * @param selected_date 已选日期 yyyy-MM-dd，可为空
	 */
	public static void skipToCalendarForResultFromFilght(Activity context, int position,
			String selected_date, int requestCode) {
		// Flight search gets the same calendar and the same generated date range; the two methods
		// differ in name only.
		skipToCalendarForResult(context, position, selected_date, requestCode);
	}

	/**
	 * 国内机票列表
	 *
	 * @param tickettochoose 3选去程 6选返程
	 * @param tickettype 8单程 9往返
	 */
	public static void skipToDomesticFlightTicketList(Activity context, int tickettochoose,
			int tickettype, String cityname_depacity, String codename_depacity,
			String cityname_descity, String codename_descity, String depadate,
			String backdate, String airline_codename, int requestCode) {
		Intent intent_list = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityFlightTicketList.class);
		Bundle extras_list = new Bundle();
		// tickettochoose and tickettype carry the raw codes from the Javadoc (3/6 and 8/9) without
		// checks. backdate is forwarded even for a one-way search, whatever the caller passes.
		extras_list.putInt("tickettochoose", tickettochoose);
		extras_list.putInt("tickettype", tickettype);
		extras_list.putString("cityname_depacity", cityname_depacity);
		extras_list.putString("codename_depacity", codename_depacity);
		extras_list.putString("cityname_descity", cityname_descity);
		extras_list.putString("codename_descity", codename_descity);
		extras_list.putString("depadate", depadate);
		extras_list.putString("backdate", backdate);
		extras_list.putString("airline_codename", airline_codename);
		intent_list.putExtras(extras_list);
		context.startActivityForResult(intent_list, requestCode);
	}

	/**
	 * 国内机票列表筛选
	 */
	public static void skipToFlightTicketListScreenForResult(Activity context,
			ArrayList<String> coach_types, ArrayList<String> plane_types,
			ArrayList<String> airline_companies, int requestCode) {
		Intent intent_screen = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityFlightTicketListScreen.class);
		Bundle extras_screen = new Bundle();
		// Each list is stored with putStringArrayList, so it belongs to the ArrayList<String>
		// getter family on the receiving side; a null list is stored as null.
		extras_screen.putStringArrayList("coach_types", coach_types);
		extras_screen.putStringArrayList("plane_types", plane_types);
		extras_screen.putStringArrayList("airline_companies", airline_companies);
		intent_screen.putExtras(extras_screen);
		context.startActivityForResult(intent_screen, requestCode);
	}

	/**
	 * 国内机票筛选条件列表(机型、舱位、航空公司)，requestCode同时作为列表类型传入
	 */
	public static void skipToFlightTicketListScreenConditionsForResult(Activity context,
			ArrayList<String> conditions, int requestCode) {
		Intent intent_conditions = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityFlightTicketScreenConditionList.class);
		Bundle extras_conditions = new Bundle();
		extras_conditions.putStringArrayList("conditions", conditions);
		// requestCode doubles as an int extra. The condition screen learns which list it shows
		// from the same number the caller later matches in onActivityResult, so the three lists
		// need distinct codes.
		extras_conditions.putInt("requestCode", requestCode);
		intent_conditions.putExtras(extras_conditions);
		context.startActivityForResult(intent_conditions, requestCode);
	}

	/**
	 * 我的国旅：回到主界面的会员中心页
	 */
	public static void skipToMyCits(Context context) {
		// Opens HomeActivity, not MainActivity as skipToMain does, and the tag is written first so
		// it is in place when the target is created.
		Intent intent_my_cits = new Intent(context, com.dallalix.cits.HomeActivity.class);
		CitsApplication.jumpTag = "1";
		context.startActivity(intent_my_cits);
	}

	/**
	 * 选择签证城市
	 */
	public static void skipToVisacitiesForResult(Activity context, int requestCode) {
		Intent intent_visa_cities = new Intent(context,
				com.dallalix.cits.domestictourism.activity.ActivityTourismVisaCities.class);
		// The chosen visa city comes back only through onActivityResult under requestCode.
		context.startActivityForResult(intent_visa_cities, requestCode);
	}

	/**
	 * 添加常用联系人
	 */
	public static void skipToAddCommonContact(Activity context) {
		Intent intent_add_contact = new Intent(context, ActivityAddCommonContact.class);
		context.startActivity(intent_add_contact);
	}

	/**
	 * 修改常用联系人(带回结果)
	 */
	public static void skipToUpdateCommonContactForResult(Activity context,
			CommonContactInfo commonContactInfo, int requestCode) {
		Intent intent_update_contact = new Intent(context, ActivityUpdateCommonContact.class);
		Bundle extras_update_contact = new Bundle();
		// commonContactInfo is the only extra. CommonContactInfo must be Serializable for
		// putSerializable to accept it, and the cruise contact picker sends lists of the same
		// type.
		extras_update_contact.putSerializable("commonContactInfo", commonContactInfo);
		intent_update_contact.putExtras(extras_update_contact);
		context.startActivityForResult(intent_update_contact, requestCode);
	}

	/**
	 * 出团通知详情
	 */
	public static void skipToGroupNotifyDetail(Activity context, GroupNotifyInfo groupNotifyInfo) {
		Intent intent_group_notify_detail = new Intent(context, ActivityGroupNofityDetail.class);
		Bundle extras_group_notify_detail = new Bundle();
		// Same single-Serializable pattern as the contact update, but launched without a result.
		extras_group_notify_detail.putSerializable("groupNotifyInfo", groupNotifyInfo);
		intent_group_notify_detail.putExtras(extras_group_notify_detail);
		context.startActivity(intent_group_notify_detail);
	}

	/**
	 * 我要提问(带回结果)
	 */
	public static void skipToGiveQuestionForResult(Activity context, int requestCode) {
		Intent intent_give_question = new Intent(context, ActivityGiveQuestion.class);
		// No input extras; any question the user submits is reported back through onActivityResult
		// with requestCode.
		context.startActivityForResult(intent_give_question, requestCode);
	}

	/**
	 * 我的问题
	 */
	public static void skipToMyQuestions(Activity context) {
		Intent intent_my_questions = new Intent(context, ActivityMyQuestions.class);
		context.startActivity(intent_my_questions);
	}

	/**
	 * 修改密码
	 */
	public static void skipToChangePassword(Activity context) {
		Intent intent_change_password = new Intent(context, ActivityChangePassword.class);
		context.startActivity(intent_change_password);
	}

	/**
	 * 订单支付页（机票、旅游共用）
	 */
	public static void skipToOrderPay(Activity context, double totalprice,
			String order_id, int is_affirm, boolean isCanPay, String orderType) {
		Intent intent_order_pay = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew.class);
		Bundle extras_order_pay = new Bundle();
		// Core pay-screen launch: totalprice is a double, is_affirm an int and orderType a string.
		// The other pay launches reuse these keys and add "is_show_text", "menshi", "isDuoWei",
		// "unpay" or "bookprice" as needed.
		extras_order_pay.putDouble("totalprice", totalprice);
		extras_order_pay.putString("order_id", order_id);
		extras_order_pay.putInt("is_affirm", is_affirm);
		extras_order_pay.putBoolean("isCanPay", isCanPay);
		extras_order_pay.putString("orderType", orderType);
		intent_order_pay.putExtras(extras_order_pay);
		context.startActivity(intent_order_pay);
	}

	/**
	 * 票务、旅游商品订单支付（orderType "PW"/"SP"），打开共用的订单支付页
	 */
	public static void skipToOrderPayTicketAndProduct(Activity context,
			double totalprice, String order_id, int is_affirm, boolean isCanPay,
			String orderType, int is_show_text) {
		Intent intent_order_pay = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew.class);
		Bundle extras_order_pay = new Bundle();
		extras_order_pay.putDouble("totalprice", totalprice);
		extras_order_pay.putString("order_id", order_id);
		extras_order_pay.putInt("is_affirm", is_affirm);
		extras_order_pay.putBoolean("isCanPay", isCanPay);
		extras_order_pay.putString("orderType", orderType);
		// Identical to the six-argument skipToOrderPay plus is_show_text; when a caller uses the
		// shorter method, that key is simply absent from the bundle.
		extras_order_pay.putInt("is_show_text", is_show_text);
		intent_order_pay.putExtras(extras_order_pay);
		context.startActivity(intent_order_pay);
	}

	/**
	 * 订单支付页(自由行等)，带上是否显示提示、门市与多维价格信息
	 */
	public static void skipToOrderPay(Activity context, double totalprice,
			String order_id, int is_affirm, boolean isCanPay, String orderType,
			int is_show_text, String menshi, boolean isDuoWei) {
		Intent intent_order_pay = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew.class);
		Bundle extras_order_pay = new Bundle();
		extras_order_pay.putDouble("totalprice", totalprice);
		extras_order_pay.putString("order_id", order_id);
		extras_order_pay.putInt("is_affirm", is_affirm);
		extras_order_pay.putBoolean("isCanPay", isCanPay);
		extras_order_pay.putString("orderType", orderType);
		extras_order_pay.putInt("is_show_text", is_show_text);
		// Nine-argument overload: the common keys plus is_show_text, menshi and isDuoWei. It is
		// chosen only when all nine arguments are given; skipToHotelOrderPay's six-argument call
		// lands on the shorter method.
		extras_order_pay.putString("menshi", menshi);
		extras_order_pay.putBoolean("isDuoWei", isDuoWei);
		intent_order_pay.putExtras(extras_order_pay);
		context.startActivity(intent_order_pay);
	}

	/**
	 * 订单管理：请款订单支付（按未付金额支付），打开共用的订单支付页
	 */
	public static void skipToOrderManageQingKuanOrderPay(Activity context,
			float totalprice, float unpay, boolean isCanPay, String order_id,
			String orderType) {
		Intent intent_order_pay = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew.class);
		Bundle extras_order_pay = new Bundle();
		// The float amounts widen to double in putDouble. For example, 0.1f arrives as
		// 0.10000000149011612, the float's binary value rather than the decimal the caller wrote.
		// No is_affirm key is written on this path.
		extras_order_pay.putDouble("totalprice", totalprice);
		extras_order_pay.putDouble("unpay", unpay);
		extras_order_pay.putBoolean("isCanPay", isCanPay);
		extras_order_pay.putString("order_id", order_id);
		extras_order_pay.putString("orderType", orderType);
		intent_order_pay.putExtras(extras_order_pay);
		context.startActivity(intent_order_pay);
	}

	/**
	 * 订单管理：国内机票订单支付（"GN"）
	 */
	public static void skipToOrderManageFlightOrderPay(Activity context,
			float totalprice, int unpay, boolean isCanPay, String order_id,
			String orderType) {
		Intent intent_order_pay = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew1.class);
		Bundle extras_order_pay = new Bundle();
		extras_order_pay.putDouble("totalprice", totalprice);
		// The int unpay widens to double, so 120 arrives as 120.0.
		extras_order_pay.putDouble("unpay", unpay);
		extras_order_pay.putBoolean("isCanPay", isCanPay);
		extras_order_pay.putString("order_id", order_id);
		extras_order_pay.putString("orderType", orderType);
		intent_order_pay.putExtras(extras_order_pay);
		context.startActivity(intent_order_pay);
	}

	/**
	 * 订单管理：票务、旅游商品、酒店订单支付（"PW"/"SP"/"FD"），打开共用的订单支付页
	 */
	public static void skipToOrderManageSuppliesTicketOrderPay(Activity context,
			float totalprice, float unpay, boolean isCanPay, String order_id,
			String orderType) {
		// Delegates with identical arguments, so these order types reach the shared pay screen
		// with exactly the key set of the request-payment launch: totalprice, unpay, isCanPay,
		// order_id and orderType.
		skipToOrderManageQingKuanOrderPay(context, totalprice, unpay, isCanPay, order_id, orderType);
	}

	/**
	 * 订单管理：参团游、自由行、邮轮、签证订单支付（"DM"/"CJ"/"ST"/"OC"/"QZ"），打开共用的订单支付页
	 */
	public static void skipToOrderManageDiplaneticOrderPay(Activity context,
			float totalprice, float unpay, float bookprice, int is_affirm,
			boolean isCanPay, String order_id, String orderType, String menshi) {
		Intent intent_order_pay = new Intent(context,
				com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew.class);
		Bundle extras_order_pay = new Bundle();
		extras_order_pay.putDouble("totalprice", totalprice);
		extras_order_pay.putDouble("unpay", unpay);
		// Widest key set of the order-management pay launches: bookprice and menshi join unpay and
		// is_affirm, and all three amounts widen from float to double.
		extras_order_pay.putDouble("bookprice", bookprice);
		extras_order_pay.putInt("is_affirm", is_affirm);
		extras_order_pay.putBoolean("isCanPay", isCanPay);
		extras_order_pay.putString("order_id", order_id);
		extras_order_pay.putString("orderType", orderType);
		extras_order_pay.putString("menshi", menshi);
		intent_order_pay.putExtras(extras_order_pay);
		context.startActivity(intent_order_pay);
	}

	/**
	 * 酒店星级选择，结果itemid、itemname返回给context
	 *
	 * @param hotelLevel 当前已选星级
	 */
	public static void skipToActivityHotelLevel(Activity context, int requestCode,
			String hotelLevel) {
		Intent intent_hotel_level = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelLevel.class);
		// hotelLevel is the current selection as a string; if the caller has none, a null is
		// stored and read back as null.
		intent_hotel_level.putExtra("hotelLevel", hotelLevel);
		context.startActivityForResult(intent_hotel_level, requestCode);
	}


	/**
	 * 酒店列表
	 */
	public static void skipToHotelList(Activity context,
			com.dallalix.cits.hotel.entity.HotelSearchInfo hotelSearchInfo) {
		Intent intent_hotel_list = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelList.class);
		// The search criteria go under the generic key "info", not a name matching the class, so
		// the list screen must read "info".
		intent_hotel_list.putExtra("info", hotelSearchInfo);
		context.startActivity(intent_hotel_list);
	}


	/**
	 * 酒店详情
	 *
	 * @param start_date 入住日期 yyyy-MM-dd
	 * @param end_date 离店日期 yyyy-MM-dd
	 */
	public static void skipToHotelDetail(Activity context, String hotel_id,
			String city_id, String start_date, String end_date, boolean fromCollect) {
		Intent intent_hotel_detail = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelDetail.class);
		Bundle extras_hotel_detail = new Bundle();
		extras_hotel_detail.putString("hotel_id", hotel_id);
		extras_hotel_detail.putString("city_id", city_id);
		// The dates are plain strings in the format the Javadoc names and are not parsed or
		// ordered here, so an end_date before start_date is forwarded too.
		extras_hotel_detail.putString("start_date", start_date);
		extras_hotel_detail.putString("end_date", end_date);
		extras_hotel_detail.putBoolean("fromCollect", fromCollect);
		intent_hotel_detail.putExtras(extras_hotel_detail);
		context.startActivity(intent_hotel_detail);
	}


	/**
	 * 酒店详细介绍（周边、介绍、服务设施）
	 */
	public static void skipToHotelDetailDetail(Activity context,
			com.dallalix.cits.hotel.entity.HotelDetailInfo hotelDetailInfo) {
		Intent intent_hotel_detail_detail = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelDetailDetail.class);
		// Single object extra, launched without a result, so nothing comes back from the detail
		// tabs.
		intent_hotel_detail_detail.putExtra("hotelDetailInfo", hotelDetailInfo);
		context.startActivity(intent_hotel_detail_detail);
	}


	/**
	 * 酒店房型选择，结果roomInfo、itemid、itemname返回给context
	 */
	public static void skipToHotelHomeType(Activity context,
			ArrayList<com.dallalix.cits.hotel.entity.HotelRoomInfo> list, int requestCode) {
		Intent intent_hotel_home_type = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelHomeType.class);
		// The list goes in under the generic key "list", the same key the breakfast picker uses
		// for its own list.
		intent_hotel_home_type.putExtra("list", list);
		context.startActivityForResult(intent_hotel_home_type, requestCode);
	}


	/**
	 * 酒店预订
	 *
	 * @param hotelRoomInfo 预订界面不读取，房间由hotelRoomInfos与position确定
	 * @param position 所选房间在hotelRoomInfos中的位置
	 */
	public static void skipToHotelOrder(Activity context,
			com.dallalix.cits.hotel.entity.HotelDetailInfo hotelDetailInfo,
			com.dallalix.cits.hotel.entity.HotelRoomInfo hotelRoomInfo,
			ArrayList<com.dallalix.cits.hotel.entity.HotelRoomInfo> hotelRoomInfos, int position) {
		Intent intent_hotel_order = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelOrder.class);
		Bundle extras_hotel_order = new Bundle();
		extras_hotel_order.putSerializable("hotelDetailInfo", hotelDetailInfo);
		extras_hotel_order.putSerializable("hotelRoomInfos", hotelRoomInfos);
		// position is boxed with Integer.valueOf and stored through putSerializable instead of
		// putInt. For example, position 2 selects the third entry of hotelRoomInfos on the order
		// screen.
		extras_hotel_order.putSerializable("position", Integer.valueOf(position));
		intent_hotel_order.putExtras(extras_hotel_order);
		context.startActivity(intent_hotel_order);
	}


	/**
	 * 酒店订单确认
	 */
	public static void skipToHotelOrderConfirm(Activity context,
			com.dallalix.cits.hotel.entity.HotelOrderInfo orderInfo) {
		Intent intent_hotel_order_confirm = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelOrderConfirm.class);
		// The whole order object goes in under "orderInfo"; the confirm screen is launched without
		// a result.
		intent_hotel_order_confirm.putExtra("orderInfo", orderInfo);
		context.startActivity(intent_hotel_order_confirm);
	}


	/**
	 * 酒店订单支付（orderType "FD"），打开共用的订单支付页
	 *
	 * @param fromOrderManage 支付页不读取
	 */
	public static void skipToHotelOrderPay(Activity context, Double totalprice,
			String order_id, int is_affirm, boolean isCanPay, String orderType,
			boolean fromOrderManage) {
		// Forwards to the six-argument skipToOrderPay. The Double totalprice is unboxed on this
		// call, so a null totalprice throws NullPointerException before any intent is built.
		skipToOrderPay(context, totalprice, order_id, is_affirm, isCanPay, orderType);
	}


	/**
	 * 邮轮线路列表（按区域）
	 */
	public static void skipToCruiseRouteList(Activity context,
			com.dallalix.cits.youlun.bean.CruiseListBean mCruiseListBean) {
		Intent intent_cruise_route_list = new Intent(context,
				com.dallalix.cits.youlun.activity.CruiseRouteActivity.class);
		// Region overload: only "mCruiseListBean" is set, so the route screen reads null for
		// "mCruiseDestBean" and "keyWords" on this path.
		intent_cruise_route_list.putExtra("mCruiseListBean", mCruiseListBean);
		context.startActivity(intent_cruise_route_list);
	}


	/**
	 * 邮轮线路列表（按目的地或关键字）
	 */
	public static void skipToCruiseRouteList(Activity context,
			com.dallalix.cits.youlun.bean.CruiseDestBean mCruiseDestBean, String keyWords) {
		Intent intent_cruise_route_list = new Intent(context,
				com.dallalix.cits.youlun.activity.CruiseRouteActivity.class);
		// Destination and keyword overload: it sets the other two keys and leaves
		// "mCruiseListBean" absent. Which keys are present is what separates the two entry paths.
		intent_cruise_route_list.putExtra("mCruiseDestBean", mCruiseDestBean);
		intent_cruise_route_list.putExtra("keyWords", keyWords);
		context.startActivity(intent_cruise_route_list);
	}


	/**
	 * 邮轮线路筛选，结果cruiseRouteFilterBean以"result"返回给context
	 */
	public static void skipToCruiseFilter(Activity context, int requestCode,
			com.dallalix.cits.youlun.bean.CruiseRouteResultBean mCruiseRouteResultBean,
			com.dallalix.cits.youlun.bean.CruiseListBean mCruiseListBean,
			com.dallalix.cits.youlun.bean.CruiseRouteFilterBean cruiseRouteFilterBean) {
		Intent intent_cruise_filter = new Intent(context,
				com.dallalix.cits.youlun.activity.CruiseFilterActivity.class);
		// All three beans are forwarded under their own names; a null argument is stored as null
		// and read back as null.
		intent_cruise_filter.putExtra("mCruiseRouteResultBean", mCruiseRouteResultBean);
		intent_cruise_filter.putExtra("mCruiseListBean", mCruiseListBean);
		intent_cruise_filter.putExtra("cruiseRouteFilterBean", cruiseRouteFilterBean);
		context.startActivityForResult(intent_cruise_filter, requestCode);
	}


	/**
	 * 邮轮筛选-价格，结果CommonKeyValue以"result"返回
	 */
	public static void skipToCruiseFilterRoutePrice(Activity context, int requestCode) {
		Intent intent_filter = new Intent(context,
				com.dallalix.cits.youlun.activity.filter.FilterRoutePriceActivity.class);
		// No input extras; the price choice comes back only through onActivityResult.
		context.startActivityForResult(intent_filter, requestCode);
	}


	/**
	 * 邮轮筛选-行程天数，结果CommonKeyValue以"result"返回
	 */
	public static void skipToCruiseFilterRouteDate(Activity context, int requestCode) {
		Intent intent_filter = new Intent(context,
				com.dallalix.cits.youlun.activity.filter.FilterRouteDateActivity.class);
		// Same shape as the price filter: no input, result only through requestCode.
		context.startActivityForResult(intent_filter, requestCode);
	}


	/** 邮轮筛选页：带上线路列表结果，结果position返回 */
	private static void skipToCruiseFilter(Activity context, Class<?> filter,
			com.dallalix.cits.youlun.bean.CruiseRouteResultBean mCruiseRouteResultBean,
			int requestCode) {
		// Shares its name with the public filter launch but has a different parameter list, so
		// calls resolve by their arguments. The target class is a parameter here, and each of the
		// three route filters below receives only "mCruiseRouteResultBean".
		Intent intent_filter = new Intent(context, filter);
		intent_filter.putExtra("mCruiseRouteResultBean", mCruiseRouteResultBean);
		context.startActivityForResult(intent_filter, requestCode);
	}


	/**
	 * 邮轮筛选-区域，结果position返回
	 */
	public static void skipToCruiseFilterRoute(Activity context,
			com.dallalix.cits.youlun.bean.CruiseRouteResultBean mCruiseRouteResultBean,
			int requestCode) {
		// Passes FilterRouteActivity as the target; the extra and the requestCode are the
		// helper's.
		skipToCruiseFilter(context, com.dallalix.cits.youlun.activity.filter.FilterRouteActivity.class,
				mCruiseRouteResultBean, requestCode);
	}


	/**
	 * 邮轮筛选-出发地，结果position返回（0为不限）
	 */
	public static void skipToCruiseFilterRouteStartPlace(Activity context,
			com.dallalix.cits.youlun.bean.CruiseRouteResultBean mCruiseRouteResultBean,
			int requestCode) {
		// Passes FilterRouteStartPlaceActivity through the same helper, so it sees the same result
		// bean as the region and destination filters.
		skipToCruiseFilter(context, com.dallalix.cits.youlun.activity.filter.FilterRouteStartPlaceActivity.class,
				mCruiseRouteResultBean, requestCode);
	}


	/**
	 * 邮轮筛选-目的地，结果position返回（0为不限）
	 */
	public static void skipToCruiseFilterRouteDest(Activity context,
			com.dallalix.cits.youlun.bean.CruiseRouteResultBean mCruiseRouteResultBean,
			int requestCode) {
		// Passes FilterRouteDestActivity through the shared helper.
		skipToCruiseFilter(context, com.dallalix.cits.youlun.activity.filter.FilterRouteDestActivity.class,
				mCruiseRouteResultBean, requestCode);
	}


	/**
	 * 邮轮选择出发日期、舱位、房间数
	 */
	public static void skipToCruiseRouteChooseStartDateNew(Activity context,
			com.dallalix.cits.youlun.bean.RouteDetailResultBean mRouteDetailResultBean) {
		Intent intent_choose_start_date = new Intent(context,
				com.dallalix.cits.youlun.activity.CruiseRouteDetailChooseStartDateActivityNew.class);
		// The key is "RouteDetailResultBean", with a capital R and no m prefix, while the journey
		// and order launches use "mRouteDetailResultBean" for the same type.
		intent_choose_start_date.putExtra("RouteDetailResultBean", mRouteDetailResultBean);
		context.startActivity(intent_choose_start_date);
	}


	/**
	 * 从邮轮订单界面重新选择出发日期、舱位，结果cruiseRouteDetailOrderInfo返回给context
	 */
	public static void skipToCruiseRouteChooseStartDateNewOrder(Activity context,
			com.dallalix.cits.youlun.bean.RouteDetailResultBean mRouteDetailResultBean,
			com.dallalix.cits.youlun.bean.CruiseRouteDetailOrderInfo mCruiseRouteDetailOrderInfo,
			int requestCode) {
		Intent intent_choose_start_date = new Intent(context,
				com.dallalix.cits.youlun.activity.CruiseRouteDetailChooseStartDateActivityNew.class);
		intent_choose_start_date.putExtra("RouteDetailResultBean", mRouteDetailResultBean);
		// Same screen and bean key as the first-time chooser, plus the current order info and a
		// result request. Whether "mCruiseRouteDetailOrderInfo" is present is what separates
		// re-selection from first selection.
		intent_choose_start_date.putExtra("mCruiseRouteDetailOrderInfo", mCruiseRouteDetailOrderInfo);
		context.startActivityForResult(intent_choose_start_date, requestCode);
	}


	/**
	 * 邮轮行程详情
	 */
	public static void skipToCruiseOrderJourneyDetail(Activity context,
			com.dallalix.cits.youlun.bean.RouteDetailResultBean mRouteDetailResultBean) {
		Intent intent_journey_detail = new Intent(context,
				com.dallalix.cits.youlun.activity.CruiseOrderJourneyDetailActivity.class);
		// Uses the m-prefixed key, matching the order launch below but not the date chooser above.
		intent_journey_detail.putExtra("mRouteDetailResultBean", mRouteDetailResultBean);
		context.startActivity(intent_journey_detail);
	}


	/**
	 * 邮轮订单填写
	 */
	public static void skipToCruiseOrder(Activity context,
			com.dallalix.cits.youlun.bean.CruiseRouteDetailOrderInfo mCruiseRouteDetailOrderInfo,
			com.dallalix.cits.youlun.bean.RouteDetailResultBean mRouteDetailResultBean,
			boolean isHidden) {
		Intent intent_cruise_order = new Intent(context,
				com.dallalix.cits.youlun.activity.CruiseOrderActivity.class);
		intent_cruise_order.putExtra("mCruiseRouteDetailOrderInfo", mCruiseRouteDetailOrderInfo);
		intent_cruise_order.putExtra("mRouteDetailResultBean", mRouteDetailResultBean);
		// isHidden is stored explicitly, so false is read back as false rather than as a default.
		intent_cruise_order.putExtra("isHidden", isHidden);
		context.startActivity(intent_cruise_order);
	}


	/**
	 * 邮轮订单分配出游人，结果contacts返回给context
	 *
	 * @param contacts 已选出游人
	 * @param anotherContacts 其余出游人，以"contactsMap"传递
	 */
	public static void skipToCruiseOrderSelectContacts(Activity context, int requestCode,
			ArrayList<com.dallalix.cits.entity.CommonContactInfo> contacts,
			com.dallalix.cits.youlun.bean.CruiseRouteDetailOrderInfo mCruiseRouteDetailOrderInfo,
			ArrayList<com.dallalix.cits.entity.CommonContactInfo> anotherContacts) {
		Intent intent_select_contacts = new Intent(context,
				com.dallalix.cits.youlun.activity.CruiseOrderSelectContactsActivity.class);
		intent_select_contacts.putExtra("contacts", contacts);
		intent_select_contacts.putExtra("mCruiseRouteDetailOrderInfo", mCruiseRouteDetailOrderInfo);
		// Two lists of the same type travel under different keys, "contacts" and "contactsMap".
		// Swapping the arguments would swap which contacts the picker treats as chosen and which
		// as the rest.
		intent_select_contacts.putExtra("contactsMap", anotherContacts);
		context.startActivityForResult(intent_select_contacts, requestCode);
	}


	/**
	 * 爱旅行文章详情，点赞结果intZan、mITravelItemBean返回给context
	 */
	public static void skipToITravelDetail(Activity context,
			com.dallalix.cits.itravel.bean.ITravelItemBean mITravelItemBean, int requestCode) {
		Intent intent_itravel_detail = new Intent(context,
				com.dallalix.cits.itravel.activity.ITravelDetailActivity.class);
		intent_itravel_detail.putExtra("mITravelItemBean", mITravelItemBean);
		// fromCollect is fixed at false here and at true in skipToITravelDetailFromFavor, which
		// also launches without a result; only this path returns data to the caller.
		intent_itravel_detail.putExtra("fromCollect", false);
		context.startActivityForResult(intent_itravel_detail, requestCode);
	}


	/**
	 * 私人定制-选择人数，结果CommonKeyValue以"result"返回给context
	 */
	public static void skipToPersonalNum(Activity context, int requestCode) {
		Intent intent_person_num = new Intent(context,
				com.dallalix.cits.personaltailor.activity.SelectPersonNumActivity.class);
		// No input extras; the chosen count arrives only through onActivityResult with
		// requestCode.
		context.startActivityForResult(intent_person_num, requestCode);
	}

	/**
	 * 从我的收藏进入爱旅行文章详情
	 */
	public static void skipToITravelDetailFromFavor(Activity context,
			com.dallalix.cits.itravel.bean.ITravelItemBean mITravelItemBean) {
		Intent intent_itravel_detail = new Intent(context,
				com.dallalix.cits.itravel.activity.ITravelDetailActivity.class);
		intent_itravel_detail.putExtra("mITravelItemBean", mITravelItemBean);
		// Not for result, so any like made on this path is not reported back to the caller.
		intent_itravel_detail.putExtra("fromCollect", true);
		context.startActivity(intent_itravel_detail);
	}

	/**
	 * 出行服务-行前说明会
	 */
	public static void skipToTravelBefore(Activity context) {
		Intent intent_travel_before = new Intent(context,
				com.dallalix.cits.travelservices.activity.TravelBeforeActivity.class);
		context.startActivity(intent_travel_before);
	}

	/**
	 * 出行服务-旅行通知单(团队通知列表)
	 */
	public static void skipToGroupNotify(Activity context) {
		Intent intent_group_notify = new Intent(context,
				com.dallalix.cits.membercenter.activity.ActivityGroupNotify.class);
		context.startActivity(intent_group_notify);
	}

	/**
	 * 出行服务-汇率计算(travelservices中的界面)
	 */
	public static void skipToExchangeRateAccount(Activity context) {
		Intent intent_exchange_rate = new Intent(context,
				com.dallalix.cits.travelservices.activity.ExchangeRateAccount.class);
		context.startActivity(intent_exchange_rate);
	}

	/**
	 * 出行服务-行李打包(travelservices中的界面)
	 */
	public static void skipToPacketCollect(Activity context) {
		Intent intent_packet_collect = new Intent(context,
				com.dallalix.cits.travelservices.activity.PacketCollect.class);
		context.startActivity(intent_packet_collect);
	}

	/**
	 * 出行服务-满意度调查列表
	 */
	public static void skipToMimeSatis(Activity context) {
		Intent intent_mime_satis = new Intent(context,
				com.dallalix.cits.travelservices.activity.MimeSatisActivity.class);
		context.startActivity(intent_mime_satis);
	}

	/**
	 * 查看已填写的满意度调查，extra "mMimeSatisHeader"
	 */
	public static void skipToMimeSatisShowDetail(Activity context,
			com.dallalix.cits.travelservices.bean.MimeSatisHeader mMimeSatisHeader) {
		Intent intent_mime_satis_show = new Intent(context,
				com.dallalix.cits.travelservices.activity.MimeSatisShowActivity.class);
		// Same key as the fill-in launch below, so both screens read the survey header as
		// "mMimeSatisHeader".
		intent_mime_satis_show.putExtra("mMimeSatisHeader", mMimeSatisHeader);
		context.startActivity(intent_mime_satis_show);
	}

	/**
	 * 填写满意度调查，extra "mMimeSatisHeader"，结果返回给context
	 */
	public static void skipToMimeSatisDetail(Activity context,
			com.dallalix.cits.travelservices.bean.MimeSatisHeader mMimeSatisHeader, int requestCode) {
		Intent intent_mime_satis_detail = new Intent(context,
				com.dallalix.cits.travelservices.activity.MimeSatisDetailActivity.class);
		// Unlike the read-only view above, this is for result, so the caller receives whatever the
		// fill-in screen sets back under requestCode.
		intent_mime_satis_detail.putExtra("mMimeSatisHeader", mMimeSatisHeader);
		context.startActivityForResult(intent_mime_satis_detail, requestCode);
	}

	/**
	 * 满意度调查-选择游客，extra "mMimeSatisListResultBean"、"selectTourists"(已选)，
	 * 选择结果以"selectedTourist"返回给context
	 */
	public static void skipToMimeSatisDetailSelectTourist(Activity context,
			com.dallalix.cits.travelservices.bean.MimeSatisListResultBean mMimeSatisListResultBean,
			ArrayList<com.dallalix.cits.travelservices.bean.MimeSatisTour> selectTourists, int requestCode) {
		Intent intent_select_tourist = new Intent(context,
				com.dallalix.cits.travelservices.activity.MimeSatisDetailSelectTourists.class);
		intent_select_tourist.putExtra("mMimeSatisListResultBean", mMimeSatisListResultBean);
		// The already-selected tourists go in as a list, so the picker can start from the caller's
		// current selection.
		intent_select_tourist.putExtra("selectTourists", selectTourists);
		context.startActivityForResult(intent_select_tourist, requestCode);
	}

	/**
	 * 订单管理：国际机票订单支付（"GJ"），打开国际机票支付页
	 *
	 * @param cityinfo 行程信息文字
	 * @param totalprice 验价后的应付金额
	 */
	public static void skipToOrderManageFlightOrderPay2(Activity context,
			int is_affirm, boolean isCanPay, String order_id, String orderType,
			String cityinfo, double totalprice) {
		// International orders go to their own pay screen.
		Intent intent_order_pay = new Intent(context,
				com.dallalix.cits.flight.activity.FlightWorldOrderPayActivity.class);
		Bundle extras_order_pay = new Bundle();
		// totalprice is already a double here, unlike the float amounts of the other
		// order-management launches, and cityinfo is the only key this launch adds.
		extras_order_pay.putDouble("totalprice", totalprice);
		extras_order_pay.putString("order_id", order_id);
		extras_order_pay.putInt("is_affirm", is_affirm);
		extras_order_pay.putBoolean("isCanPay", isCanPay);
		extras_order_pay.putString("orderType", orderType);
		extras_order_pay.putString("cityinfo", cityinfo);
		intent_order_pay.putExtras(extras_order_pay);
		context.startActivity(intent_order_pay);
	}

	/**
	 * 订单管理：订单详情（酒店"FD"），extra order_id、order_type、is_show、orderinfo
	 */
	public static void skipToOrderMangeOrederDetail(Activity context,
			String order_id, String order_type, int is_show,
			com.dallalix.cits.membercenter.entity.OrderPayInfo orderinfo) {
		Intent intent_order_detail = new Intent(context,
				com.dallalix.cits.membercenter.activity.ActivityOrderManageUnderOrderDetail.class);
		Bundle extras_order_detail = new Bundle();
		extras_order_detail.putString("order_id", order_id);
		// The type key is "order_type" here, not "orderType" as in the pay launches, so detail and
		// pay screens read different keys for the same kind of code.
		extras_order_detail.putString("order_type", order_type);
		extras_order_detail.putInt("is_show", is_show);
		extras_order_detail.putSerializable("orderinfo", orderinfo);
		intent_order_detail.putExtras(extras_order_detail);
		context.startActivity(intent_order_detail);
	}

	/**
	 * 订单管理：订单详情（其他渠道），extra order_id、order_type、is_show、is_affirm、orderinfo
	 *
	 * @param unpay 详情页不读取
	 * @param bookprice 详情页不读取
	 * @param request_money 详情页不读取
	 */
	public static void skipToOrderMangeOrederDetail(Activity context,
			String order_id, String order_type, float unpay, float bookprice,
			float request_money, int is_show, String is_affirm,
			com.dallalix.cits.membercenter.entity.OrderPayInfo orderinfo) {
		Intent intent_order_detail = new Intent(context,
				com.dallalix.cits.membercenter.activity.ActivityOrderManageUnderOrderDetail.class);
		Bundle extras_order_detail = new Bundle();
		extras_order_detail.putString("order_id", order_id);
		extras_order_detail.putString("order_type", order_type);
		extras_order_detail.putInt("is_show", is_show);
		// is_affirm is a String on this path but an int in the pay launches, so the two kinds of
		// screen must read it with different getters.
		extras_order_detail.putString("is_affirm", is_affirm);
		extras_order_detail.putSerializable("orderinfo", orderinfo);
		intent_order_detail.putExtras(extras_order_detail);
		context.startActivity(intent_order_detail);
	}

	/**
	 * 订单管理：自由行订单详情（"ST"），extra order_id、order_type、is_show、is_affirm、orderinfo
	 */
	public static void skipToOrderMangeFreewalkerOrederDetail(Activity context,
			String order_id, String order_type, int is_show, String is_affirm,
			com.dallalix.cits.membercenter.entity.OrderPayInfo orderinfo) {
		// The literal zeros are ints that widen to float, so this call resolves to the
		// nine-parameter overload. Only is_affirm then separates the resulting bundle from the
		// five-argument path.
		skipToOrderMangeOrederDetail(context, order_id, order_type, 0, 0, 0, is_show, is_affirm, orderinfo);
	}

	/**
	 * 酒店：选择入住城市，结果cityName、codeName返回给context
	 */
	public static void skipToHotelCity(Activity context, int requestCode) {
		Intent intent_hotel_city = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelCity.class);
		// The chosen city comes back only through onActivityResult under requestCode.
		context.startActivityForResult(intent_hotel_city, requestCode);
	}

	/**
	 * 酒店：选择入住、离店日期，结果YEAR、MONTH、DAY(入住)，YEAR1、MONTH1、DAY1(离店)、position返回给context
	 *
	 * @param selected_date 入住日期 yyyy-MM-dd，可为空
	 * @param dayNum 入住天数，离店日期默认为入住日期加dayNum天
	 */
	public static void skipToCalendarForResult2(Activity context, int position,
			String selected_date, int dayNum, int requestCode) {
		Intent intent_calendar = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelCalendar.class);
		intent_calendar.putExtra("position", position);
		intent_calendar.putExtra("selected_date", selected_date);
		// dayNum is forwarded unchecked, so zero or a negative count reaches ActivityHotelCalendar
		// as is. Unlike skipToCalendarForResult, no date list is built here.
		intent_calendar.putExtra("dayNum", dayNum);
		context.startActivityForResult(intent_calendar, requestCode);
	}

	/**
	 * 酒店：地址地图
	 *
	 * @param address 酒店地址
	 * @param places 周边距离文字
	 */
	public static void skipToHotelAddMapLocation(Activity context,
			String address, String places) {
		Intent intent_hotel_map = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelAddMapLocation.class);
		// Only the two texts are passed, with no coordinates.
		intent_hotel_map.putExtra("address", address);
		intent_hotel_map.putExtra("places", places);
		context.startActivity(intent_hotel_map);
	}

	/**
	 * 酒店：早餐类型选择，结果itemid、itemname、itemprice返回给context
	 */
	public static void skipToBreakfasType(Activity context,
			ArrayList<com.dallalix.cits.hotel.entity.HotelBreakFastPriceInfo> list, int requestCode) {
		Intent intent_breakfast_type = new Intent(context,
				com.dallalix.cits.hotel.activity.ActivityHotelBreakfasType.class);
		// Reuses the generic key "list" of the room-type picker; each screen reads its own element
		// type from it.
		intent_breakfast_type.putExtra("list", list);
		context.startActivityForResult(intent_breakfast_type, requestCode);
	}
}
