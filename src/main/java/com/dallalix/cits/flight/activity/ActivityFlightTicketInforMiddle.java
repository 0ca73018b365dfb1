/*
 * Shows the flights handed over by the previous screen for one leg of a trip. It fetches that
 * leg's airport-construction and fuel taxes, and lets the user expand a row to see its
 * change/refund text or tap the row to move on to the order screen. The row list comes from the
 * CitsApplication singleton and the chosen ticket from the intent extras. Both server calls go
 * through request, which posts a JSON body together with its MD5 token via OperationDispatcher.
 * Answers come back to onResult, onError or onNotOkay keyed by the request id, which also indexes
 * the title and URL lists.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.flight.adapter.MiddleAdapter;
import com.dallalix.cits.flight.entity.FlightTicketInfo;
import com.dallalix.cits.flight.entity.FlightTicketPricesInfo;
import com.dallalix.cits.flight.operationhandler.FlightGaiqianRetirementResponseHandler;
import com.dallalix.cits.flight.operationhandler.FlightTicketPricesResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTopBar;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityFlightTicketInforMiddle extends Activity implements
		AdapterView.OnItemClickListener, OperationListener, MiddleAdapter.OnClickTuiJianListener {

	private CommonTopBar common_top_bar;
	private TextView tv_start_address;
	private TextView tv_end_address;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_start_date;
	private ListView lv;
	private FrameLayout mLoading;
	private TextView tv_jian;
	private TextView tv_you;

	/**
	 * Taken from CitsApplication in before(), and the singleton's slot is set to null right after,
	 * so later screens will not find it there; rows are changed in place (expand flag, tuigai
	 * text) and handed to the adapter again.
	 */
	private ArrayList<FlightTicketInfo> temp_list;
	private MiddleAdapter mAdapter;
	private Bundle bundle_query;
	private String cityname_depacity;
	private String cityname_descity;
	private String codename_depacity;
	private String codename_descity;
	private String depadate;
	private String backdate;
	private String airline_codename;
	private int tickettype;
	private int ticketToChoose;

	/**
	 * These ids double as indexes into requestTitleList and requestUrlList, which initRequestData
	 * fills in the same order (0 rules, 1 prices); changing one without the other posts to the
	 * wrong URL and logs the wrong title.
	 */
	private final int REQUEST_RETIREMENT_INFOR_ID = 0;
	private final int REQUEST_FLIGHT_TICKET_PRICES = 1;

	private ArrayList<String> requestTitleList = new ArrayList<String>();
	private ArrayList<String> requestUrlList = new ArrayList<String>();
	/**
	 * Row whose change/refund request is pending; onClickTuiJian sets it before sending, and
	 * onResult applies the answer to whatever row it names when the response arrives.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initRequestData fills the URL lists before any request; before() must
		// precede initView because the top bar title uses the city names; initView must precede
		// after() because getPrice writes tv_jian, tv_you and the header views.
		initRequestData();
		before();
		setContentView(R.layout.cits_flight_ticket_infor_middle);
		initView();
		after();
	}

	private void before() {
		// The intent must carry extras; tickettype falls back to -1 when absent.
		bundle_query = getIntent().getExtras();
		ticketToChoose = bundle_query.getInt("tickettochoose");
		tickettype = bundle_query.getInt("tickettype", -1);
		cityname_depacity = bundle_query.getString("cityname_depacity");
		cityname_descity = bundle_query.getString("cityname_descity");
		codename_depacity = bundle_query.getString("codename_depacity");
		codename_descity = bundle_query.getString("codename_descity");
		depadate = bundle_query.getString("depadate");
		backdate = bundle_query.getString("backdate");
		airline_codename = bundle_query.getString("airline_codename");
		mAdapter = new MiddleAdapter(ActivityFlightTicketInforMiddle.this);
		mAdapter.setListener(this);
		// The previous screen must have stored a list here, since a null list throws in the loop
		// below.
		temp_list = CitsApplication.getInstance().getTemp_list();
		CitsApplication.getInstance().setTemp_list(null);
		// Every row gets this search's cities and departure date, which the adapter shows and
		// onClickTuiJian sends as the rules request time.
		for (FlightTicketInfo t : temp_list) {
			t.setDepaCityName(cityname_depacity);
			t.setDesCityName(cityname_descity);
			t.setDepadate(depadate);
		}
		mAdapter.setList(temp_list);

	}

	private void after() {
		lv.setOnItemClickListener(this);
		lv.setAdapter(mAdapter);
		getPrice();
	}

	private void initView() {
		common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setRightToGone(View.GONE, View.VISIBLE);
		common_top_bar.setRightImageRes(R.drawable.jipiaodianhua22);

		common_top_bar
				.setOnClickRightImageListener(new CommonTopBar.OnClickRightImageListener() {

					@Override
					public void onClickRightImage() {
						CommonUtil.callThePhone(
								ActivityFlightTicketInforMiddle.this,
								getString(R.string.hot_line));
					}

				});
		common_top_bar.setCurrentType(CommonTopBar.TOP_BAR_TYPE_DOMESTIC_FLIGHT_TICKET);
		common_top_bar.setTitle(cityname_depacity + "-" + cityname_descity);
		lv = (ListView) findViewById(R.id.lv);
		mLoading = (FrameLayout) findViewById(R.id.loading);
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		tv_end_address = (TextView) findViewById(R.id.tv_end_address);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_jian = (TextView) findViewById(R.id.tv_jian);
		tv_you = (TextView) findViewById(R.id.tv_you);
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// Both onError overloads and onNotOkay cast the id to int to find the request title for
		// the log and toast, then hide the loading overlay.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		LogUtil.showShortToast(ActivityFlightTicketInforMiddle.this,
				requestTitleList.get((int) id) + "请求出错");
		showProgress(false);
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		LogUtil.showShortToast(ActivityFlightTicketInforMiddle.this,
				requestTitleList.get((int) id) + "请求出错");
		showProgress(false);
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// One overlay serves both requests, so whichever finishes first hides it even if the other
		// is still running.
		showProgress(false);
		int requestId = (int) id;
		switch (requestId) {
		case REQUEST_FLIGHT_TICKET_PRICES:
			FlightTicketPricesInfo tempPricesInfo = (FlightTicketPricesInfo) result.obj;
			setPrices(tempPricesInfo);
			break;
		case REQUEST_RETIREMENT_INFOR_ID:
			String gaiqianRetirement = (String) result.obj;
			LogUtil.V("退改签信息为:" + gaiqianRetirement);
			// A null answer still expands the row, with the placeholder "无改退信息" as its text, so
			// the tap always ends in a visible result.
			temp_list.get(index).setExpand(true);
			if (gaiqianRetirement == null) {
				mAdapter.setIndex(index);
				temp_list.get(index).setTuigai("无改退信息");
				mAdapter.setList(temp_list);
				mAdapter.notifyDataSetChanged();
				return;
			}
			mAdapter.setIndex(index);
			temp_list.get(index).setTuigai(gaiqianRetirement);
			mAdapter.setList(temp_list);
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		LogUtil.showShortToast(ActivityFlightTicketInforMiddle.this,
				requestTitleList.get((int) id) + "请求返回码错误:" + code);
		showProgress(false);
	}

	private void requestGaiqianRetirementInfor(String airname, String bunkid,
			String time) {
		String json_gaiqian_retirement = JsonStringWriter
				.getGaiqianRetirementInforJson(airname, bunkid, time);
		// The token is the MD5 of the exact JSON sent as "cits", so the body must not change after
		// hashing.
		String token_gaiqian_retirement = MD5.getInstance().encryption(
				json_gaiqian_retirement);
		request(REQUEST_RETIREMENT_INFOR_ID,
				requestUrlList.get(REQUEST_RETIREMENT_INFOR_ID),
				token_gaiqian_retirement, json_gaiqian_retirement,
				FlightGaiqianRetirementResponseHandler.class);
	}

	private void requestFlightTicketPrices(String airname, String start_city,
			String dest_city, String start_date, double adultFuelTax,
			double adultPortTax, String bunk_price, String yprice,
			String fprice, String cprice) {
		String json_cits_flight_ticket_prices = JsonStringWriter
				.getFlightTicketPricesJson(airname, start_city, dest_city,
						start_date, adultFuelTax, adultPortTax, bunk_price,
						yprice, fprice, cprice);
		String token_flight_ticket_prices = MD5.getInstance().encryption(
				json_cits_flight_ticket_prices);
		request(REQUEST_FLIGHT_TICKET_PRICES,
				requestUrlList.get(REQUEST_FLIGHT_TICKET_PRICES),
				token_flight_ticket_prices, json_cits_flight_ticket_prices,
				FlightTicketPricesResponseHandler.class);

	}

	/**
	 * Only a one-way ticket, or a return ticket with TICKET_TO_CHOOSE_GO or
	 * TICKET_TO_CHOOSE_RETURN, triggers the price request and header fill; any other combination
	 * leaves those views as laid out. The outbound leg is kept in ticket_info_go with goOrBack 0,
	 * the return leg in ticket_info_return with 1.
	 */
	private void getPrice() {
		switch (tickettype) {
		case ActivityDomesticFlightTicket.TICKETTYPE_ONE_WAY:
			CitsApplication.ticket_info_go = initTicketInfo(bundle_query,
					CitsApplication.ticket_info_go, 0);
			// The tax strings are parsed with Double.parseDouble; a null or non-numeric value
			// throws here, before any request is sent.
			requestFlightTicketPrices(CitsApplication.ticket_info_go.getAir_id(), codename_depacity,
					codename_descity, depadate, Double
							.parseDouble(CitsApplication.ticket_info_go
									.getAdultFuelTax()), Double
							.parseDouble(CitsApplication.ticket_info_go
									.getAdultPortTax()), CitsApplication.ticket_info_go.getBunk_price(), CitsApplication.ticket_info_go.getYprice(),
									CitsApplication.ticket_info_go.getFprice(), CitsApplication.ticket_info_go.getCprice());
			setData(CitsApplication.ticket_info_go);
			break;
		case ActivityDomesticFlightTicket.TICKETTYPE_RETURN_TICKET:
			switch (ticketToChoose) {
			case ActivityFlightTicketList.TICKET_TO_CHOOSE_GO:
				CitsApplication.ticket_info_go = initTicketInfo(bundle_query,
						CitsApplication.ticket_info_go, 0);
				requestFlightTicketPrices(CitsApplication.ticket_info_go.getAir_id(), codename_depacity,
						codename_descity, depadate, Double
								.parseDouble(CitsApplication.ticket_info_go
										.getAdultFuelTax()), Double
								.parseDouble(CitsApplication.ticket_info_go
										.getAdultPortTax()), CitsApplication.ticket_info_go.getBunk_price(), CitsApplication.ticket_info_go.getYprice(),
										CitsApplication.ticket_info_go.getFprice(), CitsApplication.ticket_info_go.getCprice());
				setData(CitsApplication.ticket_info_go);
				break;
			case ActivityFlightTicketList.TICKET_TO_CHOOSE_RETURN:
				CitsApplication.ticket_info_return = initTicketInfo(bundle_query,
						CitsApplication.ticket_info_return, 1);
				// The return-leg request passes this screen's codename_depacity, codename_descity
				// and depadate exactly as read from the extras.
				requestFlightTicketPrices(CitsApplication.ticket_info_return.getAir_id(), codename_depacity,
						codename_descity, depadate, Double
								.parseDouble(CitsApplication.ticket_info_return
										.getAdultFuelTax()), Double
								.parseDouble(CitsApplication.ticket_info_return
										.getAdultPortTax()), CitsApplication.ticket_info_return.getBunk_price(), CitsApplication.ticket_info_return.getYprice(),
										CitsApplication.ticket_info_return.getFprice(), CitsApplication.ticket_info_return.getCprice());
				setData(CitsApplication.ticket_info_return);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The incoming info is never read: it is replaced by the deserialized "flightticketinfo"
	 * extra, and callers store the returned object. The tax labels set here show the raw extra
	 * values until setPrices overwrites them.
	 */
	private FlightTicketInfo initTicketInfo(Bundle bundle,
			FlightTicketInfo info,int goOrBack) {
		info = (FlightTicketInfo) bundle.getSerializable("flightticketinfo");
		LogUtil.V("info:" + info);
		info.setDepaCityName(cityname_depacity);
		info.setDesCityName(cityname_descity);
		info.setGoOrBack(goOrBack);
		info.setDepadate(depadate);
		tv_jian.setText("机建 ￥" + info.getAdultPortTax());
		tv_you.setText("燃油 ￥" + info.getAdultFuelTax());
		return info;
	}

	public void initRequestData() {
		requestTitleList.add("退改签信息");
		String gaiqian_retirement_infor = getString(R.string.gaiqian_retirement_infor);
		requestUrlList.add(gaiqian_retirement_infor);
		requestTitleList.add("机票价格");
		String get_flight_price_url = getString(R.string.get_flight_price_url);
		requestUrlList.add(get_flight_price_url);
	}

	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		// The id, URL, token and body are logged before the post; the overlay is shown here and
		// hidden by every callback path.
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);
		showProgress(true);
		// The activity itself is the listener, so results arrive in onResult, onError or onNotOkay
		// with this id.
		PostOperation operation = new PostOperation(id, url, handlerClass, this,
				OperationDispatcher.getInstance(CitsApplication.getInstance()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(CitsApplication.getInstance()).request(
				operation);
	}

	private void showProgress(boolean showProgress) {
		if (showProgress) {
			mLoading.setVisibility(View.VISIBLE);
		} else {
			mLoading.setVisibility(View.GONE);
		}
	}

	public void setPrices(FlightTicketPricesInfo priceInfo) {
		// Appends a literal ".0" to each value, e.g. a port tax of 50 is shown as "机建 ￥50.0"; this
		// replaces the labels initTicketInfo set from the extras.
		tv_jian.setText("机建 ￥" + priceInfo.getAdultPortTax() + ".0");
		tv_you.setText("燃油 ￥" + priceInfo.getAdultFuelTax() + ".0");
	}

	public void setData(FlightTicketInfo info) {
		tv_start_address.setText(info.getDepaCityName());
		tv_end_address.setText(info.getDesCityName());
		tv_start_time.setText(CommonUtil.formatTime(info.getDepTime()));
		tv_end_time.setText(CommonUtil.formatTime(info.getArriTime()));
		// The date is followed by the weekday that CommonUtil.getWeekdayXingqi derives from the
		// same string.
		tv_start_date.setText(info.getDepadate()+" "+CommonUtil.getWeekdayXingqi(info.getDepadate()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes temp_list directly, so the adapter rows must follow the list order
		// one to one.
		skipToDomesticFlightTicketOrder(ActivityFlightTicketInforMiddle.this,
				ticketToChoose, tickettype, cityname_depacity,
				codename_depacity, cityname_descity, codename_descity,
				depadate, backdate, airline_codename,
				temp_list.get(position));
	}

	@Override
	public void onClickTuiJian(int index_) {
		if (temp_list != null) {
			index = index_;
			FlightTicketInfo info = temp_list.get(index_);
			if(info.isExpand()){
				info.setExpand(false);
				mAdapter.setIndex(index);
				mAdapter.setList(temp_list);
				mAdapter.notifyDataSetChanged();
			}else {
				if (StringUtil.isNull(info.getTuigai())) {
					requestGaiqianRetirementInfor(info.getAir_id(),
							info.getBunk_id(), info.getDepadate());
					return;
				} else {
					info.setExpand(true);
					mAdapter.setIndex(index);
					mAdapter.setList(temp_list);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Static so any activity can open the order screen; the keys match those before() and
	 * initTicketInfo read here, with the chosen row stored under "flightticketinfo".
	 */
	public static void skipToDomesticFlightTicketOrder(Activity this_activity,
			int tickettochoose, int tickettype, String cityname_depacity,
			String codename_depacity, String cityname_descity,
			String codename_descity, String depadate, String backdate,
			String airline_codename, FlightTicketInfo flightticketinfo) {
		Intent intent = new Intent(this_activity, ActivityFlightTicketOder.class);
		Bundle bundle = new Bundle();
		bundle.putInt("tickettochoose", tickettochoose);
		bundle.putInt("tickettype", tickettype);
		bundle.putString("cityname_depacity", cityname_depacity);
		bundle.putString("codename_depacity", codename_depacity);
		bundle.putString("cityname_descity", cityname_descity);
		bundle.putString("codename_descity", codename_descity);
		bundle.putString("depadate", depadate);
		bundle.putString("backdate", backdate);
		bundle.putString("airline_codename", airline_codename);
		bundle.putSerializable("flightticketinfo", flightticketinfo);
		intent.putExtras(bundle);
		this_activity.startActivity(intent);
	}

}
