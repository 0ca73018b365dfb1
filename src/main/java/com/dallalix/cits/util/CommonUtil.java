/*
 * Static helpers used across the app: yyyy-MM-dd date arithmetic and comparison, network checks,
 * the DES and MD5 values for v1 form fields, field-by-field copies between order entities, a
 * toggled price-detail popup, input filters and format validators. The date helpers build a new
 * SimpleDateFormat on each call and parse in the default time zone; on bad input many of them
 * return 0, an empty string or the input instead of throwing. Many small methods delegate to
 * compareDates, getDatesBetweenTwoDays, getNextDate or parseDate2, so changing one of those
 * changes every wrapper over it. Two static fields keep state between calls: the last accepted
 * click time and the open price popup.
 */
package com.dallalix.cits.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.dallalix.cits.CitsApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

	/**
	 * 当前应用的版本名
	 */
	public static String getSystemVersionName(Context context) {
		try {
			// The version name comes from this app's own package info; if the lookup fails the
			// result is an empty string.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and the lack of an active network both count as unavailable; an active
		// network must also report isConnected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前是否是WIFI网络
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Only the type of the active network is checked here, not whether it is connected.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 当前网络类型："WIFI"、"2G"、"3G"、"4G"，无网络或不能识别时为""
	 */
	public static String GetNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// Connected networks that are neither WIFI nor mobile also give an empty string.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "";
		}
		// Only the five listed subtypes map to 2G and LTE to 4G; every other subtype, unknown ones
		// included, falls to 3G.
		switch (info.getSubtype()) {
		case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
		case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
		case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
		case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
		case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		default:
			return "3G";
		}
	}

	/**
	 * 设备号
	 */
	public static String getIMEI(Context context) {
		return CitsApplication.getDeviceId(context);
	}

	/**
	 * 当前时间 yyyyMMddHHmmss，用作请求的随机数
	 */
	public static String getCurrentTime() {
		// The resolution is one second, so two calls within the same second return the same
		// string.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * 提示更新：url为空时用检查更新得到的下载地址
	 */
	public static void showUpdateDialog(final Activity activity, String url) {
		if (StringUtil.isNull(url)) {
			// An empty url falls back to the constant package's SERVERURL, or to the data
			// package's SERVERURL when that one is empty too.
			url = StringUtil.isNull(com.dallalix.cits.constant.CitsConstants.SERVERURL)
					? com.dallalix.cits.data.CitsConstants.SERVERURL
					: com.dallalix.cits.constant.CitsConstants.SERVERURL;
		}
		// Copied to a final local so the anonymous click listener can capture it.
		final String downloadUrl = url;
		new AlertDialog.Builder(activity).setTitle("版本更新")
				.setMessage("发现新版本，是否更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
					}
				}).setNegativeButton("以后再说", null).show();
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftKeyboard(Activity activity) {
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		android.view.View focus = activity.getCurrentFocus();
		// Needs a focused view attached to a window; with no focus, nothing is hidden.
		if (imm != null && focus != null && focus.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 解析"经度,纬度"形式的坐标：x为经度，y为纬度；为空或格式不对时返回(0,0)
	 */
	public static android.graphics.PointF getLong_latitute(String locate) {
		android.graphics.PointF pointF = new android.graphics.PointF();
		if (StringUtil.isNull(locate)) {
			return pointF;
		}
		// Splits on an ASCII or full-width comma with any spaces around it, so "116.4 ， 39.9"
		// gives x=116.4, y=39.9; parts after the second are ignored.
		String[] parts = locate.trim().split("\\s*[,，]\\s*");
		if (parts.length < 2) {
			return pointF;
		}
		try {
			pointF.x = Float.parseFloat(parts[0].trim());
			pointF.y = Float.parseFloat(parts[1].trim());
		} catch (NumberFormatException e) {
			// Both coordinates are reset so a point is never returned half parsed when only the
			// second number fails.
			pointF.set(0, 0);
		}
		return pointF;
	}

	/**
	 * 两个经纬度之间的距离，单位米(取整)
	 */
	public static double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
		// Haversine formula on a sphere of radius 6378137 m, with a and b the latitude and
		// longitude differences in radians; one degree of longitude along the equator gives 111319
		// m.
		final double EARTH_RADIUS = 6378137.0;
		double radLat1 = Math.toRadians(lat_a);
		double radLat2 = Math.toRadians(lat_b);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng_a) - Math.toRadians(lng_b);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Math.round gives a long, which widens back to double for the return value.
		return Math.round(s);
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetDeviceAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// Unlike isNetworkAvailable, every network is scanned, so any connected one counts, not
		// just the active one.
		NetworkInfo[] infos = cm.getAllNetworkInfo();
		if (infos != null) {
			for (NetworkInfo info : infos) {
				if (info != null && info.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * v1接口DES密钥
	 */
	public static final String DES_KEY = "YOUR_DES_KEY";

	/**
	 * v1接口表单字段cits：DES(ECB/PKCS5)加密后Base64，密钥取DES_KEY前8字节(不足补0)
	 */
	public static String getDesJson(String json) {
		try {
			byte[] key = new byte[8];
			byte[] keyBytes = DES_KEY.getBytes("UTF-8");
			// The key is always 8 bytes: the UTF-8 bytes of DES_KEY are cut to 8 or padded with
			// zeros.
			System.arraycopy(keyBytes, 0, key, 0, Math.min(keyBytes.length, key.length));
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DES"));
			// The cipher text goes out as single-line Base64; any failure, a null json included,
			// is printed and returns null.
			return Base64.encode(cipher.doFinal(json.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * v1接口表单字段token：MD5(DES_KEY + json)
	 */
	public static String getDesToken(String json) {
		return com.dallalix.cits.encrypt.MD5.getInstance().encryption(DES_KEY + json);
	}

	/**
	 * 退出程序
	 */
	public static void exitCits(Activity activity) {
		activity.finish();
		// System.exit ends the process right after finish, so code after this call does not run.
		System.exit(0);
	}

	/**
	 * ScrollView中的ListView按所有子项高度设置高度
	 */
	public static void setListViewHeightBasedOnChildren(android.widget.ListView listView) {
		android.widget.ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is built fresh with no convertView and measured with both specs 0, which is
			// UNSPECIFIED, so it reports its natural height whatever the list's width.
			android.view.View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, count - 1 of them: three rows of 50 px with a 1 px
		// divider give 152 px.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 两个日期(yyyy-MM-dd)相差的天数：date1 - date2；格式不对时返回0
	 */
	public static long getDatesBetweenTwoDays(String date1, String date2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			long time1 = format.parse(date1).getTime();
			long time2 = format.parse(date2).getTime();
			// Whole days by integer division, truncated toward zero; both dates are parsed
			// leniently at midnight in the default time zone, so a span that crosses a shortened
			// clock-change day loses one. Only ParseException is caught; other exceptions reach
			// the caller.
			return (time1 - time2) / (24 * 60 * 60 * 1000);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 清除国内旅游目的地缓存
	 */
	public static void removeDomesticDestPlacesCache(Context context) {
		// The result of File.delete is ignored; the flag and the cache time are reset under these
		// exact keys, which must match the keys used where they are read.
		new java.io.File(DownloadHelper.getDomesticTourismDestPlacesStoragepath(context)).delete();
		SettingUtil.getInstance(context).putBoolean("is_domestic_tourism_dest_palces_downloaded", false);
		SettingUtil.getInstance(context).putString("tourism_destplaces_domestic_cache_time", "");
	}

	/**
	 * 清除出境旅游目的地缓存
	 */
	public static void removeOutboundDestPlacesCache(Context context) {
		new java.io.File(DownloadHelper.getOutboundTourismDestPlacesStoragepath(context)).delete();
		SettingUtil.getInstance(context).putBoolean("is_outbound_tourism_dest_palces_downloaded", false);
		SettingUtil.getInstance(context).putString("tourism_destplaces_outbound_cache_time", "");
	}

	/**
	 * 拨打电话(打开拨号界面)
	 */
	public static void callThePhone(Activity activity, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}

	/**
	 * 明天的日期 yyyy-MM-dd
	 */
	public static String getCurrentDateNext() {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * 比较两个 yyyy-MM-dd 日期：date1晚于date2返回1，相同返回0，早于返回-1；格式不对返回0
	 */
	public static int compareDates(String date1, String date2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);
			// Compares millisecond values; any parse failure falls through to 0, the same result
			// as equal dates.
			if (d1.getTime() > d2.getTime()) {
				return 1;
			} else if (d1.getTime() < d2.getTime()) {
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * yyyy-MM-dd 日期是星期几，如"星期一"；格式不对返回""
	 */
	public static String getWeekdayXingqi(String date) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		try {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes an
			// array that starts with 星期日.
			return weekDays[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 今天是星期几，如"星期一"
	 */
	public static String getWeekOfDate() {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		return weekDays[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * yyyy-MM-dd 日期加上days天后的日期；格式不对返回原日期
	 */
	public static String getDate(String date, int days) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			calendar.setTime(format.parse(date));
			// Adding to DAY_OF_MONTH carries across month and year ends, and a negative days moves
			// backward.
			calendar.add(java.util.Calendar.DAY_OF_MONTH, days);
			return format.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * 从date(yyyy-MM-dd)起连续days+1天的日期列表，即date到date加days天
	 */
	public static java.util.ArrayList<String> getDatesFromDate(String date, int days) {
		java.util.ArrayList<String> dates = new java.util.ArrayList<String>();
		// The loop is inclusive: days = 2 gives three dates, and days below 0 an empty list; with
		// an unparseable date every entry is the input unchanged.
		for (int i = 0; i <= days; i++) {
			dates.add(getDate(date, i));
		}
		return dates;
	}

	/**
	 * 列表为null或没有元素
	 */
	public static boolean isListEmpty(java.util.List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 字符串是否在列表中
	 */
	public static boolean isStrInStrList(String str, java.util.ArrayList<String> strList) {
		return strList != null && strList.contains(str);
	}

	/**
	 * 字符串在列表中的位置，不在时返回-1
	 */
	public static int getStrPositionFromStrList(String str, java.util.ArrayList<String> strList) {
		return strList == null ? -1 : strList.indexOf(str);
	}

	/**
	 * 价格保留两位小数，如12.5为"12.50"
	 */
	public static String getfromDoubleToString(double d) {
		// DecimalFormat rounds HALF_EVEN by default, so 0.125 gives "0.12", and it uses the
		// default locale's decimal separator.
		return new java.text.DecimalFormat("0.00").format(d);
	}

	/**
	 * Time of the last click accepted as a single click, shared by every caller of
	 * isFastDoubleClick.
	 */
	private static long lastClickTime;

	/**
	 * 距上次点击不到0.5秒时为连续点击
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A gap strictly between 0 and 500 ms is a double click and leaves lastClickTime as it
		// was, so clicks at 1000, 1300 and 1600 ms give false, true, false. A clock that moved
		// backward gives a non-positive gap, which counts as a fresh click.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 姓名输入框：只能输入汉字、字母、空格、"/"和"·"
	 */
	public static void editTextForName(android.widget.EditText editText) {
		android.text.InputFilter filter = new android.text.InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					android.text.Spanned dest, int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					// 0x4e00 to 0x9fa5 is the common CJK ideograph range, the same range
					// isChineseChar searches for.
					if ((c >= 0x4e00 && c <= 0x9fa5) || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
							|| c == ' ' || c == '/' || c == '·') {
						sb.append(c);
					}
				}
				// Returning null keeps the typed text as it is; otherwise the disallowed
				// characters are dropped, together with any spans on the source.
				return sb.length() == end - start ? null : sb.toString();
			}
		};
		// setFilters replaces the field's existing filters, such as a max length set in the
		// layout.
		editText.setFilters(new android.text.InputFilter[] { filter });
	}

	/**
	 * 星级对应的星级图片(图片在左)：star_level为数字，四舍五入到1~5星；为空、不是数字或小于0.5时返回0
	 */
	public static int getStarImgIdByStar_WithLeft(String star_level) {
		float star;
		try {
			// Null, blank or non-numeric text throws here and gives 0.
			star = Float.parseFloat(star_level.trim());
		} catch (Exception e) {
			return 0;
		}
		// The thresholds round half up: 3.6 gives four stars, and 4.5 or more gives five.
		if (star < 0.5f) {
			return 0;
		} else if (star < 1.5f) {
			return com.dallalix.cits.R.drawable.img_star_one1;
		} else if (star < 2.5f) {
			return com.dallalix.cits.R.drawable.img_star_two1;
		} else if (star < 3.5f) {
			return com.dallalix.cits.R.drawable.img_star_three1;
		} else if (star < 4.5f) {
			return com.dallalix.cits.R.drawable.img_star_four1;
		} else {
			return com.dallalix.cits.R.drawable.img_star_five;
		}
	}

	/**
	 * 把from的内容复制到to
	 */
	public static void cloneFreeWalkerRecoTrafficInfo(com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo from,
			com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo to) {
		// Both objects must be non-null; a field later added to the entity is not copied until a
		// setter call for it is added here.
		to.setAdult_cost(from.getAdult_cost());
		to.setAdult_price(from.getAdult_price());
		to.setChild_cost(from.getChild_cost());
		to.setChild_price(from.getChild_price());
		to.setMin_adult_price(from.getMin_adult_price());
		to.setMin_child_price(from.getMin_child_price());
		to.setChecked(from.isChecked());
		to.setIs_recommend(from.getIs_recommend());
		to.setOrderSelected(from.getOrderSelected());
		to.setProduct_id(from.getProduct_id());
		to.setTraffic_group_name(from.getTraffic_group_name());
		to.setTraffic_group_id(from.getTraffic_group_id());
		to.setTrafficLineList(from.getTrafficLineList());
	}

	/**
	 * 把from的内容复制到to
	 */
	public static void cloneFreeWalkerRecoHotelInfo(com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo from,
			com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo to) {
		// Same contract as the traffic copy, covering the hotel entity's price, room, extra-bed,
		// product and city fields.
		to.setCheck_in_date(from.getCheck_in_date());
		to.setCheck_out_date(from.getCheck_out_date());
		to.setChecked(from.isChecked());
		to.setRoomNum(from.getRoomNum());
		to.setAddBedNum(from.getAddBedNum());
		to.setHotelAttachList(from.getHotelAttachList());
		to.setAdult_cost(from.getAdult_cost());
		to.setAdult_price(from.getAdult_price());
		to.setChild_cost(from.getChild_cost());
		to.setChild_price(from.getChild_price());
		to.setExtra_bed_cost(from.getExtra_bed_cost());
		to.setExtra_bed_price(from.getExtra_bed_price());
		to.setHouse_type(from.getHouse_type());
		to.setIntroduction(from.getIntroduction());
		to.setIs_add_bed(from.getIs_add_bed());
		to.setMax_num(from.getMax_num());
		to.setFrom_city(from.getFrom_city());
		to.setFrom_city_name(from.getFrom_city_name());
		to.setMin_adult_price(from.getMin_adult_price());
		to.setMin_child_price(from.getMin_child_price());
		to.setAttach_product_id(from.getAttach_product_id());
		to.setAttach_product_type(from.getAttach_product_type());
		to.setAttach_product_type_name(from.getAttach_product_type_name());
		to.setAttach_product_name(from.getAttach_product_name());
		to.setAttach_product_code(from.getAttach_product_code());
		to.setIs_present(from.getIs_present());
		to.setIs_recommend(from.getIs_recommend());
		to.setHotel_code(from.getHotel_code());
		to.setHotel_id(from.getHotel_id());
		to.setHotel_name(from.getHotel_name());
		to.setMaxAddBedNum(from.getMaxAddBedNum());
		to.setMaxRoomNum(from.getMaxRoomNum());
		to.setMinAddBedNum(from.getMinAddBedNum());
		to.setMinRoomNum(from.getMinRoomNum());
		to.setOrderAddBedNum(from.getOrderAddBedNum());
		to.setOrderRoomNum(from.getOrderRoomNum());
		to.setOrderSelected(from.getOrderSelected());
		to.setProduct_id(from.getProduct_id());
		to.setStar_level(from.getStar_level());
		to.setStar_level_name(from.getStar_level_name());
		to.setTo_city(from.getTo_city());
		to.setTo_city_name(from.getTo_city_name());
	}

	/**
	 * 把酒店附加产品hotelAttachInfo的内容复制到附加产品attachInfo，返回attachInfo
	 */
	public static com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo cloneHotelAttachInfoToFreeWalkerService(
			com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo attachInfo,
			com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo hotelAttachInfo) {
		// The hotel side's attach_id and attach_name map to attach_product_id and
		// attach_product_name here; the object passed in is the one returned.
		attachInfo.setAttach_product_id(hotelAttachInfo.getAttach_id());
		attachInfo.setAttach_product_name(hotelAttachInfo.getAttach_name());
		attachInfo.setPrice(hotelAttachInfo.getPrice());
		attachInfo.setIs_present(hotelAttachInfo.getIs_present());
		attachInfo.setFrom_city(hotelAttachInfo.getFrom_city());
		attachInfo.setTo_city(hotelAttachInfo.getTo_city());
		attachInfo.setType(hotelAttachInfo.getType());
		attachInfo.setOrderNum(hotelAttachInfo.getOrderNum());
		attachInfo.setUse_date(hotelAttachInfo.getUse_date());
		return attachInfo;
	}

	/**
	 * 把附加产品attachInfo的内容复制到酒店附加产品hotelAttachInfo，返回hotelAttachInfo
	 */
	public static com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo cloneFreeWalkerServiceToHotelAttachInfo(
			com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo attachInfo,
			com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo hotelAttachInfo) {
		// Reverse mapping of cloneHotelAttachInfoToFreeWalkerService; this direction also carries
		// product_id.
		hotelAttachInfo.setAttach_id(attachInfo.getAttach_product_id());
		hotelAttachInfo.setAttach_name(attachInfo.getAttach_product_name());
		hotelAttachInfo.setPrice(attachInfo.getPrice());
		hotelAttachInfo.setIs_present(attachInfo.getIs_present());
		hotelAttachInfo.setFrom_city(attachInfo.getFrom_city());
		hotelAttachInfo.setTo_city(attachInfo.getTo_city());
		hotelAttachInfo.setType(attachInfo.getType());
		hotelAttachInfo.setProduct_id(attachInfo.getProduct_id());
		hotelAttachInfo.setOrderNum(attachInfo.getOrderNum());
		hotelAttachInfo.setUse_date(attachInfo.getUse_date());
		return hotelAttachInfo;
	}

	/**
	 * The price popup that is open, if any; getPopupWindow toggles it and dismisPopupWindow clears
	 * it.
	 */
	private static android.widget.PopupWindow priceDetailPopupWindow;

	/**
	 * 自由行价格详情弹出框：没有显示时在anchor上方显示，已显示时关闭
	 *
	 * @return 弹出框现在是否在显示
	 */
	public static boolean getPopupWindow(Activity activity, android.widget.LinearLayout anchor,
			android.widget.TextView txt_totalprice,
			com.dallalix.cits.freewalker.entity.FreeWalkerPriceDetailInfo priceDetailInfo) {
		// A second call closes the popup: one that is showing is dismissed and dropped, and false
		// is returned. A popup closed some other way is no longer showing, so a new one is built
		// instead.
		if (priceDetailPopupWindow != null && priceDetailPopupWindow.isShowing()) {
			priceDetailPopupWindow.dismiss();
			priceDetailPopupWindow = null;
			return false;
		}
		if (priceDetailInfo == null) {
			return false;
		}
		boolean isYX = priceDetailInfo.getCurrentPriceType() != 2;// 1采购成本，2承诺成本
		// Each amount goes through getfromDoubleToString, while the total is copied from the
		// screen's total-price text rather than summed here.
		StringBuilder sb = new StringBuilder();
		sb.append("行程日期：").append(StringUtil.transferNullToBlank(priceDetailInfo.getStart_date()))
				.append(" 至 ").append(StringUtil.transferNullToBlank(priceDetailInfo.getBack_date()));
		sb.append("\n交通费用：￥").append(getfromDoubleToString(
				isYX ? priceDetailInfo.getTrafficYXPrice() : priceDetailInfo.getTrafficCZPrice()));
		sb.append("\n住宿费用：￥").append(getfromDoubleToString(
				isYX ? priceDetailInfo.getHotelYXPrice() : priceDetailInfo.getHotelCZPrice()));
		sb.append("\n加床费用：￥").append(getfromDoubleToString(
				isYX ? priceDetailInfo.getHotelAddbedYXPrice() : priceDetailInfo.getHotelAddbedCZPrice()));
		sb.append("\n儿童费用：￥").append(getfromDoubleToString(
				isYX ? priceDetailInfo.getHotelChildYXPrice() : priceDetailInfo.getHotelChildCZPrice()));
		sb.append("\n增值服务：￥").append(getfromDoubleToString(priceDetailInfo.getIncrementServicePrice()));
		sb.append("\n附加产品：￥").append(getfromDoubleToString(priceDetailInfo.getAttachTourPrice()));
		sb.append("\n其它服务：￥").append(getfromDoubleToString(priceDetailInfo.getOtherServicePrice()));
		sb.append("\n游客人数：").append(priceDetailInfo.getTouristNum());
		sb.append("\n总价：").append(txt_totalprice.getText());

		android.widget.TextView content = new android.widget.TextView(activity);
		content.setText(sb.toString());
		content.setTextColor(android.graphics.Color.BLACK);
		content.setTextSize(14);
		content.setBackgroundColor(android.graphics.Color.WHITE);
		// 12 dp converted to pixels, e.g. 24 px at density 2.
		int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
		content.setPadding(padding, padding, padding, padding);
		// Measured before showing, so its height is known when placing it above the anchor.
		content.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED);

		priceDetailPopupWindow = new android.widget.PopupWindow(content,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// y is the anchor's top on screen minus the content height, so the popup's bottom edge
		// meets the anchor's top; x is 0 and the width is MATCH_PARENT.
		priceDetailPopupWindow.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, 0,
				location[1] - content.getMeasuredHeight());
		return true;
	}

	/**
	 * 关闭自由行价格详情弹出框
	 */
	public static void dismisPopupWindow() {
		if (priceDetailPopupWindow != null && priceDetailPopupWindow.isShowing()) {
			priceDetailPopupWindow.dismiss();
		}
		// Nulled even when not showing, so the next getPopupWindow builds a fresh popup.
		priceDetailPopupWindow = null;
	}

	/**
	 * 比较两个日期(yyyy-MM-dd)：前者晚返回1，早返回-1，相同或格式不对返回0
	 */
	public static int compare_date(String date1, String date2) {
		return compareDates(date1, date2);
	}

	/**
	 * 出发日期(yyyy-MM-dd)不晚于返回日期时为true
	 */
	public static boolean compare_date1(String depadate, String backdate) {
		// Also true when either date fails to parse, because compareDates then returns 0.
		return compareDates(depadate, backdate) != 1;
	}

	/**
	 * 返程日期(yyyy-MM-dd)不早于去程日期时为true
	 */
	public static boolean compare_date_back(String backdate, String depadate) {
		// Likewise true when either date fails to parse.
		return compareDates(backdate, depadate) != -1;
	}

	/**
	 * 前一天，日期格式 yyyy-MM-dd；格式不对时原样返回
	 */
	public static String getPreDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			calendar.setTime(format.parse(date));
			calendar.add(java.util.Calendar.DATE, -1);
			return format.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * 后一天，日期格式 yyyy-MM-dd；格式不对时原样返回
	 */
	public static String getNextDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			calendar.setTime(format.parse(date));
			calendar.add(java.util.Calendar.DATE, 1);
			return format.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * 随机生成的UUID串
	 */
	public static String getUUID() {
		return java.util.UUID.randomUUID().toString();
	}

	/**
	 * 国内机票时刻"HHmm"转为"HH:mm"，其他格式原样返回(null返回"")
	 */
	public static String formatTime(String time) {
		if (time == null) {
			return "";
		}
		// Only exactly four digits are reformatted, so "0930" becomes "09:30" and "9:30" comes
		// back as it is.
		if (time.length() == 4 && time.matches("\\d{4}")) {
			return time.substring(0, 2) + ":" + time.substring(2);
		}
		return time;
	}

	/**
	 * 国内机票起飞时刻("HHmm")升序比较
	 */
	public static int compareTimesUp(String time1, String time2) {
		// Zero-padded HH:mm strings sort correctly as text, so a plain string comparison orders
		// the times; null becomes "" and sorts first.
		return formatTime(time1).compareTo(formatTime(time2));
	}

	/**
	 * 国内机票起飞时刻("HHmm")降序比较
	 */
	public static int compareTimesDown(String time1, String time2) {
		return formatTime(time2).compareTo(formatTime(time1));
	}

	/**
	 * 时间毫秒数升序比较
	 */
	public static int compareTimesUp(long time1, long time2) {
		// Compares directly instead of subtracting, so large millisecond values cannot overflow an
		// int result.
		return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
	}

	/**
	 * 时间毫秒数降序比较
	 */
	public static int compareTimesDown(long time1, long time2) {
		return compareTimesUp(time2, time1);
	}

	/**
	 * "yyyy-MM-dd HH:mm"格式的时间转为毫秒数；格式不对时返回0
	 */
	public static long getTime(String dateTime) {
		try {
			// A null or unparseable string gives 0, which getHourFromDate reads as failure.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 从"yyyy-MM-dd HH:mm"中取出"HH:mm"；格式不对时原样返回
	 */
	public static String getMyTime(String dateTime) {
		if (dateTime != null && dateTime.indexOf(' ') >= 0) {
			// Everything after the first space, trimmed.
			return dateTime.substring(dateTime.indexOf(' ') + 1).trim();
		}
		return dateTime;
	}

	/**
	 * 从"yyyy-MM-dd HH:mm"中取出"MM-dd"；格式不对时原样返回
	 */
	public static String getMyDate(String dateTime) {
		if (dateTime != null && dateTime.length() >= 10) {
			// Characters 5 to 9 are MM-dd only when the string starts with yyyy-MM-dd; only the
			// length is checked.
			return dateTime.substring(5, 10);
		}
		return dateTime;
	}

	/**
	 * "yyyy-MM-dd HH:mm"(或yyyy-MM-dd)对应的星期，如"周一"；格式不对时返回""
	 */
	public static String getWeek(String dateTime) {
		String[] weeks = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		try {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			// Only the first 10 characters are parsed; a shorter or null string throws and gives
			// "".
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateTime.substring(0, 10)));
			return weeks[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 两个时间("yyyy-MM-dd HH:mm")按日期相差的天数：to - from；格式不对时返回0
	 */
	public static long daysBetweens(String from, String to) {
		try {
			// The arguments are swapped here, so the result is to minus from, counted on the date
			// parts only.
			return getDatesBetweenTwoDays(to.substring(0, 10), from.substring(0, 10));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 两个时间("yyyy-MM-dd HH:mm")的间隔：later - earlier，如"2小时30分"；格式不对时返回""
	 */
	public static String getHourFromDate(String later, String earlier) {
		long time1 = getTime(later);
		long time2 = getTime(earlier);
		if (time1 == 0 || time2 == 0) {
			return "";
		}
		// Minutes are truncated toward zero and then split: 150 minutes give "2小时30分" and 45 give
		// "45分".
		long minutes = (time1 - time2) / (60 * 1000);
		long hours = minutes / 60;
		minutes = minutes % 60;
		if (hours == 0) {
			return minutes + "分";
		}
		return hours + "小时" + minutes + "分";
	}

	/**
	 * 剩余座位数："A"(座位充足)、空串或非数字返回10，否则返回数字
	 */
	public static int getBunkNum(String bunkNum) {
		try {
			// Any parse failure, null or "A" included, gives 10.
			return Integer.parseInt(bunkNum.trim());
		} catch (Exception e) {
			return 10;
		}
	}

	/**
	 * "yyyyMMdd"转为"yyyy-MM-dd"，其他格式原样返回
	 */
	public static String transferNumToDate(String date) {
		if (date != null && date.matches("\\d{8}")) {
			// Eight digits are split 4-2-2 and joined with dashes; the month and day ranges are
			// not checked.
			return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
		}
		return date;
	}

	/**
	 * 证件有效期(yyyy-MM-dd)在今天半年以后时为true，为空或格式不对为false
	 */
	public static boolean getDayVil(String validDate) {
		try {
			Date valid = new SimpleDateFormat("yyyy-MM-dd").parse(validDate);
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			// Now plus six months, current time of day included; the valid date must be strictly
			// after it.
			calendar.add(java.util.Calendar.MONTH, 6);
			return valid.after(calendar.getTime());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 是否包含中文字符
	 */
	public static boolean isChineseChar(String str) {
		if (str == null) {
			return false;
		}
		// find succeeds on the first ideograph anywhere in the string.
		return java.util.regex.Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
	}

	/**
	 * 是否为英文名字：只含英文字母、空格和"/"，且不为空
	 */
	public static boolean isEng(String str) {
		// The regex runs on the untrimmed string, and the trim check rejects a string made only of
		// spaces.
		return str != null && str.trim().length() > 0 && str.matches("[a-zA-Z /]+");
	}

	/**
	 * 把日志追加到SD卡CITS/log.txt(标题+内容)，失败时忽略
	 */
	public static void writeLogToFile(String content, String title) {
		java.io.FileWriter writer = null;
		try {
			// The directory is created if missing and the file is opened in append mode; any
			// failure, such as no access to external storage, is only printed.
			java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "CITS");
			dir.mkdirs();
			writer = new java.io.FileWriter(new java.io.File(dir, "log.txt"), true);
			// Each entry is a time-stamped title line followed by the content.
			writer.write(getCurrentTime() + " " + title + "\n" + content + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 复制价格信息：把from的各字段赋给to
	 */
	public static void clonePriceInfo(com.dallalix.cits.tourismticket.domain.PriceInfo from,
			com.dallalix.cits.tourismticket.domain.PriceInfo to) {
		// Both objects must be non-null; each listed field is assigned, currentPriceInfos
		// included, and fields not listed keep the value already in to.
		to.setIsdel(from.getIsdel());
		to.setOrigina_rate(from.getOrigina_rate());
		to.setUpdate_flag(from.getUpdate_flag());
		to.setCurrentPriceInfos(from.getCurrentPriceInfos());
		to.setShowTitle(from.isShowTitle());
		to.setCurrent_ticket_count(from.getCurrent_ticket_count());
		to.setTicket_price(from.getTicket_price());
		to.setWhich_date(from.getWhich_date());
		to.setErrorCode(from.getErrorCode());
		to.setTicketPriceId(from.getTicketPriceId());
		to.setName(from.getName());
		to.setTicket_count(from.getTicket_count());
		to.setRankNum(from.getRankNum());
		to.setDate(from.getDate());
		to.setAgent_id(from.getAgent_id());
		to.setAgent_price(from.getAgent_price());
		to.setBalance_price(from.getBalance_price());
		to.setCost_price(from.getCost_price());
		to.setEnd_date(from.getEnd_date());
		to.setGross_profit(from.getGross_profit());
		to.setId(from.getId());
		to.setIs_through_ticket(from.getIs_through_ticket());
		to.setNum_product(from.getNum_product());
		to.setPrice_type_id(from.getPrice_type_id());
		to.setProp_price(from.getProp_price());
		to.setRemark(from.getRemark());
		to.setExtra_remark(from.getExtra_remark());
		to.setSell_count(from.getSell_count());
		to.setSell_price(from.getSell_price());
		to.setStart_date(from.getStart_date());
		to.setSupply_product_price_id(from.getSupply_product_price_id());
		to.setTicket_id(from.getTicket_id());
		to.setTotal_count(from.getTotal_count());
	}

	/**
	 * 票务详情中可订的日期列表（各TicketPriceInfo的date，yyyy-MM-dd）；无价格信息时为空列表
	 */
	public static java.util.ArrayList<String> getDateListFromTicketDetailInfo(
			com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo detailInfo) {
		java.util.ArrayList<String> dateList = new java.util.ArrayList<String>();
		if (detailInfo != null && detailInfo.getTicketPriceInfos() != null) {
			for (com.dallalix.cits.tourismticket.domain.TicketPriceInfo ticketPriceInfo : detailInfo
					.getTicketPriceInfos()) {
				// Null entries and entries without a date are skipped; the order and any
				// duplicates follow the source list.
				if (ticketPriceInfo != null && ticketPriceInfo.getDate() != null) {
					dateList.add(ticketPriceInfo.getDate());
				}
			}
		}
		return dateList;
	}

	/**
	 * 按屏幕取图片地址：屏幕宽度不小于720px时用原图；否则用同名缩略图，文件名(扩展名前)加后缀"_"+level，
	 * 如 ./domestic/a.jpg → ./domestic/a_5.jpg。空地址原样返回
	 */
	public static String getPicUrlByScreen(String path, int level) {
		if (path == null || path.length() == 0) {
			return path;
		}
		int screenWidth = CitsApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
		// Screens at least 720 px wide get the original file; narrower ones ask for the _level
		// variant.
		if (screenWidth >= 720) {
			return path;
		}
		int dot = path.lastIndexOf('.');
		int slash = path.lastIndexOf('/');
		// dot > slash + 1 means the dot lies in the last path segment after at least one
		// character, so "./img" becomes "./img_5" instead of being split at its leading dot.
		if (dot > slash + 1) {
			return path.substring(0, dot) + "_" + level + path.substring(dot);
		}
		return path + "_" + level;
	}

	/**
	 * 毫秒数转为日期 yyyy-MM-dd
	 */
	public static String getStringDateFromMilliseconds2(long milliseconds) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(milliseconds));
	}

	/**
	 * 小于10的数前面补0，如 5 为"05"
	 */
	public static String addZreoIfLessThanTen(int num) {
		return num < 10 ? "0" + num : String.valueOf(num);
	}

	/**
	 * 从订单的产品名称中取出航段城市，如"北京-上海 单程"为"北京-上海"
	 */
	public static String getCityString(String product_name) {
		if (StringUtil.isNull(product_name)) {
			return "";
		}
		// Splits on whitespace and keeps the first token; a name with no space comes back whole.
		return product_name.trim().split("\\s+")[0];
	}

	public static boolean isNullOrEmpty(String str) {
		// A string of spaces counts as not empty here.
		return str == null || str.length() == 0;
	}

	/**
	 * 生日格式 yyyy-MM-dd，且是有效日期、不晚于今天
	 */
	public static boolean isBirthday2(String date) {
		if (!StringUtil.isBirthDate(date)) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Strict parsing rejects out-of-range parts such as month 13 instead of rolling them over.
		format.setLenient(false);
		try {
			// A date equal to today passes, since midnight today is not after now.
			return !format.parse(date.trim()).after(new Date());
		} catch (java.text.ParseException e) {
			return false;
		}
	}

	/**
	 * 同isBirthday2
	 */
	public static boolean isBirthday(String date) {
		return isBirthday2(date);
	}

	/**
	 * 证件号(军官证、港澳台通行证、护照)格式是否错误：应为5到20位字母或数字
	 */
	public static boolean isError(String certificateNo) {
		// True means invalid: null, shorter than 5, longer than 20, or containing other
		// characters.
		return certificateNo == null || !java.util.regex.Pattern.matches("^[A-Za-z0-9]{5,20}$", certificateNo.trim());
	}

	/**
	 * 日期格式是否正确：yyyy-MM-dd 或 yyyyMMdd 的有效日期
	 */
	public static boolean validateDate2(String date) {
		return parseDate2(date) != null;
	}

	/**
	 * 护照有效期：格式不对返回"0"，不晚于今天返回"1"，否则返回 yyyy-MM-dd
	 */
	public static String parseStr(String date) {
		Date d = parseDate2(date);
		if (d == null) {
			return "0";
		}
		// A parsed date is at midnight, so today's date is not after now and gives "1".
		if (!d.after(new Date())) {
			return "1";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	private static Date parseDate2(String date) {
		if (StringUtil.isNull(date)) {
			return null;
		}
		String s = date.trim();
		String pattern;
		// The dashed form allows one or two digits for month and day, and eight digits are read as
		// yyyyMMdd; anything else returns null before parsing.
		if (java.util.regex.Pattern.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$", s)) {
			pattern = "yyyy-MM-dd";
		} else if (java.util.regex.Pattern.matches("^\\d{8}$", s)) {
			pattern = "yyyyMMdd";
		} else {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient, so day 30 of month 2 fails instead of rolling into the next month.
		format.setLenient(false);
		try {
			return format.parse(s);
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	/**
	 * 后天的日期 yyyy-MM-dd
	 */
	public static String getCurrentDateNextTwo() {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.add(java.util.Calendar.DAY_OF_MONTH, 2);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * 收藏链接的最后一段(最后一个"/"之后，去掉"?"之后的参数)
	 */
	public static String getLastStrFromFreeWalkerCollectionUrl(String link) {
		if (StringUtil.isNull(link)) {
			return "";
		}
		String s = link.trim();
		if (s.contains("?")) {
			// Query parameters are cut first, so a "/" inside them cannot change the last segment.
			s = s.substring(0, s.indexOf("?"));
		}
		// With no "/", lastIndexOf gives -1 and the whole string is returned.
		return s.substring(s.lastIndexOf("/") + 1);
	}

	/**
	 * 自由行收藏链接最后一段中的出发日期(yyyyMMdd 或 yyyy-MM-dd)，转为 yyyy-MM-dd；没有则返回""
	 */
	public static String getStartDateFromFreeWalkerCollectionUrl(String link) {
		String last = getLastStrFromFreeWalkerCollectionUrl(link);
		// The dashes are optional, so both eight digits and the dashed form match; the loop keeps
		// the last match in the segment.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})-?(\\d{2})-?(\\d{2})").matcher(last);
		String date = "";
		while (m.find()) {
			date = m.group(1) + "-" + m.group(2) + "-" + m.group(3);
		}
		return date;
	}

	/**
	 * 汉字转为全拼(小写)，非汉字原样保留
	 */
	public static String getPingYin(String src) {
		if (src == null) {
			return "";
		}
		net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
		format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so the output stays plain ASCII letters for Chinese characters.
		format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			try {
				// pinyin4j gives null for characters with no reading and several readings for
				// heteronyms; the first reading is used, and other characters are kept as they
				// are.
				String[] py = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
				if (py != null && py.length > 0) {
					sb.append(py[0]);
				} else {
					sb.append(c);
				}
			} catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 两个日期(yyyy-MM-dd)相差的天数：later - earlier；格式不对时返回0
	 */
	public static long daysBetween(String later, String earlier) {
		return getDatesBetweenTwoDays(later, earlier);
	}


	/**
	 * 入住到离店的天数(yyyy-MM-dd)：end - start；格式不对时返回0
	 */
	public static int getDay(String start, String end) {
		// The arguments are swapped, so the result is end minus start, which is positive when the
		// check-in date comes first.
		return (int) getDatesBetweenTwoDays(end, start);
	}


	/**
	 * 两个日期(yyyy-MM-dd)相差的天数：later - earlier；格式不对时返回0
	 */
	public static long getQuot(String later, String earlier) {
		return getDatesBetweenTwoDays(later, earlier);
	}


	/**
	 * 指定日期(yyyy-MM-dd)的后一天；格式不对时原样返回
	 */
	public static String getSpecifiedDayAfter(String date) {
		return getNextDate(date);
	}

	/**
	 * 日期(yyyy-MM-dd)是否在日期列表中；列表为null时为false
	 */
	public static boolean isDateInDateList(String date, java.util.ArrayList<String> dateList) {
		return dateList != null && dateList.contains(date);
	}

	/**
	 * 日期(yyyy-MM-dd)在日期列表中的位置，不在或列表为null时返回-1
	 */
	public static int getPositionDateInDateList(String date, java.util.ArrayList<String> dateList) {
		return dateList == null ? -1 : dateList.indexOf(date);
	}

	/**
	 * 年、月(从0开始，同Calendar.MONTH)、日格式化为 yyyy-MM-dd
	 */
	public static String getFormatDate(int year, int month, int day) {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		// clear resets the time fields, so the result is at midnight; the fields are lenient, so
		// day 32 rolls into the next month.
		calendar.clear();
		calendar.set(year, month, day);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * 日期(yyyyMMdd 或 yyyy-MM-dd)不晚于今天(如已返程)返回"1"，晚于今天或格式不对返回"0"
	 */
	public static String parseStr1(String date) {
		Date d = parseDate2(date);
		// Today counts as not after now, so it gives "1" like any past date.
		if (d != null && !d.after(new Date())) {
			return "1";
		}
		return "0";
	}
}
