/*
 * Shows one visa order's details and, when allowed, starts paying for it. onCreate reads the
 * OrderPayInfo passed in the intent, fills the URL list, binds the views and posts a detail
 * request with id 0. onResult then fills the labels and decides whether the pay button shows.
 * Pressing the pay button posts an order check with id 1, and the check's flags and channel code
 * pick one of several payment screens. Both requests go through OperationDispatcher, and each
 * request id is also the index of its URL in requestUrlList, so that list must be filled before
 * any request is sent.
 */
package com.dallalix.cits.visa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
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
import com.dallalix.cits.visa.domain.VisaOrderDetailResponse;
import com.dallalix.cits.visa.handleable.VisaOrderDetailResponseHandler;
import com.dallalix.cits.visa.view.VisaOrderContentPerosonInfor;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityVisaOrderDetail extends Activity implements
		android.view.View.OnClickListener,OperationListener {

	private TextView tv_oeder_num;
	private TextView tv_tijiao_date;
	private TextView tv_visa_country_name;
	private TextView tv_visa_type;
	private TextView tv_visa_fei;
	private TextView tv_work_date;
	private TextView tv_total_fei;
	private TextView tv_name;
	private TextView tv_phone_number;
	private VisaOrderContentPerosonInfor contentPerosonInfor_view;
	/**
	 * Serves both as the operation id reported back to onResult and as the index of the detail URL
	 * in requestUrlList; the pay check uses the literal 1 for both.
	 */
	private final int VISA_ORDER_DETAIL_REUQEST_ID = 0;
	/**
	 * Titles and URLs are kept in parallel by index: 0 is the order detail and 1 is the pay check.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	private String orderId;
	private Button btn_order_pay;
	/**
	 * Order passed in by the caller under the extra key "orderinfo"; when it is absent, orderId
	 * stays null and the pay button does nothing.
	 */
	private OrderPayInfo orderinfo;
	/**
	 * Set from the pay-check result each time a non-empty list comes back, and kept in the fields
	 * between checks.
	 */
	private boolean isCanPay;
	private boolean isRequre;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_order_detail);
		// Must run before requestVisaOrderDetail, which reads the detail URL at index 0 of
		// requestUrlList.
		initRequestData();
		orderinfo = (OrderPayInfo) getIntent().getSerializableExtra("orderinfo");
		if(orderinfo != null){
			orderId = orderinfo.getOrder_id();
		}
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		btn_order_pay= (Button) findViewById(R.id.btn_order_pay);
		btn_order_pay.setOnClickListener(this);
		common_top_bar.setTitle("订单详情");
		// Views have to be bound before the request is sent, since onResult writes to them.
		initView();
		requestVisaOrderDetail();
	}

	private void initView() {
		tv_oeder_num = (TextView) findViewById(R.id.tv_oeder_num);
		tv_tijiao_date = (TextView) findViewById(R.id.tv_tijiao_date);
		tv_visa_country_name = (TextView) findViewById(R.id.tv_visa_country_name);
		tv_visa_type = (TextView) findViewById(R.id.tv_visa_type);
		tv_visa_fei = (TextView) findViewById(R.id.tv_visa_fei);
		tv_work_date = (TextView) findViewById(R.id.tv_work_date);
		tv_total_fei = (TextView) findViewById(R.id.tv_total_fei);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
		contentPerosonInfor_view = (VisaOrderContentPerosonInfor) findViewById(R.id.contentPerosonInfor_view);
	}

	public void initRequestData() {
		requestTitleList.add("请求签证订单详情");
		String get_order_info_url = getString(R.string.visa_order_detail_url);
		requestUrlList.add(get_order_info_url);

		//支付之前的订单校验
		requestTitleList.add("订单验证");
		String order_pay_check_url = getString(R.string.order_pay_check_url);
		requestUrlList.add(order_pay_check_url);
	}

	/**
	 * The check JSON is sent as two values that CommonUtil derives from the same string: one goes
	 * in the "cits" field and the other in the "token" field.
	 */
	private void requestOrderPayCheck(String order_id,String order_type) {
		String json = JsonStringWriter.getOrderManageOrderDetailed(order_id,order_type);

		LogUtil.V("订单验证：" + json);
		String json_cits = CommonUtil.getDesJson(json);
		String token_json = CommonUtil.getDesToken(json);
		request(1,
				requestUrlList.get(1),
				token_json, json_cits, PayOrderCheckHandler.class);
	}

	/**
	 * Token-carrying variant, which sends token and payload as two form name-value pairs; the
	 * overload at the end of the class sends the JSON as a raw string body instead.
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {

		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_cits:" + json_cits);
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * Failures of either request are ignored: no message is shown and the screen keeps its current
	 * state.
	 */
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		
	}
	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		
	}
	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Id 1 is the pay check started from onClick; every other id is handled as the order
		// detail response.
		if (id == 1) {
			OrderPayInfo info = null;

			ArrayList<OrderPayInfo> check_List = (ArrayList<OrderPayInfo>) result.results;
			LogUtil.V(String.valueOf(check_List));
			if (check_List == null || check_List.isEmpty()) {
				LogUtil.showShortToast(this, "订单不能支付");
			} else {
				if (check_List != null && check_List.size() >= 1) {
					// Each pass overwrites info and both flags, so the last entry in the list
					// decides the outcome; with a single entry, that entry is used.
					for (int i = 0; i < check_List.size(); i++) {
						info = check_List.get(i);
						isCanPay = info.isCanPay();
						isRequre= info.isRequest();
					}
				}
				LogUtil.V("isCanPay:" + isCanPay);
				// When the check says the order cannot be paid, the generic order pay screen still
				// opens, with the confirm flag IS_AFFIRM_NO. Further splitting by screen happens
				// only when isCanPay is true.
				if (!isCanPay) {
					ActivitySkipUtil.skipToOrderPay(this, info.getPrice(), info.getOrder_id(), CitsConstants.IS_AFFIRM_NO,
							false, info.getChannel());
				} else {
					// When isRequre is set, the outstanding-amount pay screen gets both the price
					// and the unpaid amount; otherwise the channel code chooses the screen.
					if(isRequre){
						ActivitySkipUtil.skipToOrderManageQingKuanOrderPay(
								this, (float) info.getPrice(), (float) info.getUnpay(),
								info.isCanPay(), info.getOrder_id(), info.getChannel());
					}else{
						turnToPay(info);
					}
				}
			}
		} else {
			// The detail block is made visible only when a response object arrived; with a null
			// object it keeps its layout visibility and nothing below runs.
			if (result.obj != null) {
				findViewById(R.id.ll_all_message).setVisibility(View.VISIBLE);
			}
			VisaOrderDetailResponse visaOrderDetailResponse = (VisaOrderDetailResponse) result.obj;
			if (visaOrderDetailResponse != null) {
				// Button visibility comes from the intent's OrderPayInfo, not from the detail
				// response. An is_show value matching none of the three cases leaves the button as
				// the layout set it.
				if(orderinfo!=null){
					int is_show = orderinfo.getIs_show();//是否显示支付按钮
					switch (is_show) {
					case CitsConstants.IS_SHOW_UNPAY:	
						// 计算应付金额是否为零；支付及显示
						double receive = orderinfo.getReceive();//已付金额
						double price = orderinfo.getPrice();
						// Shown only when something is still owed. For example, price 500 with
						// receive 200 shows the button, while price 500 with receive 500, or price
						// 0, hides it.
						if(price>0&&price>receive){
							btn_order_pay.setVisibility(View.VISIBLE);
						}else{
							btn_order_pay.setVisibility(View.GONE);
						}
						break;
					case CitsConstants.IS_SHOW_CANPAY:
						// 支付并显示
						btn_order_pay.setVisibility(View.VISIBLE);
						break;
					case CitsConstants.IS_SHOW_COMPLETED:
						// 不显示
						btn_order_pay.setVisibility(View.GONE);
						break;
				
					}
				}
				// Every field below follows one rule: a Java null or the literal text "null"
				// becomes an empty label, and any other value is shown as is.
				if (visaOrderDetailResponse.visaOrderDetail.order_id != null) {
					if ("null".equals(visaOrderDetailResponse.visaOrderDetail.order_id)) {
						tv_oeder_num.setText("");
					} else {
						tv_oeder_num
								.setText(visaOrderDetailResponse.visaOrderDetail.order_id);
					}
				} else {
					tv_oeder_num.setText("");
				}
				if (visaOrderDetailResponse.visaOrderDetail.add_date != null) {
					if ("null".equals(visaOrderDetailResponse.visaOrderDetail.add_date)) {
						tv_tijiao_date.setText("");
					} else {
						tv_tijiao_date
								.setText(visaOrderDetailResponse.visaOrderDetail.add_date);
					}
				} else {
					tv_tijiao_date.setText("");
				}
				if (visaOrderDetailResponse.visaOrderProductInfo.country_name != null) {
					if ("null".equals(visaOrderDetailResponse.visaOrderProductInfo.country_name)) {
						tv_visa_country_name.setText("");
					} else {
						tv_visa_country_name
								.setText(visaOrderDetailResponse.visaOrderProductInfo.country_name);
					}
				} else {
					tv_visa_country_name.setText("");
				}
				if (visaOrderDetailResponse.visaOrderProductInfo.visa_type_name != null) {
					if ("null".equals(visaOrderDetailResponse.visaOrderProductInfo.visa_type_name)) {
						tv_visa_type.setText("");
					} else {
						tv_visa_type
								.setText(visaOrderDetailResponse.visaOrderProductInfo.visa_type_name);
					}
				} else {
					tv_visa_type.setText("");
				}
				if (visaOrderDetailResponse.visaOrderProductInfo.sell_price != null) {
					if ("null".equals(visaOrderDetailResponse.visaOrderProductInfo.sell_price)) {
						tv_visa_fei.setText("");
					} else {
						tv_visa_fei
								.setText(visaOrderDetailResponse.visaOrderProductInfo.sell_price);
					}
				} else {
					tv_visa_fei.setText("");
				}
				if (visaOrderDetailResponse.visaOrderProductInfo.days != null) {
					if ("null".equals(visaOrderDetailResponse.visaOrderProductInfo.days)) {
						tv_work_date.setText("");
					} else {
						tv_work_date
								.setText(visaOrderDetailResponse.visaOrderProductInfo.days);
					}
				} else {
					tv_work_date.setText("");
				}
				if (visaOrderDetailResponse.visaOrderDetail.sell_sum != null) {
					if ("null".equals(visaOrderDetailResponse.visaOrderDetail.sell_sum)) {
						tv_total_fei.setText("");
					} else {
						tv_total_fei
								.setText(visaOrderDetailResponse.visaOrderDetail.sell_sum);
					}
				} else {
					tv_total_fei.setText("");
				}
				if (visaOrderDetailResponse.visaOrderDetail.user_name != null) {
					if ("null".equals(visaOrderDetailResponse.visaOrderDetail.user_name)) {
						tv_name.setText("");
					} else {
						tv_name.setText(visaOrderDetailResponse.visaOrderDetail.user_name);
					}
				} else {
					tv_name.setText("");
				}
				if (visaOrderDetailResponse.visaOrderDetail.tel != null) {
					if ("null".equals(visaOrderDetailResponse.visaOrderDetail.tel)) {
						tv_phone_number.setText("");
					} else {
						tv_phone_number.setText(visaOrderDetailResponse.visaOrderDetail.tel);
					}
				} else {
					tv_phone_number.setText("");
				}
				// The tourist list is handed over only when it has entries; an empty or missing
				// list leaves the view as it was.
				if (visaOrderDetailResponse.visaOrderTourists != null
						&& visaOrderDetailResponse.visaOrderTourists.size() > 0) {
					contentPerosonInfor_view
							.setdata((ArrayList) visaOrderDetailResponse.visaOrderTourists);
				}
			}
		}
	}

	/**
	 * Picks a payment screen by channel code. The checks are separate ifs, but one channel string
	 * can match at most one of them, and an unknown channel opens nothing.
	 */
	private void turnToPay(OrderPayInfo info) {
		// The flight screen receives -1 in the unpaid-amount position instead of info.getUnpay().
		if("GN".equals(info.getChannel())){
			//跳转到机票订单支付界面
			ActivitySkipUtil.skipToOrderManageFlightOrderPay(
					this, (float) info.getPrice(), -1,
					info.isCanPay(), info.getOrder_id(), info.getChannel());
		}
		if("PW".equals(info.getChannel())||
				"SP".equals(info.getChannel())){
			//跳转到用品票务订单支付界面
			ActivitySkipUtil.skipToOrderManageSuppliesTicketOrderPay(
					this, (float) info.getPrice(), (float) info.getUnpay(),
					info.isCanPay(), info.getOrder_id(), info.getChannel());
		}
		// FD goes to the same screen as PW and SP, with the channel passed as the literal "FD".
		if("FD".equals(info.getChannel())){
			//跳转到用品票务订单支付界面
			ActivitySkipUtil.skipToOrderManageSuppliesTicketOrderPay(
					this, (float) info.getPrice(), (float)info.getUnpay(),
					info.isCanPay(), info.getOrder_id(), "FD");
		}
		// DM, CJ, ST, OC and QZ all open the same screen with identical arguments: the booking
		// price, then -1, and null as the last argument.
		if("DM".equals(info.getChannel())||"CJ".equals(info.getChannel())){
			ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(
					this, (float) info.getPrice(), (float) info.getUnpay(), (float) info.getBookprice(), -1,
					info.isCanPay(), info.getOrder_id(), info.getChannel(), null);
		}
		if("ST".equals(info.getChannel())){
			ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(
					this, (float) info.getPrice(), (float) info.getUnpay(), (float) info.getBookprice(), -1,
					info.isCanPay(), info.getOrder_id(), info.getChannel(), null);
		}
		if("OC".equals(info.getChannel())){
			ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(
					this, (float) info.getPrice(), (float) info.getUnpay(), (float) info.getBookprice(), -1,
					info.isCanPay(), info.getOrder_id(), info.getChannel(), null);
		}
		if("QZ".equals(info.getChannel())){
			ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(
					this, (float) info.getPrice(), (float) info.getUnpay(), (float) info.getBookprice(), -1,
					info.isCanPay(), info.getOrder_id(), info.getChannel(), null);
		}
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_order_pay:
			// Without an order from the intent, a tap does nothing; otherwise the check passes the
			// order's channel as the order type.
			if(orderinfo!=null){
				requestOrderPayCheck(orderinfo.getOrder_id(), orderinfo.getChannel());
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Uses the index 0 slot for both the operation id and the URL; orderId may be null when the
	 * intent carried no order.
	 */
	private void requestVisaOrderDetail() {
		String json =JsonStringWriter.getVisaOrder(orderId) ;
		request(VISA_ORDER_DETAIL_REUQEST_ID,
				requestUrlList.get(VISA_ORDER_DETAIL_REUQEST_ID), json,
				VisaOrderDetailResponseHandler.class);
	}
	/**
	 * Plain variant: the JSON is set as the raw string body, with no token field.
	 */
	public void request(int id, String url, String json_cits,
			Class<? extends Handleable> handlerClass) {

		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json:" + json_cits);

		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		operation.setStrParams(json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}
	
}
