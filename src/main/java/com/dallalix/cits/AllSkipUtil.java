package com.dallalix.cits;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallalix.cits.domestictourism.activity.ActivityDomesticTourism;
import com.dallalix.cits.domestictourism.activity.ActivityHotTuiJian;
import com.dallalix.cits.domestictourism.activity.ActivityTourismRouteDetail;
import com.dallalix.cits.domestictourism.activity.ActivityTourismSearchRouteList;
import com.dallalix.cits.flight.activity.ActivityDomesticFlightTicket;
import com.dallalix.cits.freewalker.activity.ActivityFreeWalkerDetail;
import com.dallalix.cits.hotel.activity.ActivityHotelDetail;
import com.dallalix.cits.hotel.activity.ActivityHotelSearch;
import com.dallalix.cits.itravel.activity.ITravelActivity;
import com.dallalix.cits.itravel.activity.ITravelDetailActivity;
import com.dallalix.cits.itravel.bean.ITravelItemBean;
import com.dallalix.cits.login.activity.ActivityLogin;
import com.dallalix.cits.membercenter.activity.ActivityGroupNofityDetail;
import com.dallalix.cits.membercenter.activity.ActivityGroupNotify;
import com.dallalix.cits.membercenter.activity.ActivityModifySeflInfor;
import com.dallalix.cits.membercenter.activity.ActivityRetailSales;
import com.dallalix.cits.membercenter.entity.GroupNotifyInfo;
import com.dallalix.cits.messagecenter.activity.ActivityMesssageDetailUrl;
import com.dallalix.cits.messagecenter.bean.ComMsg;
import com.dallalix.cits.personaltailor.activity.PersonalTailorActivity;
import com.dallalix.cits.tourismproducts.activity.ActivityTourismProductDetail;
import com.dallalix.cits.tourismproducts.activity.ActivityTourismProducts;
import com.dallalix.cits.tourismticket.activity.ActivityTourismTicket;
import com.dallalix.cits.tourismticket.activity.ActivityTourismTicketDetail;
import com.dallalix.cits.travelservices.activity.MimeSatisActivity;
import com.dallalix.cits.travelservices.activity.TravelBeforeActivity;
import com.dallalix.cits.travelservices.activity.TravelServicesActivity;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.visa.activity.ActivityVisa;
import com.dallalix.cits.visa.activity.ActivityVisaDetail;
import com.dallalix.cits.visa.activity.ActivityVisaRegion;
import com.dallalix.cits.youlun.activity.CruiseActivity;
import com.dallalix.cits.youlun.activity.CruiseRouteActivity;
import com.dallalix.cits.youlun.activity.CruiseRouteDetailActivity;
import com.dallalix.cits.youlun.bean.CruiseRouteBean;

/**
 * Suppresses the lint warning about default-locale case conversion, which the toLowerCase() prefix
 * checks in both routing methods raise.
 */
@SuppressLint("DefaultLocale")
public class AllSkipUtil {

	/**
	 * Every setClass and startActivity call in this class goes through this Context. It is the one
	 * passed to the first getInstance call and is never replaced afterwards.
	 */
	private Context context;
	/**
	 * The single shared instance. It stays null until the first getInstance call.
	 */
	private static AllSkipUtil mAllSkipUtil = null;

