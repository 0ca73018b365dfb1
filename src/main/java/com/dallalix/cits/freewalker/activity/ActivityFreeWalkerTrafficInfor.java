/*
 * Loads and shows traffic recommendations for one free-walker product and start date, as a
 * standalone activity with its own request and loading-state helpers. onCreate registers one
 * request title and URL at index 0, binds the views, and sends the request. request builds a
 * PostOperation with a token and cits parameter and hands it to the shared OperationDispatcher,
 * which reports back through onResult, onError or onNotOkay using the same id. onResult adds one
 * ViewFreeWalkerTrafficReco per entry to a vertical container, with spacer views between them. Two
 * pairs of views share the screen state: showProgress swaps the scroll area and the loading frame,
 * while showProgressBar and showNoData swap the spinner and the retry text.
 */
package com.dallalix.cits.freewalker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo;
import com.dallalix.cits.freewalker.handler.FreeWalkerDetailTrafficInforResponseHandler;
import com.dallalix.cits.freewalker.view.ViewFreeWalkerTrafficReco;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityFreeWalkerTrafficInfor extends Activity implements OperationListener,OnClickListener  {

	/**
	 * Serves as both the request id and the index into requestTitleList and requestUrlList, so it
	 * must equal the position initRequestData uses.
	 */
	private final int REQUEST_TRAFFIC_INFOR_ID = 0;

	/**
	 * 显示加载数据
	 */
	private FrameLayout mLoading;// 显示加载
	private ProgressBar mProgressbar; // 加载数据loading条
	private TextView mNoData; // 请求失败时显示，点击重新请求
	private TextView txt_no_data_list; // 传递进来的无数据时显示的无数据文案

	/**
	 * Parallel lists indexed by request id: the title is only used in log messages and the URL is
	 * the POST target.
	 */
	private ArrayList<String> requestTitleList = new ArrayList<String>();
	private ArrayList<String> requestUrlList = new ArrayList<String>();
	
	private String mProduct_id;
	private String mStart_date;
	
	private ScrollView scroll_reco_container;
	private LinearLayout traffic_reco_container;
	private LayoutParams traffic_reco_params;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_freewalker_detail_trafficinfor);
		initRequestData();
		
		Bundle extras = getIntent().getExtras();
		mProduct_id = extras.getString("product_id");
		mStart_date = extras.getString("start_date");
		
		CommonTitleBar common_top_bar = (CommonTitleBar)findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.traffic_information));
		
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);
		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
		
		scroll_reco_container = (ScrollView)findViewById(R.id.scroll_reco_container);
		traffic_reco_container = (LinearLayout)findViewById(R.id.traffic_reco_container);
		
		// Shared by every recommendation view added in onResult, giving each a full-width row and
		// the same 5dp margin on all four sides.
		traffic_reco_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		traffic_reco_params.setMargins(DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5));
				
		// initRequestData has already run above, so index 0 of requestUrlList exists here.
		requestTrafficInfor(mProduct_id,mStart_date);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.txt_no_data:
			requestTrafficInfor(mProduct_id,mStart_date);
			break;
		default:
		}
	}
	
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The long id is the one given to PostOperation in request, cast back to int to look up
		// the log title.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		// The loading frame stays shown and the scroll area hidden, then the spinner is swapped
		// for the tappable retry text that re-sends the request.
		showProgress(true);
		showNoData();
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		showProgress(true);
		showNoData();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {	
		showProgress(false);
		showNodata(getString(R.string.freewalker_info));
		
		// Unchecked cast of the handler's result; the size check below needs a non-null list.
		ArrayList<FreeWalkerRecoTrafficInfo> trafficInfos = (ArrayList<FreeWalkerRecoTrafficInfo>)result.results;
		
		
		// An empty list keeps the recommendations hidden and leaves only the prompt text showing
		// in the loading frame.
		if (trafficInfos.size()==0) {
			showProgress(true);
			showNodata(getString(R.string.freewalker_info));
		} else {
			showProgress(false);
			showNodata(getString(R.string.freewalker_info));
			
			// For 3 entries this adds views titled 交通推荐1, 交通推荐2 and 交通推荐3, with a spacer after the
			// first and second, giving 5 children in all.
			for (int i = 0; i < trafficInfos.size(); i++) {
				FreeWalkerRecoTrafficInfo freeWalkerRecoTrafficInfo = trafficInfos.get(i);
				ViewFreeWalkerTrafficReco viewFreeWalkerTrafficReco = new ViewFreeWalkerTrafficReco(this);
				viewFreeWalkerTrafficReco.setData(freeWalkerRecoTrafficInfo, "交通推荐"+(i+1));
				traffic_reco_container.addView(viewFreeWalkerTrafficReco, traffic_reco_params);
				
				// The spacer goes only between entries, never after the last one.
				if (i != trafficInfos.size() - 1) {
					View view = View.inflate(this, R.layout.view_fill_10dp, null);
					LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					traffic_reco_container.addView(view, layoutParams);
				}
			}
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		showProgress(true);
		showNoData();
	}

	private void requestTrafficInfor(String product_id, String start_date) {
		String json_traffic_infor = JsonStringWriter.getFreeWalkerDetailTrafficInforJson(product_id,start_date);
		String token_traffic_infor = MD5.getInstance().encryption(json_traffic_infor);
		request(REQUEST_TRAFFIC_INFOR_ID, requestUrlList.get(REQUEST_TRAFFIC_INFOR_ID), token_traffic_infor, json_traffic_infor,FreeWalkerDetailTrafficInforResponseHandler.class);
	}

	/**
	 * Logs the request, shows the loading state, then posts the token and json_cits as form fields
	 * with this activity as the listener for the reply.
	 */
	public void request(int id, String url, String token, String json_cits,Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:"+ token);
		LogUtil.V("请求json_cits:" + json_cits);
		
		// Hides the scroll area behind the loading frame, then shows the spinner and hides any
		// earlier retry text.
		showProgress(true);
		showProgressBar();
		PostOperation operation = new PostOperation(id, url, handlerClass, this,OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);

		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * This hides the spinner and the retry text and shows the given prompt.
	 */
	public void showNodata(String promptcontent) {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		txt_no_data_list.setText(promptcontent);
	}
	
	/**
	 * True hides the recommendations and shows the loading frame; false does the reverse.
	 */
	private void showProgress(boolean showProgress) {
		if (showProgress) {
			scroll_reco_container.setVisibility(View.GONE);
			mLoading.setVisibility(View.VISIBLE);
		} else {
			scroll_reco_container.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}
	}
	
	private void showProgressBar() {
		// 滚动条加载
		mProgressbar.setVisibility(View.VISIBLE);
		mNoData.setVisibility(View.GONE);
	}

	private void showNoData() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

	/**
	 * Must run before any request, since the request id is used as an index into both lists.
	 */
	private void initRequestData() {
		requestTitleList.add("自由行详情酒店信息");
		String free_walker_detail_for_traffic_url = getString(R.string.free_walker_detail_for_traffic_url);
		requestUrlList.add(free_walker_detail_for_traffic_url);
	}

}
