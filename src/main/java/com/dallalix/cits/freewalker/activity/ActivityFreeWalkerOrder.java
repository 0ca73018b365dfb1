/*
 * Drives the order-filling screen for a free-walker package. It reads the package, start date and
 * traveller counts from the launching intent, posts one request for the order options, and fills
 * the traffic, hotel, paid add-on and increment-service views from the response. The response
 * carries two parallel sets of traffic and hotel lists, YX and CZ, and switchToCitsRecommend or
 * switchToOverbalanceRecommend rebuilds every section from one set and records the mode in
 * currentStatus. Prices flow through the shared mPriceDetailInfo: calculateTotalPrice sums the
 * visible child views, then refreshes the lowest and per-set figures, and child views call back
 * through onNumChanged to rerun it. Results from the traffic and hotel chooser screens are copied
 * into the current set before it is rebuilt, and the pay button packs the views' current data into
 * a FreeWalkerOrderInfo for the confirm screen.
 */
package com.dallalix.cits.freewalker.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerPriceDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo;
import com.dallalix.cits.freewalker.handler.FreeWalkerOrderRequestResponseHandler;
import com.dallalix.cits.freewalker.view.ViewFreeWalkerOrderAttachInforChoose;
import com.dallalix.cits.freewalker.view.ViewFreeWalkerOrderHotelInfor;
import com.dallalix.cits.freewalker.view.ViewFreeWalkerOrderIncrementServicesChoose;
import com.dallalix.cits.freewalker.view.ViewFreeWalkerOrderTrafficInfor;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.pay.alipay.BaseHelper;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 自由行 订单填写
 */
