/*
 * Shows a paged list of hotels for the search criteria passed in the launching intent, fetching
 * ten per page by POST and appending each page to the adapter's list. Every fresh query (the
 * mark-level sort at start, a keyboard search, or a price/star filter from the bottom popup) goes
 * through resetList, which clears the rows, resets the page and bumps a generation counter.
 * request wraps the listener so that callbacks issued before the last reset are dropped. Scrolling
 * to the bottom while isEnd is false calls lazyload for the next page, and onResult uses the page
 * size to decide whether more may follow. Error callbacks switch the main and footer areas to
 * retry prompts that resend the current query.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.callbacks.LazyloadListener;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.hotel.adapter.HotelListAdapter;
import com.dallalix.cits.hotel.entity.HotelListInfo;
import com.dallalix.cits.hotel.entity.HotelSearchInfo;
import com.dallalix.cits.hotel.handler.HotelListResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.HotelPopBottomWindow;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * 酒店列表界面
 */
public class ActivityHotelList extends Activity implements AdapterView.OnItemClickListener, HotelPopBottomWindow.OnSelectListener, TextView.OnEditorActionListener, View.OnTouchListener, OperationListener, View.OnClickListener, LazyloadListener, AbsListView.OnScrollListener {

	/**
	 * Holds the most recently created screen so finishSelf can close it from elsewhere; onDestroy
	 * clears it.
	 */
	private static Activity instance;
	private CommonTitleBar common_top_bar;// 标题栏
	/**
	 * Both lists are filled in initRequestData, and index 0 of each belongs to the hotel list
	 * request.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	public boolean mIsLoadOver = true;// 数据全部刷新  OK []是  [] 否
	/**
	 * lazyload sets this true while the next page is in flight, and it stays true after a short or
	 * empty page; only a full page in onResult sets it back to false, which re-enables paging in
	 * onScrollStateChanged.
	 */
	public boolean isEnd = false;// 加载更多判断该是跳转值  从最后一条拉到最后一个  true [] 结束 false [] 否
	public int num = 1;// 加载更多标题 已加载页面的个数
	public FrameLayout mLoading;// 共享加载页面   
	public boolean isRequesting = false;// 判断是否正在联网请求
	/**
	 * True after a full page of ten rows, false after a short or null result; onScrollStateChanged
	 * combines false here with isEnd to show the end-of-data toast.
	 */
	public boolean hasHeader = false;
	private HotelListAdapter hotelListAdapter;
	public ListView listview;
	public ProgressBar mProgressbar;// 加载动画
	public TextView mNoData; // 无数据
	// 上拉加载更多时候的
	private FrameLayout mFooterView;
	private ProgressBar mFooterLoading;
	private TextView mFooterNoData;
	private Button bt_price;
	private Button bt_star;
	private ArrayList<HotelListInfo> hotelListInfos;
	private TextView txt_no_data_list;
	// 酒店列表请求ID
	private final int REUQEST_HOTEL_LIST_ID = 0;
	private HotelSearchInfo hotelSearchInfo;
	/**
	 * resetList puts this at 1, and each lazyload increments it before writing it into the search
	 * info.
	 */
	private int mCurrentPage = 0;
	// 列表重置计数，用于丢弃重置前发出的请求结果
	private int mListGeneration = 0;

	private HotelPopBottomWindow bottomPop;
	/**
	 * Last mark-level order requested; it starts false, so the call in setview asks for ascending
	 * order and then stores true.
	 */
	private boolean isMarkLevelUp = false;

	/**
	 * Checks isFinishing so a screen that is already closing is not finished twice.
	 */
	public static void finishSelf() {
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so finishSelf can reach this screen as soon as it exists.
		instance = this;
		setContentView(R.layout.cits_hotel_list);
		// The criteria must be in the intent under "info"; every request mutates and resends this
		// same object, so page, order and filters carry over between requests.
		hotelSearchInfo = (HotelSearchInfo) getIntent()
				.getSerializableExtra("info");
		// Order matters: the initial sort in setview already sends a request, which reads
		// requestUrlList index 0 and needs the list and views that initview creates.
		initRequestData();
		initview();
		setview();
		bottomPop = new HotelPopBottomWindow(this);
		bottomPop.setListener(this);

	}

