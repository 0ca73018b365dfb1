package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.util.StringUtil;

/**
 * 订单支付页（机票、旅游共用）
 * 显示调用方传入的订单编号、订单类型、金额及行程信息
 * extras: order_id, totalprice(double), orderType, isCanPay, cityinfo 或 cityname_depacity/cityname_descity
 */
public class ActivityFlightTicketOrderPayNew extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		addLine(layout, "订单编号：" + StringUtil.transferNullToBlank(extras.getString("order_id")));
		addLine(layout, "订单类型：" + StringUtil.transferNullToBlank(extras.getString("orderType")));
		addLine(layout, "订单金额：￥" + extras.getDouble("totalprice"));
		// 行程信息
		String cityinfo = extras.getString("cityinfo");
		if (!StringUtil.isNull(cityinfo)) {
			addLine(layout, cityinfo);
		} else if (!StringUtil.isNull(extras.getString("cityname_depacity"))) {
			addLine(layout, extras.getString("cityname_depacity") + "-"
					+ StringUtil.transferNullToBlank(extras.getString("cityname_descity")));
		}
		if (!extras.getBoolean("isCanPay", true)) {
			addLine(layout, "该订单暂不能支付");
		}
		setContentView(layout);
	}

	private void addLine(LinearLayout layout, String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextSize(16);
		tv.setPadding(0, 10, 0, 10);
		layout.addView(tv);
	}
}
