/*
 * Shows one of three visa help texts, chosen by the "type" string in the launching intent.
 * onCreate fills requestUrlList and loads the layout, then initView picks the request and the
 * title. Each posted request's id is also the index of its URL, and onResult puts the returned
 * string into the single text view. The three requests send the same JSON body and differ only in
 * URL and response handler.
 */
package com.dallalix.cits.visa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.visa.handleable.VisaChangShiResponseHandler;
import com.dallalix.cits.visa.handleable.VisaLiuChengResponseHandler;
import com.dallalix.cits.visa.handleable.VisaXuZhiResponseHandler;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityVisaTips extends Activity implements OperationListener {

	private TextView tv_visa_info;
	/**
	 * Each id is both the operation id and the index of its URL in requestUrlList, so it must
	 * match the order in which initRequestData adds the URLs.
	 */
	private final int XUZHI_REUQEST_ID = 0;
	private final int LIUCHENG_REUQEST_ID = 1;
	private final int CHANGSHI_REUQEST_ID = 2;
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, which sends a request that reads requestUrlList.
		initRequestData();
		setContentView(R.layout.activity_visa_tips);
		initView();
	}

	private void initView() {
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		tv_visa_info = (TextView) findViewById(R.id.tv_visa_info);
		// A missing or unrecognized type sends no request and leaves the title and text as the
		// layout set them.
		String type = getIntent().getStringExtra("type");
		if ("xuzhi".equals(type)) {
			requestVisaXuZhi();
			common_top_bar.setTitle("签证须知");
		} else if ("liucheng".equals(type)) {
			requestVisaLiuCheng();
			common_top_bar.setTitle("办理流程");
		} else if ("changshi".equals(type)) {
			requestVisaChangShi();
			common_top_bar.setTitle("签证常识");
		}
	}

	private void requestVisaXuZhi() {
		String json =JsonStringWriter.getVisaInfo();
		request(XUZHI_REUQEST_ID, requestUrlList.get(XUZHI_REUQEST_ID), json,
				VisaXuZhiResponseHandler.class);
	}

	private void requestVisaLiuCheng() {
		String json = JsonStringWriter.getVisaInfo();
		request(LIUCHENG_REUQEST_ID, requestUrlList.get(LIUCHENG_REUQEST_ID),
				json, VisaLiuChengResponseHandler.class);
	}

	private void requestVisaChangShi() {
		String json = JsonStringWriter.getVisaInfo();
		request(CHANGSHI_REUQEST_ID, requestUrlList.get(CHANGSHI_REUQEST_ID),
				json, VisaChangShiResponseHandler.class);
	}

	public void initRequestData() {
		requestTitleList.add("请求签证须知");
		String visa_xz_url = getString(R.string.visa_xz_url);
		requestUrlList.add(visa_xz_url);

		requestTitleList.add("请求签证流程");
		String visa_liucheng_url = getString(R.string.visa_liucheng_url);
		requestUrlList.add(visa_liucheng_url);

		requestTitleList.add("请求签证常识");
		String visa_changshi_url = getString(R.string.visa_changshi_url);
		requestUrlList.add(visa_changshi_url);
	}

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

	/**
	 * Errors and non-OK replies are ignored, so the text view stays as the layout left it.
	 */
	@Override
	public void onError(long id, Bundle extras, Exception e) {

	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {

	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// All three ids take the same path: the handler's result object is cast to String and
		// shown. Any id outside 0 to 2 is ignored.
		if (id == XUZHI_REUQEST_ID) {
			String info = (String) result.obj;
			tv_visa_info.setText(info);
		} else if (id == CHANGSHI_REUQEST_ID) {
			String info = (String) result.obj;
			tv_visa_info.setText(info);
		} else if (id == LIUCHENG_REUQEST_ID) {
			String info = (String) result.obj;
			tv_visa_info.setText(info);
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {

	}
}
