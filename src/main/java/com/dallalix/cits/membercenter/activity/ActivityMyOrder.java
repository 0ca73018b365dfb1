/*
 * Shows the signed-in user's orders in three tabs (awaiting payment, paid, cancelled) and lets one
 * unpaid order be checked and passed on to a payment screen. Each tab keeps its own cached list in
 * a map keyed 0–2, and those keys double as the list request ids. A tab click goes through
 * setIndex, which ignores a repeat click on the open tab, and then either shows the cached list or
 * requests page 1 with the current filters. onResult sorts replies by request id: 0–2 fill tab
 * lists, 3 is the general pay check and 4 is the price check for "GJ" orders. Request ids are
 * positions in requestUrlList, so initRequestData must add URLs in that order.
 */
package com.dallalix.cits.membercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew;
import com.dallalix.cits.membercenter.adapter.OrderManageListAdapter;
import com.dallalix.cits.membercenter.entity.OrderPayInfo;
import com.dallalix.cits.membercenter.operationhandler.OrderPayInfosResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operationhandler.PayOrderCheckHandler;
import com.dallalix.cits.operationhandler.WorldPayOrderResponseHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.visa.activity.ActivityVisaOrderDetail;
import com.dallalix.cits.widget.OrderPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的订单
 */
@SuppressLint("UseSparseArrays")
public class ActivityMyOrder extends BasePageRequestActivity implements
		AdapterView.OnItemClickListener, OrderPopWindow.OnSelectListener {
	// 代付款订单列表
	private final int REQUEST_ORDER_LIST_WAIT = 0;
	// 已付款订单列表
	private final int REQUEST_ORDER_LIST_ALREADY = 1;
	// 已取消订单列表
	private final int REQUEST_ORDER_LIST_CANCLE = 2;

	// 订单验证
	private final int REQUEST_CHECK_CANPAY = 3;
	/** ListView数据条数 */
	public static final String PAGE_MAX_NUM = "10";

	/** 订单类型筛选条件 */
	private String mOrder_type;
	/** 上一次付款情况：代付款、已付款、已取消 */
	private int payment_status_code;
	/** 上一次日期段 */
	private String date_section_code;
	/** 上一次登陆来源的类型 */
	private String mLogin_type;
	/** 登陆帐号 */
	private String mLogin_id;
	/** 登陆手机号码 */
	private String mMobile;
	/**
	 * Set to "Y" in onCreate and sent unchanged as the paging flag with every list request.
	 */
	private String mIs_pager;
	/** 标记查询条件上拉列表请求当前的页数 */
	private int mCurrentPage;
	/** 判断是否是上拉状态 */
	private boolean isLoadMore;
	
	/**
	 * Pay bar views: ll_pay is shown only on the awaiting-payment tab, showmoney shows the picked
	 * order's total, and startpay starts the pay check.
	 */
	private TextView startpay;
	private TextView showmoney;
	private LinearLayout ll_pay;

	private LinearLayout linear_wait_pay;

	private TextView txt_wait_pay;

	private LinearLayout linear_already_pay;

	private TextView txt_already_pay;

	private LinearLayout linear_cancle;

	private TextView txt_cancle;

	/**
	 * Anchor under which the order-type filter popup drops down.
	 */
	private RelativeLayout title_layout;

	private OrderManageListAdapter orderManageListAdapter;

	/**
	 * The adapter's first list; onResult and resetList clear it, while tab data lives in map.
	 */
	private ArrayList<OrderPayInfo> orderPayInfoList;

	private ArrayList<OrderPayInfo> list_wait = new ArrayList<OrderPayInfo>();

	private ArrayList<OrderPayInfo> list_already = new ArrayList<OrderPayInfo>();

	private ArrayList<OrderPayInfo> list_cancle = new ArrayList<OrderPayInfo>();

	/**
	 * Tab index to cached orders. onResult can replace an entry with the handler's own list, so
	 * list_wait and its siblings may stop being the lists held here.
	 */
	private Map<Integer, ArrayList<OrderPayInfo>> map = new HashMap<Integer, ArrayList<OrderPayInfo>>();

	private OrderPopWindow pop;
	// 上一次选中的标签
	private int pre_index = -1;

	/**
	 * Index of the open tab. lazyload and onSelect also use it as the request id, so it must equal
	 * that tab's REQUEST_ORDER_LIST_* value.
	 */
	private int cur_index = -2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		// Must run before any request, because requests look up their URL in requestUrlList by id.
		initRequestData();
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
		showmoney = (TextView) findViewById(R.id.showmoney);
		startpay = (TextView) findViewById(R.id.startpay);
		startpay.setOnClickListener(this);
		pop = new OrderPopWindow(this);
		pop.setListener(this);
		// 初始化搜索条件
		mOrder_type = getAllOrderType();
		payment_status_code = CitsConstants.PAMENT_STATUS_WAIT_TO_PAY;
		map.put(0, list_wait);
		map.put(1, list_already);
		map.put(2, list_cancle);
		findViewById(R.id.btn_header_back).setOnClickListener(this);

		findViewById(R.id.ll_right).setOnClickListener(this);

		((TextView) findViewById(R.id.txt_header_title))
				.setText("我的订单");

		title_layout = (RelativeLayout) findViewById(R.id.common_top_bar);

		linear_wait_pay = (LinearLayout) findViewById(R.id.linear_wait_pay);
		linear_wait_pay.setOnClickListener(this);

		txt_wait_pay = (TextView) findViewById(R.id.txt_wait_pay);

		linear_already_pay = (LinearLayout) findViewById(R.id.linear_already_pay);
		linear_already_pay.setOnClickListener(this);

		txt_already_pay = (TextView) findViewById(R.id.txt_already_pay);

		linear_cancle = (LinearLayout) findViewById(R.id.linear_cancle);
		linear_cancle.setOnClickListener(this);

		txt_cancle = (TextView) findViewById(R.id.txt_cancle);

		listview = (ListView) findViewById(R.id.listview_orders);
		// The footer is added as not selectable. startLoadData and resetList add it back after
		// removeListFooterView has taken it off.
		listview.addFooterView(createFooterView(), null, false);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);

		orderManageListAdapter = new OrderManageListAdapter(this, txt_wait_pay);
		orderManageListAdapter.setIndex(payment_status_code);
		orderManageListAdapter
		.setListener(new OrderManageListAdapter.OnClickPayListener() {
			
			@Override
			public void onclickPay(int position) {
				// Remembers which order the user marked for payment, so the startpay button and
				// onSelect can use it.
				index = position;
				info = (OrderPayInfo) listview.getItemAtPosition(position);
				showmoney.setText("订单总额 : ￥"+info.getPrice());
			}
		});
		listview.setAdapter(orderManageListAdapter);
		orderPayInfoList = new ArrayList<OrderPayInfo>();
		orderManageListAdapter.setList(orderPayInfoList);
		createEmptyView();

		// 再加载百分比
		showProgressbar();
		showFooterProgressbar();
		setPaymentStatus(payment_status_code);
		// Only the code "new" is kept; the label argument is ignored by setDateSection.
		setDateSection(getString(R.string.in_three_months), "new");

		mIs_pager = "Y";

		mLogin_type = CitsApplication.getInstance().getLogin_type();

		mLogin_id = CitsApplication.getInstance().getLoginID();

		mMobile = CitsApplication.getInstance().getMobile();

		// 设置默认选项
		setIndex(0);

		// 默认展示代付款列表
		clickWaitPay();
	}



	/**
	 * Pay check for every channel except "GJ". The JSON is passed through CommonUtil.getDesJson
	 * and getDesToken, and the reply comes back to onResult as id 3.
	 */
	private void requestOrderPayCheck(String order_id, String orderType) {

		String orderDetailed = JsonStringWriter.getOrderManageOrderDetailed(
				order_id, orderType);
		LogUtil.V("订单验证：" + orderDetailed);
		String orderdetailed_cits = CommonUtil.getDesJson(orderDetailed);

		String token_orderdetaile = CommonUtil.getDesToken(orderDetailed);

		request(REQUEST_CHECK_CANPAY,
				requestUrlList.get(REQUEST_CHECK_CANPAY),
				token_orderdetaile, orderdetailed_cits,
				PayOrderCheckHandler.class);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_header_back:
			finish();
			break;

		case R.id.ll_right:
			// The filter popup is blocked while a request is in flight, since choosing a filter
			// starts another request.
			if (isRequesting) {
				LogUtil.showShortToast(this, "没有数据可以筛选，请等待");
				return;
			}

			pop.showAsDropDown(title_layout);
			break;

		case R.id.linear_wait_pay:
			// 设置删选项目
			if (setIndex(0))
				clickWaitPay();
			break;
		case R.id.linear_already_pay:
			// 设置删选项目
			if (setIndex(1))
				clickAlreadyPay();
			break;

		case R.id.linear_cancle:
			// 设置删选项目
			if (setIndex(2))
				clickCancle();

			break;

		case R.id.startpay:
			// info is null until an order is marked through the adapter, and onSelect sets it back
			// to null.
			if (info == null) {
				return;
			}
			// "GJ" orders use the separate price check (id 4). The id, type, price and city string
			// are stored now because the reply handling and the delayed handler read them from
			// these fields.
			if ("GJ".equals(info.getChannel())) {

				cityinfo = CommonUtil.getCityString(info.getProduct_name());
				world_order_id = info.getOrder_id();
				world_order_type = info.getChannel();
				world_order_price = info.getPrice()+"";
				requestPayCheck(info.getOrder_id());
				return;
			}

			requestOrderPayCheck(info.getOrder_id(), info.getChannel());
			break;
		default:
			break;
		}
	}
	
	
	

	/**
	 * 获取上一次选择的数据 判断是否发生改变
	 * 
	 * @param index
	 * @return true：改变，false：没有发生改变
	 */
	private boolean setIndex(int index) {
		cur_index = index;
		if (cur_index == pre_index)
			return false;
		else {
			pre_index = cur_index;
			return true;
		}
	}
	
	/**
	 * 待付款
	 */
	private void clickWaitPay() {
		// Only this tab shows the pay bar; the other two tab handlers hide it.
		ll_pay.setVisibility(View.VISIBLE);
		linear_wait_pay.setBackgroundColor(getResources().getColor(
				R.color.tourism_focus_bg));
		linear_already_pay.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		linear_cancle.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));

		txt_wait_pay.setTextColor(getResources().getColor(R.color.white));
		txt_already_pay.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_cancle.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));

		// A tab switch always starts in replace mode, so onResult overwrites the cache instead of
		// appending.
		isLoadMore = false;
		payment_status_code = CitsConstants.PAMENT_STATUS_WAIT_TO_PAY;
		orderManageListAdapter.setIndex(payment_status_code);

		// An empty cache means nothing is loaded yet: paging restarts at 0 and the prefix
		// increment requests page 1.
		if (map.get(0).isEmpty()) {
			orderManageListAdapter.setList(map.get(0));
			payment_status_code = CitsConstants.PAMENT_STATUS_WAIT_TO_PAY;
			mCurrentPage = 0;

			startLoadData();
			requestOrderPayInfos(REQUEST_ORDER_LIST_WAIT, ++mCurrentPage,
					mOrder_type, payment_status_code, date_section_code,
					mLogin_type, mLogin_id, mMobile, mIs_pager, PAGE_MAX_NUM);
		} else {
			orderManageListAdapter.setList(map.get(0));
			// Fewer than 10 cached orders means the last page is already held, so the footer goes;
			// a cache of exactly 10 keeps it and allows a further load.
			if (map.get(0).size() < 10)
				removeListFooterView();
		}
	}

	/**
	 * 已付款订单
	 */
	private void clickAlreadyPay() {

		ll_pay.setVisibility(View.GONE);
		linear_wait_pay.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		linear_already_pay.setBackgroundColor(getResources().getColor(
				R.color.tourism_focus_bg));
		linear_cancle.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));

		txt_wait_pay.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_already_pay.setTextColor(getResources().getColor(R.color.white));
		txt_cancle.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));

		isLoadMore = false;
		payment_status_code = CitsConstants.PAMENT_STATUS_ALREADY_PAIED;
		orderManageListAdapter.setIndex(payment_status_code);
		if (map.get(1).isEmpty()) {
			orderManageListAdapter.setList(map.get(1));
			payment_status_code = CitsConstants.PAMENT_STATUS_ALREADY_PAIED;
			mCurrentPage = 0;

			startLoadData();
			requestOrderPayInfos(REQUEST_ORDER_LIST_ALREADY, ++mCurrentPage,
					mOrder_type, payment_status_code, date_section_code,
					mLogin_type, mLogin_id, mMobile, mIs_pager, PAGE_MAX_NUM);
		} else {
			orderManageListAdapter.setList(map.get(1));
			if (map.get(1).size() < 10)
				removeListFooterView();
		}
	}

	/**
	 * 获取已取消订单信息
	 */
	private void clickCancle() {
		ll_pay.setVisibility(View.GONE);
		linear_wait_pay.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		linear_already_pay.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		linear_cancle.setBackgroundColor(getResources().getColor(
				R.color.tourism_focus_bg));

		txt_wait_pay.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_already_pay.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_cancle.setTextColor(getResources().getColor(R.color.white));

		isLoadMore = false;
		payment_status_code = CitsConstants.PAMENT_STATUS_CANCEL;
		orderManageListAdapter.setIndex(payment_status_code);
		if (map.get(2).isEmpty()) {
			orderManageListAdapter.setList(map.get(2));
			mCurrentPage = 0;
			payment_status_code = CitsConstants.PAMENT_STATUS_CANCEL;
			startLoadData();
			requestOrderPayInfos(REQUEST_ORDER_LIST_CANCLE, ++mCurrentPage,
					mOrder_type, payment_status_code, date_section_code,
					mLogin_type, mLogin_id, mMobile, mIs_pager, PAGE_MAX_NUM);
		} else {
			orderManageListAdapter.setList(map.get(2));
			if (map.get(2).size() < 10)
				removeListFooterView();
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Cleared before routing, for every request id.
		isRequesting = false;
		if(id ==REQUEST_CHECK_CANPAY){
			OrderPayInfo info =null;
			ArrayList<OrderPayInfo> check_List = (ArrayList<OrderPayInfo>) result.results;
			if(check_List == null ||check_List.isEmpty()){
				LogUtil.showShortToast(this, "订单不能支付");
				return;
			}
			if (check_List.size()>=1) {
				// Each pass overwrites info, isCanPay and isRequre, so only the last order in the
				// reply decides what happens next.
				for (int i = 0; i < check_List.size(); i++) {
					info = check_List.get(i);
					isCanPay = info.isCanPay();
					isRequre = info.isRequest();
				}
			}
			
			// A negative check still opens the flight pay screen, passing isCanPay false and
			// isMyOrder true.
			if(!isCanPay ){
				 skipToOrderPay(this, info.getPrice(), info.getOrder_id(), CitsConstants.IS_AFFIRM_NO,
						isCanPay,info.getChannel(),true);
				return ;
			}
			
			// When isRequre is set the order goes to the QingKuan pay screen with its total and
			// unpaid amounts; otherwise turnToPay picks a screen by channel.
			if (isRequre) {
				  ActivitySkipUtil.skipToOrderManageQingKuanOrderPay(this,
						  (float)info.getPrice(),(float)info.getUnpay(),
						  info.isCanPay(), info.getOrder_id(), info.getChannel());
				  return;
			  }
			 turnToPay(info);
			}
		else if(id == 4){
			Bundle bundle = result.extras;
			 String validateFLG = bundle.getString("validateFLG");
			 boolean isCanPay = bundle.getBoolean("isCanPay");
			 LogUtil.V("服务器验价:"+validateFLG);
			 if(!isCanPay){
				 LogUtil.showShortToast(this, "订单不能支付");
				 return;
			 }
			 double needPay = 0.0;
			 try {
				needPay = Double.parseDouble(bundle.getString("needPay"));
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.showShortToast(this, "价格获取异常");
				return;
			}
			// Only validateFLG values "0" and "1" let payment go on; anything else, including
			// null, stops it here.
			if(!"0".equals(validateFLG)&&!"1".equals(validateFLG)){
				LogUtil.showShortToast(this, "pnr失效，不能支付");
				return ;
			}
			// Both sides are doubles turned into strings, so a stored price of 1200.0 matches a
			// needPay of 1200.0 ("1200.0"), while 1250.0 shows the change toast and goes on at the
			// new price.
			if(!world_order_price.equals(needPay+"")){
				
				LogUtil.showShortToast(this, "机票价格调整");
				final double needPay2 = needPay;
				// 延迟后按新价格跳转支付
				new Thread(){
					public void run() {
						try {
							sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message message = new Message();
						message.obj =needPay2;
						handler.sendMessage(message);
					};
				}.start();
				return;
			}
			LogUtil.V("服务器验价完成");
			ActivitySkipUtil.skipToOrderManageFlightOrderPay2(this,
					-1, true, world_order_id,
					world_order_type, cityinfo,needPay);
			
		}else{
		// From here on the reply is a list page for request id 0, 1 or 2.
		showNodata();

		ArrayList<OrderPayInfo> tempOrderPayInfoList = (ArrayList<OrderPayInfo>) result.results;
		if (!orderPayInfoList.isEmpty()) {
			orderPayInfoList.clear();
		}
		if (tempOrderPayInfoList != null) {
			// A page shorter than 10 is the last one. isEnd is set only when loading more, and the
			// footer is removed in both cases.
			if (tempOrderPayInfoList.size() < 10) {
				if (isLoadMore)
					isEnd = true;
				removeListFooterView();

			}
			// 设置列表数据
			if (id == cur_index) {
				if (isLoadMore)
					map.get(cur_index).addAll(tempOrderPayInfoList);
				else {

					map.put(cur_index, tempOrderPayInfoList);
				}

				if (map.get(cur_index).size() == 0) {

					showNodata();
					showFooterNodata();
					// mCurrentPage is only raised by the tab and filter loads, so it is 1 after
					// any first-page load; lazyload does not change it.
					if (1 == mCurrentPage) {
						showNodata(getString(R.string.list_no_data_prompt));
					}
				}

				orderManageListAdapter.setList(map.get(cur_index));

			} else {

				// 加入数据
				if (tempOrderPayInfoList != null && map.get((int) id) != null)
					map.get((int) id).addAll(tempOrderPayInfoList);
			}

		} else {
			// 设置列表数据
			if (isLoadMore) {
				showNodata();

				isEnd = true;
				removeListFooterView();
			} else {

				// A first-page load with no results empties the open tab's cache so stale orders
				// are not shown.
				map.get(cur_index).clear();

				orderManageListAdapter.setList(map.get(cur_index));

				showNodata(getString(R.string.list_no_data_prompt));
			}
		}
		}
	}

	@Override
	public void lazyload() {

		// Tells onResult to append the reply to the tab's cache instead of replacing it.
		isLoadMore = true;
		// The next page is worked out from the cached count with integer division. For example, 10
		// cached orders give 10 / 10 + 1 = 2. cur_index doubles as the request id, so the result
		// goes to the current tab.
		int nextPage = map.get(cur_index).size() / 10 + 1;

		requestOrderPayInfos(cur_index, nextPage, mOrder_type,
				payment_status_code, date_section_code, mLogin_type, mLogin_id,
				mMobile, mIs_pager, PAGE_MAX_NUM);

	}

	/**
	 * 重置
	 */
	@Override
	public void resetList() {

		// Called from onActivityResult when the status or date filter changes; it resets paging
		// and puts back a removed footer before the next load.
		mCurrentPage = 0;
		isEnd = false;
		if (listview.getFooterViewsCount() == 0) {
			listview.addFooterView(createFooterView(), null, false);
		}
		orderPayInfoList.clear();
		orderManageListAdapter.notifyDataSetChanged();
		// 加载百分比
		showProgressbar();
		showFooterProgressbar();
	}

	/**
	 * Prepares a first-page load: clears isEnd and puts the footer back if an earlier short page
	 * removed it.
	 */
	private void startLoadData() {
		isEnd = false;

		if (listview.getFooterViewsCount() == 0) {
			listview.addFooterView(createFooterView(), null, false);
		}

		showProgressbar();
	}

	/**
	 * init request data
	 */
	@Override
	public void initRequestData() {
		// The add order fixes the request ids: 0–2 order search (all three share one URL), 3 pay
		// check, 4 "GJ" price check. requestTitleList is filled in the same order.
		requestTitleList.add("代付款订单列表");
		requestTitleList.add("已付款订单列表");
		requestTitleList.add("已取消订单列表");
		String orders_search = getString(R.string.orders_search);
		requestUrlList.add(orders_search);
		requestUrlList.add(orders_search);
		requestUrlList.add(orders_search);
		
		requestTitleList.add("订单验证");
		String order_pay_check_url = getString(R.string.order_pay_check_url);
		requestUrlList.add(order_pay_check_url);
		
		requestTitleList.add("国际机票订单验证");
		String order_pay_check_url_world = getString(R.string.flight_pay_checkprice);
		requestUrlList.add(order_pay_check_url_world);
		
	}

	/**
	 * orders_search订单搜索功能
	 * 
	 * @param request_id
	 */
	private void requestOrderPayInfos(int request_id, int currentPage,
			String order_type, int pay_status, String date_flag,
			String login_type, String login_id, String mobile,
			String is_pager, String maxNum) {
		LogUtil.V("请求request_id:" + request_id);
		LogUtil.V("请求currentPage:" + currentPage);
		LogUtil.V("请求order_type:" + order_type);
		LogUtil.V("请求pay_status:" + pay_status);
		LogUtil.V("请求date_flag:" + date_flag);
		LogUtil.V("请求login_type:" + login_type);
		LogUtil.V("请求login_id:" + login_id);
		LogUtil.V("请求mobile:" + mobile);
		LogUtil.V("请求is_pager:" + is_pager);
		LogUtil.V("请求maxNum:" + maxNum);

		/** 获取订单上传关键字 */
		String json_orders = JsonStringWriter.getOrdersJson(currentPage,
				order_type, pay_status, date_flag, login_type, login_id,
				mobile, is_pager, maxNum);
		String json_cits_orders = CommonUtil.getDesJson(json_orders);
		String token_orders = CommonUtil.getDesToken(json_orders);
		// Ids 0–2 share one URL, so index 0 serves every tab; request_id alone tells onResult
		// which tab the reply is for.
		String url = requestUrlList.get(0);
		request(request_id, url, token_orders, json_cits_orders,
				OrderPayInfosResponseHandler.class);

	}

	//世界行订单付款验证
	private String world_order_id;
	private String world_order_type;
	private String cityinfo;
	private String world_order_price;
	/**
	 * -1 until an order is marked through the adapter; onSelect checks it before clearing that
	 * order's flag.
	 */
	private int index = -1;
	/**
	 * Taken from the last order in the latest id 3 reply.
	 */
	private boolean isCanPay;
	private boolean isRequre;
	private OrderPayInfo info;
	
	/**
	 * Sends {"AuthInfo", "OrderInfo": {"orderno"}} through the four-argument request overload,
	 * with none of the getDesJson or getDesToken step used for ids 0–3; the reply comes back as id
	 * 4.
	 */
	private void requestPayCheck(String order_id) {
		
		JSONObject jsonObject = new JSONObject();
		JSONObject subObject = new JSONObject();
		jsonObject.put("AuthInfo", JsonStringWriter.authInfo2);
		subObject.put("orderno", order_id);
		jsonObject.put("OrderInfo", subObject);
		
		String url = requestUrlList.get(4);
		request(4, url, jsonObject.toJSONString(), WorldPayOrderResponseHandler.class);
	}
	
	@SuppressLint("HandlerLeak")
	private  Handler	handler = new Handler() {
		public void handleMessage(Message msg) {
			// The message object is the needPay double boxed by the thread in onResult.
			double need = (Double) msg.obj;
			ActivitySkipUtil.skipToOrderManageFlightOrderPay2(ActivityMyOrder.this,
					-1, true, world_order_id,
					world_order_type,cityinfo,need);
		};
	};
	/**
	 * 支付状态改变时的动作
	 * 
	 * @param paymentStatusCode
	 */
	private void setPaymentStatus(int paymentStatusCode) {
		// Only stores the code; callers make any list reset themselves.
		payment_status_code = paymentStatusCode;
	}

	/**
	 * 日期段状态改变时的动作
	 * 
	 * @param dateSection
	 * @param dateSectionCode
	 */
	private void setDateSection(String dateSection, String dateSectionCode) {
		date_section_code = dateSectionCode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 得到选中项
		OrderPayInfo orderPayInfo = (OrderPayInfo) listview
				.getItemAtPosition(position);
		// A null item is skipped before turnToDetail is called.
		if (orderPayInfo != null)
			turnToDetail(orderPayInfo);
	}

	private void turnToDetail(OrderPayInfo orderPayInfo) {

		// Channels are compared in order. "GJ" and "OC" open screens with a Bundle of order
		// fields, "QZ" passes the whole order, and any code not listed falls to the generic detail
		// call with unpaid, booked and requested amounts.
		if (orderPayInfo.getChannel().equals("FD")) {
			ActivitySkipUtil.skipToOrderMangeOrederDetail(this,
					orderPayInfo.getOrder_id(), orderPayInfo.getChannel(),
					orderPayInfo.getIs_show(), orderPayInfo);
			return;
		}
		if (orderPayInfo.getChannel().equals("ST")) {
			ActivitySkipUtil.skipToOrderMangeFreewalkerOrederDetail(this,
					orderPayInfo.getOrder_id(), orderPayInfo.getChannel(),
					orderPayInfo.getIs_show(), orderPayInfo.getIs_affirm(),
					orderPayInfo);
			return;
		}
		if (orderPayInfo.getChannel().equals("QZ")) {
			Intent intent = new Intent(this,
					ActivityVisaOrderDetail.class);

			intent.putExtra("orderinfo", orderPayInfo);
			startActivity(intent);
			return;
		}
		if (orderPayInfo.getChannel().equals("GJ")) {
			Intent intent = new Intent(this,
					ActivityFlightWorldOrderManageDetail.class);
			Bundle bundle = new Bundle();
			cityinfo = CommonUtil.getCityString(orderPayInfo.getProduct_name());
			bundle.putString("orderId", orderPayInfo.getOrder_id());
			bundle.putString("order_type", orderPayInfo.getChannel());
			bundle.putInt("is_show", orderPayInfo.getIs_show());
			bundle.putString("is_affirm", orderPayInfo.getIs_affirm());
			bundle.putString("cityinfo", cityinfo);
			intent.putExtras(bundle);
			startActivity(intent);
			return;
		}
		if (orderPayInfo.getChannel().equals("OC")) {
			Intent intent = new Intent(this,
					ActivityOrderYouLunDetail.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderId", orderPayInfo.getOrder_id());
			bundle.putString("order_type", orderPayInfo.getChannel());
			bundle.putInt("is_show", orderPayInfo.getIs_show());
			bundle.putString("is_affirm", orderPayInfo.getIs_affirm());
			bundle.putSerializable("orderinfo", orderPayInfo);
			intent.putExtras(bundle);
			startActivity(intent);
			return;
		}
		ActivitySkipUtil.skipToOrderMangeOrederDetail(this,
				orderPayInfo.getOrder_id(), orderPayInfo.getChannel(),
				(float) orderPayInfo.getUnpay(),
				(float) (orderPayInfo.getBookprice()),
				(float) (orderPayInfo.getRequest_money()),
				orderPayInfo.getIs_show(), orderPayInfo.getIs_affirm(),
				orderPayInfo);

	}

	private String getAllOrderType() {
		// The default filter is a comma-separated list of every channel code; the filter popup
		// replaces it through onSelect.
		return "FD,GN," + "DM,CJ,PW,SP,ST,OC,QZ,GJ";
	}

	@Override
	public void onSelect(String order_type) {
		
		// The marked order is dropped: its flag is cleared, info becomes null and the shown total
		// is reset to 0, so a later startpay click does nothing until a new order is marked.
		OrderPayInfo selectedInfo = info;
		info = null;
		if(index!=-1 && selectedInfo != null){
		selectedInfo.setFlag(false);
		}
		showmoney.setText("订单总额 : ￥0");
		mOrder_type = order_type;
		isEnd = false;
		isLoadMore = false;
		mCurrentPage = 0;
		// The current tab shows an empty list until the page 1 reply, which replaces the tab's
		// cache because isLoadMore is false.
		orderManageListAdapter.setList(new ArrayList<OrderPayInfo>());

		// 加载百分比
		startLoadData();
		requestOrderPayInfos(cur_index, ++mCurrentPage, mOrder_type,
				payment_status_code, date_section_code, mLogin_type, mLogin_id,
				mMobile, mIs_pager, PAGE_MAX_NUM);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Request codes 9 and 10 both expect data carrying an "attrentity" AttributeEntity; codes
		// 9 and 10 reset the list only when the chosen value differs from the current one.
		if (Activity.RESULT_OK == resultCode) {

			Bundle extras = data.getExtras();

			switch (requestCode) {
			case 9:
				AttributeEntity attrentity_payment_status = (AttributeEntity) extras
						.getSerializable("attrentity");

				if (payment_status_code != attrentity_payment_status.attrid) {
					LogUtil.V("订单付款状态改变 需要重新查询");
					resetList();
					LogUtil.V("选择的是 ：　＝　"
							+ attrentity_payment_status.attrid);
					payment_status_code = attrentity_payment_status.attrid;
					orderManageListAdapter
							.settype(attrentity_payment_status.attrid);
				}
				setPaymentStatus(attrentity_payment_status.attrid);
				break;
			case 10:

				AttributeEntity attrentity_date_section = (AttributeEntity) extras
						.getSerializable("attrentity");
				if (!date_section_code
						.equals(attrentity_date_section.attrname_id)) {

					LogUtil.V("订单日期段状态改变"
							+ attrentity_date_section.attrname_id);
					resetList();
					date_section_code = attrentity_date_section.attrname_id;
				}

				setDateSection(attrentity_date_section.attrname,
						attrentity_date_section.attrname_id);

				break;
			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 根据订单类型跳转到支付界面
	 */
	
	  private void turnToPay(OrderPayInfo info) {

			// Each channel is tested with its own if, not else-if. "GN" goes to flight pay; codes
			// matched by none, "GJ" among them, open nothing.
			if ("GN".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageFlightOrderPay(this,
						(float) info.getPrice(), -1, info.isCanPay(),
						info.getOrder_id(), info.getChannel());

			}
			if ("PW".equals(info.getChannel()) || "SP".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageSuppliesTicketOrderPay(this,
						(float) info.getPrice(), (float) info.getUnpay(),
						info.isCanPay(), info.getOrder_id(), info.getChannel());

			}
			// "FD" uses the same supplies-ticket pay screen as "PW" and "SP", with its type passed
			// as the literal "FD".
			if ("FD".equals(info.getChannel())) {

				ActivitySkipUtil.skipToOrderManageSuppliesTicketOrderPay(this,
						(float) info.getPrice(), (float) info.getUnpay(),
						info.isCanPay(), info.getOrder_id(), "FD");
			}

			// DM, CJ, ST, OC and QZ all make the same call, passing the booked price and -1.
			if ("DM".equals(info.getChannel()) || "CJ".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this,
						(float) info.getPrice(), (float) info.getUnpay(),
						(float) info.getBookprice(), -1, info.isCanPay(),
						info.getOrder_id(), info.getChannel(), null);

			}
			if ("ST".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this,
						(float) info.getPrice(), (float) info.getUnpay(),
						(float) info.getBookprice(), -1, info.isCanPay(),
						info.getOrder_id(), info.getChannel(), null);
			}
			if ("OC".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this,
						(float) info.getPrice(), (float) info.getUnpay(),
						(float) info.getBookprice(), -1, info.isCanPay(),
						info.getOrder_id(), info.getChannel(), null);
			}

			if ("QZ".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this,
						(float) info.getPrice(), (float) info.getUnpay(),
						(float) info.getBookprice(), -1, info.isCanPay(),
						info.getOrder_id(), info.getChannel(), null);
			}
			
		}

		/**
		 * Opens ActivityFlightTicketOrderPayNew with the total, order id, affirm flag, pay flag,
		 * order type and my-order flag as extras. onResult uses it when the pay check says the
		 * order cannot be paid.
		 */
		private void skipToOrderPay(Activity context, double totalprice,
				String order_id, int is_affirm, boolean isCanPay,
				String orderType, boolean isMyOrder) {
			Intent intent_order_pay = new Intent(context,
					ActivityFlightTicketOrderPayNew.class);
			Bundle extras_order_pay = new Bundle();
			extras_order_pay.putDouble("totalprice", totalprice);
			extras_order_pay.putString("order_id", order_id);
			extras_order_pay.putInt("is_affirm", is_affirm);
			extras_order_pay.putBoolean("isCanPay", isCanPay);
			extras_order_pay.putString("orderType", orderType);
			extras_order_pay.putBoolean("isMyOrder", isMyOrder);
			intent_order_pay.putExtras(extras_order_pay);
			context.startActivity(intent_order_pay);
		}
}
