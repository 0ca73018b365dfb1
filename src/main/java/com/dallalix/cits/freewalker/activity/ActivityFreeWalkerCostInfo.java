/*
 * Shows the cost explanation screen: the HTML strings from the "cost_include" and
 * "cost_no_include" extras are rendered in two WebViews. Both views get overview mode and
 * single-column layout so the content fits the screen width, and are loaded with a null base URL
 * as UTF-8 HTML.
 */
package com.dallalix.cits.freewalker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;

/** 费用说明 */
public class ActivityFreeWalkerCostInfo extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_cost_info);
		String cost_include = getIntent().getStringExtra("cost_include");
		String cost_no_include = getIntent().getStringExtra("cost_no_include");
		//标题
		CommonTitleBar common_top_bar = (CommonTitleBar)findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("费用说明");
		//费用包含
		WebView tv_cost_include = (WebView) findViewById(R.id.tv_cost_include);
		tv_cost_include.getSettings().setLoadWithOverviewMode(true);
		tv_cost_include.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		tv_cost_include.loadDataWithBaseURL(null, cost_include, "text/html", "UTF-8", null);
		//费用不包含
		WebView tv_cost_no_include = (WebView) findViewById(R.id.tv_cost_no_include);
		tv_cost_no_include.getSettings().setLoadWithOverviewMode(true);
		tv_cost_no_include.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		tv_cost_no_include.loadDataWithBaseURL(null, cost_no_include, "text/html", "UTF-8", null);
		
	}
}
