/*
 * Shows the filled hotel order for confirmation and submits it. onCreate reads the HotelOrderInfo
 * from the Intent, registers each request's title and URL in lists indexed by request id, then
 * fills the views. Pay turns the order into JSON, derives a token and payload through CommonUtil
 * and posts them through OperationDispatcher with HotelCreadeOrderHandler while a progress dialog
 * shows. Every OperationListener callback dismisses that dialog. When an order id comes back, it
 * opens payment with the total and closes the earlier hotel screens.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.hotel.entity.HotelBackOrderInfo;
import com.dallalix.cits.hotel.entity.HotelOrderInfo;
import com.dallalix.cits.hotel.handler.HotelCreadeOrderHandler;
import com.dallalix.cits.hotel.view.ViewOrderConfirmInfor;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityHotelOrderConfirm extends Activity implements
		View.OnClickListener, OperationListener {

	private HotelOrderInfo orderInfo;
	private String totalprice;

	/**
	 * Parallel lists: the index equals the request id, used to pick the URL in requesHotelOrder
	 * and the title in the error logs.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	public ProgressDialog progressDialog;
	/**
	 * Id 0 is both the operation id and the index into the request lists.
	 */
	private final int REQUEST_HOTEL_ORDER = 0;
	public boolean RESULT_HOTEL = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_hotel_order_confirm);
		orderInfo = (HotelOrderInfo) getIntent().getSerializableExtra("orderInfo");
		RESULT_HOTEL = true;
		initRequestData();
		inintview();
		
	}

	
	private void inintview() {
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.com_order));

		ViewOrderConfirmInfor view_order_confirm_infor = (ViewOrderConfirmInfor) findViewById(R.id.view_order_confirm_infor);
		TextView txt_contact_man = (TextView) findViewById(R.id.txt_contact_man);
		TextView txt_contact_phonenum = (TextView) findViewById(R.id.txt_contact_phonenum);
		TextView txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		TextView txt_pay = (TextView) findViewById(R.id.txt_pay);

		view_order_confirm_infor.setData(orderInfo);

		txt_contact_man.setText(orderInfo.getLink_name());
		txt_contact_phonenum.setText(orderInfo.getLink_phone());

		// Kept as a string because onResult later parses it with Double.valueOf for the payment
		// screen; it holds the full order total from the order-fill screen.
		totalprice = orderInfo.getRoom_total();
 		txt_totalprice.setText("订单总价: ￥"+totalprice);
		
		txt_pay.setOnClickListener(this);
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.txt_pay:
			createorder();
			break;

		default:
			break;
		}

	}
	/*************** 网络数据 相关方法开始 **********************/
	/**
	 * 初始化所有的 请求数据
	 */
	public void initRequestData() {
		String hotel_create_order_title = "酒店订单创建";
		requestTitleList.add(hotel_create_order_title);

		String hotel_create_order_url = getString(R.string.hotel_create_order_rul);
		requestUrlList.add(hotel_create_order_url);
	}

	/**
	 * 创建订单
	 */
	private void createorder() {
		String orderJson = JsonStringWriter.getHotelOrderJsonString(orderInfo);
		LogUtil.V("酒店订单json " + orderJson);
		requesHotelOrder(orderJson);
	}

	/**
	 * 请求 酒店订单数据
	 */
	private void requesHotelOrder(String orderJson) {
		// The token and the payload are both derived from the same order JSON and sent as the
		// "token" and "cits" form fields.
		String json_cits_hotel_order = CommonUtil.getDesJson(orderJson);
		String token_hotel_order = CommonUtil.getDesToken(orderJson);

		request(REQUEST_HOTEL_ORDER, requestUrlList.get(REQUEST_HOTEL_ORDER),
				token_hotel_order, json_cits_hotel_order,
				HotelCreadeOrderHandler.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onResult(long,
	 * android.os.Bundle, com.dallalix.cits.operation.HandledResult)
	 */
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The handler's parsed result is read as HotelBackOrderInfo; a null result shows the
		// failure toast.
		HotelBackOrderInfo info = (HotelBackOrderInfo) result.obj;
		if (info != null) {
			// Reason "1" means creation failed and "0" means the room is full; any other reason
			// with a non-empty order id leads to payment, and with no id nothing is shown.
			if ("1".equals(info.getReason())) {
				LogUtil.showShortToast(ActivityHotelOrderConfirm.this, "创建订单失败");
			}else if ("0".equals(info.getReason())) {
				LogUtil.showShortToast(ActivityHotelOrderConfirm.this, "房间已满");
			} else if (!StringUtil.isNull(info.getCommonOrderId())) {// 转到支付界面
				ActivitySkipUtil.skipToHotelOrderPay(this, Double.valueOf(totalprice),
						info.getCommonOrderId(), 1, true,"FD",false);
				// Closes the hotel detail, order and list screens through their static finishSelf,
				// so going back from payment does not return to a stale order.
				ActivityHotelDetail.finishSelf();
				ActivityHotelDetailDetail.finishSelf();
				ActivityHotelOrder.finishSelf();
				ActivityHotelList.finishSelf();
				finish();
			}

		} else {
			LogUtil.showShortToast(ActivityHotelOrderConfirm.this, "创建订单失败");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onError(long,
	 * android.os.Bundle, java.lang.Exception)
	 */
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The long id is cast back to an int to index the title list.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		// A set CitsApplication.ischeck suppresses this one failure toast and is then reset.
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(ActivityHotelOrderConfirm.this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onError(long,
	 * android.os.Bundle, java.io.IOException)
	 */
	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(ActivityHotelOrderConfirm.this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onNotOkay(long,
	 * android.os.Bundle, int, java.lang.String)
	 */
	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(ActivityHotelOrderConfirm.this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	/**
	 * 
	 * 请求数据方法
	 * 
	 * @param id
	 * @param url
	 * @param token
	 * @param json_cits
	 * @param handlerClass
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);

		// The dialog is shown before the operation is queued, so whichever callback comes back can
		// dismiss it.
		showProgressDialog();

		// This activity is passed as the listener, so results arrive in onResult, onError or
		// onNotOkay with the same id.
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher
						.getInstance(getApplication()));

		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(
				operation);
	}

	/**
	 * 显示进度条
	 */
	public void showProgressDialog() {
		// Any exception from showing the dialog is ignored; progressDialog then keeps its earlier
		// value, and the callbacks check it for null before dismissing.
		try {
			progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, false);
		} catch (Exception e) {
		}

	}
	/*************** 网络数据 相关方法结束 **********************/

}
