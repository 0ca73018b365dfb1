/*
 * Shows one cruise order's details and starts its payment. onCreate reads the order id, order
 * type, display flag and pay info from the intent extras, then posts a detail request with id 0.
 * Answers come back through the OperationListener callbacks. onResult fills the text fields, sets
 * the pay button's visibility and builds the tourist list. Pressing pay posts a check request with
 * id 1, and its result decides which payment screen opens. Request ids double as indexes into
 * requestTitleList and requestUrlList, so initRequestData must run before any request. Each
 * request shows a progress dialog, which onResult or an error callback dismisses.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.membercenter.adapter.YoulunOrderDetailAdapter;
import com.dallalix.cits.membercenter.entity.OrderPayInfo;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.operationhandler.PayOrderCheckHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.youlun.bean.CruiseOrderInfoVO;
import com.dallalix.cits.youlun.bean.CruiseTouristTeamInfoVO;
import com.dallalix.cits.youlun.bean.YouLunOrderDetail;
import com.dallalix.cits.youlun.operationhandler.YoulunOrderdatilHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 邮轮订单详情
 */
public class ActivityOrderYouLunDetail extends Activity implements View.OnClickListener, OperationListener {

	/** 订单金额 */
	private TextView tv_order_price;

	/** 内容框 */
	private LinearLayout ll_all_message;

	/** 订单编号TextView */
	private TextView tv_order_number;

	/** 提交时间TextView */
	private TextView tv_submit_time;

	/** 订单类型 */
	private String mOrder_type;

	/** 订单编号 */
	private String order_id;

	/** 姓名 */
	private TextView tv_name;
	/** 手机号 */
	private TextView tv_phone_number;
	/** 电子邮件 */
	private TextView tv_email;
	/** 备注 */
	private TextView tv_note;

	/** 支付按钮 */
	private Button btn_order_pay;

	/**
	 * Both flags are set from the last OrderPayInfo in the pay-check result and choose among the
	 * three payment routes in onResult.
	 */
	private boolean isCanPay;
	private boolean isRequre;

	/**
	 * One of the CitsConstants.IS_SHOW_* values, read from the extras; getInt yields 0 when the
	 * extra is absent. It decides the pay button's visibility once the detail arrives.
	 */
	private int is_show;
	/** 参团人信息 */
	private LinearLayout ll_attend_team_people_message;
	private ListView lv_attend_team_people_message;

	// 领域对象
	private YouLunOrderDetail youLunOrderDetail;
	/**
	 * Tourists on the order, taken from youLunOrderDetail.cruise_list when the detail response
	 * arrives.
	 */
	private List<CruiseTouristTeamInfoVO> list;

	private CruiseOrderInfoVO cruiseOrderInfoVO;

	/* 预定价格 */
	private TextView tv_order_detail_phone_reservation_price;
	/* 产品名称 */
	private TextView tv_order_manage_product_name;
	/* 出发城市 */
	private TextView tv_order_detail_origin;
	/* 行程天数 */
	private TextView tv_order_detail_days_trip;
	/* 是否显示 */
	private LinearLayout ll_domestic_order_detail_isgone;
	
	/** 进度框 */
	private ProgressDialog progressDialog;

	/* 订单支付信息 */
	private OrderPayInfo orderinfo;

	// 请求地址
	private ArrayList<String> requestTitleList = new ArrayList<String>();
	/**
	 * Parallel to requestTitleList, and index equals request id: 0 is the cruise detail URL and 1
	 * is the pay-check URL. The error callbacks look up the title with the same id.
	 */
	private ArrayList<String> requestUrlList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化请求地址
		initRequestData();

		// The layout must be set before initTitle and inintview call findViewById. The intent must
		// carry the orderId, order_type, is_show and orderinfo extras read below.
		setContentView(R.layout.cits_order_manage_youlun_detail);
		initTitle();
		// 获取传递过来的值
		Bundle extras = getIntent().getExtras();
		// 订单编号
		order_id = extras.getString("orderId");
		// 订单类型
		mOrder_type = extras.getString("order_type");
		// 显示支付按钮
		is_show = extras.getInt("is_show");
		// 订单支付信息
		orderinfo = (OrderPayInfo) extras.getSerializable("orderinfo");
		LogUtil.V("订单管理传过来的：order_id：" + order_id + " order_type：" + mOrder_type);

		/* 获取邮轮订单详情 */
		getOrderManageOrderDetailed(order_id, mOrder_type);

