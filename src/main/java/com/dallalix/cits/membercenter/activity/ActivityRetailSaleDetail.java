/*
 * Shows one retail outlet's name, area, phone, address and marketing message, taken from a
 * serializable RetailSalesInfo passed in the intent under "retailSalesInfo".
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 门市网点详情
 * 
 *
 */
public class ActivityRetailSaleDetail extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_retail_sale_detail);
		RetailSalesInfo retailSalesInfo = (RetailSalesInfo) getIntent().getSerializableExtra("retailSalesInfo");
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.retail_sale_infor));

		TextView txt_retail_sale_name = (TextView) findViewById(R.id.txt_retail_sale_name);
		TextView txt_retail_sale_area = (TextView) findViewById(R.id.txt_retail_sale_area);
		TextView txt_retail_sale_tel = (TextView) findViewById(R.id.txt_retail_sale_tel);
		TextView txt_retail_sale_addr = (TextView) findViewById(R.id.txt_retail_sale_addr);
		TextView txt_retail_sale_msg = (TextView) findViewById(R.id.txt_retail_sale_msg);
		
		// If the extra is absent, only the title is set and the five fields keep their layout
		// defaults.
		if (retailSalesInfo != null) {
			txt_retail_sale_name.setText(retailSalesInfo.getStoreName());
			txt_retail_sale_area.setText(retailSalesInfo.getArea_name());
			txt_retail_sale_tel.setText(retailSalesInfo.getTel());
			txt_retail_sale_addr.setText(retailSalesInfo.getStoreAdd());
			txt_retail_sale_msg.setText(retailSalesInfo.getMarketing_message());
		}
	}

}
