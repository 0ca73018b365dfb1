/*
 * Drives a flight search form with a domestic panel owned by this activity and an international
 * panel delegated to WorldCityFragment, switched from the top bar. On create it registers two
 * catalog URLs, then setcity either loads the domestic or world city XML from a saved file (when a
 * stored flag says it was downloaded) or requests it from the server. onResult saves the answer,
 * sets the flag and reruns setcity, which picks a default departure city. Pickers for cities,
 * dates and airlines are opened for a result, and onActivityResult routes each request code either
 * to this activity's setters or to the fragment. The query button validates the fields and opens
 * the ticket list with GOBACK as its request code.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseCityChooseActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.flight.fragment.WorldCityFragment;
import com.dallalix.cits.flight.operationhandler.FlightTicketCityResponseHandler;
import com.dallalix.cits.flight.operationhandler.FlightTicketCityWorldResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.XmlUtil;
import com.dallalix.cits.widget.CommonTopBar;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * name: 机票预订
 */
public class ActivityDomesticFlightTicket extends BaseCityChooseActivity implements
		CommonTopBar.OnChangeFightModeListener, View.OnClickListener {

	/** 机票类型:单程 */
	public static final int TICKETTYPE_ONE_WAY = 8;
	/** 机票类型:往返 */
	public static final int TICKETTYPE_RETURN_TICKET = 9;

	/**
	 * Trip-type tabs; setBtnStatus disables whichever tab is selected and colors the labels.
	 */
	private LinearLayout linear_one_way;
	private TextView txt_one_way;

	private LinearLayout linear_return_ticket;
	private TextView txt_return_ticket;

	private ImageView iv_change;

	private RelativeLayout depacity_container;
	private TextView txt_depacity;

	private RelativeLayout desity_container;
	private TextView txt_descity;

	private RelativeLayout depadate_container;
	private TextView txt_depadate;

	private RelativeLayout backdate_container;
	private TextView txt_backdate;

	/**
	 * Zero width with weight 1 so two views share a row equally; heights come from the checked and
	 * unchecked dimens and are built in onCreate.
	 */
	private LinearLayout.LayoutParams params_checked;
	private LinearLayout.LayoutParams params_unchecked;

	private RelativeLayout airline_company_container;
	private TextView txt_airline_company;

	/**
	 * Request ids passed to request() and compared in onResult; they are also indexes into
	 * requestUrlList, so they must match the order in which initRequestData adds the domestic (0)
	 * and world (1) URLs.
	 */
	private final int REUQEST_DEPA_PLACES_ID = 0;
	private final int REUQEST_DEPA_PLACES_WORLD = 1;

	/**
	 * Request codes for the domestic pickers. The switch in onActivityResult needs these, 300 and
	 * the WorldCityFragment codes to be distinct constants, or it would not compile.
	 */
	public static final int REQUEST_CODE_DEPACITY = 1;
	public static final int REQUEST_CODE_DESCITY = 2;
	public static final int REQUEST_CODE_DEPADATE = 3;
	public static final int REQUEST_CODE_BACKDATE = 5;
	public static final int REQUEST_CODE_AIRLINE = 6;

	/**
	 * Written only by setOperBarStatus; the query reads it to decide whether a return date is
	 * required and passes it on to the ticket list.
	 */
	private int mTickettype = TICKETTYPE_ONE_WAY;

	/**
	 * Current domestic route; change() swaps names and codes together, and setDepaplace may
	 * replace the code for one city.
	 */
	private String mCityname_depacity;
	private String mCityname_descity;
	private String mCodename_depacity;
	private String mCodename_descity;
	/**
	 * Dates as yyyy-MM-dd; depadate starts as the current date, while backdate stays null until a
	 * return date is picked and is then sent as blank.
	 */
	private String depadate;
	private String backdate;

	/**
	 * Empty until an airline is picked, so by default the list request carries an empty airline
	 * code.
	 */
	private String airline_codename = "";
	private String airline_name;

	/**
	 * Domestic city XML, filled by onResult or read from the saved file by setcity; once set it is
	 * reused instead of reading the file again.
	 */
	private String chinaPinyinXml;
	private boolean isChange = true;
	/**
	 * Request code for the ticket list; its result only reruns setcity when no destination is
	 * chosen and skips super.onActivityResult.
	 */
	private static final int GOBACK = 9012;

	private LinearLayout ll_flight_china;
	private LinearLayout ll_flight_world;
	private WorldCityFragment worldCityFragment;
	/**
	 * Filled from the world response extras: the pinyin catalog drives parsing and default-city
	 * lookup, while the Chinese one is only saved to its own file.
	 */
	private String worldPinyinXml_cn;
	private String worldPinyinXml;
	/**
	 * False at start, so the domestic panel and setcity's domestic branch apply first;
	 * onChangeFightMode flips it.
	 */
	private boolean isWorldFilght;
	/**
	 * Last catalog handed to setData, whichever mode it belongs to.
	 */
	private String mPinyinXml;
	/**
	 * Default city from SettingUtil, read again on each setcity call in either mode.
	 */
	private String defaultCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_flight_ticket);

		// Must run before setcity below, which may call request() with requestUrlList indexes.
		initRequestData();

		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setRightToGone(View.GONE, View.GONE);
		common_top_bar.setTitle(getString(R.string.domestic_flightticket));
		common_top_bar.setCurrentType(CommonTopBar.TOP_BAR_TYPE_DOMESTIC_FLIGHT_TICKET);
		common_top_bar.setRightTextVisiable();
		common_top_bar.setRightText("国际机票");
		common_top_bar.setOnchangeFightModeListener(this);

		linear_one_way = (LinearLayout) findViewById(R.id.linear_one_way);
		linear_one_way.setOnClickListener(this);
		txt_one_way = (TextView) findViewById(R.id.txt_one_way);

		iv_change = (ImageView) findViewById(R.id.iv_change);
		iv_change.setOnClickListener(this);

		ll_flight_china = (LinearLayout) findViewById(R.id.ll_flight_china);
		ll_flight_world = (LinearLayout) findViewById(R.id.ll_flight_world);
		// Created before setcity so the world branch can write to it; it fills ll_flight_world,
		// which stays hidden until world mode is chosen.
		worldCityFragment = new WorldCityFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.ll_flight_world, worldCityFragment).commit();

		linear_return_ticket = (LinearLayout) findViewById(R.id.linear_return_ticket);
		linear_return_ticket.setOnClickListener(this);
		txt_return_ticket = (TextView) findViewById(R.id.txt_return_ticket);

		params_checked = new LinearLayout.LayoutParams(0,
				getResources().getDimensionPixelSize(R.dimen.tickettype_line_height_checked));
		params_checked.weight = 1;
		params_unchecked = new LinearLayout.LayoutParams(0,
				getResources().getDimensionPixelSize(R.dimen.tickettype_line_height_unchecked));
		params_unchecked.weight = 1;

		depacity_container = (RelativeLayout) findViewById(R.id.depacity_container);
		depacity_container.setOnClickListener(this);
		txt_depacity = (TextView) findViewById(R.id.txt_depacity);

		desity_container = (RelativeLayout) findViewById(R.id.desity_container);
		desity_container.setOnClickListener(this);
		txt_descity = (TextView) findViewById(R.id.txt_descity);

		depadate_container = (RelativeLayout) findViewById(R.id.depadate_container);
		depadate_container.setOnClickListener(this);
		txt_depadate = (TextView) findViewById(R.id.txt_depadate);

		backdate_container = (RelativeLayout) findViewById(R.id.backdate_container);
		backdate_container.setOnClickListener(this);
		txt_backdate = (TextView) findViewById(R.id.txt_backdate);

		airline_company_container = (RelativeLayout) findViewById(R.id.airline_company_container);
		airline_company_container.setOnClickListener(this);
		txt_airline_company = (TextView) findViewById(R.id.txt_airline_company);

		findViewById(R.id.btn_query_rightnow).setOnClickListener(this);

		// Loads or requests the city catalogs and picks a default departure; it needs the views
		// above and the fragment to exist already.
		setcity();// 设置城市

		// Departure defaults to the current date as returned by CommonUtil, shown with its
		// weekday.
		setDepadate(CommonUtil.getCurrentDate());
		// Start in one-way mode: return date row hidden, one-way tab disabled so tapping it again
		// does nothing.
		setCurrentOperBarStatus(TICKETTYPE_ONE_WAY);
		setBtnStatus(false, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the outbound and return tickets kept on CitsApplication each time the form
		// returns to the front, so a new search starts without earlier picks.
		CitsApplication.ticket_info_go = null;
		CitsApplication.ticket_info_return = null;
		// Puts the chosen names back on the labels so they match the fields after returning.
		if (!StringUtil.isNull(mCityname_descity)) {
			txt_descity.setText(mCityname_descity);
		}
		if (!StringUtil.isNull(mCityname_depacity)) {
			txt_depacity.setText(mCityname_depacity);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Back from the ticket list: nothing is read from the result, and setcity reruns only if
		// no destination is set.
		if (requestCode == GOBACK) {
			if (StringUtil.isNull(mCityname_descity)) {
				setcity();
			}
		} else {
			if (resultCode == Activity.RESULT_OK) {
				// Read only for RESULT_OK; city and airline pickers put their values in this
				// bundle, while dates arrive as separate string extras on the intent.
				Bundle bundle = data.getExtras();
				switch (requestCode) {
				case REQUEST_CODE_DEPACITY:// 出发城市
					setDepaplace(bundle.getString("cityName"), bundle.getString("codeName"));
					break;
				case REQUEST_CODE_DESCITY:// 到达城市
					setDesplace(bundle.getString("cityName"), bundle.getString("codeName"));
					break;
				case REQUEST_CODE_DEPADATE:// 出发日期
					setDepadate(data.getStringExtra("YEAR"), data.getStringExtra("MONTH"),
							data.getStringExtra("DAY"));
					break;
				case REQUEST_CODE_BACKDATE:// 返回日期
					setBackDate(data.getStringExtra("YEAR"), data.getStringExtra("MONTH"),
							data.getStringExtra("DAY"));
					break;
				case REQUEST_CODE_AIRLINE:// 航空公司选择
					// The airline picker reuses the city keys: codeName carries the airline code
					// and cityName the name shown.
					setAirlineCompany(bundle.getString("codeName"), bundle.getString("cityName"));
					break;
				// Request code 300 is handled the same way as a domestic departure city pick.
				case 300:// 出发城市
					setDepaplace(bundle.getString("cityName"), bundle.getString("codeName"));
					break;
				// 国际机票
				case WorldCityFragment.REQUEST_CODE_DEPACITY:// 出发城市
					// World picks also report whether the city is international, stored on the
					// fragment before its setter runs.
					worldCityFragment.isDepaCityWorld = bundle.getBoolean("isWorld");
					worldCityFragment.setDepaplace(bundle.getString("cityName"),
							bundle.getString("codeName"));
					break;
				case WorldCityFragment.REQUEST_CODE_DESCITY:// 目的城市
					worldCityFragment.isDesCityWorld = bundle.getBoolean("isWorld");
					worldCityFragment.setDesplace(bundle.getString("cityName"),
							bundle.getString("codeName"));
					break;
				case WorldCityFragment.REQUEST_CODE_DEPADATE:// 出发日期
					worldCityFragment.setDepadate(data.getStringExtra("YEAR"),
							data.getStringExtra("MONTH"), data.getStringExtra("DAY"));
					break;
				case WorldCityFragment.REQUEST_CODE_BACKDATE:// 返回日期
					worldCityFragment.setBackDate(data.getStringExtra("YEAR"),
							data.getStringExtra("MONTH"), data.getStringExtra("DAY"));
					break;
				case WorldCityFragment.REQUEST_CODE_AIRLINE:// 航空公司(国际)
					worldCityFragment.setAirlineCompany(bundle.getString("codeName"), bundle.getString("cityName"));
					break;
				case WorldCityFragment.REQUEST_CODE_DEPACITY2:// 第二段出发城市
					worldCityFragment.isDepaCity2World = bundle.getBoolean("isWorld");
					worldCityFragment.setDepaplace2(bundle.getString("cityName"),
							bundle.getString("codeName"));
					break;
				case WorldCityFragment.REQUEST_CODE_DESCITY2:// 第二段目的城市
					worldCityFragment.isDesCity2World = bundle.getBoolean("isWorld");
					worldCityFragment.setDesplace2(bundle.getString("cityName"),
							bundle.getString("codeName"));
					break;
				}
			}
			// Runs for every request code except GOBACK, whatever the result code.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab tap sets the trip type, disables the tapped tab and enables the other, so a
		// selected tab ignores further taps.
		case R.id.linear_one_way:
			setCurrentOperBarStatus(TICKETTYPE_ONE_WAY);
			setBtnStatus(false, true);
			break;
		case R.id.linear_return_ticket:
			setCurrentOperBarStatus(TICKETTYPE_RETURN_TICKET);
			setBtnStatus(true, false);
			break;
		case R.id.depacity_container:// 选择出发城市
			ActivitySkipUtil.skipToFlightTicketCity(ActivityDomesticFlightTicket.this,
					REQUEST_CODE_DEPACITY);
			break;
		case R.id.iv_change:
			// Swapping needs a destination label; the departure side is not checked.
			if (StringUtil.isNull(txt_descity.getText().toString())) {
				LogUtil.showShortToast(ActivityDomesticFlightTicket.this, "请选择到达城市");
				return;
			}
			if (isChange) {
				isChange = false;
			} else {
				isChange = true;
			}
			change();
			break;
		case R.id.desity_container:// 选择到达城市
			ActivitySkipUtil.skipToFlightTicketCity(ActivityDomesticFlightTicket.this,
					REQUEST_CODE_DESCITY);
			break;
		case R.id.depadate_container:// 选择出发时间
			// The calendar gets the current label text, which includes the weekday suffix
			// setDepadate appends; the return calendar gets an empty string.
			ActivitySkipUtil.skipToCalendarForResultFromFilght(ActivityDomesticFlightTicket.this, 0,
					txt_depadate.getText().toString().trim(), REQUEST_CODE_DEPADATE);
			break;
		case R.id.backdate_container:// 选择返回时间
			ActivitySkipUtil.skipToCalendarForResultFromFilght(ActivityDomesticFlightTicket.this, 0,
					"", REQUEST_CODE_BACKDATE);
			break;
		case R.id.airline_company_container:
			ActivitySkipUtil.skipToActivityAirlines(ActivityDomesticFlightTicket.this,
					REQUEST_CODE_AIRLINE);
			break;
		case R.id.btn_query_rightnow:// 立即查询
			// Checks run in order: departure, destination, departure date, then for round trips
			// the return date and its order; the first failure shows a toast and stops.
			if (StringUtil.isNull(mCityname_depacity)) {
				LogUtil.showShortToast(ActivityDomesticFlightTicket.this, "请选择出发城市");
				return;
			}
			if (StringUtil.isNull(mCityname_descity)) {
				LogUtil.showShortToast(ActivityDomesticFlightTicket.this, "请选择到达城市");
				return;
			}
			if (StringUtil.isNull(depadate)) {
				LogUtil.showShortToast(ActivityDomesticFlightTicket.this, "请选择出发日期");
				return;
			}

			if (mTickettype == TICKETTYPE_RETURN_TICKET) {// 往返
				if (StringUtil.isNull(backdate)) {
					LogUtil.showShortToast(ActivityDomesticFlightTicket.this, "请选择到达日期");
					return;
				}
				// Only a result of 1 is rejected, which the toast reads as the return date being
				// before departure; any other result lets the search go on.
				int result = CommonUtil.compareDates(depadate, backdate);
				if (1 == result) {
					LogUtil.showShortToast(ActivityDomesticFlightTicket.this, "返回日期不能早于出发日期");
					return;
				}
			}

			// A return date picked earlier stays in backdate after switching back to one way and
			// is still passed; a null one is sent as blank.
			ActivitySkipUtil.skipToDomesticFlightTicketList(ActivityDomesticFlightTicket.this, ActivityFlightTicketList.TICKET_TO_CHOOSE_GO,
					mTickettype, mCityname_depacity, mCodename_depacity, mCityname_descity,
					mCodename_descity, depadate, StringUtil.transferNullToBlank(backdate),
					airline_codename, GOBACK);
			break;
		default:
			break;
		}
	}

	/**
	 * 交换出发地与目的地
	 */
	private void change() {
		// Swaps codes and names in matching pairs so each label keeps its own code: A/B with codes
		// a/b become B/A with b/a.
		String temp_code = mCodename_depacity;
		mCodename_depacity = mCodename_descity;
		mCodename_descity = temp_code;

		String temp_name = mCityname_depacity;
		mCityname_depacity = mCityname_descity;
		mCityname_descity = temp_name;

		txt_descity.setText(mCityname_descity);
		txt_depacity.setText(mCityname_depacity);
	}

	/**
	 * 设置出发行程类型栏的状态
	 * 
	 * @param ticketType
	 *            行程类型
	 */
	private void setCurrentOperBarStatus(int ticketType) {
		// Any value other than the two ticket types changes nothing.
		if (TICKETTYPE_ONE_WAY == ticketType) {
			setOperBarStatus(getResources().getColor(R.color.tourism_focus_bg),
					getResources().getColor(R.color.cits_blue), View.GONE, View.GONE,
					TICKETTYPE_ONE_WAY);
		} else if (TICKETTYPE_RETURN_TICKET == ticketType) {
			// Round trip swaps the two background colors and shows the return-date row.
			setOperBarStatus(getResources().getColor(R.color.cits_blue),
					getResources().getColor(R.color.tourism_focus_bg), View.VISIBLE, View.VISIBLE,
					TICKETTYPE_RETURN_TICKET);
		}
	}

	/**
	 * 设置行程类型的状态
	 * <p>
	 * 
	 * @param oneWayColor
	 *            单程背景色
	 * @param returnColor
	 *            往返背景色
	 * @param lineDateVisibility
	 *            线条的可见性
	 * @param backdateContainerVisibility
	 *            返回日期的可见性
	 * @param mTickettype
	 *            机票类型
	 */
	private void setOperBarStatus(final int oneWayColor, final int returnColor,
			final int lineDateVisibility, final int backdateContainerVisibility,
			final int mTickettype) {
		// The return-date row is looked up again by id; it is the same view as backdate_container.
		linear_one_way.setBackgroundColor(oneWayColor);
		linear_return_ticket.setBackgroundColor(returnColor);
		findViewById(R.id.backdate_container).setVisibility(backdateContainerVisibility);

		// The parameter shadows the field, so this. is needed to store it.
		this.mTickettype = mTickettype;
	}

	/**
	 * 选择航空公司回调
	 * 
	 * @param codename
	 *            航司代号
	 * @param abbr
	 *            航司缩写
	 */
	private void setAirlineCompany(String codename, String abbr) {
		// The code is trimmed before it is stored and sent; the name is shown as given.
		airline_codename = codename.trim();
		airline_name = abbr;
		txt_airline_company.setText(airline_name);
	}

	/**
	 * 把两个按钮设置为相应的状态
	 * 
	 * @param btnOneWayStatus
	 *            单程
	 * @param btnReturnStatus
	 *            往返
	 */
	private void setBtnStatus(boolean btnOneWayStatus, boolean btnReturnStatus) {
		// Enabled flags are the opposite of the selection: setBtnStatus(false, true) means one way
		// is selected.
		linear_one_way.setEnabled(btnOneWayStatus);
		linear_return_ticket.setEnabled(btnReturnStatus);

		// The selected tab's label is white; the other uses the not-focus color.
		if (btnReturnStatus) {
			txt_one_way.setTextColor(getResources().getColor(R.color.white));
			txt_return_ticket.setTextColor(getResources().getColor(R.color.tourism_not_focus));
		} else {
			txt_one_way.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			txt_return_ticket.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * 设置出发日期
	 * 
	 * @param year_depa
	 *            年
	 * @param month_depa
	 *            月
	 * @param day_depa
	 *            日
	 */
	private void setDepadate(String year_depa, String month_depa, String day_depa) {
		// Pads one-digit parts: month 3 and day 7 become 03 and 07, so the result ends in -03-07.
		// Non-numeric parts throw NumberFormatException.
		month_depa = Integer.parseInt(month_depa) < 10 ? "0" + month_depa : month_depa;
		day_depa = Integer.parseInt(day_depa) < 10 ? "0" + day_depa : day_depa;
		depadate = year_depa + "-" + month_depa + "-" + day_depa;

		// Delegates the label update; it stores the same string in depadate again.
		setDepadate(depadate);
	}

	/**
	 * 设置返回日期
	 * 
	 * @param year_des
	 *            年
	 * @param month_des
	 *            月
	 * @param day_des
	 *            日
	 */
	private void setBackDate(String year_des, String month_des, String day_des) {
		// Same padding as the departure date, giving the yyyy-MM-dd string that compareDates later
		// receives.
		month_des = Integer.parseInt(month_des) < 10 ? "0" + month_des : month_des;
		day_des = Integer.parseInt(day_des) < 10 ? "0" + day_des : day_des;
		backdate = year_des + "-" + month_des + "-" + day_des;

		setBackDate(backdate);
	}

	/**
	 * 设置出发城市
	 * 
	 * @param cityname_depacity
	 *            城市名称
	 * @param codename_depacity
	 *            城市代码
	 */
	private void setDepaplace(String cityname_depacity, String codename_depacity) {
		LogUtil.V("cityname_depacity:" + cityname_depacity + "codename_depacity:"
				+ codename_depacity);
		this.mCityname_depacity = cityname_depacity;
		// Beijing always gets PEK as its departure code, whatever code the picker or catalog
		// supplied; other cities keep the given code. The destination setter has no such override.
		if ("北京".equals(cityname_depacity)) {
			this.mCodename_depacity = "PEK";
		} else {
			this.mCodename_depacity = codename_depacity;
		}
		txt_depacity.setText(cityname_depacity);
	}

	/**
	 * 设置到达城市
	 * 
	 * @param cityname_descity
	 *            城市名称
	 * @param codename_descity
	 *            城市代码
	 */
	private void setDesplace(String cityname_descity, String codename_descity) {
		LogUtil.V("cityname_descity:" + cityname_descity + "codename_descity:" + codename_descity);
		this.mCityname_descity = cityname_descity;
		this.mCodename_descity = codename_descity;
		txt_descity.setText(cityname_descity);
	}

	/**
	 * 设置出发日期
	 * 
	 * @param date
	 *            格式为yyyy-MM-dd
	 */
	private void setDepadate(String date) {
		LogUtil.V("depadate:" + date);
		depadate = date;
		// Label is the date, full-width spaces, then the weekday from CommonUtil; depadate keeps
		// only the bare date used for the query.
		txt_depadate.setText(date + "　　　" + CommonUtil.getWeekdayXingqi(date));
	}

	/**
	 * 设置返回日期
	 * 
	 * @param date
	 *            格式为yyyy-MM-dd
	 */
	private void setBackDate(String date) {
		LogUtil.V("backdate:" + date);
		backdate = date;
		// Same label layout as the departure date; backdate keeps only the bare date.
		txt_backdate.setText(date + "　　　" + CommonUtil.getWeekdayXingqi(date));
	}

	/** 获取所有国内机票始发站 */
	private void requestDepaplaces() {
		// 获取请求object参数
		String json_cits_depa_places = JsonStringWriter.getDefaultJson();

		// MD5签名
		String token_depa_places = MD5.getInstance().encryption(json_cits_depa_places);

		// 发起请求
		request(REUQEST_DEPA_PLACES_ID, requestUrlList.get(REUQEST_DEPA_PLACES_ID), token_depa_places,
				json_cits_depa_places, FlightTicketCityResponseHandler.class);
	}

	/** 获取所有国际机票始发站 */
	private void requestDepaplacesWorld() {
		// 获取请求object参数
		String json_cits_depa_places_world = JsonStringWriter.getDefaultWorldJson();
		// MD5签名
		String token_depa_places = MD5.getInstance().encryption(json_cits_depa_places_world);
		// 发起请求
		request(REUQEST_DEPA_PLACES_WORLD, requestUrlList.get(REUQEST_DEPA_PLACES_WORLD), token_depa_places,
				json_cits_depa_places_world, FlightTicketCityWorldResponseHandler.class);
	}

	@Override
	public void onResult(long id, Bundle bundle, HandledResult result) {
		// Routes by request id: id 0 is the domestic catalog, a string in result.obj; any other id
		// is treated as the world catalog in result.extras, which replaces the passed bundle.
		if (id == REUQEST_DEPA_PLACES_ID) {// 国内机票
			chinaPinyinXml = (String) result.obj;
			SaveCityColl(chinaPinyinXml, id, null);
		} else {// 国际机票
			bundle = result.extras;
			worldPinyinXml = bundle.getString("pinyin");
			worldPinyinXml_cn = bundle.getString("pinyinCn");
			SaveCityColl(worldPinyinXml, id, bundle);
		}
	}

	/**
	 * 保存城市集合
	 * 
	 * @param pingyinXml
	 *            城市集合xml
	 * @param id
	 *            请求id,区分国内与国际
	 */
	private void SaveCityColl(String pingyinXml, long id, Bundle bundle) {
		// Stored even when null; only a non-null catalog is parsed, saved and flagged.
		mPinyinXml = pingyinXml;
		LogUtil.V("--mPinyinXml:" + mPinyinXml);
		if (mPinyinXml != null) {
			setData(mPinyinXml);
			try {
				// The downloaded flag is set only after the file write returns, so a failed write
				// leaves it false.
				if (id == REUQEST_DEPA_PLACES_ID) {
					LogUtil.V("保存国内机票城市集合");
					FileUtil.saveFile(mPinyinXml,
							DownloadHelper.getFlightCityStoragepath(CitsApplication.getInstance()));

					SettingUtil.getInstance(CitsApplication.getInstance()).putBoolean(
							"is_flight_tixket_cits_downloaded", true);

				} else {
					LogUtil.V("保存国际机票城市集合");
					FileUtil.saveFile(mPinyinXml, DownloadHelper
							.getWorldFlightCityStoragepath(CitsApplication.getInstance()));
					// The world path writes both the pinyin and the Chinese catalogs before
					// setting its flag.
					FileUtil.saveFile(worldPinyinXml_cn, DownloadHelper
							.getWorldFlightCityCNStoragepath(CitsApplication.getInstance()));
					SettingUtil
							.getInstance(CitsApplication.getInstance())
							.putBoolean(
									"is_world_flight_tixket_cits_downloaded",
									true);
				}

				// With the flag now set and the field holding the catalog, setcity uses the string
				// in memory instead of the file and picks the default departure; it also checks
				// the other mode's flag again and requests that catalog if it is still unset.
				setcity();

			} catch (FileNotFoundException e) {
				LogUtil.V("保存机票城市出错");
				e.printStackTrace();

			} catch (IOException e) {
				LogUtil.V("保存机票城市出错");
				e.printStackTrace();
			}
		} else {
			// A null catalog leaves the domestic departure label as a prompt, whichever request it
			// came from.
			txt_depacity.setText("请选择出发城市");
		}
	}

	/**
	 * 开始解析
	 * 
	 * @param pinyinXml
	 *            城市集合xml
	 */
	private void setData(String pinyinXml) {
		// Parsing is done by the inherited initFlightCities on the given XML.
		mPinyinXml = pinyinXml;
		initFlightCities(pinyinXml);
	}

	/** 获取Url地址 */
	@Override
	public void initRequestData() {
		// 国内机票
		requestTitleList.add("机票所用地区");
		String flight_city_for_servcie = getString(R.string.flight_city_for_servcie);
		requestUrlList.add(flight_city_for_servcie);

		// 国际机票
		requestTitleList.add("国际机票所用地区");
		String flight_city_for_servcie_world = getString(R.string.flight_city_for_servcie_world);
		requestUrlList.add(flight_city_for_servcie_world);
	}

	@Override
	public void onChangeFightMode(boolean isFilghtWorld) {
		// Shows one panel and hides the other, then reruns setcity, so the chosen mode's catalog
		// is loaded and its departure city is set again from the default.
		if (isFilghtWorld) {
			ll_flight_china.setVisibility(View.GONE);
			ll_flight_world.setVisibility(View.VISIBLE);
			isWorldFilght = true;
		} else {
			ll_flight_china.setVisibility(View.VISIBLE);
			ll_flight_world.setVisibility(View.GONE);
			isWorldFilght = false;
		}
		setcity();
	}

	// 设置城市
	private void setcity() {
		// Both flags are read on every call; each catalog branch loads only when its flag is set
		// and its mode is current, but an unset flag triggers a request in either mode.
		boolean isFlightTicketCityDownload = SettingUtil
				.getInstance(ActivityDomesticFlightTicket.this).getBoolean(
						"is_flight_tixket_cits_downloaded");
		boolean isWorldFlightTicketCityDownload = SettingUtil.getInstance(
				ActivityDomesticFlightTicket.this).getBoolean(
				"is_world_flight_tixket_cits_downloaded");
		if (isWorldFlightTicketCityDownload) {// 判断国际机票城市集合是否存在
			if (isWorldFilght) {// 是否是国际机票
				try {
					// The chained assignment puts the default city in both the fragment and this
					// activity.
					worldCityFragment.defaultCity = defaultCity = SettingUtil.getInstance(ActivityDomesticFlightTicket.this)
							.getDefaultCity();
					// Reads the saved file only when no catalog is held in memory; a missing file
					// goes to the catch, which requests the catalog again.
					if (StringUtil.isNull(worldPinyinXml)) {
						worldPinyinXml = FileUtil.readFile(DownloadHelper
								.getWorldFlightCityStoragepath(ActivityDomesticFlightTicket.this));
					}
					setData(worldPinyinXml);
					if (!StringUtil.isNull(worldPinyinXml)) {
						// This is the activity field, assigned above together with the value
						// stored on the fragment.
						if (!StringUtil.isNull(defaultCity)) {// 判断默认城市是否存在
							// Departure pick order: the default city when the catalog lists it,
							// else the preset string's city with its code from the catalog; with
							// no default city, or no catalog, the preset city with a code from the
							// local city list.
							if (XmlUtil.isCityInXml(defaultCity, worldPinyinXml)) {// 判断是否为服务城市
								worldCityFragment.setDepaplace(defaultCity, XmlUtil
										.getCityCodeFromCitiesXml(ActivityDomesticFlightTicket.this,
												defaultCity, worldPinyinXml));// 将默认城市设置成出发城市
							} else {
								worldCityFragment.setDepaplace(
										getString(R.string.default_right_top_text), XmlUtil
												.getCityCodeFromCitiesXml(
														ActivityDomesticFlightTicket.this,
														getString(R.string.default_right_top_text),
														worldPinyinXml));// 改用预设城市作为出发城市
							}
						} else {
							worldCityFragment.setDepaplace(
									getString(R.string.default_right_top_text), XmlUtil
											.getCityCodeFromLocalCities(
													ActivityDomesticFlightTicket.this,
													getString(R.string.default_right_top_text)));// 没有默认城市就使用预设城市作为出发城市
						}
					} else {
						worldCityFragment.setDepaplace(getString(R.string.default_right_top_text),
								XmlUtil.getCityCodeFromLocalCities(
										ActivityDomesticFlightTicket.this,
										getString(R.string.default_right_top_text)));
					}
				} catch (FileNotFoundException e) {
					// Read failures fall back to an empty view and a new download, whose result
					// comes back into setcity through SaveCityColl.
					createEmptyView();
					requestDepaplacesWorld();
					e.printStackTrace();
				} catch (IOException e) {
					createEmptyView();
					requestDepaplacesWorld();
					e.printStackTrace();
				}
			}
		} else {
			// World catalog not flagged: shows the empty view, resets the domestic departure
			// prompt and requests the world list, even in domestic mode.
			createEmptyView();
			txt_depacity.setText("请选择出发城市");
			requestDepaplacesWorld();
		}
		// 判断国内机票城市集合是否存在
		if (isFlightTicketCityDownload) {
			// Mirrors the world branch but writes to this activity's own setDepaplace, where
			// Beijing maps to PEK.
			if (!isWorldFilght) {// 是否是国内机票
				try {
					defaultCity = SettingUtil.getInstance(ActivityDomesticFlightTicket.this)
							.getDefaultCity();
					if (StringUtil.isNull(chinaPinyinXml)) {
						chinaPinyinXml = FileUtil.readFile(DownloadHelper
								.getFlightCityStoragepath(ActivityDomesticFlightTicket.this));
					}
					setData(chinaPinyinXml);
					if (!StringUtil.isNull(chinaPinyinXml)) {
						if (!StringUtil.isNull(defaultCity)) {// 判断默认城市是否存在
							if (XmlUtil.isCityInXml(defaultCity, chinaPinyinXml)) {// 判断是否为服务城市
								setDepaplace(defaultCity, XmlUtil.getCityCodeFromCitiesXml(
										ActivityDomesticFlightTicket.this, defaultCity,
										chinaPinyinXml));// 将默认城市设置成出发城市
							} else {
								setDepaplace(
										getString(R.string.default_right_top_text),
										XmlUtil.getCityCodeFromCitiesXml(
												ActivityDomesticFlightTicket.this,
												getString(R.string.default_right_top_text),
												chinaPinyinXml));// 改用预设城市作为出发城市
							}
						} else {
							setDepaplace(
									getString(R.string.default_right_top_text),
									XmlUtil.getCityCodeFromLocalCities(
											ActivityDomesticFlightTicket.this,
											getString(R.string.default_right_top_text)));// 没有默认城市就使用预设城市作为出发城市
						}

					} else {
						setDepaplace(getString(R.string.default_right_top_text), XmlUtil
								.getCityCodeFromLocalCities(ActivityDomesticFlightTicket.this,
										getString(R.string.default_right_top_text)));
					}
				} catch (FileNotFoundException e) {
					createEmptyView();
					requestDepaplaces();
					e.printStackTrace();
				} catch (IOException e) {
					createEmptyView();
					requestDepaplaces();
					e.printStackTrace();
				}
			}
		} else {
			// Same fallback for the domestic catalog; with both flags unset, one call sends both
			// requests.
			createEmptyView();
			txt_depacity.setText("请选择出发城市");
			requestDepaplaces();
		}
	}
}
