/*
 * Shows an order's number, amount and trip text, then pays it through one of three channels in two
 * network steps. A click stores the channel in payWay and posts a check request. When the reply's
 * status is "true", onResult calls pay. pay either hands off to PayUtil or, for WeChat, issues a
 * second request whose reply becomes a PayReq sent to the WeChat app. Replies come back here
 * through OperationDispatcher, matched by the REQUEST_ ids.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.entity.CheckisPayInfo;
import com.dallalix.cits.operation.GetOperation;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.operationhandler.PayTreasureResponseHandler;
import com.dallalix.cits.operationhandler.WXpaySignResponseHandler;
import com.dallalix.cits.pay.PayUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.RequestPayUtil;
import com.dallalix.cits.util.StringUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

/**
 * 订单支付页（机票、旅游、票务、商品、酒店共用）
 * 显示调用方传入的订单编号、金额及行程信息，提供支付宝、银联、微信三种支付方式；
 * 支付前向服务器验证订单能否支付。
 * extras: order_id, totalprice(double), unpay(double, 请款时为未付金额), orderType, isCanPay,
 * cityinfo 或 cityname_depacity/cityname_descity
 */
public class ActivityFlightTicketOrderPayNew extends Activity implements
		OperationListener, View.OnClickListener {
	/** 支付前的订单验证 */
	private static final int REQUEST_PAY_CHECK = 1;
	/** 微信下单 */
	private static final int REQUEST_WX_ORDER = 2;

	/**
	 * Kept in payWay between the click and the check reply; requestPayCheck treats anything but
	 * the first two, including the unset 0, as WeChat.
	 */
	private static final int PAY_ALIPAY = 1;
	private static final int PAY_UNIONPAY = 2;
	private static final int PAY_WECHAT = 3;

	private String order_id;
	private String orderType;
	private boolean isCanPay;
	/** 应付金额：请款订单为未付金额，否则为订单总价 */
	private double payPrice;
	/** 当前选择的支付方式 */
	private int payWay;

	private Button btn_pay_alipay, btn_pay_unionpay, btn_pay_wechat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_order_pay);
		Bundle extras = getIntent().getExtras();
		// An empty bundle makes every read below fall back to its default: null ids, isCanPay
		// true, unpay -1 and totalprice 0.0.
		if (extras == null) {
			extras = new Bundle();
		}
		order_id = extras.getString("order_id");
		orderType = extras.getString("orderType");
		isCanPay = extras.getBoolean("isCanPay", true);
		double unpay = extras.getDouble("unpay", -1);
		// A positive unpay wins; e.g. unpay 300.0 with totalprice 1000.0 charges 300.0, while an
		// absent unpay (-1) or 0 falls back to 1000.0.
		payPrice = unpay > 0 ? unpay : extras.getDouble("totalprice");

		findViewById(R.id.btn_header_back).setOnClickListener(this);
		btn_pay_alipay = (Button) findViewById(R.id.btn_pay_alipay);
		btn_pay_unionpay = (Button) findViewById(R.id.btn_pay_unionpay);
		btn_pay_wechat = (Button) findViewById(R.id.btn_pay_wechat);
		btn_pay_alipay.setOnClickListener(this);
		btn_pay_unionpay.setOnClickListener(this);
		btn_pay_wechat.setOnClickListener(this);

		((TextView) findViewById(R.id.txt_order_pay_number)).setText("订单编号："
				+ StringUtil.transferNullToBlank(order_id));
		((TextView) findViewById(R.id.txt_order_pay_price)).setText("应付金额：￥" + payPrice);
		// 行程信息
		String cityinfo = extras.getString("cityinfo");
		TextView txt_order_pay_trip = (TextView) findViewById(R.id.txt_order_pay_trip);
		// cityinfo takes priority; otherwise departure and destination are joined with a hyphen, a
		// missing destination becoming blank. If neither is present, the trip line keeps its
		// layout text.
		if (!StringUtil.isNull(cityinfo)) {
			txt_order_pay_trip.setText(cityinfo);
		} else if (!StringUtil.isNull(extras.getString("cityname_depacity"))) {
			txt_order_pay_trip.setText(extras.getString("cityname_depacity") + "-"
					+ StringUtil.transferNullToBlank(extras.getString("cityname_descity")));
		}
		// Disabling the three buttons is what blocks payment; onClick itself does not check
		// isCanPay.
		if (!isCanPay) {
			((TextView) findViewById(R.id.txt_order_pay_tip)).setText("该订单暂不能支付");
			btn_pay_alipay.setEnabled(false);
			btn_pay_unionpay.setEnabled(false);
			btn_pay_wechat.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.btn_header_back) {
			finish();
			return;
		}
		if (vId == R.id.btn_pay_alipay) {
			payWay = PAY_ALIPAY;
		} else if (vId == R.id.btn_pay_unionpay) {
			payWay = PAY_UNIONPAY;
		} else if (vId == R.id.btn_pay_wechat) {
			payWay = PAY_WECHAT;
		} else {
			return;
		}
		requestPayCheck();
	}

	/**
	 * 支付前验证订单（订单号、类型、金额），结果为CheckisPayInfo
	 */
	private void requestPayCheck() {
		// The amount goes out in Double's string form, e.g. 300.0 becomes "300.0", for every
		// channel.
		String price = String.valueOf(payPrice);
		String json;
		if (payWay == PAY_ALIPAY) {
			json = RequestPayUtil.requestAlipayJson(order_id, orderType, price);
		} else if (payWay == PAY_UNIONPAY) {
			json = RequestPayUtil.requestUnionpayJson(order_id, orderType, price);
		} else {
			json = RequestPayUtil.requestWeChakCheck(order_id, orderType, price);
		}
		// All channels post their check to one URL and differ only in the JSON body; onResult
		// expects the handled result.obj to be a CheckisPayInfo.
		PostOperation operation = new PostOperation(REQUEST_PAY_CHECK,
				getString(R.string.pay_treasure_url), PayTreasureResponseHandler.class,
				this, OperationDispatcher.getInstance(getApplication()));
		// The same JSON is sent as two form fields, token and cits, each built from it by a
		// CommonUtil helper.
		operation.addBasicNameValuePairs("token", CommonUtil.getDesToken(json));
		operation.addBasicNameValuePairs("cits", CommonUtil.getDesJson(json));
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * 验证通过后按所选方式支付
	 */
	private void pay(CheckisPayInfo info) {
		// payWay is read when the check reply arrives, so a tap made before then decides which
		// channel pays.
		switch (payWay) {
		case PAY_ALIPAY:
			PayUtil.getInstance(this).payWithAlipay((float) payPrice, order_id, orderType);
			break;
		case PAY_UNIONPAY:
			PayUtil.getInstance(this).payWithUnionPay((float) payPrice, order_id, orderType);
			break;
		case PAY_WECHAT:
			// WeChat first needs a server order: the URL is the configured base plus parameters
			// from the amount, the order id and the check's subject, with a null subject sent as
			// blank.
			String url = getString(R.string.weixin_pay_url)
					+ RequestPayUtil.payWithWeChat(String.valueOf(payPrice), order_id,
							StringUtil.transferNullToBlank(info.subject));
			GetOperation operation = new GetOperation(REQUEST_WX_ORDER, url,
					WXpaySignResponseHandler.class, this,
					OperationDispatcher.getInstance(getApplication()));
			OperationDispatcher.getInstance(getApplication()).request(operation);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		if (id == REQUEST_PAY_CHECK) {
			// A null result or obj is treated like a rejected check.
			CheckisPayInfo info = result == null ? null : (CheckisPayInfo) result.obj;
			if (info == null || !"true".equals(info.status)) {
				LogUtil.showShortToast(this, "订单不能支付");
				return;
			}
			pay(info);
		} else if (id == REQUEST_WX_ORDER) {
			// The WeChat reply arrives as a raw string; a null PayReq means it could not be turned
			// into one.
			PayReq req = RequestPayUtil.fromStringtoPayReq((String) result.obj);
			if (req == null) {
				LogUtil.showShortToast(this, "微信下单失败");
				return;
			}
			// The API is created and registered with the appId taken from the reply itself before
			// sendReq hands the request to the WeChat app.
			IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId);
			api.registerApp(req.appId);
			api.sendReq(req);
		}
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// Both onError variants and onNotOkay show the same message whichever request failed.
		LogUtil.showShortToast(this, getString(R.string.remote_call_failed));
	}

	@Override
	public void onError(long id, Bundle extras, IOException e) {
		LogUtil.showShortToast(this, getString(R.string.remote_call_failed));
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.showShortToast(this, getString(R.string.remote_call_failed));
	}
}
