/*
 * Shows a tourism product's details. onCreate reads the product id, a time and a collected flag
 * from the intent extras, wires the operation bar, sets up four web views, shows progress and
 * sends the detail request. onResult fills the info views from the reply and loads up to four
 * attribute names and HTML descriptions. The order button opens the order screen with the loaded
 * price info, or sends the user to login. A static reference to the live page lets finishSelf
 * close it from other code.
 */
package com.dallalix.cits.tourismproducts.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseDetailRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operationhandler.ShareHandler;
import com.dallalix.cits.tourismproducts.view.ProductInfoBaseInfor;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.tourismticket.handler.TourismTicketDetailResponseHandler;
import com.dallalix.cits.tourismticket.view.TicketInfoTicketInfor;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.BaseDetailOperBar;
import com.dallalix.cits.widget.WidgetTourismProductDetailOperBar;

public class ActivityTourismProductDetail extends BaseDetailRequestActivity
		implements BaseDetailOperBar.OnCollectRequestCallBack {
	private ProductInfoBaseInfor baseInfor;
	private TicketInfoTicketInfor ticketInfor;

	/**
	 * Static so finishSelf can reach the open page without holding a reference to it; onDestroy
	 * clears it only while it still points to that page.
	 */
	private static Activity instance;

	/**
	 * Used both as the request id and as the index into requestUrlList, where initRequestData adds
	 * the detail URL.
	 */
	private final int REQUEST_TOURISM_PRODUCT_DETAIL_ID = 0;

	private String productId;
	private String time;

	private TourismTicketDetailInfo ticketDetailInfo;

	private WidgetTourismProductDetailOperBar tourism_product_detail_operbar;

	protected ShareHandler handler;

	private boolean mFromCollect = false;

	private WebView wb_cpjs, wb_spcs, wb_sptd, wb_shfw;
	private TextView txt_cpjs, txt_spcs, txt_sptd, txt_shfw;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before requestProductDetail at the end of onCreate, which reads the request URL
		// list by index.
		initRequest();
		setContentView(R.layout.cits_tourism_product_detail);
		instance = this;

		Bundle bundle = this.getIntent().getExtras();
		// The product id arrives under the "ticketId" key.
		productId = bundle.getString("ticketId");
		time = bundle.getString("time");

		// A missing key gives false; the flag sets the operation bar's initial collected state.
		mFromCollect = bundle.getBoolean("fromCollect");

		handler = new ShareHandler(this);
		tourism_product_detail_operbar = (WidgetTourismProductDetailOperBar) findViewById(R.id.tourism_product_detail_operbar);
		tourism_product_detail_operbar.setActivity(this);
		tourism_product_detail_operbar.setOnCollectRequestCallBack(this);
		tourism_product_detail_operbar.sethandler(handler);
		tourism_product_detail_operbar.setIsCollected(mFromCollect);

		route_detail_container = (ScrollView) findViewById(R.id.route_detail_container);
		baseInfor = (ProductInfoBaseInfor) findViewById(R.id.ticket_info_base_infor);
		ticketInfor = (TicketInfoTicketInfor) findViewById(R.id.ticket_info_ticket_infor);

		// 初始化
		txt_cpjs = (TextView) findViewById(R.id.txt_cpjs);
		txt_spcs = (TextView) findViewById(R.id.txt_spcs);
		txt_sptd = (TextView) findViewById(R.id.txt_sptd);
		txt_shfw = (TextView) findViewById(R.id.txt_shfw);
		wb_cpjs = (WebView) findViewById(R.id.wb_cpjs);
		wb_spcs = (WebView) findViewById(R.id.wb_spcs);
		wb_sptd = (WebView) findViewById(R.id.wb_sptd);
		wb_shfw = (WebView) findViewById(R.id.wb_shfw);
		// Overview mode with a single-column layout makes the description HTML fit the view width.
		wb_cpjs.getSettings().setLoadWithOverviewMode(true);
		wb_cpjs.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wb_spcs.getSettings().setLoadWithOverviewMode(true);
		wb_spcs.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wb_sptd.getSettings().setLoadWithOverviewMode(true);
		wb_sptd.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wb_shfw.getSettings().setLoadWithOverviewMode(true);
		wb_shfw.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		ticketInfor.showProductPrice();

		findViewById(R.id.btn_order).setOnClickListener(this);

		createProgress();
		/**
		 * 显示进度条.
		 */
		showProgress(true);

		/**
		 * 显示进度条框带有文字的进度条.
		 */
		showProgressbar();
		requestProductDetail(productId, time);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Retries the same request with the stored productId and time.
		case R.id.txt_no_data:
			requestProductDetail(productId, time);
			break;
		case R.id.btn_order:// 订购
			CitsApplication app = CitsApplication.getInstance();
			if (app.isLogin()) {
				// Ordering needs loaded price info; without it the tap does nothing.
				if (ticketInfor.getPriceInfo() == null) {
					break;
				}
				ActivitySkipUtil
						.skipToTourismProductOrder(
								this,
								ticketInfor.getProductNum(),
								ticketInfor.getPriceInfo(),
								ticketInfor.getPriceInfo()
										.getCurrentPriceInfos());
			} else {
				// A user who is not logged in is sent to login for a result, with request code 0.
				ActivitySkipUtil.skipToLoginForResult(
						ActivityTourismProductDetail.this, 0);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onResult(long requestId, Bundle bundle, HandledResult result) {
		showProgress(true);
		showNodata();
		ticketDetailInfo = (TourismTicketDetailInfo) result.obj;
		if (ticketDetailInfo != null) {
			tourism_product_detail_operbar.setVisibility(View.VISIBLE);
			tourism_product_detail_operbar.setData(ticketDetailInfo);
			baseInfor.setData(ticketDetailInfo,
					ticketDetailInfo.getLowestPrice());
			baseInfor.startScroll();
			ticketInfor.setData(ticketDetailInfo);
			ticketInfor.setPriceInfoType(2);
			// Attributes fill the four sections in order: index 0 goes to cpjs, 1 to spcs, 2 to
			// sptd and 3 to shfw. With attrCount 2, only the first two titles and web views are
			// set, and any attributes past the fourth are ignored.
			int attrCount = ticketDetailInfo.getAttributeInfos().size();
			if (attrCount > 0) txt_cpjs.setText(ticketDetailInfo.getAttributeInfos().get(0).getAttr_name());
			if (attrCount > 1) txt_spcs.setText(ticketDetailInfo.getAttributeInfos().get(1).getAttr_name());
			if (attrCount > 2) txt_sptd.setText(ticketDetailInfo.getAttributeInfos().get(2).getAttr_name());
			if (attrCount > 3) txt_shfw.setText(ticketDetailInfo.getAttributeInfos().get(3).getAttr_name());
			
			// A null base URL with the text/html type and UTF-8 encoding renders the description
			// string as an inline page.
			if (attrCount > 0) wb_cpjs.loadDataWithBaseURL(null, ticketDetailInfo.getAttributeInfos().get(0).getDescription(), "text/html", "UTF-8", null);
			if (attrCount > 1) wb_spcs.loadDataWithBaseURL(null, ticketDetailInfo.getAttributeInfos().get(1).getDescription(), "text/html", "UTF-8", null);
			if (attrCount > 2) wb_sptd.loadDataWithBaseURL(null, ticketDetailInfo.getAttributeInfos().get(2).getDescription(), "text/html", "UTF-8", null);
			if (attrCount > 3) wb_shfw.loadDataWithBaseURL(null, ticketDetailInfo.getAttributeInfos().get(3).getDescription(), "text/html", "UTF-8", null);
			
			showProgress(false);
		} else {
			LogUtil.showShortToast(ActivityTourismProductDetail.this,
					"旅游商品信息不存在");
		}

	}

	@Override
	public void onCollectRequestOver(boolean isCollected) {
		// Called by the operation bar when its collect request finishes, so the bar shows the new
		// state.
		tourism_product_detail_operbar.setIsCollected(isCollected);
	}

	@Override
	protected void onDestroy() {
		// The check keeps this page from clearing a reference that a newer instance has already
		// set.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/** 结束该页面 */
	public static void finishSelf() {
		// Does nothing when no page is registered or the page is already finishing.
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

	@Override
	public void initRequestData() {
		// The title and URL are added together, which keeps the two lists aligned by index.
		requestTitleList.add("旅游商品详情");
		String productDetail = getString(R.string.tourism_products_detail_url);
		requestUrlList.add(productDetail);
	}

	/**
	 * 旅游商品详情信息请求
	 * 
	 * @param routeId
	 */
	private void requestProductDetail(String routeId, String time) {
		// The request body is built from the product id and time, and its MD5 digest goes with it
		// as the token, so the same JSON string must be passed to both.
		String json_cits_route_detail = JsonStringWriter
				.getTourismTicketDetailJson(routeId, time);
		String token_cits_route_detail = MD5.getInstance().encryption(
				json_cits_route_detail);
		request(REQUEST_TOURISM_PRODUCT_DETAIL_ID,
				requestUrlList.get(REQUEST_TOURISM_PRODUCT_DETAIL_ID),
				token_cits_route_detail, json_cits_route_detail,
				TourismTicketDetailResponseHandler.class);
	}

}