	private AllSkipUtil(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so that two threads making the first call at the same time cannot create two
	 * instances. Only the first call's context is kept; later calls ignore their argument. For
	 * example, if a Service calls first and an Activity calls later, every launch still goes
	 * through the Service's context.
	 */
	public static synchronized AllSkipUtil getInstance(Context context) {
		if (mAllSkipUtil == null) {
			mAllSkipUtil = new AllSkipUtil(context);
		}
		return mAllSkipUtil;
	}

	// 根据推送消息中的标签跳转到对应页面
	@SuppressLint("DefaultLocale")
	public void jPushSkipToLocalActivity(String str) {
		// A null or empty string does nothing. After that, the tags are tested with contains() in
		// the order below, so the first listed tag found anywhere in the string wins. For example,
		// a string holding both DMSY and YJSY opens HomeActivity, because YJSY is tested first.
		if (!TextUtils.isEmpty(str)) {
			Intent intent = new Intent();
			// startActivity from a non-Activity Context needs a new task, and the held context may
			// be of that kind. skipToLogin reuses this same intent, so login launches carry the
			// flag too.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (str.contains("YJSY")) {
				intent.setClass(context, HomeActivity.class);
				// Before each HomeActivity launch in this method, jumpTag is set to a string: "0"
				// here, "1" for WDSY, "2" for XXSY and "3" for GDSY. The "push" extra is put on
				// every one of these launches.
				CitsApplication.jumpTag = "0";
				intent.putExtra("push", "push");
				context.startActivity(intent);
			} else if (str.contains("CJSY")) {
				intent.setClass(context, ActivityDomesticTourism.class);
				Bundle extras_tourism = new Bundle();
				// CJSY puts tourismtype 0 and DMSY puts 1; both open the same activity.
				extras_tourism.putInt("tourismtype",
						0);

				intent.putExtras(extras_tourism);
				context.startActivity(intent);
			} else if (str.contains("DMSY")) {
				intent.setClass(context, ActivityDomesticTourism.class);
				Bundle extras_tourism = new Bundle();
				extras_tourism.putInt("tourismtype",
						1);

				intent.putExtras(extras_tourism);
				context.startActivity(intent);
			} else if (str.contains("JPSY")) {
				intent.setClass(context, ActivityDomesticFlightTicket.class);
				context.startActivity(intent);
			} else if (str.contains("FDSY")) {
				intent.setClass(context, ActivityHotelSearch.class);
				context.startActivity(intent);
			} else if (str.contains("QZSY")) {
				intent.setClass(context, ActivityVisa.class);
				context.startActivity(intent);
			} else if (str.contains("OCSY")) {
				intent.setClass(context, CruiseActivity.class);
				context.startActivity(intent);
			} else if (str.contains("PWSY")) {
				intent.setClass(context, ActivityTourismTicket.class);
				context.startActivity(intent);
			} else if (str.contains("YPSY")) {
				intent.setClass(context, ActivityTourismProducts.class);
				context.startActivity(intent);
			} else if (str.contains("FWSY")) {
				intent.setClass(context, TravelServicesActivity.class);
				context.startActivity(intent);
			} else if (str.contains("ALSY")) {
				intent.setClass(context, ITravelActivity.class);
				context.startActivity(intent);
			} else if (str.contains("DZSY")) {
				intent.setClass(context, PersonalTailorActivity.class);
				context.startActivity(intent);
			} else if (str.contains("TJSY")) {
				intent.setClass(context, ActivityHotTuiJian.class);
				context.startActivity(intent);
			} else if (str.contains("WDSY")) {
				intent.setClass(context, HomeActivity.class);
				CitsApplication.jumpTag = "1";
				intent.putExtra("push", "push");
				context.startActivity(intent);
			} else if (str.contains("XXSY")) {
				// Login-gated. A logged-out user goes to ActivityLogin with the raw push string,
				// and no section extra is put.
				if (CitsApplication.getInstance().isLogin()) {
					// substring(5) skips the four-letter tag plus one separator character, e.g.
					// "XXSY-2" gives "2". A string of five characters or fewer has no section.
					// Section values other than "1", "2" or "3" become "0".
					String section = str.length() > 5 ? str.substring(5) : "";// 取XXSY后面的section标签
					if ("1".equals(section)) {
						intent.putExtra("section", "1");
					} else if ("2".equals(section)) {
						intent.putExtra("section", "2");
					} else if ("3".equals(section)) {
						intent.putExtra("section", "3");
					} else {
						intent.putExtra("section", "0");
					}
					intent.setClass(context, HomeActivity.class);
					CitsApplication.jumpTag = "2";
					intent.putExtra("push", "push");
					context.startActivity(intent);
				} else {
					// 跳转到登录页面
					skipToLogin(intent, str);
				}
			} else if (str.contains("GDSY")) {
				intent.setClass(context, HomeActivity.class);
				CitsApplication.jumpTag = "3";
				intent.putExtra("push", "push");
				context.startActivity(intent);
			} else if (str.contains("CTLS") && !str.contains("-")) {
				if (CitsApplication.getInstance().isLogin()) {
					intent.setClass(context, ActivityGroupNotify.class);
					context.startActivity(intent);
				} else {
					// 跳转到登录页面
					skipToLogin(intent, str);
				}
			} else if (str.contains("MILS")) {
				// Also login-gated, in the same way as XXSY and CTLS.
				if (CitsApplication.getInstance().isLogin()) {
					intent.setClass(context, MimeSatisActivity.class);
					context.startActivity(intent);
				} else {
					// 跳转到登录页面
					skipToLogin(intent, str);
				}
			} else if (str.contains("WLLS")) {
				intent.setClass(context, ActivityRetailSales.class);
				context.startActivity(intent);
			} else if (str.contains("CJLS")) {
				// The route id is everything from index 5 on. For example, "CJLS-1001" gives
				// "1001", so the string must be at least five characters long. CJLS and DMLS
				// differ only in product_type, which is 0 and 1.
				String id = str.substring(5);
				intent.setClass(context, ActivityTourismRouteDetail.class);
				Bundle extras_tourim_route_detail = new Bundle();
				extras_tourim_route_detail.putString("start_date", "");
				extras_tourim_route_detail.putString("route_id", id);
				extras_tourim_route_detail.putBoolean(
						"fromCollect", false);
				extras_tourim_route_detail.putInt(
						"product_type", 0);
				intent.putExtras(extras_tourim_route_detail);
				context.startActivity(intent);
			} else if (str.contains("DMLS")) {
				String id = str.substring(5);
				intent.setClass(context, ActivityTourismRouteDetail.class);
				Bundle extras_tourim_route_detail = new Bundle();
				extras_tourim_route_detail.putString("start_date", "");
				extras_tourim_route_detail.putString("route_id", id);
				extras_tourim_route_detail.putBoolean(
						"fromCollect", false);
				extras_tourim_route_detail.putInt(
						"product_type", 1);
				intent.putExtras(extras_tourim_route_detail);
				context.startActivity(intent);
			} else if (str.contains("STDM")) {
				// STDM and STCJ both open the free-walker detail, with tourismType 1 and 0. The id
				// is cut at index 5, as in the route tags above.
				String id = str.substring(5);
				intent.setClass(context, ActivityFreeWalkerDetail.class);
				Bundle extras_free_walker_detail = new Bundle();
				extras_free_walker_detail.putString("product_id", id);
				extras_free_walker_detail.putString("start_date", "");
				extras_free_walker_detail.putBoolean(
						"fromCollect", false);
				extras_free_walker_detail.putInt("tourismType", 1);
				intent.putExtras(extras_free_walker_detail);
				context.startActivity(intent);
			} else if (str.contains("STCJ")) {
				String id = str.substring(5);
				intent.setClass(context, ActivityFreeWalkerDetail.class);
				Bundle extras_free_walker_detail = new Bundle();
				extras_free_walker_detail.putString("product_id", id);
				extras_free_walker_detail.putString("start_date", "");
				extras_free_walker_detail.putBoolean(
						"fromCollect", false);
				extras_free_walker_detail.putInt("tourismType", 0);
				intent.putExtras(extras_free_walker_detail);
				context.startActivity(intent);
			} else if (str.contains("PWLS")) {
				// Expects the form "PWLS-<id>-<time>". Splitting on hyphens gives [PWLS, id,
				// time], so the string needs at least two hyphens, and any pieces after the third
				// are dropped.
				String temp[] = str.split("-");
				intent.setClass(context, ActivityTourismTicketDetail.class);
				String id = temp[1];
				String time = temp[2];
				Bundle extras_ticket_detail = new Bundle();
				extras_ticket_detail.putString("ticketId", id);
				extras_ticket_detail.putString("time", time);
				extras_ticket_detail.putBoolean(
						"fromCollect", false);
				intent.putExtras(extras_ticket_detail);
				context.startActivity(intent);
			} else if (str.contains("YPLS")) {
				// The product id goes under the key "ticketId". The time is the current date from
				// CommonUtil, while PWLS takes its time from the string.
				String id = str.substring(5);
				intent.setClass(context, ActivityTourismProductDetail.class);
				Bundle extras_tourism_product_detail = new Bundle();
				extras_tourism_product_detail.putString("ticketId", id);
				extras_tourism_product_detail.putString("time",
						CommonUtil.getCurrentDate());
				extras_tourism_product_detail.putBoolean(
						"fromCollect", false);
				intent.putExtras(extras_tourism_product_detail);
				context.startActivity(intent);
			} else if (str.contains("OCTK")) {
				String routeid = str.substring(5);// 取OCTK后面的routeid
				// The route type is fixed by the tag: "ticket" for OCTK and "package" for OCPG.
				// The bean carries both the id and the type to CruiseRouteDetailActivity.
				String routetype = "ticket";
				CruiseRouteBean mCruiseRouteBean = new CruiseRouteBean();
				mCruiseRouteBean.routeId = routeid;
				mCruiseRouteBean.routeType = routetype;
				intent.setClass(context, CruiseRouteDetailActivity.class);
				intent.putExtra("mCruiseRouteBean", mCruiseRouteBean);
				intent.putExtra("fromCollect", false);
				context.startActivity(intent);
			} else if (str.contains("OCPG")) {
				String routeid = str.substring(5);// 取OCPG后面的routeid
				// Same as the OCTK branch, except that the route type is "package" and no
				// fromCollect extra is put.
				String routetype = "package";
				CruiseRouteBean mCruiseRouteBean = new CruiseRouteBean();
				mCruiseRouteBean.routeId = routeid;
				mCruiseRouteBean.routeType = routetype;
				intent.setClass(context, CruiseRouteDetailActivity.class);
				intent.putExtra("mCruiseRouteBean", mCruiseRouteBean);
				context.startActivity(intent);
			} else if (str.contains("QZGJ")) {
				// Expects the form "QZGJ-<id>-<name>". Only the third hyphen-separated piece
				// becomes the name, so a name that contains a hyphen is cut short.
				String temp[] = str.split("-");
				String id = temp[1];
				String name = temp[2];

				intent.putExtra("country_ids", id);
				intent.putExtra("cnames", name);
				intent.setClass(context, ActivityVisaRegion.class);
				context.startActivity(intent);
			} else if (str.contains("QZLS")) {
				// The visa id is the text from index 5 on, as with the other id tags.
				String id = str.substring(5);
				intent.putExtra("visaId", id);
				intent.putExtra("fromCollect", false);
				intent.setClass(context, ActivityVisaDetail.class);
				context.startActivity(intent);
			} else if (str.contains("ALLS")) {
				// The id becomes the essayId of a new ITravelItemBean; no other field of the bean
				// is set here.
				String id = str.substring(5);
				ITravelItemBean mITravelItemBean = new ITravelItemBean();
				mITravelItemBean.essayId = id;
				intent.setClass(context, ITravelDetailActivity.class);
				intent.putExtra("mITravelItemBean", mITravelItemBean);
				intent.putExtra("fromCollect", false);
				context.startActivity(intent);
			} else if ("SMLS".equals(str)) {
				if (CitsApplication.getInstance().isLogin()) {
					intent.setClass(context, TravelBeforeActivity.class);
					context.startActivity(intent);
				} else {
					skipToLogin(intent, str);
				}
			} else if (str.contains("CTLS-")) {
				if (CitsApplication.getInstance().isLogin()) {
					// The team id is the text after "CTLS-", so "CTLS-42" gives "42". It is
					// wrapped in a GroupNotifyInfo that is passed as a Serializable extra.
					String id = str.substring(5);
					GroupNotifyInfo groupNotifyInfo = new GroupNotifyInfo();
					groupNotifyInfo.setTeamId(id);
					intent.setClass(context, ActivityGroupNofityDetail.class);
					Bundle extras_group_notify_detail = new Bundle();
					extras_group_notify_detail.putSerializable(
							"groupNotifyInfo",
							groupNotifyInfo);
					intent.putExtras(extras_group_notify_detail);
					context.startActivity(intent);
				} else {
					skipToLogin(intent, str);
				}
			} else {
				Uri uri = Uri.parse(str);
				if (uri != null && (str.toLowerCase().indexOf("http://") == 0 || str.toLowerCase().indexOf("https://") == 0)) {
					ComMsg msg = new ComMsg();
					msg.durl = str;
					intent.setClass(context, ActivityMesssageDetailUrl.class);
					intent.putExtra("ComMsg", msg);
					context.startActivity(intent);
				}
			}
		}
	}

