/*
 * Shows a paged list of tourism tickets for one city, with three ticket tabs and an in-place
 * keyword search. onCreate picks the city from the saved default, checked against a stored cities
 * file, then selects the first tab and sends the first request. Every request goes through the
 * base class's request method with a JSON body, its MD5 as token and a shared response handler,
 * and the results come back in onResult keyed by request id. Type results build up in a per-tab
 * cache that is copied into the adapter's list, while keyword results build up in that list
 * directly. mCurrentRequestId and mCurrentTypeId decide which path a city change, a retry or
 * lazyload scrolling takes, and page numbers come from list sizes in steps of 10.
 */
package com.dallalix.cits.tourismticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.tourismticket.adapter.TourismTicketListAdapter;
import com.dallalix.cits.tourismticket.domain.TourismTicketInfo;
import com.dallalix.cits.tourismticket.handler.TourismTicketListResponseHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.XmlUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Handles list item clicks, the keyboard's search action and touches on the list. onClick is also
 * registered on views here, through the base class.
 */
public class ActivityTourismTicket extends BasePageRequestActivity implements
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener, View.OnTouchListener {

	/**
	 * These ids are passed to request and are also indexes into requestUrlList, so they must match
	 * the order in which initRequestData adds entries.
	 */
	private final int REQUEST_TOURISM_TICKETS = 0;
	private final int REQUEST_TOURISM_TICKETS_BY_KEYWORD = 1;
	private TourismTicketListAdapter tourismTicketAdapter;
	private ArrayList<TourismTicketInfo> attractionsTicketInfos;
	private EditText edittext_tourism_ticket_search;
	private ImageButton btn_tourism_ticket_search;
	/**
	 * Holds the kind of request sent last; city changes, the no-data retry and lazyload read it to
	 * choose between the type path and the keyword path.
	 */
	private int mCurrentRequestId;
	private String mKeyword;
	/**
	 * Request code for the search list and ticket detail screens, whose result may carry a new
	 * city.
	 */
	public static final int CITYCHENGED = 998;
	/**
	 * The city code sent with every request; mCityName is only the label shown.
	 */
	public String mCityCodeName;
	/**
	 * onCreate reassigns this on every path, falling back to the default when reading the cities
	 * file throws.
	 */
	public String mCityName = SettingUtil.getInstance(this).getDefaultCity();
	private LinearLayout ll_city;
	private TextView txt_city;
	/**
	 * The active tab's type code, set only by the setBtn methods; onResult and lazyload use it to
	 * pick that tab's cache.
	 */
	private String mCurrentTypeId;
	private LinearLayout linear_viewspot_ticket;
	private LinearLayout linear_selfmeal_ticket;
	private LinearLayout linear_elec_ticket;
	private TextView txt_elec_ticket;
	private TextView txt_viewspot_ticket;
	private TextView txt_selfmeal_ticket;
	/**
	 * Per-tab lists of loaded tickets. lazyload derives the next page from their size, and
	 * onResult copies the active one into attractionsTicketInfos.
	 */
	private ArrayList<TourismTicketInfo> elecTicket = new ArrayList<TourismTicketInfo>();
	private ArrayList<TourismTicketInfo> sceneryTicket = new ArrayList<TourismTicketInfo>();
	private ArrayList<TourismTicketInfo> selfTicket = new ArrayList<TourismTicketInfo>();

	/**
	 * 1-based page of the last request; it is reset to 1 on a city change, a button search and
	 * resetList.
	 */
	private int mCurrentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_tourism_ticket);

		// Must run before any request, since the request ids index into the lists it fills.
		initRequestData();

		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.ticket_tourism));

		edittext_tourism_ticket_search = (EditText) findViewById(R.id.edittext_tourism_ticket_search);
		edittext_tourism_ticket_search.setOnEditorActionListener(this);

		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		txt_city = (TextView) findViewById(R.id.txt_city);
		ll_city.setOnClickListener(this);
		btn_tourism_ticket_search = (ImageButton) findViewById(R.id.btn_tourism_ticket_search);
		btn_tourism_ticket_search.setOnClickListener(this);

		linear_viewspot_ticket = (LinearLayout) findViewById(R.id.linear_viewspot_ticket);
		linear_viewspot_ticket.setOnClickListener(this);
		linear_selfmeal_ticket = (LinearLayout) findViewById(R.id.linear_selfmeal_ticket);
		linear_selfmeal_ticket.setOnClickListener(this);
		linear_elec_ticket = (LinearLayout) findViewById(R.id.linear_elec_ticket);
		linear_elec_ticket.setOnClickListener(this);

		txt_elec_ticket = (TextView) findViewById(R.id.txt_elec_ticket);
		txt_viewspot_ticket = (TextView) findViewById(R.id.txt_viewspot_ticket);
		txt_selfmeal_ticket = (TextView) findViewById(R.id.txt_selfmeal_ticket);

		listview = (ListView) findViewById(R.id.listview_tickets);
		// The footer is added before setAdapter, as older platform versions require. Passing false
		// for isSelectable keeps footer taps out of onItemClick.
		listview.addFooterView(
				createFooterView(),
				null, false);

		listview.setOnTouchListener(this);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		tourismTicketAdapter = new TourismTicketListAdapter(this);
		listview.setAdapter(tourismTicketAdapter);
		attractionsTicketInfos = new ArrayList<TourismTicketInfo>();
		// onResult and the tab handlers clear and refill this same list and pass it to setList
		// again.
		tourismTicketAdapter.setList(attractionsTicketInfos);
		createEmptyView();
		try {
			String defaultCity = SettingUtil.getInstance(this)
					.getDefaultCity();
			LogUtil.V("defaultCity:" + defaultCity);
			// Falls back to the default city name and code when no city is saved, the cities file
			// is empty, the saved city is not in that list, or reading throws.
			if (StringUtil.isNull(defaultCity)) {
				mCityName = getString(R.string.default_right_top_codename);
				mCityCodeName = getString(R.string.default_citycodename);
			} else {
				String json = FileUtil.readFile(DownloadHelper
						.getTourismTicketCitiesStoragepath(this));
				if (!StringUtil.isNull(json)) {

					// 判断是否定的城市是否在目的地城市列表中
					if (XmlUtil.isCityInXml(defaultCity, JsonParser
							.getJsonParser().getPinyinXml(json)
					)) {
						mCityName = defaultCity;
						mCityCodeName = XmlUtil.getCityCodeFromCitiesXml(this,
								defaultCity, JsonParser.getJsonParser()
										.getPinyinXml(json));
					}
					// 若是不在，取默认城市
					else {
						mCityName = getString(R.string.default_right_top_codename);
						mCityCodeName = getString(R.string.default_citycodename);
					}
				} else {
					mCityName = getString(R.string.default_right_top_codename);
					mCityCodeName = getString(R.string.default_citycodename);
				}

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mCityName = getString(R.string.default_right_top_codename);
			mCityCodeName = getString(R.string.default_citycodename);
		} catch (IOException e) {
			e.printStackTrace();
			mCityName = getString(R.string.default_right_top_codename);
			mCityCodeName = getString(R.string.default_citycodename);
		}
		txt_city.setText(mCityName);

		// 需要网络访问
		setBtnElecTicket();
		requestTourismTicketListByType(mCityCodeName, mCurrentTypeId,
				mCurrentPage, "", 4, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		txt_city.setText(mCityName);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			mKeyword = edittext_tourism_ticket_search.getText().toString();
			if (StringUtil.isNull(mKeyword)) {
				mKeyword = "";
			}
			ActivitySkipUtil.skipToTourismTicketSearchList(
					ActivityTourismTicket.this, mCityCodeName, "", mKeyword,
					"", CITYCHENGED);

			break;

		default:
			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			switch (requestCode) {
			// The city picker returns the name under cityName and the code under codeName. The
			// list is cleared, and the last kind of request is repeated for page 1 in the new
			// city.
			case CitsConstants.REQUEST_TOURISM_TICKET_CITY:
				txt_city.setText(extras.getString("cityName"));
				mCityName = extras.getString("cityName");
				mCityCodeName = extras.getString("codeName");
				resetList();
				mCurrentPage = 1;
				switch (mCurrentRequestId) {
				case REQUEST_TOURISM_TICKETS:
					requestTourismTicketList(mCurrentPage, mCityCodeName,
							4, 1);
					break;
				case REQUEST_TOURISM_TICKETS_BY_KEYWORD:
					requestTourismTicketListByKeyword(mCurrentPage,
							mCityCodeName, mKeyword,
							4, 1);
					break;
				default:
					break;
				}
				break;
			// Screens started with CITYCHENGED return the city under other keys. The list reloads,
			// always by type, only when the code is non-blank and differs from the current one.
			// The label is not set here; onResume, which runs after this callback, copies
			// mCityName into txt_city.
			case CITYCHENGED:
				String tempCityCode = extras.getString("mCityCodeName");
				String tempName = extras.getString("defaultCity");
				if (tempCityCode != null && !"".equals(tempCityCode.trim())) {
					if (!tempCityCode.equals(mCityCodeName)) {
						mCityName = tempName;
						mCityCodeName = tempCityCode;
						resetList();
						mCurrentPage = 1;
						requestTourismTicketList(mCurrentPage, mCityCodeName,
								4, 1);
					}
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		showNodata();
		ArrayList<TourismTicketInfo> tempTicketInfos = (ArrayList<TourismTicketInfo>) result.results;
		// A null result list ends paging; on page 1 the adapter is also given that null list.
		if (tempTicketInfos == null) {
			isEnd = true;
			if (mCurrentPage == 1) {
				tourismTicketAdapter.setList(tempTicketInfos);
				showNodata();
			}
		} else {
			int request_id = (int) id;
			switch (request_id) {
			// For type results the display list is rebuilt from the active tab's cache. The cache
			// grows only while it is empty or holds whole pages of 10. For example, 20 cached plus
			// 10 received gives 30, which the next page can extend again.
			case REQUEST_TOURISM_TICKETS:
				attractionsTicketInfos.clear();
				if (mCurrentTypeId.equals("0008")) {
					if (mCurrentPage == 1) {
						sceneryTicket.clear();
					}
					if (sceneryTicket.size() == 0
							|| sceneryTicket.size() % 10 == 0) {
						sceneryTicket.addAll(tempTicketInfos);
						attractionsTicketInfos.addAll(sceneryTicket);
					}
				} else if (mCurrentTypeId.equals("0012")) {
					if (mCurrentPage == 1) {
						selfTicket.clear();
					}
					if (selfTicket.size() == 0 || selfTicket.size() % 10 == 0) {
						selfTicket.addAll(tempTicketInfos);
						attractionsTicketInfos.addAll(selfTicket);
					}
				} else if (mCurrentTypeId.equals("0019")) {
					if (mCurrentPage == 1) {
						elecTicket.clear();
					}
					if (elecTicket.size() == 0 || elecTicket.size() % 10 == 0) {
						elecTicket.addAll(tempTicketInfos);
						attractionsTicketInfos.addAll(elecTicket);
					}
				}
				break;

			case REQUEST_TOURISM_TICKETS_BY_KEYWORD:
				// Page 1 replaces the keyword results, and later pages append to them.
				if (mCurrentPage == 1) {
					attractionsTicketInfos.clear();
				}
				attractionsTicketInfos.addAll(tempTicketInfos);
				break;
			default:
				break;
			}

			// A page shorter than 10 counts as the last one. With 7 items, isEnd is set and the
			// footer is removed; resetList and lazyload add the footer back.
			if (tempTicketInfos.size() < 10) {
				LogUtil.V("全部加载完成");
				isEnd = true;
				removeListFooterView();
			} else {
				isEnd = false;

			}
			// If nothing is left after merging, a toast and the empty state are shown instead of
			// rows.
			if (attractionsTicketInfos.size() == 0) {
				LogUtil.showShortToast(ActivityTourismTicket.this, "未搜索到相关的票务信息");
				tourismTicketAdapter.setList(attractionsTicketInfos);
				showNothing();
			} else {
				LogUtil.V("attractionsTicketInfos:" + attractionsTicketInfos);
				tourismTicketAdapter.setList(attractionsTicketInfos);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer is not selectable, so the position always points at a ticket row. The detail
		// screen opens for today's date under CITYCHENGED, so a city change made there reloads
		// this list.
		TourismTicketInfo ticketInfo = (TourismTicketInfo) listview
				.getItemAtPosition(position);
		ActivitySkipUtil.skipToTourismTicketDetail(
				ActivityTourismTicket.this, ticketInfo.getId(),
				CommonUtil.getCurrentDate(), CITYCHENGED, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The retry repeats only a type request, for the current page; a keyword request has no
		// retry path here.
		case R.id.txt_no_data:
			switch (mCurrentRequestId) {
			case REQUEST_TOURISM_TICKETS:
				requestTourismTicketList(mCurrentPage, mCityCodeName,
						4, 1);
				break;

			default:
				break;
			}
			break;

		case R.id.ll_city:
			ActivitySkipUtil
					.skipToTourismTicketCityChooseForResult(
							ActivityTourismTicket.this, CitsConstants.REQUEST_TOURISM_TICKET_CITY,
							false);
			break;
		case R.id.btn_tourism_ticket_search:
			// The button searches in place, unlike the keyboard action. Empty input shows a toast
			// and sends nothing, and page 1 of the result replaces the list.
			CommonUtil.hideSoftKeyboard(this);
			mKeyword = edittext_tourism_ticket_search.getText().toString();
			if (StringUtil.isNull(mKeyword)) {
				mKeyword = "";
				Toast.makeText(getApplicationContext(), "请您输入搜索内容",
						Toast.LENGTH_LONG).show();
				return;
			}
			isEnd = false;
			mCurrentPage = 1;
			requestTourismTicketListByKeyword(mCurrentPage, mCityCodeName,
					mKeyword, 4, 1);
			break;

		case R.id.linear_elec_ticket:
			// Tapping the active tab does nothing. Otherwise the tab's cache is cleared here, so
			// the first result builds it from empty whatever mCurrentPage holds. These requests
			// ask for the first page.
			if (!mCurrentTypeId.equals("0019")) {
				// setBtn runs before the request so that onResult files the response under this
				// tab's cache.
				setBtnElecTicket();
				isEnd = false;
				elecTicket.clear();

				// The display list is emptied and handed back to the adapter, so the old tab's
				// rows disappear while the new ones load.
				attractionsTicketInfos.clear();
				tourismTicketAdapter.setList(attractionsTicketInfos);
				showProgressbar();
				showFooterProgressbar();
				requestTourismTicketListByType(mCityCodeName, "0019", 1, "",
						4, 1);
			}

			break;
		case R.id.linear_viewspot_ticket:

			if (!mCurrentTypeId.equals("0008")) {
				setBtnSpotTicket();
				isEnd = false;
				sceneryTicket.clear();

				attractionsTicketInfos.clear();
				tourismTicketAdapter.setList(attractionsTicketInfos);
				showProgressbar();
				showFooterProgressbar();
				requestTourismTicketListByType(mCityCodeName, "0008", 1, "",
						4, 1);
			}
			break;
		case R.id.linear_selfmeal_ticket:
			if (!mCurrentTypeId.equals("0012")) {
				setBtnSelfmealTicket();
				isEnd = false;
				selfTicket.clear();
				attractionsTicketInfos.clear();
				tourismTicketAdapter.setList(attractionsTicketInfos);
				showProgressbar();
				showFooterProgressbar();

				requestTourismTicketListByType(mCityCodeName, "0012", 1, "",
						4, 1);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			CommonUtil.hideSoftKeyboard(this);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			CommonUtil.hideSoftKeyboard(this);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void resetList() {
		mCurrentPage = 1;
		if (listview.getFooterViewsCount() == 0) {
			listview.addFooterView(
					createFooterView(),
					null, false);
		}
		attractionsTicketInfos.clear();
		tourismTicketAdapter.notifyDataSetChanged();
		showProgressbar();
		showFooterProgressbar();
	}

	/**
	 * Builds the keyword query JSON and uses its MD5 as the token. mCurrentRequestId is set so
	 * that later scrolling and city changes take the keyword path.
	 */
	private void requestTourismTicketListByKeyword(int currentPage,
			String cityId, String productName, int module, int ispage) {
		String json_cits_tourism_tickets_by_keyword = JsonStringWriter
				.getTourismTicketSearchListByKeywordJson(currentPage, cityId,
						productName, module, ispage);
		String token_tourism_tickets_by_keyword = MD5.getInstance().encryption(
				json_cits_tourism_tickets_by_keyword);
		request(REQUEST_TOURISM_TICKETS_BY_KEYWORD,
				requestUrlList.get(REQUEST_TOURISM_TICKETS_BY_KEYWORD),
				token_tourism_tickets_by_keyword,
				json_cits_tourism_tickets_by_keyword,
				TourismTicketListResponseHandler.class);
		mCurrentRequestId = REQUEST_TOURISM_TICKETS_BY_KEYWORD;
	}

	/**
	 * Takes the type code as an argument and is used at start-up and on tab switches, right after
	 * setBtn has stored the same code. It also marks the base class as requesting.
	 */
	private void requestTourismTicketListByType(String city_codename,
			String type_id, int page_now, String price, int module, int ispage) {
		String json_cits_tourism_ticket_class = JsonStringWriter
				.getTourismTicketClassListJson(city_codename, type_id,
						page_now, price, module, ispage);
		String token_tourism_ticket_class = MD5.getInstance().encryption(
				json_cits_tourism_ticket_class);
		request(REQUEST_TOURISM_TICKETS,
				(requestUrlList.get(REQUEST_TOURISM_TICKETS)),
				token_tourism_ticket_class, json_cits_tourism_ticket_class,
				TourismTicketListResponseHandler.class);
		isRequesting = true;
		mCurrentRequestId = REQUEST_TOURISM_TICKETS;
	}

	/**
	 * Sends the same kind of body as the by-type request, but reads the type from mCurrentTypeId
	 * and sends an empty price. It serves reloads and paging for the active tab.
	 */
	private void requestTourismTicketList(int currengPage, String cityCodeName,
			int module, int ispage) {
		String json_cits_tourism_tickets = JsonStringWriter
				.getTourismTicketClassListJson(cityCodeName, mCurrentTypeId,
						currengPage, "", module, ispage);
		String token_tourism_tickets = MD5.getInstance().encryption(
				json_cits_tourism_tickets);
		request(REQUEST_TOURISM_TICKETS,
				requestUrlList.get(REQUEST_TOURISM_TICKETS),
				token_tourism_tickets, json_cits_tourism_tickets,
				TourismTicketListResponseHandler.class);
		mCurrentRequestId = REQUEST_TOURISM_TICKETS;

	}

	@Override
	public void lazyload() {
		switch (mCurrentRequestId) {
		case REQUEST_TOURISM_TICKETS:
			int page = 0;
			int value = 0;
			if (mCurrentTypeId.equals("0008")) {
				page = sceneryTicket.size() / 10;
				value = sceneryTicket.size() % 10;
			} else if (mCurrentTypeId.equals("0012")) {
				page = selfTicket.size() / 10;
				value = selfTicket.size() % 10;
			} else if (mCurrentTypeId.equals("0019")) {
				page = elecTicket.size() / 10;
				value = elecTicket.size() % 10;
			}

			page++;
			mCurrentPage = page;
			if (value == 0) {
				if (listview.getFooterViewsCount() == 0) {
					listview.addFooterView(createFooterView(), null, false);
				}
				requestTourismTicketList(page, mCityCodeName,
						4, 1);
			} else {
				showFooterNodata();
			}
			break;
		case REQUEST_TOURISM_TICKETS_BY_KEYWORD:
			// Does the same arithmetic on the display list, but without footer handling; a short
			// last page simply sends nothing.
			page = attractionsTicketInfos.size() / 10;
			value = attractionsTicketInfos.size() % 10;
			page++;
			mCurrentPage = page;
			if (value == 0) {
				requestTourismTicketListByKeyword(page, mCityCodeName,
						mKeyword, 4, 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initRequestData() {
		requestTitleList.add("旅游票务列表");
		String tourism_ticket_list = getString(R.string.tourism_ticket_list);
		requestUrlList.add(tourism_ticket_list);

		requestTitleList.add("通过关键字查询旅游票务列表");
		String tourism_ticket_list_by_keyword = getString(R.string.tourism_ticket_list);
		requestUrlList.add(tourism_ticket_list_by_keyword);
	}

	/**
	 * Highlights one tab, dims the other two, and stores its type code, which later requests and
	 * onResult depend on.
	 */
	private void setBtnSpotTicket() {
		txt_elec_ticket.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_elec_ticket.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		txt_viewspot_ticket.setTextColor(getResources().getColor(R.color.white));
		txt_viewspot_ticket.setBackgroundColor(getResources().getColor(
				R.color.tourism_focus_bg));
		txt_selfmeal_ticket.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_selfmeal_ticket.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		mCurrentTypeId = "0008";
	}

	/**
	 * Same pattern as setBtnSpotTicket, for the tab that is selected at start-up.
	 */
	private void setBtnElecTicket() {
		txt_elec_ticket.setTextColor(getResources()
				.getColor(R.color.white));
		txt_elec_ticket.setBackgroundColor(getResources().getColor(
				R.color.tourism_focus_bg));
		txt_viewspot_ticket.setTextColor(getResources().getColor(R.color.tourism_not_focus));
		txt_viewspot_ticket.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		txt_selfmeal_ticket.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_selfmeal_ticket.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		mCurrentTypeId = "0019";
	}

	/**
	 * Same pattern as setBtnSpotTicket, for the third tab.
	 */
	private void setBtnSelfmealTicket() {
		txt_elec_ticket.setTextColor(getResources().getColor(R.color.tourism_not_focus));
		txt_elec_ticket.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		txt_viewspot_ticket.setTextColor(getResources().getColor(R.color.tourism_not_focus));
		txt_viewspot_ticket.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		txt_selfmeal_ticket.setTextColor(getResources().getColor(R.color.white));
		txt_selfmeal_ticket.setBackgroundColor(getResources().getColor(
				R.color.tourism_focus_bg));
		mCurrentTypeId = "0012";
	}
}
