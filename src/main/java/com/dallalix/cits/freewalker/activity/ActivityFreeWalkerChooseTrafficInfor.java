/*
 * Lets the user pick one recommended traffic plan for a free-walker order and hands the chosen
 * plan back to the calling screen. onCreate reads the product id, start date, passenger counts,
 * destination list, default plan id and price details from the intent extras, builds the views,
 * then posts a JSON request signed with an MD5 token. The OperationListener callbacks switch
 * between the loading frame (spinner, retry text or message) and the list, and a non-empty result
 * pre-checks the plan whose group id matches the default. Row clicks move the checked flag, and
 * each change writes the traffic price into the shared price-detail object and the total label.
 * Confirm returns the checked plan with RESULT_OK.
 */
package com.dallalix.cits.freewalker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.freewalker.adapter.FreeWalkerChooseTrafficInforListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerPriceDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo;
import com.dallalix.cits.freewalker.handler.FreeWalkerDetailTrafficInforResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;

/** 交通信息选择 */
public class ActivityFreeWalkerChooseTrafficInfor extends Activity implements OperationListener,
		View.OnClickListener, AdapterView.OnItemClickListener {

	/** 产品ID */
	private String mProduct_id;
	/** 出发日期 */
	private String mStart_date;
	/** 成人人数 */
	private int mAdult_num;
	/** 儿童人数 */
	private int mChild_num;
	/** 自由行游玩城市列表 */
	private ArrayList<FreeWalkerDestInfo> mDestList;
	/** 价格详情信息 */
	private FreeWalkerPriceDetailInfo mPriceDetailInfo;
	/** 加载进度控件 */
	private FrameLayout mLoading;
	/**
	 * Both views sit inside mLoading; showProgressBar and showNoData switch between the spinner
	 * and the tappable retry text.
	 */
	private ProgressBar mProgressbar;
	private TextView mNoData;
	/** listview异常显示控件 */
	private TextView txt_no_data_list;

	/**
	 * Bottom bar holding the total and the confirm button; it is hidden while loading and is the
	 * anchor for the price popup.
	 */
	private LinearLayout ll_top;
	private TextView txt_totalprice;
	private TextView txt_pay;

	/** 默认交通方案ID */
	private String mTraffic_group_id;

	/** 请求ID */
	private final int REQUEST_TRAFFIC_INFOR_ID = 0;
	// Views
	private ListView traffic_reco_container;

	// Adapters
	private FreeWalkerChooseTrafficInforListAdapter freeWalkerChooseTrafficInforListAdapter;
	// 推荐的交通方案集合
	private ArrayList<FreeWalkerRecoTrafficInfo> trafficInfos;

	/**
	 * Parallel lists indexed by request id; id 0 (REQUEST_TRAFFIC_INFOR_ID) is their only entry,
	 * and the error callbacks read the title by the same id.
	 */
	private ArrayList<String> requestTitleList = new ArrayList<String>();
	private ArrayList<String> requestUrlList = new ArrayList<String>();

	/**
	 * Mirrors the value returned by CommonUtil.getPopupWindow, so onKeyDown knows whether Back
	 * should act on the price popup instead of leaving the screen.
	 */
	private boolean POPISSHOW = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initRequestData must run before requestTrafficInfor, because the request URL is read
		// from requestUrlList by index.
		setContentView(R.layout.cits_freewalker_order_choose_trafficinfor);
		// 初始化请求集合
		initRequestData();
		// 获取数据
		Bundle extras = getIntent().getExtras();
		mProduct_id = extras.getString("product_id");
		mStart_date = extras.getString("start_date");
		mAdult_num = extras.getInt("adult_num");
		mChild_num = extras.getInt("child_num");
		// Unchecked casts of serializable extras; the destination list and start date are passed
		// to the adapter.
		mDestList = (ArrayList<FreeWalkerDestInfo>) extras.getSerializable("destList");
		mTraffic_group_id = extras.getString("traffic_group_id");
		mPriceDetailInfo = (FreeWalkerPriceDetailInfo) extras.getSerializable("priceDetailInfo");

		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.choose_traffic));
		// 加载不同进度条
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);
		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
		// 交通信息listview
		traffic_reco_container = (ListView) findViewById(R.id.traffic_reco_container);
		traffic_reco_container.setOnItemClickListener(this);
		// The adapter starts with no plans; rows arrive later through setList in onResult.
		freeWalkerChooseTrafficInforListAdapter = new FreeWalkerChooseTrafficInforListAdapter(this, mDestList, mStart_date);
		traffic_reco_container.setAdapter(freeWalkerChooseTrafficInforListAdapter);

		// 底部总价与确定按钮
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		txt_totalprice.setOnClickListener(this);
		txt_pay = (TextView) findViewById(R.id.txt_pay);
		txt_pay.setText("确定");
		txt_pay.setOnClickListener(this);

		// 请求数据
		requestTrafficInfor(mProduct_id, mStart_date);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		// With the popup open, Back calls getPopupWindow again to toggle it, stores the returned
		// state and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && POPISSHOW) {
			POPISSHOW = CommonUtil.getPopupWindow(this, ll_top, txt_totalprice, mPriceDetailInfo);
			onKeyDown = true;
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_totalprice:
			// 价格详情
			POPISSHOW = CommonUtil.getPopupWindow(this, ll_top, txt_totalprice, mPriceDetailInfo);
			break;
		case R.id.txt_no_data:
			// The retry text re-sends the same request.
			requestTrafficInfor(mProduct_id, mStart_date);
			break;
		case R.id.txt_pay:
			// Any open price popup is dismissed before returning or toasting.
			CommonUtil.dismisPopupWindow();
			// 获取选中的交通信息
			FreeWalkerRecoTrafficInfo freeWalkerRecoTrafficInfo = getSelectedTrafficInfo();
			// 如果不为空，返回上一个页面
			if (freeWalkerRecoTrafficInfo == null) {
				LogUtil.showShortToast(this, "请选择交通信息");
			} else {
				Intent intent = new Intent();
				Bundle extras = new Bundle();
				extras.putSerializable("freeWalkerRecoTrafficInfo", freeWalkerRecoTrafficInfo);
				intent.putExtras(extras);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		}

	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The callback id is cast to int to look up the request title.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		// 显示提示图
		showProgress(true);
		showNoData();
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		// 显示提示图
		showProgress(true);
		showNoData();
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// 隐藏提示图
		showProgress(false);
		// Default after a result: list and bottom bar visible, loading frame hidden.
		showNoData();
		// 查询结果
		trafficInfos = (ArrayList<FreeWalkerRecoTrafficInfo>) result.results;
		LogUtil.V("trafficInfos.size" + (trafficInfos == null ? "null" : trafficInfos.size()));
		if (trafficInfos != null) {
			// 无交通信息，显示提示
			if (trafficInfos.size() == 0) {
				showProgress(true);
				// An empty list keeps the loading frame but shows txt_no_data_list with a message;
				// the spinner and retry text are hidden, so no retry is offered.
				showNodata("交通信息无数据");
				return;
			} else {
				showProgress(false);
				showNoData();
				// 设置默认选中
				for (FreeWalkerRecoTrafficInfo trafficInfo : trafficInfos) {
					// Only the plan whose group id equals the default is checked; if none matches,
					// nothing is checked and calculateTrafficPrice returns 0 without touching the
					// total label.
					if (mTraffic_group_id.equals(trafficInfo.getTraffic_group_id())) {
						trafficInfo.setChecked(true);
					} else {
						trafficInfo.setChecked(false);
					}
				}
				freeWalkerChooseTrafficInforListAdapter.setList(trafficInfos);
			}
		} else {
			// 显示提示图
			showProgress(true);
			showNoData();
			return;
		}
		//设置总价
		calculateTrafficPrice();
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		// 显示提示图
		showProgress(true);
		showNoData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.V("ActivityFreeWalkerChooseTrafficInfor traffic_reco_container onItemClick");
		// Single selection: the clicked position indexes trafficInfos, the list handed to the
		// adapter, so exactly that plan is checked and all others cleared.
		for (int i=0;i < trafficInfos.size();i++) {
			FreeWalkerRecoTrafficInfo freeWalkerRecoTrafficInfo = trafficInfos.get(i);
			if (i == position) {
				freeWalkerRecoTrafficInfo.setChecked(true);
			}else {
				freeWalkerRecoTrafficInfo.setChecked(false);
			}
		}
		// 刷新交通适配器
		freeWalkerChooseTrafficInforListAdapter.notifyDataSetChanged();
		//设置总价
		calculateTrafficPrice();
	}
	
	/** 获取当前选中的交通信息 */
	private FreeWalkerRecoTrafficInfo getSelectedTrafficInfo() {
		// Returns the first checked plan, or null when none is checked.
		for (int i = 0; i < trafficInfos.size(); i++) {
			FreeWalkerRecoTrafficInfo freeWalkerRecoTrafficInfo = trafficInfos.get(i);
			if (freeWalkerRecoTrafficInfo.isChecked()) {
				return freeWalkerRecoTrafficInfo;
			}
		}
		return null;
	}

	/** 请求交通详细信息 */
	private void requestTrafficInfor(String product_id, String start_date) {
		// 转成JSON格式
		String json_traffic_infor = JsonStringWriter.getFreeWalkerDetailTrafficInforJson(product_id, start_date);
		// 对JSON做MD5生成token
		String token_traffic_infor = MD5.getInstance().encryption(json_traffic_infor);
		// 开始请求数据
		request(REQUEST_TRAFFIC_INFOR_ID, requestUrlList.get(REQUEST_TRAFFIC_INFOR_ID), token_traffic_infor,
				json_traffic_infor, FreeWalkerDetailTrafficInforResponseHandler.class);
	}

	/** 网络请求接口 */
	public void request(int id, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);

		// Every request shows the loading frame with its spinner until a callback changes it.
		showProgress(true);
		showProgressBar();

		// The operation carries the id and this activity as listener, so the dispatcher's
		// onResult, onError or onNotOkay calls arrive here with that id.
		PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher
				.getInstance(getApplication()));
		// 参数
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		// 提交，请求结果
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * Unlike showNoData, shows a custom message in txt_no_data_list and hides both the spinner and
	 * the retry text.
	 */
	public void showNodata(String promptcontent) {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		txt_no_data_list.setText(promptcontent);
	}

	/**
	 * true hides the list and bottom bar and shows the loading frame; false does the reverse.
	 */
	private void showProgress(boolean showProgress) {
		if (showProgress) {
			traffic_reco_container.setVisibility(View.GONE);
			ll_top.setVisibility(View.GONE);
			mLoading.setVisibility(View.VISIBLE);
		} else {
			traffic_reco_container.setVisibility(View.VISIBLE);
			ll_top.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}
	}

	private void showProgressBar() {
		mProgressbar.setVisibility(View.VISIBLE);
		mNoData.setVisibility(View.GONE);
	}

	private void showNoData() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

	private void initRequestData() {
		requestTitleList.add("自由行详情酒店信息");
		String free_walker_detail_for_traffic_url = getString(R.string.free_walker_detail_for_traffic_url);
		requestUrlList.add(free_walker_detail_for_traffic_url);
	}
	/** 价格计算*/
	private double calculateTrafficPrice() {
		//当前交通价格
		FreeWalkerRecoTrafficInfo mTrafficInfo = getSelectedTrafficInfo();
		// 未选中任何交通方案时不计算
		if (mTrafficInfo == null) {
			return 0;
		}
		// Prices arrive as strings and are parsed; e.g. adult "500", child "300", 2 adults and 1
		// child give 500*2 + 300*1 = 1300.
		double trafficPrice = Double.parseDouble(mTrafficInfo.getAdult_price()) * mAdult_num + Double.parseDouble(mTrafficInfo.getChild_price()) * mChild_num;
		LogUtil.V("价格计算-交通选择页面:" + trafficPrice);
		//根据不同的价格体系，进行计算
		switch (mPriceDetailInfo.getCurrentPriceType()) {
		case ActivityFreeWalkerOrder.CURRENT_STATUS_CITS_RECO:
			mPriceDetailInfo.setTrafficYXPrice(trafficPrice);
			MyUtil.setTotalYX(mPriceDetailInfo);
			txt_totalprice.setText("应付总价:  ￥"+mPriceDetailInfo.getTotalYXPrice());
			break;
		case ActivityFreeWalkerOrder.CURRENT_STATUS_OVERBALANCE_RECO:
			mPriceDetailInfo.setTrafficCZPrice(trafficPrice);
			MyUtil.setTotalCZ(mPriceDetailInfo);
			txt_totalprice.setText("应付总价:  ￥"+mPriceDetailInfo.getTotalCZPrice());
			break;
		}
		return trafficPrice;
	}
}
