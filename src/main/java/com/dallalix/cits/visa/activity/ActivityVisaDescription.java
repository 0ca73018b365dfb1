/*
 * Shows the required materials for a visa from the "description" extra, rendering the text as
 * HTML.
 */
package com.dallalix.cits.visa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;

public class ActivityVisaDescription extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_description);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("所需材料");
		TextView tv_visa_desc = (TextView) findViewById(R.id.tv_visa_desc);
		String description = getIntent().getStringExtra("description");
		// A missing or empty extra, or the literal text "null", shows a placeholder message
		// instead of being rendered.
		if (TextUtils.isEmpty(description) || "null".equals(description)) {
			tv_visa_desc.setText("暂无数据");
		} else {
			tv_visa_desc.setText(Html.fromHtml(description));
		}
	}

}