	@SuppressLint("DefaultLocale")
	public String skipToLocalActivity(String str) {
		str = str.trim();
		String tempModule = "";
		String module = "";
		Uri uri = Uri.parse(str);
		if (uri != null) {
			if (str.toLowerCase().indexOf("cits://") == 0) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				tempModule = uri.getQueryParameter("module");
				// A missing module parameter becomes an empty string. That matches no branch, so
				// the method falls through and returns null.
				module = tempModule == null ? "" : tempModule.trim();
				if ("main".equals(module)) {
					intent.setClass(context, HomeActivity.class);
					CitsApplication.jumpTag = "0";
					intent.putExtra("push", "push");
					context.startActivity(intent);
				} else if ("teamtravel".equals(module)) {
					String type = uri.getQueryParameter("type");
					intent.setClass(context, ActivityDomesticTourism.class);
					Bundle extras_tourism = new Bundle();
					// If type is neither outbound nor domestic, tourismtype is left out of the
					// bundle entirely.
					if ("outbound".equals(type)) {
						extras_tourism
								.putInt("tourismtype",
										0);
					} else if ("domestic".equals(type)) {
						extras_tourism
								.putInt("tourismtype",
										1);
					}
					intent.putExtras(extras_tourism);
					context.startActivity(intent);
				} else if ("flight".equals(module)) {
					intent.setClass(context, ActivityDomesticFlightTicket.class);
					context.startActivity(intent);
				} else if ("visa".equals(module)) {
					intent.setClass(context, ActivityVisa.class);
					context.startActivity(intent);
				} else if ("cruises".equals(module)) {
					intent.setClass(context, CruiseActivity.class);
					context.startActivity(intent);
				} else if ("goods".equals(module)) {
					intent.setClass(context, ActivityTourismProducts.class);
					context.startActivity(intent);
				} else if ("travelservice".equals(module)) {
					intent.setClass(context, TravelServicesActivity.class);
					context.startActivity(intent);
				} else if ("itravel".equals(module)) {
					intent.setClass(context, ITravelActivity.class);
					context.startActivity(intent);
				} else if ("tickets".equals(module)) {
					intent.setClass(context, ActivityTourismTicket.class);
					context.startActivity(intent);
				} else if ("personaltailor"
						.equals(module)) {
					intent.setClass(context, PersonalTailorActivity.class);
					context.startActivity(intent);
				} else if ("hotelist".equals(module)) {
					intent.setClass(context, ActivityHotTuiJian.class);
					context.startActivity(intent);
				} else if ("userinfo".equals(module)) {
					intent.setClass(context, HomeActivity.class);
					CitsApplication.jumpTag = "1";
					intent.putExtra("push", "push");
					context.startActivity(intent);
				} else if ("messageinfo".equals(module)) {
					// Unlike the XXSY push tag, the section comes from the "type" parameter. A
					// missing or unknown value gives section "0".
					String section = uri.getQueryParameter("type");
					if (CitsApplication.getInstance().isLogin()) {
						if ("1".equals(section)) {
							intent.putExtra("section", "1");
						} else if ("2".equals(section)) {
							intent.putExtra("section", "2");
						} else if ("3".equals(section)) {
							intent.putExtra("section", "3");
						} else {
							intent.putExtra("section", "0");
						}
						intent.setClass(context, HomeActivity.class);
						CitsApplication.jumpTag = "2";
						intent.putExtra("push", "push");
						context.startActivity(intent);
					} else {
						// 跳转到登录页面
						skipToLogin(intent, str);
					}
				} else if ("hote".equals(module)) {
					intent.setClass(context, ActivityHotelSearch.class);
					context.startActivity(intent);
				} else if ("more".equals(module)) {
					intent.setClass(context, HomeActivity.class);
					CitsApplication.jumpTag = "3";
					intent.putExtra("push", "push");
					context.startActivity(intent);
				} else if ("teamtravellist"
						.equals(module)) {
					String type = uri.getQueryParameter("type");
					String search = uri.getQueryParameter("search");
					// These defaults mean outbound (0, "outbound") whenever type is missing or
					// unrecognised.
					int mTourismType = 0;
					String chanelFlag = "outbound";
					if ("outbound".equals(type)) {
						mTourismType = 0;
						chanelFlag = "outbound";
					} else if ("domestic".equals(type)) {
						mTourismType = 1;
						chanelFlag = "domestic";
					}
					// A search value that StringUtil.isElevenDigits accepts is treated as a
					// product id. A first two characters of "36" pick the free-walker detail, and
					// any other prefix picks the group route detail. For example, "36123456789"
					// opens ActivityFreeWalkerDetail. Any other search value is used as a keyword
					// for the route list.
					if (StringUtil.isElevenDigits(search)) {
						String startCity = search.substring(0, 2);
						if ("36".equals(startCity)) {
							// 自由行详情
							intent.setClass(context,
									ActivityFreeWalkerDetail.class);
							Bundle extras_free_walker_detail = new Bundle();
							extras_free_walker_detail.putString("product_id",
									search);
							extras_free_walker_detail.putString("start_date",
									"");
							extras_free_walker_detail
									.putBoolean(
											"fromCollect",
											false);
							extras_free_walker_detail.putInt("tourismType",
									mTourismType);
							intent.putExtras(extras_free_walker_detail);
							context.startActivity(intent);
						} else {
							// 跟团游详情
							intent.setClass(context,
									ActivityTourismRouteDetail.class);
							Bundle extras_tourim_route_detail = new Bundle();
							extras_tourim_route_detail.putString("route_id",
									search);
							extras_tourim_route_detail.putInt(
									"product_type",
									mTourismType);
							extras_tourim_route_detail
									.putBoolean(
											"fromCollect",
											false);
							intent.putExtras(extras_tourim_route_detail);
							context.startActivity(intent);
						}
					} else {
						intent.setClass(context,
								ActivityTourismSearchRouteList.class);
						Bundle extras_tourism_search_routelist = new Bundle();
						// The keyword search is seeded with fixed values: mark 3, empty dates and
						// dest_id, price area 0, and 北京 as both the start place and the visa city.
						extras_tourism_search_routelist.putInt(
								"routelisttype", ActivityTourismSearchRouteList.ROOUTELIST_TYPE_SEARCH);
						extras_tourism_search_routelist.putInt("mark", 3);
						extras_tourism_search_routelist.putString("route_name",
								search);
						extras_tourism_search_routelist.putString("start_date",
								"");
						extras_tourism_search_routelist.putString("end_date",
								"");
						extras_tourism_search_routelist.putInt(
								"online_price_area", 0);
						extras_tourism_search_routelist.putString(
								"start_place", "北京");
						extras_tourism_search_routelist.putString("dest_id", "");
						extras_tourism_search_routelist.putString("visa_city",
								"北京");
						extras_tourism_search_routelist.putInt("product_type",
								mTourismType);
						extras_tourism_search_routelist.putString("chanelFlag",
								chanelFlag);
						intent.putExtras(extras_tourism_search_routelist);
						context.startActivity(intent);
					}

				} else {
					// The second half of the module chain sits inside this else block and is
					// matched the same way, by exact string equality.
					if ("cruiseslist".equals(module)) {
						String search = uri.getQueryParameter("search");
						intent.setClass(context, CruiseRouteActivity.class);
						intent.putExtra("keyWords", search);
						context.startActivity(intent);
					} else if ("gropnoti"
							.equals(module)) {
						if (CitsApplication.getInstance().isLogin()) {
							intent.setClass(context, ActivityGroupNotify.class);
							context.startActivity(intent);
						} else {
							// 跳转到登录页面
							skipToLogin(intent, str);
						}
					} else if ("degreeofsatisfaction"
							.equals(module)) {
						if (CitsApplication.getInstance().isLogin()) {
							intent.setClass(context, MimeSatisActivity.class);
							context.startActivity(intent);
						} else {
							// 跳转到登录页面
							skipToLogin(intent, str);
						}
					} else if ("offlineservice"
							.equals(module)) {
						intent.setClass(context, ActivityRetailSales.class);
						context.startActivity(intent);
					} else if ("teamtraveldetail"
							.equals(module)) {
						String type = uri.getQueryParameter("type");
						String id = uri.getQueryParameter("id");
						intent.setClass(context, ActivityTourismRouteDetail.class);
						Bundle extras_tourim_route_detail = new Bundle();
						extras_tourim_route_detail.putString("start_date", "");
						extras_tourim_route_detail.putString("route_id", id);
						extras_tourim_route_detail.putBoolean(
								"fromCollect",
								false);
						// If type is neither domestic nor outbound, product_type is left out of
						// the bundle.
						if ("domestic".equals(type)) {
							extras_tourim_route_detail.putInt(
									"product_type",
									1);
						} else if ("outbound".equals(type)) {
							extras_tourim_route_detail.putInt(
									"product_type",
									0);
						}
						intent.putExtras(extras_tourim_route_detail);
						context.startActivity(intent);
					} else if ("selftraveldetail"
							.equals(module)) {
						String type = uri.getQueryParameter("type");
						String id = uri.getQueryParameter("id");
						intent.setClass(context, ActivityFreeWalkerDetail.class);
						Bundle extras_free_walker_detail = new Bundle();
						extras_free_walker_detail.putString("product_id", id);
						extras_free_walker_detail.putString("start_date", "");
						// This branch puts no fromCollect extra. If type is unmatched, tourismType
						// is left out.
						if ("domestic".equals(type)) {
							extras_free_walker_detail.putInt("tourismType", 1);
						} else if ("outbound".equals(type)) {
							extras_free_walker_detail.putInt("tourismType", 0);
						}
						intent.putExtras(extras_free_walker_detail);
						context.startActivity(intent);
					} else if ("ticketsdetail"
							.equals(module)) {
						// The id and time come straight from the query. Either is null if its
						// parameter is absent.
						String id = uri.getQueryParameter("id");
						String time = uri.getQueryParameter("time");
						intent.setClass(context,
								ActivityTourismTicketDetail.class);
						Bundle extras_ticket_detail = new Bundle();
						extras_ticket_detail.putString("ticketId", id);
						extras_ticket_detail.putString("time", time);
						extras_ticket_detail.putBoolean(
								"fromCollect",
								false);
						intent.putExtras(extras_ticket_detail);
						context.startActivity(intent);
					} else if ("productsdetail"
							.equals(module)) {
						String id = uri.getQueryParameter("id");
						intent.setClass(context,
								ActivityTourismProductDetail.class);
						Bundle extras_tourism_product_detail = new Bundle();
						// Uses the same "ticketId" key and current-date time as the YPLS push
						// branch.
						extras_tourism_product_detail.putString("ticketId", id);
						extras_tourism_product_detail.putString("time",
								CommonUtil.getCurrentDate());
						extras_tourism_product_detail.putBoolean(
								"fromCollect",
								false);
						intent.putExtras(extras_tourism_product_detail);
						context.startActivity(intent);
					} else if ("hoteldetail"
							.equals(module)) {
						String id = uri.getQueryParameter("id");
						String cityId = uri.getQueryParameter("cityId");
						// The start date is read from the parameter named startData. Any missing
						// parameter gives a null string in the bundle.
						String startData = uri.getQueryParameter("startData");
						String endDate = uri.getQueryParameter("endDate");
						intent.setClass(context, ActivityHotelDetail.class);
						Bundle extras_hotel_detail = new Bundle();
						extras_hotel_detail.putString("hotel_id", id);
						extras_hotel_detail.putString("city_id", cityId);
						extras_hotel_detail.putString("start_date", startData);
						extras_hotel_detail.putString("end_date", endDate);
						extras_hotel_detail.putBoolean(
								"fromCollect", false);
						intent.putExtras(extras_hotel_detail);
						context.startActivity(intent);
					} else if ("cruisesdetail"
							.equals(module)) {
						String routeid = uri.getQueryParameter("routeid");
						// Unlike the OCTK and OCPG push tags, the route type here comes from the
						// link instead of being fixed.
						String routetype = uri.getQueryParameter("routetype");
						CruiseRouteBean mCruiseRouteBean = new CruiseRouteBean();
						mCruiseRouteBean.routeId = routeid;
						mCruiseRouteBean.routeType = routetype;
						intent.setClass(context, CruiseRouteDetailActivity.class);
						intent.putExtra("mCruiseRouteBean", mCruiseRouteBean);
						intent.putExtra("fromCollect", false);
						context.startActivity(intent);
					} else if ("visadetail"
							.equals(module)) {
						String id = uri.getQueryParameter("id");
						// This branch puts no fromCollect extra, unlike the QZLS push branch.
						intent.putExtra("visaId", id);
						intent.setClass(context, ActivityVisaDetail.class);
						context.startActivity(intent);
					} else if ("itraveldetail"
							.equals(module)) {
						String id = uri.getQueryParameter("id");
						ITravelItemBean mITravelItemBean = new ITravelItemBean();
						mITravelItemBean.essayId = id;
						intent.setClass(context, ITravelDetailActivity.class);
						intent.putExtra("mITravelItemBean", mITravelItemBean);
						intent.putExtra("fromCollect", false);
						context.startActivity(intent);
					} else if ("meetinglist"
							.equals(module)) {
						// 旅游前信息
						if (CitsApplication.getInstance().isLogin()) {
							intent.setClass(context, TravelBeforeActivity.class);
							context.startActivity(intent);
						} else {
							skipToLogin(intent, str);
						}
					} else if ("gropnotidetail"
							.equals(module)) {
						// 我的出团通知详情
						if (CitsApplication.getInstance().isLogin()) {
							String id = uri.getQueryParameter("id");
							GroupNotifyInfo groupNotifyInfo = new GroupNotifyInfo();
							groupNotifyInfo.setTeamId(id);
							intent.setClass(context, ActivityGroupNofityDetail.class);
							Bundle extras_group_notify_detail = new Bundle();
							extras_group_notify_detail
									.putSerializable(
											"groupNotifyInfo",
											groupNotifyInfo);
							intent.putExtras(extras_group_notify_detail);
							context.startActivity(intent);
						} else {
							// 跳转到登录页面
							skipToLogin(intent, str);
						}
					} else if ("updateuserinfo"
							.equals(module)) {
						// 修改个人信息
						if (CitsApplication.getInstance().isLogin()) {
							intent.setClass(context, ActivityModifySeflInfor.class);
							context.startActivity(intent);
						} else {
							// 跳转到登录页面
							skipToLogin(intent, str);
						}
					} else if ("login".equals(module)) {
						// 跳转到登录页面
						intent.setClass(context, ActivityLogin.class);
						// Opens the login screen directly, without the "str" extra that
						// skipToLogin adds.
						context.startActivity(intent);
					} else if ("visacountry"
							.equals(module)) {
						String id = uri.getQueryParameter("id");
						String name = uri.getQueryParameter("name");
						intent.setClass(context, ActivityVisaRegion.class);
						intent.putExtra("country_ids", id);
						intent.putExtra("cnames",
								name);
						context.startActivity(intent);
					} else if ("contract".equals(module)) {
						// The only branch that returns a value. The vid parameter, which may be
						// null, is handed back to the caller and no activity is started.
						String id = uri.getQueryParameter("vid");
						return id;
					}
				}
			} else if (str.toLowerCase().indexOf("http://") == 0) {
				ComMsg msg = new ComMsg();
				msg.durl = str;
				Intent intent = new Intent();
				intent.setClass(context, ActivityMesssageDetailUrl.class);
				intent.putExtra("ComMsg", msg);
				context.startActivity(intent);
			}
		}
		return null;
	}

	public static boolean isCanSkip(String str) {

		if (str != null) {
			if (str.startsWith("CITS://detail.cits.com.cn")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reuses the caller's intent, so flags already added, such as FLAG_ACTIVITY_NEW_TASK, are
	 * kept. ActivityLogin replaces the intended target, and the original string is added under
	 * "str".
	 */
	public void skipToLogin(Intent intent, String str) {
		intent.setClass(context, ActivityLogin.class);
		intent.putExtra("str", str);
		context.startActivity(intent);
	}
}