	@Override
	public void onBackPressed() {
		// Hands the stored default city back to the caller under "cityName" with RESULT_OK.
		Intent it = new Intent();
		Bundle extras = new Bundle();
		extras.putString("cityName", SettingUtil.getInstance(this).getDefaultCity());
		it.putExtras(extras);
		this.setResult(RESULT_OK, it);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Clears the static only if it still points here, since a newer screen may already have
		// replaced it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	// 按钮点击事件
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		// 提示无数据点击事件
		case R.id.txt_no_data:
			// 请求数据
			requestHotelList(hotelSearchInfo);
			break;
		// Both retry prompts resend hotelSearchInfo unchanged, so the failed page is requested
		// again and the rows already shown stay.
		case R.id.txt_no_data_more:
			// 重新请求当前页数据
			requestHotelList(hotelSearchInfo);
			break;
		case R.id.bt_price:
			// One popup serves both buttons; the show state picks price or star content, and the
			// user's choice comes back through onSelect.
			bottomPop.setShowState(HotelPopBottomWindow.SHOWPRICE);
			bottomPop.showAsDropDown(common_top_bar);
			break;
		case R.id.bt_star:
			bottomPop.setShowState(HotelPopBottomWindow.SHOWSTAR);
			bottomPop.showAsDropDown(common_top_bar);
			break;
		}
	}

	/**
	 *  
	 * @see com.dallalix.cits.operation.OperationListener#onResult(long, android.os.Bundle, com.dallalix.cits.operation.HandledResult)  
	 */
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Reached only through the wrapper built in request, so results from before the last
		// resetList never arrive here.
		isRequesting = false;

		// 当接收到数据时。显示出listView
		listview.setVisibility(View.VISIBLE);

		// Replaces the spinner with the list prompt, so an empty result leaves a message instead
		// of a spinner.
		showNodata(getString(R.string.freewalker_info));

		// 注意handler返回的数据类型
		ArrayList<HotelListInfo> hotelInfos = (ArrayList<HotelListInfo>) result.results;

		// 当数据返回的时候即为加载更多的内容
		if (null == hotelInfos) {

			LogUtil.V("服务器请求出错");
			hasHeader = false;

			// 当页面申请数据再次为空时即没有数据 ，直接移除footer view
			removeListFooterView();
		} else {
			// 获取加载更多的数据后，判断是否还能再上拉加载
			if (10 > hotelInfos.size()) {
				// 当当前获取的数据小于每页最大数的时候，设置加载更多为空
				hasHeader = false;
				// 当页面刷新后数据长度小于该值时候
				removeListFooterView();
			} else {
				isEnd = false;
				hasHeader = true;
			}
			// Rows are appended rather than replaced, because only resetList clears the list.
			hotelListInfos.addAll(hotelInfos);
			hotelListAdapter.notifyDataSetChanged();
			islazyload = true;
			falg = true;
			num = 1;
		}

	}

	/**
	 *  
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)  
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer is added as unselectable, so tapping it never reaches this method and the
		// cast only sees hotel rows.
		HotelListInfo hotelListInfo = (HotelListInfo) listview.getItemAtPosition(position);
		ActivitySkipUtil.skipToHotelDetail(this, hotelListInfo.getHotel_id(), hotelListInfo.getCity_id(), hotelSearchInfo.getStayInTime(), hotelSearchInfo.getStayOutTime(), false);
	}

	/**
	 *  
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)  
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			// resetList clears the rows and bumps the generation first, so any page still in
			// flight is dropped before the new request is sent.
			resetList();
			hotelSearchInfo.setPage_no(String.valueOf(++mCurrentPage));
			hotelSearchInfo.setPer_page_num("10");
			requestHotelList(hotelSearchInfo);
			break;
		default:
			break;
		}
		// Returning false leaves the editor's default action handling in place.
		return false;
	}

	/**
	 *  
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)  
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		// 当手指按下的时候，隐藏键盘
		case MotionEvent.ACTION_DOWN:
			CommonUtil.hideSoftKeyboard(this);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 *  
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)  
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		// 当手指按下的时候，隐藏键盘
		case MotionEvent.ACTION_DOWN:
			CommonUtil.hideSoftKeyboard(this);
			break;
		default:
			break;
		}

		// Returning false does not consume the touch, so the list still scrolls and handles item
		// clicks.
		return false;
	}

	private void initview() {
		common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.hotel_search_tetle));
		bt_price = (Button) findViewById(R.id.bt_price);
		bt_star = (Button) findViewById(R.id.bt_star);
		bt_price.setOnClickListener(this);
		bt_star.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.lv_hotel_list);
		// setview gives the adapter this same list, so later addAll and clear calls change what is
		// shown once notifyDataSetChanged runs.
		hotelListInfos = new ArrayList<HotelListInfo>();
	}

	private void setview() {
		// Passing false makes the footer unselectable, so item clicks skip it.
		listview.addFooterView(createFooterView(), null, false);
		listview.setOnTouchListener(this);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		hotelListAdapter = new HotelListAdapter(this);
		listview.setAdapter(hotelListAdapter);
		hotelListAdapter.setList(hotelListInfos);
		createEmptyView();
		// The screen starts in its loading state before the first request goes out.
		showProgressbar();
		showFooterProgressbar();

		// Sends the first request; isMarkLevelUp starts false, so this asks for ascending order.
		sortByMarkLevel(!isMarkLevelUp);
	}

	/**
	 * Writes order_s "asc" or "desc" and order_c "2" into the shared search info, then resets and
	 * reloads, which discards earlier rows and pending responses.
	 */
	private void sortByMarkLevel(boolean markLevelUp) {
		if (markLevelUp) {
			hotelSearchInfo.setOrder_s("asc");
		} else {
			hotelSearchInfo.setOrder_s("desc");
		}
		hotelSearchInfo.setOrder_c("2");
		resetList();
		requestHotelList(hotelSearchInfo);
		isMarkLevelUp = markLevelUp;
		falg = false;
	}

	/*
	 * 对价格进行升序排序
	 */
	class PriceUpComparator implements Comparator<HotelListInfo> {

		/**
		 * Parses both minimum price strings on every comparison, so a null or non-numeric price
		 * throws. Example: "120" against "98.5" returns 1, which puts the 120 hotel after the
		 * other.
		 */
		@Override
		public int compare(HotelListInfo lhs, HotelListInfo rhs) {

			double lhs_price = Double.parseDouble(lhs.getMin_price());
			double rhs_price = Double.parseDouble(rhs.getMin_price());
			return lhs_price > rhs_price ? 1 : (lhs_price == rhs_price ? 0 : -1);
		}
	}

	/*
	 * 对价格进行降序排序
	 */
	class PriceDownComparator implements Comparator<HotelListInfo> {

		/**
		 * Same parsing with the test reversed: "120" against "98.5" returns -1, so higher prices
		 * come first.
		 */
		@Override
		public int compare(HotelListInfo lhs, HotelListInfo rhs) {

			double lhs_price = Double.parseDouble(lhs.getMin_price());
			double rhs_price = Double.parseDouble(rhs.getMin_price());
			return lhs_price < rhs_price ? 1 : (lhs_price == rhs_price ? 0 : -1);
		}

	}

	/*
	 * 按酒店的星级升序排序
	 */
	class StarLevelUpComparator implements Comparator<HotelListInfo> {

		/**
		 * Parses the star levels with Integer.parseInt on each comparison, which throws
		 * NumberFormatException on null or non-numeric values. Example: 5 against 3 returns 1.
		 */
		@Override
		public int compare(HotelListInfo lhs, HotelListInfo rhs) {

			int lhs_level = Integer.parseInt(lhs.getStar_level());
			int rhs_level = Integer.parseInt(rhs.getStar_level());
			return lhs_level > rhs_level ? 1 : (lhs_level == rhs_level ? 0 : -1);
		}
	}

	/*
	 * 按酒店的星级降序排序
	 */
	class StarLevelDownComparator implements Comparator<HotelListInfo> {

		/**
		 * Reversed test: 5 against 3 returns -1, so higher stars come first.
		 */
		@Override
		public int compare(HotelListInfo lhs, HotelListInfo rhs) {

			int lhs_level = Integer.parseInt(lhs.getStar_level());
			int rhs_level = Integer.parseInt(rhs.getStar_level());
			return lhs_level < rhs_level ? 1 : (lhs_level == rhs_level ? 0 : -1);
		}
	}

	/**
	 * 按酒店的口碑升序排序
	 */
	class MarkLevelUpComparator implements Comparator<HotelListInfo> {

		/**
		 * Mark levels are already ints, so nothing is parsed. Example: 4 against 2 returns 1.
		 */
		@Override
		public int compare(HotelListInfo lhs, HotelListInfo rhs) {

			int lhs_level = lhs.getMark_level();
			int rhs_level = rhs.getMark_level();
			return lhs_level > rhs_level ? 1 : (lhs_level == rhs_level ? 0 : -1);
		}
	}

	/**
	 * 按酒店的口碑降序排序
	 */
	class MarkLevelDownComparator implements Comparator<HotelListInfo> {

		/**
		 * Reverse of the ascending version: 4 against 2 returns -1.
		 */
		@Override
		public int compare(HotelListInfo lhs, HotelListInfo rhs) {

			int lhs_level = lhs.getMark_level();
			int rhs_level = rhs.getMark_level();
			return lhs_level < rhs_level ? 1 : (lhs_level == rhs_level ? 0 : -1);
		}
	}

	/**
	 * The title and URL go in at index 0 together, matching the request id 0 used for lookups.
	 */
	public void initRequestData() {

		requestTitleList.add("酒店列表");

		String hotel_list_url = this.getString(R.string.hotel_list_url);
		requestUrlList.add(hotel_list_url);

	}

	/**
	 * The chosen price and star filters stay in the search info for every later page and sort.
	 */
	public void requestHotelListWithFilter(String price, String filter) {
		hotelSearchInfo.setPrice_range(price);
		hotelSearchInfo.setInner_star_level(filter);
		resetList();
		requestHotelList(hotelSearchInfo);
	}

	public void requestHotelList(HotelSearchInfo hotelSearchInfo) {

		String hotel_list_url = requestUrlList.get(0);

		LogUtil.V("请求酒店列表json" + hotel_list_url);
		String json_cits_ticketlist = JsonStringWriter.getHotelList(hotelSearchInfo);
		// The token is derived by the MD5 helper from the exact JSON string that is sent, so it
		// must be built from that same string.
		String token_hotellist = MD5.getInstance().encryption(json_cits_ticketlist);

		request(REUQEST_HOTEL_LIST_ID, hotel_list_url, token_hotellist, json_cits_ticketlist, HotelListResponseHandler.class);
	}

	/**
	 * lazyload clears islazyload and onResult sets it back once a page arrives; onResult sets falg
	 * and sortByMarkLevel clears it.
	 */
	boolean islazyload = true;
	boolean falg = true;

	/**
	 *  
	 * @see com.dallalix.cits.callbacks.LazyloadListener#lazyload()  
	 */
	@Override
	public void lazyload() {
		// Setting isEnd before sending stops later idle scrolls at the bottom from requesting
		// again until onResult sees a full page. Example: after resetList the counter is 1, so the
		// first lazyload asks for page 2.
		isEnd = true;
		islazyload = false;
		showFooterProgressbar();
		hotelSearchInfo.setPage_no(++mCurrentPage + "");
		hotelSearchInfo.setPer_page_num("10");
		requestHotelList(hotelSearchInfo);
	}

	// 数据刷新操作
	public void resetList() {
		// The wrapper in request ignores callbacks captured under an older generation, so a slow
		// page from the previous query cannot land in the new list.
		mListGeneration++;
		mCurrentPage = 1;
		hotelSearchInfo.setPage_no(mCurrentPage + "");
		hotelSearchInfo.setPer_page_num("10");

		// onResult removes the footer after a short or null page, so a new query puts a fresh one
		// back; createFooterView also replaces the footer fields that the show methods use.
		if (listview.getFooterViewsCount() == 0) {
			listview.addFooterView(createFooterView(), null, false);
		}
		// 清空数据， 准备刷新
		hotelListInfos.clear();
		hotelListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSelect(String priceId, String filterId) {
		requestHotelListWithFilter(priceId, filterId);
	}

	/**
	 *  
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)  
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 如果不是最后一页我进行接下来操作
		if (!isEnd()) {
			// 如果滑动状态发生改变，并且停下了
			if (scrollState == SCROLL_STATE_IDLE) {
				// 滑动到最后一条的时候调用分页
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					// getCount includes the footer while it is attached, so this fires once the
					// footer, or the last row when there is no footer, is visible after scrolling
					// stops.
					lazyload();
				}
			}
		} else if (!hasHeader) {
			// 如果是最后一页并且已经拉到最低，那么就弹出提示
			if (isEnd()) {
				if (scrollState == SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// Reached only with isEnd true and hasHeader false, that is, after a short
						// or empty page.
						LogUtil.showShortToast(this, "没有更多数据");
					}
				}
			}
		}
	}

	/**
	 *  
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)  
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 *  
	 * @see com.dallalix.cits.callbacks.LazyloadListener#isEnd()  
	 */
	@Override
	public boolean isEnd() {
		return isEnd;
	}

	/**
	 *  
	 * @see com.dallalix.cits.callbacks.LazyloadListener#isLoadOver()  
	 */
	@Override
	public boolean isLoadOver() {
		return mIsLoadOver;
	}

	/**
	 *  
	 * @see com.dallalix.cits.operation.OperationListener#onError(long, android.os.Bundle, java.lang.Exception)  
	 */
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The error callbacks and onNotOkay clear the request flag and switch both areas to
		// tappable retry prompts while keeping the rows already loaded; the id indexes
		// requestTitleList.
		isRequesting = false;
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		showNodata();
		showFooterNodata();
	}

	/**
	 *  
	 * @see com.dallalix.cits.operation.OperationListener#onError(long, android.os.Bundle, java.io.IOException)  
	 */
	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		isRequesting = false;

		// Handled the same way as the general error callback.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		showNodata();
		showFooterNodata();
	}

	/**
	 *  
	 * @see com.dallalix.cits.operation.OperationListener#onNotOkay(long, android.os.Bundle, int, java.lang.String)  
	 */
	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		isRequesting = false;
		// A non-OK status is treated like an error; only the code is logged.
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
		showNodata();
		showFooterNodata();
	}

	/**
	 * Shows both spinners, then posts token and cits as form fields through the shared dispatcher.
	 * The wrapper forwards a callback only if no resetList has happened since sending, so stale
	 * callbacks leave isRequesting and the views untouched.
	 */
	public void request(int id, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {
		isRequesting = true;
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json:" + json_cits);
		showProgressbar();
		showFooterProgressbar();
		final int generation = mListGeneration;
		OperationListener listener = new OperationListener() {
			@Override
			public void onResult(long id, Bundle extras, HandledResult result) {
				if (generation == mListGeneration) {
					ActivityHotelList.this.onResult(id, extras, result);
				}
			}

			@Override
			public void onError(long id, Bundle extras, Exception e) {
				if (generation == mListGeneration) {
					ActivityHotelList.this.onError(id, extras, e);
				}
			}

			@Override
			public void onError(long id, Bundle extras, IOException ioe) {
				if (generation == mListGeneration) {
					ActivityHotelList.this.onError(id, extras, ioe);
				}
			}

			@Override
			public void onNotOkay(long id, Bundle extras, int code, String content) {
				if (generation == mListGeneration) {
					ActivityHotelList.this.onNotOkay(id, extras, code, content);
				}
			}
		};
		PostOperation operation = new PostOperation(id, url, handlerClass, listener, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * 空view创建
	 */
	public void createEmptyView() {
		mLoading = (FrameLayout) this.findViewById(R.id.loading);
		mProgressbar = (ProgressBar) this.findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this.getApplicationContext()));
		mNoData = (TextView) this.findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);
		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
		// The loading frame is the list's empty view, so it shows only while the adapter has no
		// rows.
		listview.setEmptyView(mLoading);
	}

	/**
	 * Removes whichever footer mFooterView points to; resetList adds a new one when the list has
	 * none.
	 */
	public void removeListFooterView() {
		listview.removeFooterView(mFooterView);
	}

	// 创建底部刷新View
	public View createFooterView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against listview without attaching, so it takes list layout params; it starts
		// with the spinner showing and the retry text hidden.
		mFooterView = (FrameLayout) inflater.inflate(R.layout.cits_loading_more, listview, false);
		mFooterView.setBackgroundResource(R.drawable.list_item_bg_selector);
		mFooterLoading = (ProgressBar) mFooterView.findViewById(R.id.probar_loading_more);
		mFooterLoading.setIndeterminateDrawable(new LoadingDrawable(this.getApplicationContext()));
		mFooterLoading.setVisibility(View.VISIBLE);

		mFooterNoData = (TextView) mFooterView.findViewById(R.id.txt_no_data_more);
		mFooterNoData.setOnClickListener(this);
		mFooterNoData.setVisibility(View.GONE);
		return mFooterView;
	}

	// 该方法是在页面下方显示无数据提示
	public void showFooterNodata() {
		// Swaps the footer spinner for the tappable retry text.
		mFooterLoading.setVisibility(View.GONE);
		mFooterNoData.setVisibility(View.VISIBLE);
	}

	// 该方法是加在页面下方显示加载动画
	public void showFooterProgressbar() {
		mFooterNoData.setVisibility(View.GONE);
		mFooterLoading.setVisibility(View.VISIBLE);
	}

	// 当页面主显示加载页面不在显示是调用
	public void showNodata() {
		// Shows the tappable retry text in the main area; the failure callbacks use it.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	// 在页面显示加载动画
	public void showProgressbar() {
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	// 显示默认的无数据提示
	public void showNodataDefault() {
		// Shows the list prompt without setting its text, so it keeps whatever showNodata(String)
		// last wrote.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
	}

	/**
	 * 提示信息
	 */
	public void showNodata(String promptcontent) {
		// onResult calls this on every response, replacing the prompt text each time.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		txt_no_data_list.setText(promptcontent);
	}

}
