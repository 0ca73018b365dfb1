/*
 * Shows the screen that follows a paid flight order. onCreate copies the order id, total price,
 * paid amount and order type out of the launching intent's extras into fields. It then binds the
 * views, shows those values, and picks the confirmation and service-time texts from the order
 * type. The buttons call the hotline or move to the main page or the "my" page through
 * ActivitySkipUtil.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;

/**
 * 机票支付完成页面
 * 
 * 
 */
public class ActivityFlightTicketOrderPayComputer extends Activity implements
		View.OnClickListener {
	private TextView txt_pay_complete_order_number, txt_pay_complete_total_price, // 付款成功订单编号
			text_amount_paid,// 已支付金额
			txt_pay_complete_affirm_toast,// 支付成功提示语
			tv_service_time;// 服务时间

	/**
	 * @Fields btn_diplanetic_call_hotline 拨打电话
	 * 
	 */
	private Button btn_diplanetic_call_hotline;

	private Button btn_pay_complete_back_my_cits, // 返回我的国旅
			btn_pay_complete_back_home;// 返回首页

	private String totalprice; // 机票 总价
	
	private String order_id ; //订单ID
	
	private String orderType ; //订单类型  ：GN 国内
	
	private String amountprice; // 已支付金额

	/**
	 * Extras are read first, then initview() binds the views, then showOrderInfo() fills them.
	 * showOrderInfo() must come after initview() because it writes to those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cits_flight_ticket_order_pay_compute);
		// The launching intent must carry extras. Any missing key reads as null, and in the price
		// strings that null shows as the text "null" between the currency sign and the unit.
		Bundle bundle = getIntent().getExtras();
		totalprice = bundle.getString("totalprice");// 订单总金额
		order_id = bundle.getString("order_id");
		orderType = bundle.getString("orderType");
		amountprice = bundle.getString("amountprice") ;
		btn_diplanetic_call_hotline = (Button) findViewById(R.id.btn_diplanetic_call_hotline);
		btn_diplanetic_call_hotline.setOnClickListener(this);
		// The header back button requests the main screen and then calls finish(), so this page is
		// closed as well. The other two navigation buttons leave it open.
		findViewById(R.id.btn_header_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivitySkipUtil.skipToMain(ActivityFlightTicketOrderPayComputer.this);
				finish() ;
			}
		});
		initview();
		showOrderInfo();
	}

	public void initview() {

		txt_pay_complete_order_number = (TextView) findViewById(R.id.txt_pay_complete_order_number);

		txt_pay_complete_total_price = (TextView) findViewById(R.id.txt_pay_complete_total_price);
		
		text_amount_paid = (TextView) findViewById(R.id.text_amount_paid);
		
		txt_pay_complete_affirm_toast = (TextView) findViewById(R.id.txt_pay_complete_affirm_toast);

		tv_service_time = (TextView) findViewById(R.id.tv_service_time);

		btn_pay_complete_back_my_cits = (Button) findViewById(R.id.btn_pay_complete_back_my_cits);
		btn_pay_complete_back_my_cits.setOnClickListener(this);

		btn_pay_complete_back_home = (Button) findViewById(R.id.btn_pay_complete_back_home);
		btn_pay_complete_back_home.setOnClickListener(this);

	}

	private void showOrderInfo() {
		txt_pay_complete_order_number.setText(order_id);

		// The span range 1 to length-1 leaves out the leading currency sign and the trailing unit
		// character. For totalprice "1280", the string "￥1280元" has length 6, so indices 1 to 5
		// cover just "1280". The value 18 is passed through to StringUtil together with that
		// range.
		String strprice = "￥" + totalprice + "元";
		StringUtil.getSizeSpanSpToPx(this, txt_pay_complete_total_price,
				strprice, 1, strprice.length() - 1, 18);
		
		String amprice = "￥" + amountprice + "元";
		StringUtil.getSizeSpanSpToPx(this, text_amount_paid,
				amprice, 1, amprice.length() - 1, 18);
		// The constant comes first in equals, so a null orderType falls to the else branch. Only
		// "GN", which the field comment marks as domestic, gets the second message and the ticket
		// service time; every other type gets the defaults.
		if("GN".equals(orderType)){
			txt_pay_complete_affirm_toast.setText(getString(R.string.default_pay_complete_message2));
			tv_service_time.setText(getString(R.string.ticket_service_time));
		}else{
			txt_pay_complete_affirm_toast.setText(getString(R.string.default_pay_complete_message));
			tv_service_time.setText(getString(R.string.default_service_time));
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		// The number dialled comes from the hot_line string resource, not from the order data.
		case R.id.btn_diplanetic_call_hotline:
			CommonUtil.callThePhone(ActivityFlightTicketOrderPayComputer.this,
					getString(R.string.hot_line));
			break;
		case R.id.btn_pay_complete_back_my_cits:
			
			ActivitySkipUtil.skipToMyCits(ActivityFlightTicketOrderPayComputer.this);
			break;
		case R.id.btn_pay_complete_back_home:
			ActivitySkipUtil.skipToMain(ActivityFlightTicketOrderPayComputer.this);
			break;
		default:
			break;
		}
	}
}
