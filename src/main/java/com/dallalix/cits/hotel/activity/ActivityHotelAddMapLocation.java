/*
 * Shows a hotel's address and optional nearby-distance text in a layout built in code, with a
 * button that passes the address to a map app that handles a geo query. onCreate stores the
 * address for the click handler. onClick refuses an empty address and reports when no map app is
 * installed.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

/**
 * 酒店地址地图：extra "address"(酒店地址)、"places"(周边距离文字)；
 * 酒店数据不带坐标，按地址交给系统地图应用查找定位
 */
public class ActivityHotelAddMapLocation extends Activity implements View.OnClickListener {
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("酒店地图");
		address = getIntent().getStringExtra("address");
		String places = getIntent().getStringExtra("places");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView txt_address = new TextView(this);
		txt_address.setText("地址：" + StringUtil.transferNullToBlank(address));
		layout.addView(txt_address);
		if (!StringUtil.isNull(places)) {
			TextView txt_places = new TextView(this);
			txt_places.setText(places);
			layout.addView(txt_places);
		}
		Button btn_map = new Button(this);
		btn_map.setText("在地图中查看");
		btn_map.setOnClickListener(this);
		layout.addView(btn_map);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout);
		setContentView(scrollView);
	}

	@Override
	public void onClick(View v) {
		if (StringUtil.isNull(address)) {
			LogUtil.showShortToast(this, "暂时没有提供地址");
			return;
		}
		// geo:0,0 with a q parameter asks the map app to search for the address instead of going
		// to fixed coordinates; encoding stops spaces and symbols from breaking the URI.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("geo:0,0?q=" + Uri.encode(address)));
		// Without this catch, a device with no map app would crash on startActivity.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtil.showShortToast(this, "未找到地图应用");
		}
	}
}