public class ActivityFreeWalkerOrder extends Activity implements
		View.OnClickListener, OperationListener, HotelPriceChangeCallBack {
	/**
	 * Request code for the traffic chooser started from txt_traffic_more_choices; onActivityResult
	 * matches it to copy the chosen traffic back into the current set.
	 */
	private final int REQUEST_CODE_TRAFFIC_INFOR = 10;
	/**
	 * Request code for the hotel chooser started from txt_hotel_more_choices; onActivityResult
	 * matches it to copy the chosen hotels back.
	 */
	private final int REQUEST_CODE_HOTEL_INFOR = 12;
	/**
	 * Id of the order-options request; it also indexes requestTitleList and requestUrlList, so it
	 * must match the order in which initRequestData adds entries.
	 */
	private static final int REQUEST_ORDER_INFOR_REQUEST = 0;

	/**
	 * Last created screen, read by finishSelf so other code can close it; onDestroy clears it only
	 * while it still points at the screen being destroyed.
	 */
	private static Activity instance = null;
	private ScrollView scroll_content_container;
	private RelativeLayout traffic_more_choices_container;
	private RelativeLayout hotel_more_choices_container;
	private ViewFreeWalkerOrderTrafficInfor view_traffic_infor_container;
	private ViewFreeWalkerOrderHotelInfor view_hotel_detail_container;
	private ImageView txt_traffic_more_choices;
	private TextView txt_hotel_more_choices;
	private TextView txt_increment_services_choose;
	private TextView txt_glance_over_recos_choose;
	private TextView txt_other_services_choose;
	private TextView txt_overbalance_reco;
	private TextView txt_cits_recommend;
	private ViewFreeWalkerOrderIncrementServicesChoose view_increment_services_choose;
	private ViewFreeWalkerOrderAttachInforChoose view_glance_over_recos_choose;
	private ViewFreeWalkerOrderAttachInforChoose view_other_services_choose;
	private TextView txt_depadate;
	private TextView txt_totalprice;
	private TextView txt_pay;
	private TextView mNoData;
	private ProgressBar mProgressbar;
	private TextView txt_no_data_list;
	private FrameLayout mLoading;

	private LinearLayout depadate_container;
	private LinearLayout linear_cits_recommend;
	private LinearLayout linear_overbalance_reco;

	// 优惠产品信息
	private FreeWalkerDetailInfo mFreeWalkerDetailInfo;
	// 出发日期信息
	private FreeWalkerDetailStartDateInfo mFreeWalkerDetailStartDateInfo;
	/**
	 * Parsed response of the order-options request; null until onResult runs, and most handlers
	 * below dereference it, so they rely on a response having arrived.
	 */
	private FreeWalkerOrderRequestInfo mFreeWalkerOrderRequestInfo;
	/**
	 * Non-null tour items copied from the response; paid ones go to the glance-over view, and
	 * those with Is_present 1 become YL increment services on each mode switch.
	 */
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForTour;
	/**
	 * Non-null attach items copied from the response; paid ones seed tempDetailForAttach, and
	 * those with Is_present 1 become increment services on each mode switch.
	 */
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForAttach;
	/**
	 * Items shown in the other-services view: paid response attach items tagged FJ, plus paid
	 * hotel attach items tagged JDFJ that each mode switch strips and re-adds for its own hotel
	 * set.
	 */
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> tempDetailForAttach;
	/**
	 * Items with Is_present 1 from the current hotel set and from the tour and attach lists; built
	 * again from nothing on every mode switch.
	 */
	private ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> incrementServicesList;
	private String mProduct_id;
	private String mStart_date;
	/**
	 * Read from the intent and only forwarded to the confirm screen.
	 */
	private int mTourismType;

	private int mAdult_num;
	private int mChild_num;
	/**
	 * Price record shared with the popup helper, the chooser screens and the submitted order; the
	 * calculate methods overwrite its fields on every recomputation.
	 */
	private FreeWalkerPriceDetailInfo mPriceDetailInfo;

	/**
	 * Parallel lists indexed by request id, holding a log title and the URL; initRequestData fills
	 * them before the first request.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	public boolean isRequesting = false;
	public boolean isClick = false;
	/**
	 * Flag returned by the price popup helper; while it is true the back key goes to that helper
	 * instead of leaving the screen.
	 */
	private boolean POPISSHOW = false;
	/**
	 * True until the first lowest-price computation, which is the only one that writes the price
	 * into the overbalance tab label.
	 */
	private boolean firstCome = true;
	/**
	 * Stays -1 until a mode switch runs, then holds one of the two constants below;
	 * onActivityResult ignores chooser results while it is still -1.
	 */
	private int currentStatus = -1;
	public static final int CURRENT_STATUS_CITS_RECO = 1;
	public static final int CURRENT_STATUS_OVERBALANCE_RECO = 2;
	/**
	 * True only when both mode tabs are shown; passed as isShow so the switch methods restyle and
	 * enable the tabs only in that case.
	 */
	private boolean mNeedStatusChange = true;
	private LinearLayout ll_top;
	/**
	 * Starts true and is recomputed only when the response's Is_recommen is not "0", so with "0"
	 * the YX tab keeps whatever value it already had.
	 */
	private boolean isYXUnExsisted = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_freewalker_order);
		instance = this;
		// The extras must hold both serialized infos and the counts; a missing detail or
		// start-date info throws at the getter calls just below.
		Bundle b = this.getIntent().getExtras();
		mFreeWalkerDetailInfo = (FreeWalkerDetailInfo) b
				.getSerializable("freeWalkerDetailInfo");
		mFreeWalkerDetailStartDateInfo = (FreeWalkerDetailStartDateInfo) b
				.getSerializable("freeWalkerDetailStartDateInfo");
		mAdult_num = b.getInt("adult_num");
		mChild_num = b.getInt("child_num");
		mProduct_id = mFreeWalkerDetailInfo.getProduct_id();
		mStart_date = mFreeWalkerDetailStartDateInfo.getStart_date();
		mTourismType = b.getInt("mTourismType");
		mPriceDetailInfo = new FreeWalkerPriceDetailInfo();
		// Must run before requestOrderRequestInfor, which reads the URL and title at index
		// REQUEST_ORDER_INFOR_REQUEST.
		initRequestData();
		CommonTitleBar common_top_bar = (CommonTitleBar) this
				.findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.order_write));

		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);
		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
		scroll_content_container = (ScrollView) findViewById(R.id.scroll_content_container);

		linear_cits_recommend = (LinearLayout) findViewById(R.id.linear_cits_recommend);
		linear_cits_recommend.setOnClickListener(this);
		// Starts disabled; setSwitchBarBtnsStatus changes the enabled state later, and only when
		// both modes are shown.
		linear_cits_recommend.setEnabled(false);
		txt_cits_recommend = (TextView) findViewById(R.id.txt_cits_recommend);

		linear_overbalance_reco = (LinearLayout) findViewById(R.id.linear_overbalance_reco);
		linear_overbalance_reco.setOnClickListener(this);
		txt_overbalance_reco = (TextView) findViewById(R.id.txt_overbalance_reco);

		depadate_container = (LinearLayout) findViewById(R.id.depadate_container);
		depadate_container.setOnClickListener(this);
		txt_depadate = (TextView) findViewById(R.id.txt_depadate);
		traffic_more_choices_container = (RelativeLayout) findViewById(R.id.traffic_more_choices_container);
		txt_traffic_more_choices = (ImageView) findViewById(R.id.txt_traffic_more_choices);
		txt_traffic_more_choices.setOnClickListener(this);
		view_traffic_infor_container = (ViewFreeWalkerOrderTrafficInfor) findViewById(R.id.view_traffic_infor_container);
		// The traffic, hotel and add-on views report quantity changes back through onNumChanged,
		// which recomputes the total price.
		view_traffic_infor_container.setHotelHotelPriceChangeCallBack(this);
		hotel_more_choices_container = (RelativeLayout) findViewById(R.id.hotel_more_choices_container);
		txt_hotel_more_choices = (TextView) findViewById(R.id.txt_hotel_more_choices);
		txt_hotel_more_choices.setOnClickListener(this);
		view_hotel_detail_container = (ViewFreeWalkerOrderHotelInfor) findViewById(R.id.hotel_detail_container);
		view_hotel_detail_container.setHotelHotelPriceChangeCallBack(this);
		txt_increment_services_choose = (TextView) findViewById(R.id.txt_increment_services_choose);
		view_increment_services_choose = (ViewFreeWalkerOrderIncrementServicesChoose) findViewById(R.id.increment_services_choose);
		txt_glance_over_recos_choose = (TextView) findViewById(R.id.txt_glance_over_recos_choose);
		view_glance_over_recos_choose = (ViewFreeWalkerOrderAttachInforChoose) findViewById(R.id.glance_over_recos_choose);
		// Add-on views receive the total traveller count, e.g. 2 adults and 1 child give 3.
		view_glance_over_recos_choose.setHotelHotelPriceChangeCallBack(this,
				(mAdult_num + mChild_num));
		txt_other_services_choose = (TextView) findViewById(R.id.txt_other_services_choose);
		view_other_services_choose = (ViewFreeWalkerOrderAttachInforChoose) findViewById(R.id.other_services_choose);
		view_other_services_choose.setHotelHotelPriceChangeCallBack(this,
				(mAdult_num + mChild_num));

		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		txt_totalprice.setOnClickListener(this);
		txt_pay = (TextView) findViewById(R.id.txt_pay);
		txt_pay.setText("下一步");
		txt_pay.setOnClickListener(this);
		
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);
		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);

		// A missing weekday text becomes an empty string so the date label never shows null.
		String start_date_week = MyUtil.isNull(mFreeWalkerDetailStartDateInfo
				.getStart_date_week()) ? "" : mFreeWalkerDetailStartDateInfo
				.getStart_date_week();// 出发日期的星期
		// setStartDate also overwrites mStart_date, so with no start date the request below is
		// sent for the current date; it needs view_glance_over_recos_choose to be looked up
		// already, which happens above.
		if (!StringUtil.isNull(mStart_date)) {
			// 出发日期
			setStartDate(mStart_date, start_date_week);
		} else {
			// 默认显示当前日期
			setStartDate(CommonUtil.getCurrentDate(),
					CommonUtil.getWeekOfDate());
		}
		// 请求订单信息
		requestOrderRequestInfor(mProduct_id, mStart_date);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and its intent must then carry extras. The chosen data goes
		// into the first traffic entry or the hotel list of the mode in currentStatus, and that
		// mode is rebuilt, which also recomputes prices.
		if (Activity.RESULT_OK == resultCode) {
			Bundle b = data.getExtras();
			switch (requestCode) {
			case REQUEST_CODE_TRAFFIC_INFOR:
				// The key must match the one the traffic chooser puts in its result.
				FreeWalkerRecoTrafficInfo freeWalkerRecoTrafficInfo = (FreeWalkerRecoTrafficInfo) b
						.getSerializable("freeWalkerRecoTrafficInfo");
				switch (currentStatus) {
				case CURRENT_STATUS_CITS_RECO:
					// The current mode's traffic list must hold an entry; the returned traffic is
					// passed with it to the clone helper before the YX mode is rebuilt from the
					// response.
					FreeWalkerRecoTrafficInfo yxinfo = mFreeWalkerOrderRequestInfo
							.getTrafficYX().get(0);
					CommonUtil.cloneFreeWalkerRecoTrafficInfo(
							freeWalkerRecoTrafficInfo, yxinfo);
					switchToCitsRecommend(mFreeWalkerOrderRequestInfo,
							mNeedStatusChange);
					break;
				case CURRENT_STATUS_OVERBALANCE_RECO:
					FreeWalkerRecoTrafficInfo czinfo = mFreeWalkerOrderRequestInfo
							.getTrafficCZ().get(0);
					CommonUtil.cloneFreeWalkerRecoTrafficInfo(
							freeWalkerRecoTrafficInfo, czinfo);
					switchToOverbalanceRecommend(mFreeWalkerOrderRequestInfo,
							mNeedStatusChange);
					break;
				}
				break;
			case REQUEST_CODE_HOTEL_INFOR:
				ArrayList<FreeWalkerRecoHotelInfo> hotelInfos = (ArrayList<FreeWalkerRecoHotelInfo>) b
						.getSerializable("hotelInfos");
				switch (currentStatus) {
				case CURRENT_STATUS_CITS_RECO:
					ArrayList<FreeWalkerRecoHotelInfo> yxhotelInfos = mFreeWalkerOrderRequestInfo
							.getHotelListYX();
					// Walks the held list's length and reads the returned list at the same index,
					// so the chooser must return at least as many hotels, in the same order.
					for (int i = 0; i < yxhotelInfos.size(); i++) {
						CommonUtil.cloneFreeWalkerRecoHotelInfo(
								hotelInfos.get(i), yxhotelInfos.get(i));
					}
					switchToCitsRecommend(mFreeWalkerOrderRequestInfo,
							mNeedStatusChange);
					break;
				case CURRENT_STATUS_OVERBALANCE_RECO:
					ArrayList<FreeWalkerRecoHotelInfo> czhotelInfos = mFreeWalkerOrderRequestInfo
							.getHotelListCZ();
					for (int i = 0; i < czhotelInfos.size(); i++) {
						CommonUtil.cloneFreeWalkerRecoHotelInfo(
								hotelInfos.get(i), czhotelInfos.get(i));
					}
					switchToOverbalanceRecommend(mFreeWalkerOrderRequestInfo,
							mNeedStatusChange);
					break;
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the popup flag is set goes to the popup helper and is consumed; the returned
		// flag is stored, so once it is false the next back press leaves normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && POPISSHOW) {
			POPISSHOW = CommonUtil.getPopupWindow(this, ll_top, txt_totalprice,
					mPriceDetailInfo);
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.txt_totalprice:
			boolean isPopShow = CommonUtil.getPopupWindow(this, ll_top,
					txt_totalprice, mPriceDetailInfo);
			POPISSHOW = isPopShow;
			break;
		case R.id.txt_pay: // 下一步 提交订单
			// Closes any price popup before moving on to the confirm screen.
			CommonUtil.dismisPopupWindow();
			// The order is assembled from what the views hold now, so the user's edits in them are
			// carried, together with the shared price record.
			FreeWalkerOrderInfo freeWalkerOrderInfo = new FreeWalkerOrderInfo();
			freeWalkerOrderInfo.setFreeWalkerDetailInfo(mFreeWalkerDetailInfo);
			freeWalkerOrderInfo
					.setFreeWalkerDetailStartDateInfo(mFreeWalkerDetailStartDateInfo);
			freeWalkerOrderInfo.setAdultNum(mAdult_num);
			freeWalkerOrderInfo.setChildNum(mChild_num);
			// 国旅推荐,交通信息
			freeWalkerOrderInfo
					.setRecoTrafficInfo(view_traffic_infor_container.getData());
			freeWalkerOrderInfo.setHotelInfos(view_hotel_detail_container.getData());
			freeWalkerOrderInfo.setIncrementServices(view_increment_services_choose.getData());
			freeWalkerOrderInfo.setDetailForAttach(view_other_services_choose.getData());
			freeWalkerOrderInfo.setDetailForTour(view_glance_over_recos_choose.getData());
			freeWalkerOrderInfo.setPriceDetailInfo(mPriceDetailInfo);
			freeWalkerOrderInfo.setIncrementServices(incrementServicesList);
			// mTourismType is only forwarded here.
			ActivitySkipUtil.skipToFreeWalkerOrderConfirm(this, freeWalkerOrderInfo, mTourismType);
			break;
		case R.id.txt_no_data://重新刷新
			// Retry after a failed request, using the start date now in mStart_date.
			requestOrderRequestInfor(mProduct_id, mStart_date);
			break;
		case R.id.depadate_container://出发日期
			// The date chooser is started without a request code, so this screen reads no answer
			// from it.
			ActivitySkipUtil.skipToFreeWalkerChooseStartDate(this,
					mFreeWalkerDetailInfo, mFreeWalkerDetailStartDateInfo,
					mAdult_num, mChild_num);
			break;
		case R.id.linear_cits_recommend:
			switchToCitsRecommend(mFreeWalkerOrderRequestInfo, mNeedStatusChange);
			break;
		case R.id.linear_overbalance_reco:
			switchToOverbalanceRecommend(mFreeWalkerOrderRequestInfo, mNeedStatusChange);
			break;
		case R.id.txt_traffic_more_choices:
			// Passes the group id of the traffic now shown so the chooser knows the current pick;
			// the traffic view must hold data, since getData() is dereferenced.
			ActivitySkipUtil.skipToFreeWalkerChooseTrafficInforForResult(this,
					mProduct_id, mStart_date, mFreeWalkerDetailInfo.getDestList(), 
					view_traffic_infor_container.getData().getTraffic_group_id(), 
					mPriceDetailInfo,
					mAdult_num, mChild_num, REQUEST_CODE_TRAFFIC_INFOR);
			break;
		case R.id.txt_hotel_more_choices:
			// The current hotel selection and the lowest list, which onResult points at the CZ
			// hotels, go to the chooser; its answer returns under REQUEST_CODE_HOTEL_INFOR.
			ArrayList<FreeWalkerRecoHotelInfo> hotelInfos= view_hotel_detail_container.getData();
			ActivitySkipUtil.skipToFreeWalkerChooseHotelInforForResult(this,
					mProduct_id, mStart_date,hotelInfos,
					mPriceDetailInfo, mAdult_num, mChild_num,
					REQUEST_CODE_HOTEL_INFOR ,mFreeWalkerOrderRequestInfo.getHotelListLowest());
			break;
		}

	}

	@Override
	public void onResult(long id, Bundle data, HandledResult result) {
		// The response is stored before the null check, so a failed load leaves the field null.
		mFreeWalkerOrderRequestInfo = (FreeWalkerOrderRequestInfo) result.obj;
		if (mFreeWalkerOrderRequestInfo != null) {
			// At least one hotel list and one traffic list are needed; with both hotel lists or
			// both traffic lists null, a dialog is shown and dismissing it finishes the screen.
			if ((mFreeWalkerOrderRequestInfo.getHotelListCZ() == null && mFreeWalkerOrderRequestInfo
					.getHotelListYX() == null)
					|| (mFreeWalkerOrderRequestInfo.getTrafficCZ() == null && mFreeWalkerOrderRequestInfo
							.getTrafficYX() == null)) {
				BaseHelper.showDialog(this, "提示",
						getString(R.string.fuck_diss),
						R.drawable.infoicon,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						});
			} else {
				// 不为 0 时判断国旅优选是否存在
				if (!mFreeWalkerOrderRequestInfo.getIs_recommen().equals("0")) {
					boolean isTrafficYXEmpty = isTrafficListEmpty(mFreeWalkerOrderRequestInfo
							.getTrafficYX());
					boolean isHotelYXEmpty = isHotelListEmpty(mFreeWalkerOrderRequestInfo
							.getHotelListYX());
					LogUtil.V("判断优选或者超值是否存在:" + "isTrafficYXEmpty"
							+ isTrafficYXEmpty);
					LogUtil.V("判断优选或者超值是否存在:" + "isHotelYXEmpty"
							+ isHotelYXEmpty);
					// YX counts as missing when either its traffic or its hotel list is null,
					// empty or holds only nulls.
					isYXUnExsisted = (isTrafficYXEmpty || isHotelYXEmpty);
				}

				// The lowest lists are pointed at the CZ lists; calculateLowestPrice and the hotel
				// chooser read them, so this has to happen before the lowest-price calculation
				// below.
				mFreeWalkerOrderRequestInfo.setHotelListLowest(mFreeWalkerOrderRequestInfo.getHotelListCZ());
				mFreeWalkerOrderRequestInfo.setTrafficLowest(mFreeWalkerOrderRequestInfo.getTrafficCZ());
				//多酒店选择
				int hotelListNum = mFreeWalkerOrderRequestInfo .getHotelListNum();
				// A hotel count of 1 or less, including 0 or a negative value, hides the
				// more-choices link.
				if (hotelListNum == 1 || hotelListNum < 1) {
					hotel_more_choices_container.setVisibility(View.GONE);
					txt_hotel_more_choices.setVisibility(View.GONE);
				} else {
					txt_hotel_more_choices.setVisibility(View.VISIBLE);
					hotel_more_choices_container.setVisibility(View.VISIBLE);
				}
				//交通多选择
				int trafficNum = mFreeWalkerOrderRequestInfo.getTrafficNum();
				// The same rule for traffic: more choices are offered only when the count is 2 or
				// more.
				if (trafficNum == 1 || trafficNum < 1) {
					traffic_more_choices_container.setVisibility(View.GONE);
					txt_traffic_more_choices.setVisibility(View.GONE);
				} else {
					txt_traffic_more_choices.setVisibility(View.VISIBLE);
					traffic_more_choices_container.setVisibility(View.VISIBLE);
				}
				// Content is shown and the loading frame hidden; the progress bar inside that
				// frame is reset to visible for the next load.
				showProgress(false);
				showProgressBar();
				// 过瘾必推
				detailForTour = new ArrayList<FreeWalkerOrderRequestDetailAttachInfo>();
				if (mFreeWalkerOrderRequestInfo.getDetailForTour() != null) {
					for (FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo : mFreeWalkerOrderRequestInfo
							.getDetailForTour()) {
						if (freeWalkerOrderRequestDetailAttachInfo != null) {
							detailForTour
									.add(freeWalkerOrderRequestDetailAttachInfo);
						}
					}
				}
				// 其他服务
				detailForAttach = new ArrayList<FreeWalkerOrderRequestDetailAttachInfo>();
				if (mFreeWalkerOrderRequestInfo.getDetailForAttach() != null) {
					for (FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo : mFreeWalkerOrderRequestInfo
							.getDetailForAttach()) {
						if (freeWalkerOrderRequestDetailAttachInfo != null) {
							detailForAttach
									.add(freeWalkerOrderRequestDetailAttachInfo);
						}
					}
				}

				// 付费
				ArrayList<FreeWalkerOrderRequestDetailAttachInfo> tempDetailForTour = new ArrayList<FreeWalkerOrderRequestDetailAttachInfo>();
				// Tour items whose Is_present is not 1 are paid and go to the glance-over view;
				// Is_present must parse as an integer, or valueOf throws NumberFormatException.
				if (detailForTour != null) {
					for (FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo : detailForTour) {
						if (1 != Integer
								.valueOf(freeWalkerOrderRequestDetailAttachInfo
										.getIs_present())) {
							tempDetailForTour
									.add(freeWalkerOrderRequestDetailAttachInfo);
						}
					}
				}
				// 付费
				tempDetailForAttach = new ArrayList<FreeWalkerOrderRequestDetailAttachInfo>();
				if (detailForAttach != null) {
					for (FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo : detailForAttach) {
						if (1 != Integer
								.valueOf(freeWalkerOrderRequestDetailAttachInfo
										.getIs_present())) {
							freeWalkerOrderRequestDetailAttachInfo
									.setType("FJ");
							tempDetailForAttach
									.add(freeWalkerOrderRequestDetailAttachInfo);
						}
					}
				}
				// 过瘾推荐
				if (tempDetailForTour != null && tempDetailForTour.size() > 0) {
					// The glance-over section appears only with at least one paid tour item; its
					// date span is the trip days minus one, e.g. 5 days gives 4.
					findViewById(R.id.ll_glance_over_recos_choose)
							.setVisibility(View.VISIBLE);
					txt_glance_over_recos_choose.setVisibility(View.VISIBLE);
					view_glance_over_recos_choose.setVisibility(View.VISIBLE);
					view_glance_over_recos_choose.setData(tempDetailForTour,
							CommonUtil.getDatesFromDate(mStart_date,
									Integer.parseInt(mFreeWalkerDetailInfo
											.getTotal_jny_days()) - 1),
							mAdult_num, mChild_num, false, false);

				} else {
					findViewById(R.id.ll_glance_over_recos_choose)
							.setVisibility(View.GONE);
					txt_glance_over_recos_choose.setVisibility(View.GONE);
					view_glance_over_recos_choose.setVisibility(View.GONE);
				}
				// 其他服务
				if (tempDetailForAttach != null
						&& tempDetailForAttach.size() > 0) {
					// The same rule for other services, with the final flag true instead of false.
					findViewById(R.id.ll_other_services_choose).setVisibility(
							View.VISIBLE);
					txt_other_services_choose.setVisibility(View.VISIBLE);
					view_other_services_choose.setVisibility(View.VISIBLE);
					view_other_services_choose.setData(tempDetailForAttach,
							CommonUtil.getDatesFromDate(mStart_date,
									Integer.parseInt(mFreeWalkerDetailInfo
											.getTotal_jny_days()) - 1),
							mAdult_num, mChild_num, false, true);
				} else {
					findViewById(R.id.ll_other_services_choose).setVisibility(
							View.GONE);
					txt_other_services_choose.setVisibility(View.GONE);
					view_other_services_choose.setVisibility(View.GONE);
				}
				// 计算最低价
				mPriceDetailInfo.setStart_date(mStart_date);
				// The back date uses the full trip length, e.g. 5 days gives 5, while the add-on
				// date spans subtract one.
				mPriceDetailInfo.setBack_date(CommonUtil.getDate(mStart_date,
						Integer.parseInt(mFreeWalkerDetailInfo
								.getTotal_jny_days())));

				// Called with 0.0 so the hotel part is summed from the lowest lists; as the first
				// call, it also writes the overbalance tab label.
				calculateLowestPrice(mFreeWalkerOrderRequestInfo, 0.0);
				boolean isTrafficCZEmpty = isTrafficListEmpty(mFreeWalkerOrderRequestInfo
						.getTrafficCZ());
				boolean isHotelCZEmpty = isHotelListEmpty(mFreeWalkerOrderRequestInfo
						.getHotelListCZ());
				LogUtil.V("判断优选或者超值是否存在:" + "isTrafficCZEmpty"
						+ isTrafficCZEmpty);
				LogUtil.V("判断优选或者超值是否存在:" + "isHotelCZEmpty" + isHotelCZEmpty);
				// CZ counts as missing under the same rule as YX. The traffic view then receives
				// the first CZ traffic entry as its lowest, or null when that list is empty.
				boolean isCZUnExsisted = (isTrafficCZEmpty || isHotelCZEmpty);
				LogUtil.V("判断优选或者超值是否存在:" + "isYXUnExsisted" + isYXUnExsisted);
				LogUtil.V("判断优选或者超值是否存在:" + "isCZUnExsisted" + isCZUnExsisted);
				// 设置最低价的交通和酒店信息
				view_traffic_infor_container
						.setLowestTrafficInfo(isTrafficCZEmpty ? null : mFreeWalkerOrderRequestInfo
								.getTrafficCZ().get(0));
				// The hotel view receives the lowest list, which holds the CZ hotels at this
				// point.
				view_hotel_detail_container
						.setLowesHotelInfos(mFreeWalkerOrderRequestInfo
								.getHotelListLowest());

				// With YX usable, YX mode is built first; the overbalance tab is added only when
				// CZ is also usable, the one case where mNeedStatusChange becomes true.
				if (!isYXUnExsisted) {//国旅推荐显示
					linear_cits_recommend.setVisibility(View.VISIBLE);
					linear_cits_recommend.getLayoutParams().width = 1000;
					if (isCZUnExsisted) {//超值推荐不显示。
						linear_overbalance_reco.setVisibility(View.GONE);
						mNeedStatusChange = false;
					} else {//超值推荐显示。
						linear_overbalance_reco.setVisibility(View.VISIBLE);
						linear_overbalance_reco.getLayoutParams().width = 2000;
						mNeedStatusChange = true;
					}
					switchToCitsRecommend(mFreeWalkerOrderRequestInfo, mNeedStatusChange);
					// Highlighting is applied here whatever mNeedStatusChange is, so a lone YX tab
					// is still styled as selected.
					txt_cits_recommend.setTextColor(getResources().getColor(
							R.color.orange_fc880f));
					txt_cits_recommend.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.tuijian_pressed, 0, 0, 0);
				} else {//国旅推荐不显示。
					// Without YX, CZ mode is built alone if it is usable; with neither set usable
					// no mode is built and currentStatus keeps its value.
					mNeedStatusChange = false;
					linear_cits_recommend.setVisibility(View.GONE);
					if (!isCZUnExsisted) {//超值推荐显示
						linear_overbalance_reco.setVisibility(View.VISIBLE);
						linear_overbalance_reco.getLayoutParams().width = 1000;
						switchToOverbalanceRecommend(mFreeWalkerOrderRequestInfo,mNeedStatusChange);
						txt_overbalance_reco.setTextColor(getResources().getColor(R.color.orange_fc880f));
					} else {//超值推荐不显示
						linear_overbalance_reco.setVisibility(View.GONE);
					}
				}
			}

		} else {
			// A null response switches to the loading frame with the retry text showing.
			showProgress(true);
			showNoData();
		}
	}

	/**
	 * 判断交通信息列表是否为空
	 * 
	 * @param trackList
	 * @return
	 */
	private boolean isTrafficListEmpty(
			ArrayList<FreeWalkerRecoTrafficInfo> trackList) {
		// Returns false at the first non-null element; a null, empty or all-null list counts as
		// empty.
		boolean isempty = true;
		if (trackList != null) {
			for (FreeWalkerRecoTrafficInfo freeWalkerRecoTrafficInfo : trackList) {
				if (freeWalkerRecoTrafficInfo != null) {
					return false;
				}

			}
		}
		return isempty;
	}

	/**
	 * 判断酒店信息列表是否为空
	 * 
	 * @param hotelList
	 * @return
	 */
	private boolean isHotelListEmpty(
			ArrayList<FreeWalkerRecoHotelInfo> hotelList) {
		// The same rule for hotel lists: any non-null hotel makes the list non-empty.
		boolean isempty = true;
		if (hotelList != null) {
			for (FreeWalkerRecoHotelInfo freeWalkerRecoHotelInfo : hotelList) {
				if (freeWalkerRecoHotelInfo != null) {
					return false;
				}
			}
		}

		return isempty;
	}

	/**
	 * 设置出发日期
	 * 
	 * @param start_date
	 * @param start_date_week
	 */
	private void setStartDate(String start_date, String start_date_week) {
		LogUtil.V("depadate:" + start_date);
		// Overwrites the start date used by requests and price dates; the glance-over view's date
		// list is rebuilt from it with the trip days minus one.
		mStart_date = start_date;
		view_glance_over_recos_choose.setDateList(CommonUtil.getDatesFromDate(
				mStart_date, Integer.parseInt(mFreeWalkerDetailInfo
						.getTotal_jny_days()) - 1));
		// The label is the date, a full-width space, then the weekday text.
		txt_depadate.setText(new StringBuilder(String.valueOf(start_date)).append("　")
				.append(start_date_week).toString());
	}

	/**
	 * Rebuilds every section from the response's YX lists, stores CURRENT_STATUS_CITS_RECO in both
	 * currentStatus and the price record, restyles the tabs only when isShow is true, and always
	 * ends by recomputing prices.
	 */
	private void switchToCitsRecommend(FreeWalkerOrderRequestInfo info,
			boolean isShow) {

		// 联动附加销售
		if (tempDetailForAttach != null && tempDetailForAttach.size() > 0) {
			// Removes hotel attach items (JDFJ) left by the previous switch so repeated switches
			// do not pile them up; after a removal both i and j step back so the shifted element
			// is checked. E.g. [FJ, JDFJ, JDFJ, FJ] ends as [FJ, FJ].
			int j = tempDetailForAttach.size();
			for (int i = 0; i < j; i++) {
				if ("JDFJ".equals(tempDetailForAttach.get(i)
						.getType())) {
					tempDetailForAttach.remove(i);
					--j;
					--i;
				}
			}
		}

		// 交通信息
		ArrayList<FreeWalkerRecoTrafficInfo> trackList = mFreeWalkerOrderRequestInfo
				.getTrafficYX();
		// Only the first YX traffic entry is shown; a null first entry hides the traffic section
		// just like an empty list.
		if (trackList != null && trackList.size() > 0) {
			traffic_more_choices_container.setVisibility(View.VISIBLE);
			view_traffic_infor_container.setVisibility(View.VISIBLE);
			FreeWalkerRecoTrafficInfo freeWalkerRecoTrafficInfo = trackList.get(0);
			if (freeWalkerRecoTrafficInfo != null) {
				view_traffic_infor_container.setData(freeWalkerRecoTrafficInfo,
						mAdult_num, mChild_num, mFreeWalkerDetailInfo.getDestList(),
						mStart_date, false);
			} else {
				traffic_more_choices_container.setVisibility(View.GONE);
				view_traffic_infor_container.setVisibility(View.GONE);
			}
		} else {
			traffic_more_choices_container.setVisibility(View.GONE);
			view_traffic_infor_container.setVisibility(View.GONE);
		}
		// 酒店信息
		ArrayList<FreeWalkerRecoHotelInfo> hotelList = mFreeWalkerOrderRequestInfo
				.getHotelListYX();
		// All YX hotels go to the hotel view, which is hidden when the list is null or empty.
		if (hotelList != null && hotelList.size() > 0) {
			hotel_more_choices_container.setVisibility(View.VISIBLE);
			view_hotel_detail_container.setVisibility(View.VISIBLE);
			view_hotel_detail_container.setData(hotelList, mStart_date, mAdult_num, mChild_num,
					mFreeWalkerDetailInfo.getDestList(), false);
		} else {
			hotel_more_choices_container.setVisibility(View.GONE);
			view_hotel_detail_container.setVisibility(View.GONE);
		}
		// 增值服务
		incrementServicesList = new ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo>();
		// The increment list was just replaced, so items from the other mode never remain in it.
		ArrayList<FreeWalkerRecoHotelInfo> freeWalkerRecoHotelInfos = mFreeWalkerOrderRequestInfo
				.getHotelListYX();
		if (freeWalkerRecoHotelInfos != null) {
			for (FreeWalkerRecoHotelInfo freeWalkerRecoHotelInfo : freeWalkerRecoHotelInfos) {
				// Each hotel's attach list is split: paid items are converted to attach info,
				// tagged JDFJ and appended to tempDetailForAttach; items with Is_present 1 are
				// tagged JDFJ and kept as increment services.
				if (freeWalkerRecoHotelInfo.getHotelAttachList() != null
						&& freeWalkerRecoHotelInfo.getHotelAttachList().size() > 0) {
					for (FreeWalkerOrderRequestDetailHotelAttachInfo freeWalkerOrderRequestDetailHotelAttachInfo : freeWalkerRecoHotelInfo
							.getHotelAttachList()) {
						FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo = new FreeWalkerOrderRequestDetailAttachInfo();
						if (1 != Integer
								.valueOf(freeWalkerOrderRequestDetailHotelAttachInfo
										.getIs_present())) {// 附加销售
							freeWalkerOrderRequestDetailAttachInfo = CommonUtil
									.cloneHotelAttachInfoToFreeWalkerService(
											freeWalkerOrderRequestDetailAttachInfo,
											freeWalkerOrderRequestDetailHotelAttachInfo);
							freeWalkerOrderRequestDetailAttachInfo
									.setType("JDFJ");
							tempDetailForAttach
									.add(freeWalkerOrderRequestDetailAttachInfo);
						} else {// 增值服务
							freeWalkerOrderRequestDetailHotelAttachInfo
									.setType("JDFJ");
							incrementServicesList
									.add(freeWalkerOrderRequestDetailHotelAttachInfo);
						}
					}
				}

			}
		}
		// 联动附加销售
		if (tempDetailForAttach != null && tempDetailForAttach.size() > 0) {
			txt_other_services_choose.setVisibility(View.VISIBLE);
			view_other_services_choose.setVisibility(View.VISIBLE);
			// The other-services view is refilled so it shows the JDFJ items just added for this
			// hotel set.
			view_other_services_choose.setData(tempDetailForAttach, CommonUtil
					.getDatesFromDate(mStart_date,
							Integer.parseInt(mFreeWalkerDetailInfo
									.getTotal_jny_days()) - 1), mAdult_num,
					mChild_num, false, true);

		} else {
			txt_other_services_choose.setVisibility(View.GONE);
			view_other_services_choose.setVisibility(View.GONE);
		}
		// 过瘾必推
		if (detailForTour != null && detailForTour.size() > 0) {
			// Tour items with Is_present 1 become YL increment services marked valid, spanning the
			// trip dates, with the start date as use date and their own product id.
			for (int i = 0; i < detailForTour.size(); i++) {
				FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo = detailForTour.get(i);
				if (1 == Integer
						.valueOf(freeWalkerOrderRequestDetailAttachInfo.getIs_present())) {// 优礼
					FreeWalkerOrderRequestDetailHotelAttachInfo freeWalkerOrderRequestDetailHotelAttachInfo = new FreeWalkerOrderRequestDetailHotelAttachInfo();
					CommonUtil.cloneFreeWalkerServiceToHotelAttachInfo(freeWalkerOrderRequestDetailAttachInfo,
									freeWalkerOrderRequestDetailHotelAttachInfo);
					freeWalkerOrderRequestDetailHotelAttachInfo
							.setDateList(CommonUtil
									.getDatesFromDate(
											mStart_date,
											Integer.parseInt(mFreeWalkerDetailInfo
													.getTotal_jny_days()) - 1));
					freeWalkerOrderRequestDetailHotelAttachInfo
							.setIsvalue(true);
					freeWalkerOrderRequestDetailHotelAttachInfo
							.setType("YL");
					freeWalkerOrderRequestDetailHotelAttachInfo.setUse_date(mStart_date);
					freeWalkerOrderRequestDetailHotelAttachInfo
							.setProduct_id(freeWalkerOrderRequestDetailAttachInfo.getProduct_id());
					incrementServicesList.add(freeWalkerOrderRequestDetailHotelAttachInfo);
				} 
			}

		}
		// 其他服务
		if (detailForAttach != null && detailForAttach.size() > 0) {
			// Attach items with Is_present 1 become increment services, tagged JDFJ in this mode.
			for (int i = 0; i < detailForAttach.size(); i++) {
				FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo = detailForAttach.get(i);
				if (1 == Integer
						.valueOf(freeWalkerOrderRequestDetailAttachInfo.getIs_present())) {// 增值服务
					FreeWalkerOrderRequestDetailHotelAttachInfo freeWalkerOrderRequestDetailHotelAttachInfo = new FreeWalkerOrderRequestDetailHotelAttachInfo();
					CommonUtil.cloneFreeWalkerServiceToHotelAttachInfo(
						freeWalkerOrderRequestDetailAttachInfo, freeWalkerOrderRequestDetailHotelAttachInfo);
					freeWalkerOrderRequestDetailHotelAttachInfo.setType("JDFJ");
					incrementServicesList.add(freeWalkerOrderRequestDetailHotelAttachInfo);

				}

			}
		}
		// The increment section is shown only when the list has at least one entry.
		if (!CommonUtil.isListEmpty(incrementServicesList)) {
			findViewById(R.id.rl_increment_services_choose).setVisibility(View.VISIBLE);
			txt_increment_services_choose.setVisibility(View.VISIBLE);
			view_increment_services_choose.setVisibility(View.VISIBLE);
			view_increment_services_choose.setData(incrementServicesList,
				mAdult_num, mChild_num);

		} else {
			txt_increment_services_choose.setVisibility(View.GONE);
			view_increment_services_choose.setVisibility(View.GONE);
			findViewById(R.id.rl_increment_services_choose).setVisibility(View.GONE);
		}
		// The mode is saved here for onActivityResult and in the price record for the price
		// helpers.
		this.currentStatus = ActivityFreeWalkerOrder.CURRENT_STATUS_CITS_RECO;
		mPriceDetailInfo .setCurrentPriceType(ActivityFreeWalkerOrder.CURRENT_STATUS_CITS_RECO);
		// With both tabs shown, the active YX tab is disabled and the CZ tab enabled.
		if (isShow) {
			setSwitchBarBtnsStatus(false, true);
			txt_cits_recommend.setTextColor(getResources().getColor(
					R.color.orange_fc880f));
			txt_cits_recommend.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.tuijian_pressed, 0, 0, 0);
			txt_overbalance_reco.setTextColor(getResources().getColor(
					R.color.glyx_change_color));
		}
		//重新计算 价格
		calculateTotalPrice();
	}

	/**
	 * Does the same rebuild over the CZ lists and stores CURRENT_STATUS_OVERBALANCE_RECO; it
	 * differs in tagging attach items with Is_present 1 as FJ.
	 */
	private void switchToOverbalanceRecommend(FreeWalkerOrderRequestInfo info,boolean isShow) {
		// 联动附加销售
		if (tempDetailForAttach != null && tempDetailForAttach.size() > 0) {
			// The same in-place removal of JDFJ items as in the YX switch, so only this set's
			// hotel items are added back.
			int j = tempDetailForAttach.size();
			for (int i = 0; i < j; i++) {
				if ("JDFJ".equals(tempDetailForAttach.get(i)
						.getType())) {
					tempDetailForAttach.remove(i);
					--j;
					--i;
				}
			}
		}

		// 交通信息
		ArrayList<FreeWalkerRecoTrafficInfo> trackList = mFreeWalkerOrderRequestInfo
				.getTrafficCZ();

		if (trackList != null && trackList.size() > 0) {
			traffic_more_choices_container.setVisibility(View.VISIBLE);
			view_traffic_infor_container.setVisibility(View.VISIBLE);
			FreeWalkerRecoTrafficInfo freeWalkerRecoTrafficInfo = trackList.get(0);
			if (freeWalkerRecoTrafficInfo != null) {
				traffic_more_choices_container.setVisibility(View.VISIBLE);
				view_traffic_infor_container.setVisibility(View.VISIBLE);
				view_traffic_infor_container.setData(
						mFreeWalkerOrderRequestInfo.getTrafficCZ().get(0),
						mAdult_num, mChild_num, mFreeWalkerDetailInfo.getDestList(),
						mStart_date, false);
			} else {
				traffic_more_choices_container.setVisibility(View.GONE);
				view_traffic_infor_container.setVisibility(View.GONE);
			}
		} else {
			traffic_more_choices_container.setVisibility(View.GONE);
			view_traffic_infor_container.setVisibility(View.GONE);
		}
		// 酒店信息
		ArrayList<FreeWalkerRecoHotelInfo> hotelList = mFreeWalkerOrderRequestInfo
				.getHotelListCZ();
		if (hotelList != null && hotelList.size() > 0) {
			hotel_more_choices_container.setVisibility(View.VISIBLE);
			view_hotel_detail_container.setVisibility(View.VISIBLE);
			view_hotel_detail_container.setData(hotelList, mStart_date, mAdult_num, mChild_num,
					mFreeWalkerDetailInfo.getDestList(), false);
		} else {
			hotel_more_choices_container.setVisibility(View.GONE);
			view_hotel_detail_container.setVisibility(View.GONE);
		}
		// 增值服务
		incrementServicesList = new ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo>();
		// The CZ hotel list is iterated without a null check, so it must be non-null whenever this
		// mode is chosen; onResult picks this mode only when that list is usable.
		Iterator<FreeWalkerRecoHotelInfo> iterator = mFreeWalkerOrderRequestInfo.getHotelListCZ().iterator();
		while (iterator.hasNext()) {
			FreeWalkerRecoHotelInfo freeWalkerRecoHotelInfo = iterator.next();
			if (freeWalkerRecoHotelInfo.getHotelAttachList() != null
					&& freeWalkerRecoHotelInfo.getHotelAttachList().size() > 0) {
				Iterator<FreeWalkerOrderRequestDetailHotelAttachInfo> attachIterator = freeWalkerRecoHotelInfo.getHotelAttachList().iterator();
				while (attachIterator.hasNext()) {
					FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo = new FreeWalkerOrderRequestDetailAttachInfo();
					FreeWalkerOrderRequestDetailHotelAttachInfo freeWalkerOrderRequestDetailHotelAttachInfo = attachIterator.next();
					if (1 != Integer.valueOf(freeWalkerOrderRequestDetailHotelAttachInfo.getIs_present())) {// 附加销售
						freeWalkerOrderRequestDetailAttachInfo = CommonUtil.cloneHotelAttachInfoToFreeWalkerService(
									freeWalkerOrderRequestDetailAttachInfo, freeWalkerOrderRequestDetailHotelAttachInfo);
						freeWalkerOrderRequestDetailAttachInfo.setType("JDFJ");
						tempDetailForAttach.add(freeWalkerOrderRequestDetailAttachInfo);
					} else {// 增值服务

						freeWalkerOrderRequestDetailHotelAttachInfo.setType("JDFJ");
						incrementServicesList.add(freeWalkerOrderRequestDetailHotelAttachInfo);
					}

				}
			}
		}

		// 联动附加销售
		if (tempDetailForAttach != null && tempDetailForAttach.size() > 0) {
			txt_other_services_choose.setVisibility(View.VISIBLE);
			view_other_services_choose.setVisibility(View.VISIBLE);
			view_other_services_choose.setData(tempDetailForAttach, CommonUtil
					.getDatesFromDate(mStart_date,
							Integer.parseInt(mFreeWalkerDetailInfo
									.getTotal_jny_days()) - 1), mAdult_num,
					mChild_num, false, true);
		} else {
			txt_other_services_choose.setVisibility(View.GONE);
			view_other_services_choose.setVisibility(View.GONE);
		}
		// 过瘾必推
		if (detailForTour != null && detailForTour.size() > 0) {
			for (int i = 0; i < detailForTour.size(); i++) {
				FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo = detailForTour
						.get(i);
				if (1 == Integer
						.valueOf(freeWalkerOrderRequestDetailAttachInfo.getIs_present())) {// 优礼
					FreeWalkerOrderRequestDetailHotelAttachInfo freeWalkerOrderRequestDetailHotelAttachInfo = new FreeWalkerOrderRequestDetailHotelAttachInfo();
					CommonUtil.cloneFreeWalkerServiceToHotelAttachInfo(
							freeWalkerOrderRequestDetailAttachInfo,
							freeWalkerOrderRequestDetailHotelAttachInfo);
					freeWalkerOrderRequestDetailHotelAttachInfo
							.setDateList(CommonUtil
									.getDatesFromDate(
											mStart_date,
											Integer.parseInt(mFreeWalkerDetailInfo
													.getTotal_jny_days()) - 1));
					freeWalkerOrderRequestDetailHotelAttachInfo
							.setIsvalue(true);
					freeWalkerOrderRequestDetailHotelAttachInfo
							.setType("YL");
					freeWalkerOrderRequestDetailHotelAttachInfo
							.setUse_date(mStart_date);
					freeWalkerOrderRequestDetailHotelAttachInfo
							.setProduct_id(freeWalkerOrderRequestDetailAttachInfo
									.getProduct_id());

					incrementServicesList
							.add(freeWalkerOrderRequestDetailHotelAttachInfo);
				} 
			}
		}
		// 其他服务
		if (detailForAttach != null && detailForAttach.size() > 0) {
			for (int i = 0; i < detailForAttach.size(); i++) {
				FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo = detailForAttach
						.get(i);
				if (1 == Integer
						.valueOf(freeWalkerOrderRequestDetailAttachInfo.getIs_present())) {// 增值服务
					FreeWalkerOrderRequestDetailHotelAttachInfo freeWalkerOrderRequestDetailHotelAttachInfo = new FreeWalkerOrderRequestDetailHotelAttachInfo();
					CommonUtil.cloneFreeWalkerServiceToHotelAttachInfo(
							freeWalkerOrderRequestDetailAttachInfo,
							freeWalkerOrderRequestDetailHotelAttachInfo);
					// In this mode attach items with Is_present 1 are tagged FJ, not JDFJ.
					freeWalkerOrderRequestDetailHotelAttachInfo
							.setType("FJ");
					incrementServicesList
							.add(freeWalkerOrderRequestDetailHotelAttachInfo);
				}

			}
		}
		LogUtil.V("incrementServicesList.size();" + incrementServicesList.size());
		if (!CommonUtil.isListEmpty(incrementServicesList)) {
			txt_increment_services_choose.setVisibility(View.VISIBLE);
			view_increment_services_choose.setVisibility(View.VISIBLE);
			findViewById(R.id.rl_increment_services_choose).setVisibility(View.VISIBLE);
			view_increment_services_choose.setData(incrementServicesList,
					mAdult_num, mChild_num);
		} else {
			txt_increment_services_choose.setVisibility(View.GONE);
			view_increment_services_choose.setVisibility(View.GONE);
			findViewById(R.id.rl_increment_services_choose).setVisibility(View.GONE);
		}
		this.currentStatus = ActivityFreeWalkerOrder.CURRENT_STATUS_OVERBALANCE_RECO;
		mPriceDetailInfo .setCurrentPriceType(ActivityFreeWalkerOrder.CURRENT_STATUS_OVERBALANCE_RECO);
		if(isShow){
			// The reverse of the YX case: the active CZ tab is disabled and the YX tab enabled.
			setSwitchBarBtnsStatus(true, false);
			txt_cits_recommend.setTextColor(getResources().getColor(
					R.color.glyx_change_color));
			txt_cits_recommend.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.tuijian_normal, 0, 0, 0);
			txt_overbalance_reco.setTextColor(getResources().getColor(
					R.color.orange_fc880f));
		}
		//重新计算 价格
		calculateTotalPrice();

	}
	
	/**
	 * The tab of the active mode gets false, and the tab that can still be tapped gets true.
	 */
	private void setSwitchBarBtnsStatus(boolean yxStatus,boolean czStatus){
		linear_cits_recommend.setEnabled(yxStatus);
		linear_overbalance_reco.setEnabled(czStatus);
	}

	/**
	 * Builds the JSON for the product and date, uses the MD5 helper's result over that same string
	 * as token, and posts both with the response handler class; the answer arrives in onResult or
	 * one of the error callbacks.
	 */
	private void requestOrderRequestInfor(String product_id, String start_date) {
		// 请求json格式
		String json_order_request_infor = JsonStringWriter .getFreeWalkerDetailJson(product_id, start_date);
		LogUtil.V(requestTitleList.get(REQUEST_ORDER_INFOR_REQUEST)
				+ "请求json:" + json_order_request_infor);
		// 请求token
		String token_order_request_infor = MD5.getInstance().encryption(
				json_order_request_infor);
		// 发送请求
		request(REQUEST_ORDER_INFOR_REQUEST,
				requestUrlList.get(REQUEST_ORDER_INFOR_REQUEST),
				token_order_request_infor, json_order_request_infor,
				FreeWalkerOrderRequestResponseHandler.class);
	}

	/**
	 * 获取最低总价格
	 */
	private double calculateLowestPrice(
			FreeWalkerOrderRequestInfo roderRequestInfo, double hotelprice) {
		// Lowest price is traffic plus hotel. Traffic uses the first lowest entry: adult 1200 and
		// child 800 with 2 adults and 1 child give 1200 × 2 + 800 × 1 = 3200.
		double lowestPrice = 0.0;
		double lowestTrafficPrice = 0.0;
		double lowestHotelPrice = 0.0;
		double lowestHotelAddbedPrice = 0.0;
		double lowestChildPrice = 0.0;
		// With no lowest traffic, e.g. when only the YX list has traffic, the traffic price is 0.
		ArrayList<FreeWalkerRecoTrafficInfo> trafficLowest = roderRequestInfo.getTrafficLowest();
		FreeWalkerRecoTrafficInfo trafficInfo = trafficLowest == null || trafficLowest.isEmpty() ? null : trafficLowest.get(0);
		if (trafficInfo != null) {
			lowestTrafficPrice = (Double.parseDouble(trafficInfo
					.getAdult_price()) * mAdult_num)
					+ (Double.parseDouble(trafficInfo.getChild_price()) * mChild_num);
		}
		lowestPrice += lowestTrafficPrice;
		this.mPriceDetailInfo.setLowestTrafficPrice(lowestTrafficPrice);
		// hotelprice 0.0 means sum the lowest hotel list; any other value, including the -1 from
		// calculateTotalPrice when the hotel view is hidden, is taken as the hotel price as given.
		if (hotelprice == 0.0) {
			// 最低价酒店列表
			ArrayList<FreeWalkerRecoHotelInfo> hotelInfos = roderRequestInfo .getHotelListLowest();
			if (hotelInfos != null) {
				Iterator<FreeWalkerRecoHotelInfo> iterator = hotelInfos .iterator();
				while (iterator.hasNext()) {
					FreeWalkerRecoHotelInfo hotelInfo = iterator.next();
					if (hotelInfo != null) {
						// 大人房间价格
						Double personPrice = Double.parseDouble(hotelInfo .getAdult_price());
						// Per hotel: adult price × Max_num × rooms, plus child price × children,
						// plus extra-bed price × extra beds. E.g. 300 × 2 × 1 + 100 × 1 + 50 × 1 =
						// 750, so with the traffic above the lowest price is 3950.
						int bedNum = MyUtil .String2int(hotelInfo .getMax_num());
						int roomNum = hotelInfo.getRoomNum();
						// A room count of 0 falls back to MyUtil.getMinRoomNum for the traveller
						// counts.
						if (roomNum == 0) {
							roomNum = MyUtil .getMinRoomNum( mAdult_num, mChild_num, hotelInfo);
						}
						lowestHotelPrice += (personPrice * bedNum * roomNum);
						//儿童房间价格
						lowestChildPrice += Double.parseDouble(hotelInfo.getChild_price()) * mChild_num;
						//附加床价格
						Double addBedPrice = Double.parseDouble(hotelInfo .getExtra_bed_price());
						int addBedNum = hotelInfo.getAddBedNum();
						lowestHotelAddbedPrice += addBedPrice * addBedNum;
					}
				}
			}
			this.mPriceDetailInfo.setLowestChildPrice(lowestChildPrice);
			lowestHotelPrice += lowestChildPrice;
			this.mPriceDetailInfo.setLowestAddbedPrice(lowestHotelAddbedPrice);
			lowestHotelPrice += lowestHotelAddbedPrice;
			
		} else {
			lowestHotelPrice = hotelprice;
		}
		this.mPriceDetailInfo.setLowestHotelPrice(lowestHotelPrice);
		lowestPrice += lowestHotelPrice;
		this.mPriceDetailInfo.setLowestPrice(lowestPrice);
		// Only the first computation writes the tab label, so later recomputations and retries
		// leave it unchanged.
		if (firstCome) {
			txt_overbalance_reco.setText(new StringBuilder("超值推荐(￥")
					.append(lowestPrice).append("元)").toString());
			firstCome = false;
		}
		LogUtil.V(new StringBuilder("计算价格-最低价:").append(lowestPrice)
				.toString());
		return lowestPrice;
	}

	/**
	 * 计算总价
	 */
	private void calculateTotalPrice() {
		// Sums only visible views, so hidden sections add nothing; each view prices its own
		// content.
		double totalPrice = 0.0;
		// Keeps -1 when the hotel view is hidden, and that value is passed on to
		// calculateLowestPrice below.
		double lowestprice = -1;
		if (view_traffic_infor_container.getVisibility() == View.VISIBLE) {
			totalPrice += view_traffic_infor_container.calculatePrice();
		}
		if (view_hotel_detail_container.getVisibility() == View.VISIBLE) {
			totalPrice += view_hotel_detail_container.calculatePrice();
			lowestprice = view_hotel_detail_container.calculateLowestPrice();
		}
		if (view_glance_over_recos_choose.getVisibility() == View.VISIBLE) {
			double price = view_glance_over_recos_choose.calculatePrice();
			// Add-on totals are also stored in the price record, which the popup helper receives.
			this.mPriceDetailInfo.setAttachTourPrice(price);
			totalPrice += price;
		}
		if (view_other_services_choose.getVisibility() == View.VISIBLE) {
			double price = view_other_services_choose.calculatePrice();
			this.mPriceDetailInfo.setOtherServicePrice(price);
			totalPrice += price;
		}
		LogUtil.V("计算价格-总价:" + totalPrice);
		// The total is shown as the raw double, e.g. 3950.0.
		txt_totalprice.setText("应付总价:" + "  ￥" + totalPrice);

		// The lowest and per-set prices are refreshed next so the record matches the current
		// selection.
		calculateLowestPrice(mFreeWalkerOrderRequestInfo , lowestprice);
		calculatePriceInDetail();
	}

	/**
	 * Fills the price record with YX and CZ traffic and hotel totals taken straight from the
	 * response lists, whatever the views show, then has MyUtil derive both set totals.
	 */
	private void calculatePriceInDetail() {
		// 国旅优选交通信息
		ArrayList<FreeWalkerRecoTrafficInfo> trackList = mFreeWalkerOrderRequestInfo
				.getTrafficYX();
		double trafficYXPrice = 0;
		// First traffic entry only; a null first entry leaves 0 but still stores it.
		if (trackList != null && trackList.size() > 0) {
			FreeWalkerRecoTrafficInfo freeWalkerRecoTrafficInfo = trackList.get(0);
			if (freeWalkerRecoTrafficInfo != null) {
				trafficYXPrice = (Double.parseDouble(freeWalkerRecoTrafficInfo
						.getAdult_price()) * mAdult_num)
						+ (Double.parseDouble(freeWalkerRecoTrafficInfo.getChild_price()) * mChild_num);
			} 
			mPriceDetailInfo.setTrafficYXPrice(trafficYXPrice);
			LogUtil.V(new StringBuilder("计算价格-交通信息-国旅优选:")
					.append(trafficYXPrice).toString());
			
		}else{
			mPriceDetailInfo.setTrafficYXPrice(0.0);
			LogUtil.V(new StringBuilder("计算价格-交通信息-国旅优选:0.0").toString());
		}

		// 超值推荐交通信息
		ArrayList<FreeWalkerRecoTrafficInfo> trackList1 = mFreeWalkerOrderRequestInfo
				.getTrafficCZ();
		double trafficCZPrice = 0;
		if (trackList1 != null && trackList1.size() > 0) {
			FreeWalkerRecoTrafficInfo freeWalkerRecoTrafficInfo = trackList1 .get(0);
			if (freeWalkerRecoTrafficInfo != null) {
				trafficCZPrice = (Double.parseDouble(freeWalkerRecoTrafficInfo
						.getAdult_price()) * mAdult_num)
						+ (Double.parseDouble(freeWalkerRecoTrafficInfo .getChild_price()) * mChild_num);
			}
			mPriceDetailInfo.setTrafficCZPrice(trafficCZPrice);
			LogUtil.V(new StringBuilder("计算价格-交通信息-超值推荐:").append(trafficCZPrice).toString());
		}else{
			mPriceDetailInfo.setTrafficCZPrice(0.0);
			LogUtil.V(new StringBuilder("计算价格-交通信息-超值推荐:0.0").toString());
		}

		// 国旅优选酒店信息
		ArrayList<FreeWalkerRecoHotelInfo> hotelList = mFreeWalkerOrderRequestInfo .getHotelListYX();
		double hotelYXPrice = 0;
		double hotelYXAddbedPrice = 0;
		double hotelYXChildPrice = 0;
		if (hotelList != null && hotelList.size() > 0) {
			ArrayList<FreeWalkerRecoHotelInfo> hotelInfos = hotelList;
			if (hotelInfos != null) {
				Iterator<FreeWalkerRecoHotelInfo> iterator = hotelInfos.iterator();
				while (iterator.hasNext()) {
					FreeWalkerRecoHotelInfo hotelInfo = iterator.next();
					if (hotelInfo != null) {
						// 大人房间价格
						Double personPrice = Double.parseDouble(hotelInfo.getAdult_price());
						int bedNum = MyUtil.String2int(hotelInfo.getMax_num());
						int roomNum = hotelInfo.getRoomNum();
						if (roomNum == 0) {
							roomNum = MyUtil.getMinRoomNum(mAdult_num, mChild_num,hotelInfo);
						}
						//儿童房间价格
						Double childPrice = Double.parseDouble(hotelInfo.getChild_price());
						//总价
						hotelYXPrice += (personPrice * bedNum * roomNum + childPrice * mChild_num);
						//附加床价格
						if (hotelInfo != null) {
							hotelYXAddbedPrice += Double.parseDouble(hotelInfo.getExtra_bed_price())
									* hotelInfo.getAddBedNum();
						}
						if (hotelInfo != null) {
							hotelYXChildPrice += Double.parseDouble(hotelInfo.getChild_price())
									* mChild_num;
						}
					}
				}
			}
			mPriceDetailInfo.setHotelYXPrice(hotelYXPrice);
			mPriceDetailInfo.setHotelAddbedYXPrice(hotelYXAddbedPrice);
			mPriceDetailInfo.setHotelChildYXPrice(hotelYXChildPrice);
			LogUtil.V(new StringBuilder("计算价格-酒店信息-国旅优选:").append(hotelYXPrice)
					.toString());
			LogUtil.V(new StringBuilder("计算价格-酒店加床价-国旅优选:").append(hotelYXAddbedPrice)
					.toString());
			LogUtil.V(new StringBuilder("计算价格-酒店儿童价-国旅优选:").append(hotelYXChildPrice)
					.toString());
		}else{
			mPriceDetailInfo.setHotelYXPrice(0.0);
			mPriceDetailInfo.setHotelAddbedYXPrice(0.0);
			mPriceDetailInfo.setHotelChildYXPrice(0.0);
			LogUtil.V(new StringBuilder("计算价格-酒店信息-国旅优选:0.0").toString());
			LogUtil.V(new StringBuilder("计算价格-酒店加床价-国旅优选:0.0").toString());
			LogUtil.V(new StringBuilder("计算价格-酒店儿童价-国旅优选:0.0").toString());
		}
		// 超值推荐酒店信息
		ArrayList<FreeWalkerRecoHotelInfo> hotelList1 = mFreeWalkerOrderRequestInfo
				.getHotelListCZ();
		// CZ hotels follow the same formulas as the YX hotels.
		double hotelCZPrice = 0;
		double hotelCZAddbedPrice = 0;
		double hotelCZChildPrice = 0;
		if (hotelList1 != null && hotelList1.size() > 0) {
			ArrayList<FreeWalkerRecoHotelInfo> hotelInfos = hotelList1;

			if (hotelInfos != null) {
				Iterator<FreeWalkerRecoHotelInfo> iterator = hotelInfos
						.iterator();
				while (iterator.hasNext()) {
					FreeWalkerRecoHotelInfo hotelInfo = iterator.next();
					if (hotelInfo != null) {
						// 大人房间价格
						Double personPrice = Double.parseDouble(hotelInfo
								.getAdult_price());
						int bedNum = MyUtil
								.String2int(hotelInfo.getMax_num());
						int roomNum = hotelInfo.getRoomNum();
						if (roomNum == 0) {
							roomNum = MyUtil.getMinRoomNum(mAdult_num,
									mChild_num, hotelInfo);

						}
						//儿童房间价格
						Double childPrice = Double.parseDouble(hotelInfo
								.getChild_price());
						//总价
						hotelCZPrice += (personPrice * bedNum * roomNum + childPrice
								* mChild_num);

						//附加床价格
						if (hotelInfo != null) {
							hotelCZAddbedPrice += Double
									.parseDouble(hotelInfo
											.getExtra_bed_price())
									* hotelInfo.getAddBedNum();
						}
						if (hotelInfo != null) {
							hotelCZChildPrice += Double.parseDouble(hotelInfo
									.getChild_price())
									* mChild_num;
						}
					}
				}
			}
			mPriceDetailInfo.setHotelCZPrice(hotelCZPrice);
			mPriceDetailInfo.setHotelAddbedCZPrice(hotelCZAddbedPrice);
			mPriceDetailInfo.setHotelChildCZPrice(hotelCZChildPrice);
			LogUtil.V(new StringBuilder("计算价格-酒店信息-超值推荐:").append(hotelCZPrice).toString());
			LogUtil.V(new StringBuilder("计算价格-酒店加床价-超值推荐:")
					.append(hotelCZAddbedPrice).toString());
			LogUtil.V(new StringBuilder("计算价格-酒店儿童价-超值推荐:")
					.append(hotelCZChildPrice).toString());
		}else{
			mPriceDetailInfo.setHotelCZPrice(0.0);
			mPriceDetailInfo.setHotelAddbedCZPrice(0.0);
			mPriceDetailInfo.setHotelChildCZPrice(0.0);
			LogUtil.V(new StringBuilder("计算价格-酒店信息-超值推荐:0.0").toString());
			LogUtil.V(new StringBuilder("计算价格-酒店加床价-超值推荐:0.0").toString());
			LogUtil.V(new StringBuilder("计算价格-酒店儿童价-超值推荐:")
			.append(hotelCZChildPrice).toString());
		}
		// Increment services are recorded with a price of 0.
		mPriceDetailInfo.setIncrementServicePrice(0.0);
		mPriceDetailInfo.setTouristNum(mAdult_num + mChild_num);
		// Both set totals are derived only after every field above has been written.
		MyUtil.setTotalCZ(mPriceDetailInfo);
		MyUtil.setTotalYX(mPriceDetailInfo);
	}

	/**
	 * 初始化请求
	 */
	private void initRequestData() {
		// Index 0 entries; REQUEST_ORDER_INFOR_REQUEST relies on these being the first added.
		requestTitleList.add("自由行订单页选择所需数据");
		String free_walker_order_infor_request_url = getString(R.string.free_walker_order_infor_request_url);
		requestUrlList.add(free_walker_order_infor_request_url);

	}

	/**
	 * Switches to the loading state, then queues a POST with token and cits form fields on the
	 * application-wide dispatcher, with this screen as listener for the answer.
	 */
	public void request(int id, String url, String token_cits,
			String json_cits, Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token_cits);
		LogUtil.V("请求json_cits:" + json_cits);
		showProgress(true);
		showProgressBar();
		PostOperation operation = new PostOperation(id, url,
				handlerClass, this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token_cits);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	public void showNodata(String promptcontent) {
		// Shows a message in place of both the spinner and the retry text.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		txt_no_data_list.setText(promptcontent);

	}

	private void showProgress(boolean isShowProgress) {
		// True hides the content and top bar behind the loading frame; false reverses both.
		if (isShowProgress) {
			scroll_content_container.setVisibility(View.GONE);
			ll_top.setVisibility(View.GONE);
			mLoading.setVisibility(View.VISIBLE);
		} else {
			scroll_content_container.setVisibility(View.VISIBLE);
			ll_top.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}
	}

	private void showProgressBar() {
		// Spinner on and retry text off, used while a request is in flight.
		mProgressbar.setVisibility(View.VISIBLE);
		mNoData.setVisibility(View.GONE);
	}

	private void showNoData() {
		// Spinner off and retry text on; tapping that text re-sends the request.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	// 关闭自身
	public static void finishSelf() {
		// Does nothing when no screen is held or it is already finishing.
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

	@Override
	public void onError(long id, Bundle data, Exception e) {
		
		// The id is cast to an index into requestTitleList, so it must be a known request id;
		// every failure ends on the retry text.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		showProgress(true);
		showNoData();
	}

	@Override
	public void onError(long id, Bundle data, IOException ioe) {
		// An I/O failure is handled the same way: logged, then the retry text is shown.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);

		showProgress(true);
		showNoData();
	}

	@Override
	public void onNotOkay(long id, Bundle data, int responseCode,
			String responseMessage) {

		// A bad response code is logged with the code and also ends on the retry text.
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:"
				+ responseCode);
		showProgress(true);
		showNoData();
	}

	@Override
	public void onNumChanged() {
		LogUtil.V("");
		// Called by the child views when a count changes; recomputes the total and the price
		// record.
		calculateTotalPrice();

	}
}