		// 初始化控件
		inintview();
	}

	/**
	 * 头部标题
	 */
	private void initTitle() {
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.oreder_datil));
	}

	/**
	 * 初始化控件
	 */
	private void inintview() {

		btn_order_pay = (Button) findViewById(R.id.btn_order_pay);
		btn_order_pay.setOnClickListener(this);
		ll_all_message = (LinearLayout) findViewById(R.id.ll_all_message);
		// 订单编号TextView
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		// 订单时间TextView
		tv_submit_time = (TextView) findViewById(R.id.tv_submit_time);
		// 订单金额
		tv_order_price = (TextView) findViewById(R.id.tv_order_price);
		// 姓名
		tv_name = (TextView) findViewById(R.id.tv_name);
		// 手机号
		tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
		// 电子邮件
		tv_email = (TextView) findViewById(R.id.tv_email);
		// 备注
		tv_note = (TextView) findViewById(R.id.tv_note);

		// 参团人信息
		ll_attend_team_people_message = (LinearLayout) findViewById(R.id.ll_attend_team_people_message);
		lv_attend_team_people_message = (ListView) findViewById(R.id.lv_attend_team_people_message);

		ll_domestic_order_detail_isgone = (LinearLayout) findViewById(R.id.ll_domestic_order_detail_isgone);
		// 产品名称
		tv_order_manage_product_name = (TextView) findViewById(R.id.tv_order_manage_product_name);
		// 预定价格
		tv_order_detail_phone_reservation_price = (TextView) findViewById(R.id.tv_order_detail_phone_reservation_price);
		// 出发城市
		tv_order_detail_origin = (TextView) findViewById(R.id.tv_order_detail_origin);
		// 行程天数
		tv_order_detail_days_trip = (TextView) findViewById(R.id.tv_order_detail_days_trip);
	}

	/**
	 * Dispatches on the request id. Id 1 is the pay check; any other id with a non-null result.obj
	 * is handled as the cruise detail from request 0.
	 */
	public void onResult(long id, Bundle extras, HandledResult result) {
		// 进度框消失
		if (progressDialog != null)
			progressDialog.dismiss();

		if (id == 1) {// 判断请求ID
			OrderPayInfo info = null;
			@SuppressWarnings("unchecked")
			ArrayList<OrderPayInfo> check_List = (ArrayList<OrderPayInfo>) result.results;
			// 返回的值
			LogUtil.V(String.valueOf(check_List));
			if (check_List != null && !check_List.isEmpty()) {
				if (check_List.size() >= 1) {
					// Every element overwrites info and both flags, so the last element wins. With
					// two entries, the flags and the order used for navigation come from the
					// second.
					for (int i = 0; i < check_List.size(); i++) {
						info = check_List.get(i);
						isCanPay = info.isCanPay();
						isRequre = info.isRequest();
					}
				}
				LogUtil.V("isCanPay:" + isCanPay);
				// A non-payable order goes to the plain pay screen with IS_AFFIRM_NO. A payable
				// order with isRequest set goes to the 请款 screen with price and unpaid amount. Any
				// other payable order is routed by channel in turnToPay.
				if (!isCanPay) {
					ActivitySkipUtil.skipToOrderPay(this, info.getPrice(), info.getOrder_id(), CitsConstants.IS_AFFIRM_NO, false, info.getChannel());
				} else {
					if (isRequre) {
						// 请款
						ActivitySkipUtil.skipToOrderManageQingKuanOrderPay(this, (float) info.getPrice(),
								(float) info.getUnpay(), info.isCanPay(), info.getOrder_id(), info.getChannel());
					} else {
						turnToPay(info);
					}
				}
			} else {
				LogUtil.showShortToast(this, "订单不能支付");
			}
		} else if (result.obj != null) {
			// 设置布局可见
			ll_all_message.setVisibility(View.VISIBLE);
			// For IS_SHOW_UNPAY the button shows only when price is positive and exceeds the
			// amount received. Price 5000 with 2000 received shows it; price 5000 with 5000
			// received hides it. This case reads orderinfo from the extras. Values with no case
			// leave the layout's own visibility.
			switch (is_show) {
			case CitsConstants.IS_SHOW_UNPAY:
				double receive = orderinfo.getReceive();
				double price = orderinfo.getPrice();
				if (price > 0 && price > receive) {
					btn_order_pay.setVisibility(View.VISIBLE);
				} else {
					btn_order_pay.setVisibility(View.GONE);
				}
				break;
			case CitsConstants.IS_SHOW_CANPAY:
				btn_order_pay.setVisibility(View.VISIBLE);
				break;
			case CitsConstants.IS_SHOW_COMPLETED:
				btn_order_pay.setVisibility(View.GONE);
				break;
			}
			// result.obj is expected to be the YouLunOrderDetail built by YoulunOrderdatilHandler
			// for request 0.
			youLunOrderDetail = (YouLunOrderDetail) result.obj;
			cruiseOrderInfoVO = youLunOrderDetail.cruiseOrderInfoVO;
			list = youLunOrderDetail.cruise_list;
			if (cruiseOrderInfoVO != null) {
				// An empty total shows "0" in the amount field but "无" in the reservation price
				// field further down.
				if (StringUtil.isNull(cruiseOrderInfoVO.sell_rmb_sum)) {
					tv_order_price.setText("0");
				} else {
					tv_order_price.setText(cruiseOrderInfoVO.sell_rmb_sum);
				}
				// The order number shown is the id passed in the intent, not a value from the
				// response.
				tv_order_number.setText(order_id);
				tv_submit_time.setText(cruiseOrderInfoVO.orderdate);
				if (StringUtil.isNull(cruiseOrderInfoVO.person)) {
					tv_name.setText("无");
				} else {
					tv_name.setText(cruiseOrderInfoVO.person);
				}
				if (StringUtil.isNull(cruiseOrderInfoVO.tel)) {
					tv_phone_number.setText("无");
				} else {
					tv_phone_number.setText(cruiseOrderInfoVO.tel);
				}
				if (StringUtil.isNull(cruiseOrderInfoVO.email)) {
					tv_email.setText("无");
				} else {
					tv_email.setText(cruiseOrderInfoVO.email);
				}
				if (StringUtil.isNull(cruiseOrderInfoVO.b2c_memo)) {
					tv_note.setText("无");
				} else {
					tv_note.setText(cruiseOrderInfoVO.b2c_memo);
				}

				ll_domestic_order_detail_isgone.setVisibility(View.VISIBLE);
				ll_attend_team_people_message.setVisibility(View.VISIBLE);
				if (StringUtil.isNull(cruiseOrderInfoVO.sell_rmb_sum)) {
					tv_order_detail_phone_reservation_price.setText("无");
				} else {
					tv_order_detail_phone_reservation_price.setText(cruiseOrderInfoVO.sell_rmb_sum);
				}
				if (StringUtil.isNull(cruiseOrderInfoVO.route_name)) {
					tv_order_manage_product_name.setText("无");
				} else {
					tv_order_manage_product_name.setText(cruiseOrderInfoVO.route_name);
				}
				if (StringUtil.isNull(cruiseOrderInfoVO.name)) {
					tv_order_detail_origin.setText("无");
				} else {
					tv_order_detail_origin.setText(cruiseOrderInfoVO.name);
				}
				if (StringUtil.isNull(cruiseOrderInfoVO.jny_days)) {
					tv_order_detail_days_trip.setText("无");
				} else {
					// The day count gets 天 appended, so "7" displays as "7天".
					tv_order_detail_days_trip.setText(cruiseOrderInfoVO.jny_days + "天");
				}
			}
			// The adapter is attached only when the order has at least one tourist; with none, the
			// list view is left as it was.
			if (list != null && list.size() > 0) {
				YoulunOrderDetailAdapter oulunOrderDetailAdapter = new YoulunOrderDetailAdapter(this);
				oulunOrderDetailAdapter.setItemList(list);
				lv_attend_team_people_message.setAdapter(oulunOrderDetailAdapter);
				// Called after setAdapter so the sizing works from the rows the adapter now
				// provides.
				CommonUtil.setListViewHeightBasedOnChildren(lv_attend_team_people_message);
			}
		}
	}

	/**
	 * 支付跳转
	 * @param info
	 */
	private void turnToPay(OrderPayInfo info) {
		// Each channel code is tested with equals in a separate if, so at most one branch fires.
		// An unknown channel opens no screen. GN passes -1 where the unpaid amount goes. FD passes
		// the literal "FD", which equals its channel.
		if ("GN".equals(info.getChannel())) {
			ActivitySkipUtil.skipToOrderManageFlightOrderPay(this, (float) info.getPrice(), -1,
					info.isCanPay(), info.getOrder_id(), info.getChannel());
		}
		if ("PW".equals(info.getChannel()) || "SP".equals(info.getChannel())) {
			ActivitySkipUtil.skipToOrderManageSuppliesTicketOrderPay(this, (float) info.getPrice(),
					(float) info.getUnpay(), info.isCanPay(), info.getOrder_id(), info.getChannel());
		}
		if ("FD".equals(info.getChannel())) {
			ActivitySkipUtil.skipToOrderManageSuppliesTicketOrderPay(this, (float) info.getPrice(),
					(float) info.getUnpay(), info.isCanPay(), info.getOrder_id(), "FD");
		}
		if ("DM".equals(info.getChannel()) || "CJ".equals(info.getChannel())) {
			// DM, CJ, ST, OC and QZ all open the same screen, with the book price added, -1 and a
			// trailing null.
			ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this, (float) info.getPrice(),
					(float) info.getUnpay(), (float) info.getBookprice(), -1,
					info.isCanPay(), info.getOrder_id(), info.getChannel(), null);
		}
		if ("ST".equals(info.getChannel())) {
			ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this, (float) info.getPrice(),
					(float) info.getUnpay(), (float) info.getBookprice(), -1,
					info.isCanPay(), info.getOrder_id(), info.getChannel(), null);
		}
		if ("OC".equals(info.getChannel())) {
			ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this, (float) info.getPrice(),
					(float) info.getUnpay(), (float) info.getBookprice(), -1,
					info.isCanPay(), info.getOrder_id(), info.getChannel(), null);
		}
		if ("QZ".equals(info.getChannel())) {
			ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this, (float) info.getPrice(),
					(float) info.getUnpay(), (float) info.getBookprice(), -1,
					info.isCanPay(), info.getOrder_id(), info.getChannel(), null);
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Sends the pay check; the answer returns to onResult as request id 1.
		case R.id.btn_order_pay:
			//订单验证
			requestOrderPayCheck(order_id, mOrder_type);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化请求信息
	 */
	public void initRequestData() {
		// 邮轮订单管理详细
		requestTitleList.add("邮轮订单管理详细");
		// The add order fixes the ids: this URL becomes index 0 and the pay-check URL index 1.
		String order_manage_order_detail = getResources().getString(R.string.l_cruise_route_order_detail);
		requestUrlList.add(order_manage_order_detail);

		// 订单管理验证支付
		requestTitleList.add("订单验证");
		String order_pay_check_url = getString(R.string.order_pay_check_url);
		requestUrlList.add(order_pay_check_url);

	}

	/**
	 * 邮轮订单管理详细
	 * 
	 * @param order_id
	 * @param order_type
	 */
	private void getOrderManageOrderDetailed(String order_id, String order_type) {
		// The body is a JSON object holding an AuthInfo object (user, passwd) and orderId. It is
		// sent as a raw string body under request id 0.
		JSONObject jsonObject = new JSONObject();
		// 权限认证
		JSONObject object_auth = new JSONObject();
		object_auth.put("user", "YOUR_AUTH_USER");

		object_auth.put("passwd", "YOUR_AUTH_PASSWORD");

		jsonObject.put("AuthInfo", object_auth);
		jsonObject.put("orderId",order_id);

		String jsonStr = jsonObject.toJSONString();
		request(0, requestUrlList.get(0), jsonStr, YoulunOrderdatilHandler.class);
	}

	/**
	 * 订单验证
	 * @param order_id
	 * @param order_type
	 */
	private void requestOrderPayCheck(String order_id, String order_type) {
		// The JSON from JsonStringWriter is logged. CommonUtil then derives both the cits value
		// and the token from it, and they are sent as form pairs.
		String json=JsonStringWriter.getOrderManageOrderDetailed(order_id, order_type);
		LogUtil.V("订单验证："+json);
		String json_cits=CommonUtil.getDesJson(json);
		String token_json=CommonUtil.getDesToken(json);
		
		request(1, requestUrlList.get(1), token_json, json_cits, PayOrderCheckHandler.class);
	}

	public void onError(long id, Bundle extras, Exception e) {
		// The long id is cast to index requestTitleList, so only ids 0 and 1 resolve.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		// When CitsApplication.ischeck is set, the failure toast is skipped once and the flag is
		// cleared; otherwise "加载失败" is shown.
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * Same handling as the Exception overload, for I/O failures.
	 */
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * Handles a non-OK response code: it logs the code, then applies the same toast and ischeck
	 * rule as the error callbacks.
	 */
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * 封装请求(网络请求)
	 * 
	 * @param id
	 * @param url
	 * @param json_str
	 * @param handlerClass
	 */
	public void request(int id, String url, String json_str, Class<? extends Handleable> handlerClass) {
		// This overload sends json_str as the raw POST body, as the detail request does.
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);

		// 进度条
		showProgressDialog();
		// Passing this as the listener routes completion to onResult, onError or onNotOkay with
		// the same id.
		PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
		operation.setStrParams(json_str);
		// post请求
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * 验证封装接口
	 * 
	 * @param id
	 * @param url
	 * @param token
	 * @param json_cits
	 * @param handlerClass
	 */
	public void request(int id, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {
		// This overload sends token and cits as name/value pairs instead of a raw body; the pay
		// check uses it.
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);
		// 进度条
		showProgressDialog();
		// 生成请求
		PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
		// 添加默认参数值对
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);

		// post请求
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * 开始等待画面
	 */
	public void showProgressDialog() {
		try {
			// The dialog is indeterminate and not cancelable, so only the callbacks close it. Each
			// call replaces the progressDialog reference, and any exception while showing is
			// ignored.
			progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, false);
		} catch (Exception e) {
		}
	}

}
