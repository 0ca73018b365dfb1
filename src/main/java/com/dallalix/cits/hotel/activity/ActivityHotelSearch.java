/*
 * Hotel search form: on creation it registers the hotel-city request, binds the views, and picks a
 * stay-in city from hotel city XML cached on disk, or requests that XML when it is missing. It
 * then prefills check-in and check-out five and six days ahead. Tapping a row starts a city,
 * calendar or level picker for a result, and onActivityResult writes the answer back through the
 * setDepaplace, setDepadate and setBackDate helpers. The query button validates city and dates,
 * fills a HotelSearchInfo and opens the hotel list. When the city request answers, onResult caches
 * the XML and reruns setcity.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseCityChooseActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.flight.operationhandler.FlightTicketCityResponseHandler;
import com.dallalix.cits.hotel.entity.HotelSearchInfo;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.XmlUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 酒店搜索条件页面
 */
public class ActivityHotelSearch extends BaseCityChooseActivity implements
		View.OnClickListener {
	/** 入住城市 */
	private RelativeLayout rel_stay_in_city;
	/** 入住时间 */
	private RelativeLayout rel_stay_in_time;
	/** 离店时间 */
	private RelativeLayout rel_stay_out_time;

	private RelativeLayout rel_hotel_level;
	private TextView txt_stay_in_city;
	private TextView txt_stay_in_time;
	private TextView txt_stay_out_time;
	private TextView txt_hotel_level;
	private EditText edittext_hotel_name;
	private Button btn_query;

	/**
	 * Check-in and check-out as "yyyy-MM-dd" strings; they are shown in the two date labels and
	 * checked on query.
	 */
	private String depadate;
	private String backdate;
	/**
	 * Selected city name and code, written only by setDepaplace; an empty name blocks the query.
	 */
	private String mCityname_depacity;
	private String mCodename_depacity;
	/**
	 * Starts as "x" in setView, is replaced by the level picker's itemid, and is passed back to
	 * that picker as the current choice.
	 */
	private String hotelLevel;
	private String hotelName;

	private String mPinyinXml;
	HotelSearchInfo hotelSearchInfo;
	/**
	 * Index into requestUrlList; 0 matches the single URL added in initRequestData.
	 */
	private final int REUQEST_DEPA_PLACES_ID = 0;
	/**
	 * Request code for a result that carries only a city name, whose code is then looked up
	 * through MyUtil.
	 */
	public static final int DEFULTCITY = 999;
	/**
	 * Request codes given to the pickers and matched in onActivityResult.
	 */
	public final static int STAY_IN_CITY = 0x0001;
	public final static int STAY_IN_TIME = 0x0002;
	public final static int STAY_OUT_TIME = 0x0003;
	public final static int HOTEL_LEVEL = 0x0004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_hotel_search);
		CitsConstants.PRODUCT_TYPE = "FD";
		// initRequestData must run before setcity, because requestDepaplaces reads
		// requestUrlList.get(0); initview must run before it too, because setcity writes
		// txt_stay_in_city.
		initRequestData();
		initview();
		setcity();
		setView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initview() {
		// One HotelSearchInfo is kept and refilled on every query.
		hotelSearchInfo = new HotelSearchInfo();
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.hotel_search_tetle));
		rel_stay_in_city = (RelativeLayout) findViewById(R.id.rel_stay_in_city);
		rel_stay_in_time = (RelativeLayout) findViewById(R.id.rel_stay_in_time);
		rel_stay_out_time = (RelativeLayout) findViewById(R.id.rel_stay_out_time);
		rel_hotel_level = (RelativeLayout) findViewById(R.id.rel_hotel_level);
		txt_stay_in_city = (TextView) findViewById(R.id.txt_stay_in_city);
		txt_stay_in_time = (TextView) findViewById(R.id.txt_stay_in_time);
		txt_stay_out_time = (TextView) findViewById(R.id.txt_stay_out_time);
		txt_hotel_level = (TextView) findViewById(R.id.txt_hotel_level);
		edittext_hotel_name = (EditText) findViewById(R.id.edittext_hotel_name);
		btn_query = (Button) findViewById(R.id.btn_query);
	}

	/**
	 * 读取已下载的酒店城市数据并设置默认入住城市，未下载时请求城市数据
	 */
	private void setcity() {
		try {
			// The saved default city is used only if the cached XML contains it; otherwise the
			// default_right_top_text resource name is tried. Either way the city is set only when
			// a code is found.
			String defultCity = SettingUtil.getInstance(this).getDefaultCity();
			boolean isHotelCityDownloaded = SettingUtil.getInstance(this)
					.getBoolean("is_hotel_cities_downloaded");
			if (isHotelCityDownloaded) {
				String cityInfo = FileUtil.readFile(DownloadHelper
						.getHotelCityStoragepath(ActivityHotelSearch.this));
				// The XML is handed to setData before the empty check below.
				setData(cityInfo);
				if (!StringUtil.isNull(cityInfo)) {
					if (!StringUtil.isNull(defultCity)) {
						if (XmlUtil.isCityInXml(defultCity, cityInfo)) {
							String cityCode = XmlUtil
									.getCityCodeFromCitiesXml(
											ActivityHotelSearch.this,
											defultCity,
											cityInfo);
							// When no code is found the city stays unset and the query button
							// refuses to search.
							if (!StringUtil.isNull(cityCode)) {
								setDepaplace(defultCity, cityCode);
							}
						} else {
							String cityCode = XmlUtil
									.getCityCodeFromCitiesXml(
											ActivityHotelSearch.this,
											getString(R.string.default_right_top_text),
											cityInfo);
							if (!StringUtil.isNull(cityCode)) {
								setDepaplace(
										getString(R.string.default_right_top_text),
										cityCode);
							}
						}
					} else {
						String cityCode = XmlUtil
								.getCityCodeFromCitiesXml(
										ActivityHotelSearch.this,
										getString(R.string.default_right_top_text),
										cityInfo);
						if (!StringUtil.isNull(cityCode)) {
							setDepaplace(
									getString(R.string.default_right_top_text),
									cityCode);
						}
					}

				} else {
					// A set download flag with an empty file is handled like no download; onResult
					// later calls setcity again.
					createEmptyView();
					requestDepaplaces();
				}
			} else {
				createEmptyView();
				requestDepaplaces();
				txt_stay_in_city.setText("请选择入住城市");
			}

		} catch (IOException e) {
			// A read failure falls back to requesting the cities from the server.
			createEmptyView();
			requestDepaplaces();
			e.printStackTrace();
		}
	}

	private void setView() {
		rel_stay_in_city.setOnClickListener(this);
		rel_stay_in_time.setOnClickListener(this);
		rel_stay_out_time.setOnClickListener(this);
		rel_hotel_level.setOnClickListener(this);
		btn_query.setOnClickListener(this);

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// Both dates come from the same original day, so check-out is always one day after
		// check-in. Calendar is lenient by default, so day 362 of a 365-day year plus 5 rolls over
		// to day 2 of the next year.
		int day = cal.get(Calendar.DAY_OF_YEAR);
		cal.set(Calendar.DAY_OF_YEAR, day + 5);
		setDepadate(sdf.format(cal.getTime()));
		cal.set(Calendar.DAY_OF_YEAR, day + 6);
		setBackDate(sdf.format(cal.getTime()));
		hotelLevel = "x";

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_stay_in_city:
			ActivitySkipUtil.skipToHotelCity(this, STAY_IN_CITY);
			break;
		case R.id.rel_stay_in_time:
			// Both date rows open the same calendar, starting at the current check-in with the
			// current stay length, and the result comes back under STAY_IN_TIME carrying both
			// dates.
			turnForDate();
			break;
		case R.id.rel_stay_out_time:
			turnForDate();
			break;
		case R.id.rel_hotel_level:
			ActivitySkipUtil.skipToActivityHotelLevel(this, HOTEL_LEVEL,
					hotelLevel);
			break;
		case R.id.btn_query:
			// Checks run in order and stop at the first failure, each with its own toast.
			if (StringUtil.isNull(mCityname_depacity)) {
				LogUtil.showShortToast(this, "请选择入住城市");
				return;
			}
			if (StringUtil.isNull(depadate)) {
				LogUtil.showShortToast(this, "请选择入住日期");
				return;
			}
			if (StringUtil.isNull(backdate)) {
				LogUtil.showShortToast(this, "请选择离店日期");
				return;
			}
			// A check-in equal to check-out is rejected before the date comparison.
			if (depadate.trim().equals(backdate.trim())) {
				LogUtil.showShortToast(this, "离店日期不能早于入住日期！");
				return;
			}
			// A compareDates result of 1 is treated as check-in falling after check-out.
			int com = CommonUtil.compareDates(depadate, backdate);
			if (1 == com) {
				LogUtil.showShortToast(this, "入住日期不能晚于离店日期");
				return;
			}

			// A getQuot result above 19 stops the search: 19 passes, 20 is refused.
			if (CommonUtil.getQuot(backdate, depadate) > 19) {
				LogUtil.showShortToast(this, "所住的天数不能大于20天");
				return;
			}
			// The dates are copied into global CitsConstants before the list opens.
			CitsConstants.hoteldepadate = depadate;
			CitsConstants.hotelbackdate = backdate;
			hotelName = edittext_hotel_name.getText().toString().trim();
			hotelSearchInfo.setStayInCity(mCityname_depacity);
			hotelSearchInfo.setStayInCityId(mCodename_depacity);
			hotelSearchInfo.setStayInTime(depadate);
			hotelSearchInfo.setStayOutTime(backdate);
			hotelSearchInfo.setHotelLevel(hotelLevel);
			hotelSearchInfo.setHotelName(hotelName);
			// Paging, price and sort fields are reset to empty, so every new search starts without
			// them.
			hotelSearchInfo.setPage_no("");
			hotelSearchInfo.setPer_page_num("");
			hotelSearchInfo.setPrice_range("");
			hotelSearchInfo.setOrder_c("");
			hotelSearchInfo.setOrder_s("");
			ActivitySkipUtil.skipToHotelList(this, hotelSearchInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转日历选择入住日期和离店日期
	 */
	private void turnForDate() {
		// The night count is read back from the date labels; 0 is raised to 1 so the calendar
		// always receives at least one night.
		int dayNum = CommonUtil.getDay(txt_stay_in_time.getText().toString()
				.trim(), txt_stay_out_time.getText().toString().trim());
		if (dayNum == 0) {
			dayNum = 1;
		}
		ActivitySkipUtil.skipToCalendarForResult2(this, 0,
				txt_stay_in_time.getText().toString().trim(), dayNum,
				STAY_IN_TIME);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are read; every result is still passed to super at the end.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case STAY_IN_CITY:
				// The city picker returns the name and code as cityName and codeName extras.
				setDepaplace(bundle.getString("cityName"),
						bundle.getString("codeName"));
				break;
			case STAY_IN_TIME:
				// setDepadate also moves check-out to the next day, so the calendar's second date
				// (the YEAR1, MONTH1 and DAY1 extras) must be applied after it.
				setDepadate(
						data.getStringExtra("YEAR"),
						data.getStringExtra("MONTH"),
						data.getStringExtra("DAY"));
				setBackDate(
						data.getStringExtra("YEAR1"),
						data.getStringExtra("MONTH1"),
						data.getStringExtra("DAY1"));
				break;
			case STAY_OUT_TIME:
				setBackDate(
						data.getStringExtra("YEAR"),
						data.getStringExtra("MONTH"),
						data.getStringExtra("DAY"));
				setBackDate(
						data.getStringExtra("YEAR1"),
						data.getStringExtra("MONTH1"),
						data.getStringExtra("DAY1"));
				break;
			case HOTEL_LEVEL:
				// The label changes only for a non-empty name, but hotelLevel always takes itemid.
				if (!StringUtil.isNull(bundle.getString("itemname"))) {
					txt_hotel_level.setText(bundle.getString("itemname"));
				}
				hotelLevel = bundle.getString("itemid");
				break;
			// Request code 300 is read the same way as the city picker result.
			case 300:
				setDepaplace(bundle.getString("cityName"),
						bundle.getString("codeName"));
				break;
			case DEFULTCITY:
				String name = bundle.getString("cityName");
				String mCityCode = MyUtil.getCityCode(this, name);
				// An empty code leaves the current city unchanged.
				if (!"".equals(mCityCode)) {
					setDepaplace(name, mCityCode);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 入住城市
	 * 
	 * @param cityname_depacity
	 * @param codename_depacity
	 */
	private void setDepaplace(String cityname_depacity, String codename_depacity) {
		// The only place where the city name and code are assigned; the label mirrors the name.
		LogUtil.V("cityname_depacity:" + cityname_depacity
				+ "codename_depacity:" + codename_depacity);
		mCityname_depacity = cityname_depacity;
		mCodename_depacity = codename_depacity;
		txt_stay_in_city.setText(mCityname_depacity);
	}

	/**
	 * 入住日期，离店日期默认设为次日
	 * 
	 * @param year_depa
	 * @param month_depa
	 * @param day_depa
	 */
	private void setDepadate(String year_depa, String month_depa, String day_depa) {
		// Single-digit parts are zero-padded, so month "3" and day "7" become "03" and "07".
		// Integer.parseInt throws on non-numeric input.
		month_depa = Integer.parseInt(month_depa) < 10 ? "0" + month_depa
				: month_depa;
		day_depa = Integer.parseInt(day_depa) < 10 ? ("0" + day_depa)
				: day_depa;
		depadate = new StringBuilder(String.valueOf(year_depa)).append("-")
				.append(month_depa).append("-").append(day_depa).toString();
		setDepadate(depadate);
		// Check-out is reset to the next day, so a caller with its own check-out must call
		// setBackDate afterwards.
		backdate = CommonUtil.getSpecifiedDayAfter(depadate);
		setBackDate(backdate);
	}

	/**
	 * 离店日期
	 * 
	 * @param year_des
	 * @param month_des
	 * @param day_des
	 */
	private void setBackDate(String year_des, String month_des, String day_des) {
		// Same padding as setDepadate, but check-in is left untouched.
		month_des = Integer.parseInt(month_des) < 10 ? ("0" + month_des)
				: month_des;
		day_des = Integer.parseInt(day_des) < 10 ? ("0" + day_des) : day_des;
		backdate = new StringBuilder(String.valueOf(year_des)).append("-")
				.append(month_des).append("-").append(day_des).toString();
		setBackDate(backdate);
	}

	/**
	 * 入住日期
	 * 
	 * @param date
	 */
	private void setDepadate(String date) {
		LogUtil.V("depadate:" + date);
		depadate = date;
		txt_stay_in_time.setText(date);
	}

	/**
	 * Keeps the XML and passes it to the base class's initHotelCities.
	 */
	private void setData(String pinyinXml) {
		mPinyinXml = pinyinXml;
		initHotelCities(pinyinXml);
	}

	/**
	 * 离店日期
	 * 
	 * @param date
	 */
	private void setBackDate(String date) {
		LogUtil.V("backdate:" + date);
		backdate = date;
		txt_stay_out_time.setText(date);
	}

	/**
	 * 获取到酒店城市数据后保存
	 */
	@Override
	public void onResult(long requestId, Bundle resultData, HandledResult result) {
		// The handler's result object is used as the XML string; a null result leaves the city
		// unset and shows the placeholder.
		mPinyinXml = (String) result.obj;
		if (mPinyinXml != null) {
			setData(mPinyinXml);
			try {
				LogUtil.V("保存机酒店城市集合");
				// The file is saved before the flag is set, so a failed save leaves the flag unset
				// and the next launch requests the data again. setcity then reads the saved file
				// back to pick the default city.
				FileUtil.saveFile(mPinyinXml, DownloadHelper
						.getHotelCityStoragepath(ActivityHotelSearch.this));
				SettingUtil.getInstance(ActivityHotelSearch.this).putBoolean(
						"is_hotel_cities_downloaded", true);
				setcity();
			} catch (FileNotFoundException e) {
				LogUtil.V("保存酒店城市出错");
				e.printStackTrace();
			} catch (IOException e) {
				LogUtil.V("保存酒店城市出错");
				e.printStackTrace();
			}
		} else {
			txt_stay_in_city.setText("请选择入住城市");
		}
	}

	@Override
	public void initRequestData() {
		// The title and URL go in at index 0, the index that REUQEST_DEPA_PLACES_ID reads.
		requestTitleList.add("酒店所用地区");
		String mHotelCityForServciceUrl = getString(R.string.hotel_city_for_servcie);
		requestUrlList.add(mHotelCityForServciceUrl);
	}
	private void requestDepaplaces() {
		// The token is the MD5 of the same default JSON that is sent as the body.
		// FlightTicketCityResponseHandler parses the reply, which arrives in onResult.
		String json_cits_depa_places = JsonStringWriter.getDefaultJson();
		String token_depa_places = MD5.getInstance().encryption(
				json_cits_depa_places);
		request(REUQEST_DEPA_PLACES_ID,
				requestUrlList.get(REUQEST_DEPA_PLACES_ID), token_depa_places,
				json_cits_depa_places, FlightTicketCityResponseHandler.class);
	}
}
