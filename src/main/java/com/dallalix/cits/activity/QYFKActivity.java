/*
 * Displays a fixed layout whose title bar text is set in code, with no further behavior.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;

public class QYFKActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_cruise_xuzhi);
		CommonTitleBar common_title_bar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		common_title_bar.setTitle("签约付款");
	}

}
