/*
 * Shows the confirmation screen for a free-walker order and submits it. onCreate reads a
 * serialized FreeWalkerOrderInfo and a tourism type from the intent, fills the request title and
 * URL lists, binds the views, then fills each summary section and hides sections that have no
 * data. Tourists come back from the contact picker into touristInfoList and viewTouristInfos, two
 * lists that must stay index-aligned. Tapping pay runs createOrder, which validates the form and
 * builds a FreeWalkerOrderConfirmInfo, then shows a confirm dialog before requestCreateOrder posts
 * it. onResult opens payment and finishes this screen and two earlier ones.
 */
package com.dallalix.cits.freewalker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.domestictourism.callbacks.TouristOperCallback;
import com.dallalix.cits.domestictourism.entity.TouristInfo;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.flight.entity.ContactInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderConfirmInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderHotelsInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderProductsInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderTouristsInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerPriceDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo;
import com.dallalix.cits.freewalker.view.FreeWalkerOrderFlihtInfor;
import com.dallalix.cits.freewalker.view.FreeWalkerOrderHotelInfor;
import com.dallalix.cits.freewalker.view.FreeWalkerOrderLineInfor;
import com.dallalix.cits.freewalker.view.FreeWalkerOrderOtherInfor;
import com.dallalix.cits.freewalker.view.FreeWalkerOrderRecomInfor;
import com.dallalix.cits.freewalker.view.FreeWalkerOrderValueInfor;
import com.dallalix.cits.freewalker.view.ViewFreeWalkerOrderFooter;
import com.dallalix.cits.freewalker.view.ViewFreeWalkerPeopleInfo;
import com.dallalix.cits.hotel.entity.HotelBackOrderInfo;
import com.dallalix.cits.hotel.handler.HotelCreadeOrderHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

/**** 自由行订单确认页面 ****/
public class ActivityFreeWalkerOrderConfirm extends Activity implements
		TouristOperCallback, View.OnClickListener, OperationListener {
	/**
	 * 错误代码：全名
	 */
	public static final int ERROR_CODE_FULLNAME = 0;

	/**
	 * 错误代码联系电话
	 */
	public static final int ERROR_CODE_PHONENUM = 1;

	/**
	 * 错误代码：无错误，数据验证通过
	 */
	public static final int NO_ERROR = 2;
	/* 手机号码格式不正确 */
	public static final int ERROR_PHONE_NUM_FORMAT = 8;

	/**** 请求结果提示信息 ****/
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	/**
	 * Parallel to requestTitleList. A request id is the index into both lists, so entries must be
	 * added in matching order.
	 */
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	/**
	 * Index 0, which matches the single entry that initRequestData adds to each list.
	 */
	private final int REQUEST_CREATE_ORDER = 0;

	/**
	 * Stays null until the first request. onResult and all three error callbacks dismiss it.
	 */
	public ProgressDialog progressDialog;

	/**** 自由行订单信息 ****/
	private FreeWalkerOrderInfo freeWalkerOrderInfo;
	private CheckBox chkbox_accept_clause;
	/**** 自由行产品基本信息 ****/
	private FreeWalkerDetailInfo freeWalkerDetailInfo;
	/**
	 * Hidden in setview when the order carries no recommended traffic info.
	 */
	private FreeWalkerOrderFlihtInfor flihtInfor;
	/**** 推荐酒店信息 ****/
	private ArrayList<FreeWalkerRecoHotelInfo> hotelInfos;
	/**** 增值服务信息 ****/
	private ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> incrementServices;
	/**
	 * Filtered copy holding only services whose order count is not the string "0". createOrder
	 * submits this list, not the unfiltered one.
	 */
	private ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> incrementServices1;
	/**** 推荐去向信息 ****/
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForTour;
	/**
	 * Filtered copy of detailForTour, kept the same way as incrementServices1, and submitted in
	 * place of the original.
	 */
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForTour1;

	/**** 附加产品信息 ****/
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForAttach;
	/**
	 * Filtered copy of detailForAttach, kept the same way as incrementServices1, and submitted in
	 * place of the original.
	 */
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForAttach1;
	/****** 联系人信息 ******/
	private EditText edittext_contact_name;
	private EditText edittext_phone_num;
	/**
	 * Tourist models. Entry i always belongs to the view at index i of viewTouristInfos, and
	 * deletion and rank numbering rely on that alignment.
	 */
	private ArrayList<TouristInfo> touristInfoList;
	/**
	 * Tourist views, in the same order as touristInfoList. createOrder reads tourist data from
	 * these views, so edits made in a view are what get submitted.
	 */
	private ArrayList<ViewFreeWalkerPeopleInfo> viewTouristInfos;
	/**
	 * One layout params object that every tourist view added to freewalker_container shares.
	 */
	private LinearLayout.LayoutParams params_tourist;
	/**
	 * Visible only while touristInfoList is empty.
	 */
	private LinearLayout ll_hint;
	/**
	 * Taken from the order info in inintview. Its current price type decides which total, YX or
	 * CZ, is shown and submitted.
	 */
	private FreeWalkerPriceDetailInfo priceDetailInfo;
	private ViewFreeWalkerOrderFooter contentInfor;
	private TextView txt_totalprice;
	private LinearLayout ll_top;
	/**
	 * Order total picked in setview. It stays 0 if the price type matches neither case, and it is
	 * used for the label, the stored setting and the payment amount.
	 */
	private double totaleprice;
	boolean isClick = true;
	/**
	 * Value 1 makes createTourist prefer an ID card number. Any other value makes it prefer a
	 * passport number.
	 */
	private int mTourismType;
	private FreeWalkerOrderHotelInfor hotelInfor;
	private LinearLayout freewalker_container;
	private FreeWalkerOrderValueInfor valueInfor;
	private FreeWalkerOrderOtherInfor otherInfor;
	private FreeWalkerOrderRecomInfor recomInfor;
	private FreeWalkerRecoTrafficInfo recoTrafficInfo;
	private FreeWalkerOrderLineInfor lineInfor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of the three calls matters: setview reads priceDetailInfo and the section
		// views, and inintview assigns both.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_freewalker_order_confirm);
		freeWalkerOrderInfo = (FreeWalkerOrderInfo) getIntent().getExtras()
				.getSerializable("freeWalkerOrderInfo");
		// Bundle.getInt returns 0 when the key is absent, which sends createTourist down its
		// passport-first branch.
		mTourismType = getIntent().getExtras().getInt("mTourismType");
		initRequestData();
		inintview();

		setview();
	}

	/**
	 * Binds the views and click listeners and pre-fills the contact fields from the logged-in
	 * user.
	 */
	private void inintview() {
		((CommonTitleBar) findViewById(R.id.common_top_bar)).setTitle("产品预订");

		lineInfor = (FreeWalkerOrderLineInfor) findViewById(R.id.lineInfor_view);
		flihtInfor = (FreeWalkerOrderFlihtInfor) findViewById(R.id.flihtInfor_view);
		hotelInfor = (FreeWalkerOrderHotelInfor) findViewById(R.id.hotelInfor_view);
		valueInfor = (FreeWalkerOrderValueInfor) findViewById(R.id.valueInfor_view);
		otherInfor = (FreeWalkerOrderOtherInfor) findViewById(R.id.otherInfor_view);
		recomInfor = (FreeWalkerOrderRecomInfor) findViewById(R.id.recomInfor_view);
		freewalker_container = (LinearLayout) findViewById(R.id.freewalker_container);
		contentInfor = (ViewFreeWalkerOrderFooter) findViewById(R.id.contentInfor_view);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		// Must run before any tourist is added, since addTourist lays out every tourist view with
		// params_tourist.
		initLayoutParams();
		viewTouristInfos = new ArrayList<ViewFreeWalkerPeopleInfo>();
		touristInfoList = new ArrayList<TouristInfo>();
		// Assigned here because setview and createOrder read it without checking it again.
		priceDetailInfo = freeWalkerOrderInfo.getPriceDetailInfo();
		findViewById(R.id.rl_add_contact).setOnClickListener(this);
		findViewById(R.id.rl_chkbox_accept_clause).setOnClickListener(this);
		findViewById(R.id.txt_accept_the_clause_tip).setOnClickListener(this);
		chkbox_accept_clause = (CheckBox) findViewById(R.id.chkbox_accept_clause);
		findViewById(R.id.iv_add).setOnClickListener(this);
		ll_hint = (LinearLayout) findViewById(R.id.ll_hint);
		edittext_contact_name = (EditText) findViewById(R.id.txt_contact_name);
		CommonUtil.editTextForName(edittext_contact_name);

		// A user with an empty true name gets the login ID as the contact name instead.
		if (!(TextUtils.isEmpty(CitsApplication.getInstance().getTrueName()))) {
			edittext_contact_name.setText(CitsApplication.getInstance().getTrueName());
		} else {
			edittext_contact_name.setText(CitsApplication.getInstance().getLoginID());
		}
		edittext_phone_num = (EditText) findViewById(R.id.txt_phone_num);

		edittext_phone_num.setText(CitsApplication.getInstance().getMobile());
	}

	/**
	 * Fills every summary section from the order info and works out the total price.
	 */
	private void setview() {

		txt_totalprice.setOnClickListener(this);
		findViewById(R.id.txt_pay).setOnClickListener(this);
		freeWalkerDetailInfo = freeWalkerOrderInfo.getFreeWalkerDetailInfo();
		// Stays 0 if the current price type is neither of the two recommendation states.
		double order_Price = 0;
		switch (priceDetailInfo.getCurrentPriceType()) {
		case ActivityFreeWalkerOrder.CURRENT_STATUS_CITS_RECO:
			order_Price = priceDetailInfo.getTotalYXPrice();
			break;
		case ActivityFreeWalkerOrder.CURRENT_STATUS_OVERBALANCE_RECO:
			order_Price = priceDetailInfo.getTotalCZPrice();
			break;
		}

		lineInfor.setdata(freeWalkerDetailInfo, priceDetailInfo.getStart_date(), priceDetailInfo.getBack_date(), freeWalkerOrderInfo, order_Price);

		recoTrafficInfo = freeWalkerOrderInfo.getRecoTrafficInfo();
		if (recoTrafficInfo == null) {
			flihtInfor.setVisibility(View.GONE);
		} else {
			flihtInfor.setVisibility(View.VISIBLE);
			flihtInfor.setdata(recoTrafficInfo);
		}

		hotelInfos = freeWalkerOrderInfo.getHotelInfos();
		// Only null hides the hotel section. An empty but non-null list still shows it and is
		// passed to setdata.
		if (hotelInfos == null) {
			hotelInfor.setVisibility(View.GONE);
		} else {
			hotelInfor.setVisibility(View.VISIBLE);
			hotelInfor.setdata(hotelInfos);
		}
		incrementServices = freeWalkerOrderInfo.getIncrementServices();
		// 过滤产品数量不为0的item
		incrementServices1 = new ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo>();
		// A null or empty list hides the section. Otherwise the section shows only if at least one
		// item survives the filter.
		if (incrementServices == null || incrementServices.size() == 0) {
			valueInfor.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < incrementServices.size(); i++) {
				FreeWalkerOrderRequestDetailHotelAttachInfo incrementService = incrementServices.get(i);
				LogUtil.V("增值信息： 分数= " + incrementService.getOrderNum());
				// The count is compared as text. For counts "0", "2" and "1", the first is dropped
				// and two items are kept.
				if (!(incrementService.getOrderNum().equals("0"))) {
					incrementServices1.add(incrementService);
				}
			}
			if (incrementServices1.size() == 0) {
				valueInfor.setVisibility(View.GONE);
			} else {
				valueInfor.setVisibility(View.VISIBLE);
				valueInfor.setdata(incrementServices1);
			}

		}
		detailForAttach = freeWalkerOrderInfo.getDetailForAttach();
		detailForAttach1 = new ArrayList<FreeWalkerOrderRequestDetailAttachInfo>();
		// Only null is checked here. An empty list filters to nothing and hides the section
		// further down anyway.
		if (detailForAttach == null) {
			otherInfor.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < detailForAttach.size(); i++) {
				FreeWalkerOrderRequestDetailAttachInfo attachInfo = detailForAttach.get(i);
				LogUtil.V("附加信息：分数 = " + attachInfo.getOrderNum());
				if (!(attachInfo.getOrderNum().equals("0"))) {
					detailForAttach1.add(attachInfo);
				}
			}
			if (detailForAttach1.size() == 0) {
				otherInfor.setVisibility(View.GONE);
			} else {
				otherInfor.setVisibility(View.VISIBLE);
				otherInfor.setdata(detailForAttach1);
			}
		}

		// Recommended tours are filtered with the same "0" rule as the other two lists.
		detailForTour1 = new ArrayList<FreeWalkerOrderRequestDetailAttachInfo>();
		detailForTour = freeWalkerOrderInfo.getDetailForTour();
		if (detailForTour == null) {
			recomInfor.setVisibility(View.GONE);
		} else {

			for (int i = 0; i < detailForTour.size(); i++) {
				FreeWalkerOrderRequestDetailAttachInfo tourInfo = detailForTour.get(i);
				LogUtil.V("推荐信息：分数 = " + tourInfo.getOrderNum());
				if (!(tourInfo.getOrderNum().equals("0"))) {
					detailForTour1.add(tourInfo);
				}
			}

			if (detailForTour1.size() == 0) {
				recomInfor.setVisibility(View.GONE);
			} else {
				recomInfor.setVisibility(View.VISIBLE);
				recomInfor.setdata(detailForTour1);
			}
		}

		// Same choice as order_Price above, kept in the field because onResult needs it later.
		switch (priceDetailInfo.getCurrentPriceType()) {
		case ActivityFreeWalkerOrder.CURRENT_STATUS_CITS_RECO:
			totaleprice = priceDetailInfo.getTotalYXPrice();
			break;
		case ActivityFreeWalkerOrder.CURRENT_STATUS_OVERBALANCE_RECO:
			totaleprice = priceDetailInfo.getTotalCZPrice();
			break;
		}

		txt_totalprice.setText("订单总价: " + totaleprice);

	}

	/** 费用明细弹窗是否显示 */
	private boolean POPISSHOW = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the flag is set, back calls getPopupWindow again, stores the new flag and consumes
		// the key, so the activity stays open. Any other case falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && POPISSHOW) {
			POPISSHOW = CommonUtil.getPopupWindow(this, ll_top, txt_totalprice, freeWalkerOrderInfo.getPriceDetailInfo());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_add_contact:
			// Request code REQUEST_CODE_COMMON_CONTACTS_CONTACT returns a single contact that fills
			// the contact name and phone fields in onActivityResult.
			ActivitySkipUtil.skipToCommonContactsForResultEditable(this, 1, CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT);
			break;
		case R.id.rl_chkbox_accept_clause:
			// Tapping the whole row flips the checkbox, so the row acts like the box itself.
			chkbox_accept_clause.setChecked(!chkbox_accept_clause.isChecked()
					? true : false);
			break;

		case R.id.txt_totalprice:
			// The returned flag is stored so that the back key can act on the popup.
			POPISSHOW = CommonUtil.getPopupWindow(this, ll_top, txt_totalprice, priceDetailInfo);
			break;

		case R.id.txt_pay:
			createOrder();
			break;
		case R.id.iv_add:
			// Request code REQUEST_CODE_COMMON_CONTACTS returns the chosen contacts, which are added
			// as tourists in onActivityResult.
			ActivitySkipUtil.skipToCommonContactsMultiForResult(this, 0, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
			break;
		case R.id.txt_accept_the_clause_tip:
			// Opens a page bundled in the app's assets with the service terms.
			ActivitySkipUtil.skipTourismVisaInfoForCruise(this,
					"file:///android_asset/notice.html","国旅在线服务条款");
			break;
		}
	}

	/**
	 * 收集联系人数据
	 */
	public ContactInfo collectData() {
		// Checks name, then phone, and returns at the first failure with a toast already shown. An
		// empty phone and a malformed phone both report ERROR_PHONE_NUM_FORMAT. For a malformed
		// phone, phoneNum is already set on the returned object. The error is NO_ERROR only when
		// every check passes.
		ContactInfo contactInfo = new ContactInfo();

		String contact_name = edittext_contact_name.getText().toString();
		if (TextUtils.isEmpty(contact_name)) {
			LogUtil.showShortToast(this, "请输入联系人姓名");
			contactInfo.error = ERROR_CODE_FULLNAME;
			return contactInfo;
		} else {
			contactInfo.contactName = contact_name;
		}

		String phone_num = edittext_phone_num.getText().toString();
		if (TextUtils.isEmpty(phone_num)) {
			LogUtil.showShortToast(this, "请输入联系电话");
			contactInfo.error = ERROR_PHONE_NUM_FORMAT;
			return contactInfo;
		} else {
			contactInfo.phoneNum = phone_num;
			if (!StringUtil.isPhoneNum(phone_num)) {
				contactInfo.error = ERROR_PHONE_NUM_FORMAT;
				LogUtil.showShortToast(this, "联系电话格式不正确");
				return contactInfo;
			}
		}

		contactInfo.error = NO_ERROR;
		return contactInfo;
	}

	/** 获取成人数量 */
	public int getAdultNum() {
		// Counts tourists of adult type in touristInfoList. For types adult, child, adult the
		// result is 2.
		int adult_Num = 0;
		for (TouristInfo touristInfo : touristInfoList) {
			if (touristInfo.touristType == CitsConstants.PASSENGER_TYPE_ADULT) {
				adult_Num++;
			}
		}
		return adult_Num;
	}

	/** 获取儿童数量 */
	public int getChildNum() {
		// Counts tourists of child type in the same list, so it returns 1 for adult, child, adult.
		int child_Num = 0;
		for (TouristInfo touristInfo : touristInfoList) {
			if (touristInfo.touristType == CitsConstants.PASSENGER_TYPE_CHILDREN) {
				child_Num++;
			}
		}
		return child_Num;
	}

	/**
	 * 创建自由行订单
	 */
	private void createOrder() {

		// 联系人验证
		ContactInfo mContactInfo = collectData();
		// Any code other than NO_ERROR ends the method with no further toast, since collectData
		// has already shown one.
		int contactErrorCode = mContactInfo.error;
		if (NO_ERROR == contactErrorCode) {
			// Capacity check, applied only when start-date info and its surflow string exist.
			// Surflow must parse as a decimal integer. With 2 adults, 1 child and surflow "2", 3 >
			// 2 stops the order.
			if (freeWalkerOrderInfo.getFreeWalkerDetailStartDateInfo() != null && freeWalkerOrderInfo.getFreeWalkerDetailStartDateInfo().getSurflow() != null) {
				int surflow = Integer.parseInt(freeWalkerOrderInfo.getFreeWalkerDetailStartDateInfo().getSurflow());
				if (freeWalkerOrderInfo.getChildNum() + freeWalkerOrderInfo.getAdultNum() > surflow) {
					LogUtil.showShortToast(this, "出游人数不能超过可报名人数");
					return;
				}
			}

			// The adult and child counts chosen on the earlier page must equal the tourists added
			// here, by type. Picking 2 adults but adding only 1 adult tourist stops the order at
			// this check.
			if (freeWalkerOrderInfo.getAdultNum() != getAdultNum()) {
				LogUtil.showShortToast(this, "出游人数的成人数量和参团人成人数量不一致");
				return;
			}

			if (freeWalkerOrderInfo.getChildNum() != getChildNum()) {
				LogUtil.showShortToast(this, "出游人数的儿童数量和参团人儿童数量不一致");
				return;
			}

			// 收集游客信息
			ArrayList<FreeWalkerOrderTouristsInfo> tourists = new ArrayList<FreeWalkerOrderTouristsInfo>();
			if (viewTouristInfos != null) {
				for (int i = 0; i < viewTouristInfos.size(); i++) {
					ViewFreeWalkerPeopleInfo view_tourist = viewTouristInfos.get(i);
					TouristInfo touristInfo = view_tourist.collectData();
					// Only ViewFreeWalkerPeopleInfo.NO_ERROR lets a tourist through. Any other code
					// stops order creation here without a toast from this class, and the clause box
					// has not been checked yet.
					if (touristInfo.errorCode != ViewFreeWalkerPeopleInfo.NO_ERROR)
						return;
					FreeWalkerOrderTouristsInfo info = new FreeWalkerOrderTouristsInfo();
					info.setEmail("test@test.com");
					info.setSex(String.valueOf(touristInfo.getSex()));
					info.setTraveler_name(touristInfo.fullName);
					info.setPasg_type(String.valueOf(touristInfo.touristType));
					info.setCred_Id(String.valueOf(touristInfo.certificateNum));
					info.setCred_type(String.valueOf(touristInfo.certificateType));
					info.setTraveler_id(touristInfo.seq_id);
					info.setMobile(touristInfo.phoneNum);
					tourists.add(info);
				}
			}
			// The clause box is checked only after every tourist has passed, so its toast appears
			// only when all other data is valid.
			if (chkbox_accept_clause.isChecked()) {
				FreeWalkerOrderConfirmInfo confirmInfo = new FreeWalkerOrderConfirmInfo();
				// 基础信息
				confirmInfo.setProductId(freeWalkerDetailInfo.getProduct_id());
				confirmInfo.setLoginid(CitsApplication.getInstance().getLoginID());
				confirmInfo.setStartDate(priceDetailInfo.getStart_date());
				// Counts come from the order info. The checks above have already made them equal
				// to the tourist counts.
				confirmInfo.setAdultNum(String.valueOf(freeWalkerOrderInfo.getAdultNum()));
				confirmInfo.setChildNum(String.valueOf(freeWalkerOrderInfo.getChildNum()));
				confirmInfo.setProductType("CJ");
				confirmInfo.setChannelSource("9");
				// 国旅联系人信息
				confirmInfo.setLink_name(mContactInfo.contactName);
				confirmInfo.setLink_phone(mContactInfo.phoneNum);
				confirmInfo.setLink_mail("sample@mail.example");
				// 联系人备注信息
				confirmInfo.setLink_remarks(contentInfor.getRemark());
				// 推荐机票信息
				if (recoTrafficInfo != null) {
					confirmInfo.setTrafficGroupId(recoTrafficInfo.getTraffic_group_id());
				}

				// Same price choice as in setview. If the type matches neither case, no total
				// price is set on the request.
				switch (priceDetailInfo.getCurrentPriceType()) {
				case ActivityFreeWalkerOrder.CURRENT_STATUS_CITS_RECO:
					confirmInfo.setTotalPrice(String.valueOf(priceDetailInfo.getTotalYXPrice()));
					break;
				case ActivityFreeWalkerOrder.CURRENT_STATUS_OVERBALANCE_RECO:
					confirmInfo.setTotalPrice(String.valueOf(priceDetailInfo.getTotalCZPrice()));
					break;
				}

				// 游客信息
				confirmInfo.setTourists(tourists);

				// One hotel entry per recommended hotel, with room and extra-bed counts turned
				// into strings. Entries are appended to the list that getHotelsInfos returns.
				if (hotelInfos != null) {
					for (int i = 0; i < hotelInfos.size(); i++) {
						// 酒店信息
						FreeWalkerOrderHotelsInfo orderHotelsInfo = new FreeWalkerOrderHotelsInfo();
						FreeWalkerRecoHotelInfo hotelInfo = hotelInfos.get(i);

						orderHotelsInfo.setHotelId(hotelInfo.getHotel_id());
						orderHotelsInfo.sethotel_rom_num(String.valueOf(hotelInfo.getRoomNum()));
						orderHotelsInfo.setextra_bed_num(String.valueOf(hotelInfo.getAddBedNum()));
						confirmInfo.getHotelsInfos().add(orderHotelsInfo);
					}
				}

				// 增值服务信息、附加信息、推荐信息
				ArrayList<FreeWalkerOrderProductsInfo> productsInfos = new ArrayList<FreeWalkerOrderProductsInfo>();
				if (incrementServices1 != null && incrementServices1.size() > 0) {
					for (int i = 0; i < incrementServices1.size(); i++) {
						FreeWalkerOrderProductsInfo productsInfo = new FreeWalkerOrderProductsInfo();
						FreeWalkerOrderRequestDetailHotelAttachInfo detailHotelAttachInfo = incrementServices1.get(i);
						productsInfo.setNum(detailHotelAttachInfo.getOrderNum());
						productsInfo.setProductId(detailHotelAttachInfo.getAttach_id());
						productsInfo.setProductType(detailHotelAttachInfo.getType());
						productsInfo.setFromCity(detailHotelAttachInfo.getFrom_city());
						productsInfo.setToCity(detailHotelAttachInfo.getTo_city());
						if (!(StringUtil.isNull(detailHotelAttachInfo.getUse_date()))) {
							productsInfo.setStartDate(detailHotelAttachInfo.getUse_date());
							productsInfo.setEndDate(detailHotelAttachInfo.getUse_date());
						}

						productsInfos.add(productsInfo);
					}
				}

				if (detailForAttach1 != null && detailForAttach1.size() > 0) {
					for (int i = 0; i < detailForAttach1.size(); i++) {
						FreeWalkerOrderProductsInfo productsInfo = new FreeWalkerOrderProductsInfo();
						FreeWalkerOrderRequestDetailAttachInfo requestDetailAttachInfo = detailForAttach1.get(i);
						productsInfo.setNum(requestDetailAttachInfo.getOrderNum());
						productsInfo.setProductId(requestDetailAttachInfo.getAttach_product_id());
						productsInfo.setProductType(requestDetailAttachInfo.getType());
						productsInfo.setFromCity(requestDetailAttachInfo.getFrom_city());
						productsInfo.setToCity(requestDetailAttachInfo.getTo_city());
						productsInfos.add(productsInfo);
					}
				}

				if (detailForTour1 != null && detailForTour1.size() > 0) {
					for (int i = 0; i < detailForTour1.size(); i++) {
						FreeWalkerOrderProductsInfo productsInfo = new FreeWalkerOrderProductsInfo();
						FreeWalkerOrderRequestDetailAttachInfo requestDetailAttachInfo = detailForTour1.get(i);
						productsInfo.setNum(requestDetailAttachInfo.getOrderNum());
						productsInfo.setProductId(requestDetailAttachInfo.getAttach_product_id());
						productsInfo.setProductType(requestDetailAttachInfo.getType());
						productsInfo.setStartDate(requestDetailAttachInfo.getUse_date());
						productsInfo.setEndDate(requestDetailAttachInfo.getUse_date());
						productsInfos.add(productsInfo);
					}
				}
				confirmInfo.setProductsInfos(productsInfos);
				// The JSON is built before the dialog and captured as final by the listener. Only
				// the confirm button sends it, and cancel just closes the dialog.
				final String orderJson = JsonStringWriter.FreeWalkerOrderCongetJsonString(confirmInfo);
				LogUtil.V("自由行订单json "+orderJson);
				AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("确认订单信息后， 点击确定继续！").setNegativeButton("取消",
								null).setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										requestCreateOrder(orderJson);
									}
								});
				b.show();
			} else {
				LogUtil.showShortToast(this, "请阅读须知");
			}
		}
	}

	/**
	 * 请求结果回调
	 */
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// The total is saved under "totalpriceall" before the result is checked, so it is stored
		// even when creation fails.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		SettingUtil.getInstance(this).putString("totalpriceall",
				String.valueOf(totaleprice));
		// result.obj is whatever HotelCreadeOrderHandler produced for this request, cast to
		// HotelBackOrderInfo.
		HotelBackOrderInfo info = (HotelBackOrderInfo) result.obj;
		if (info != null) {
			// Success requires a non-empty self-travel order id. Then the payment screen opens
			// with the total cast to float, and the detail, order and confirm activities all
			// finish, so back does not return to a submitted order.
			if (!(StringUtil.isNull(info.getSelfTravelOrderId()))) {
				String commonOrderId = info.getSelfTravelOrderId();
				SettingUtil.getInstance(this).putString("totalpriceall",
						String.valueOf(totaleprice));
				ActivitySkipUtil.skipToOrderPay(this, (float) totaleprice,
						commonOrderId, CitsConstants.OCCUPY_MODE, true, "ST",
						7002, null, false);
				
				ActivityFreeWalkerDetail.finishSelf();
				ActivityFreeWalkerOrder.finishSelf();
				finish();
			} else {
				LogUtil.showShortToast(this, "创建订单失败");
			}
		} else {
			LogUtil.showShortToast(this, "创建订单失败");
		}
	}

	public void initRequestData() {

		// The entries go in at index 0, matching REQUEST_CREATE_ORDER.
		requestTitleList.add("自由行订单创建");

		String create_order_url = getString(R.string.freewalker_create_order_rul);
		requestUrlList.add(create_order_url);

	}

	/**
	 * 进行订单创建请求
	 * 
	 * @param orderJson
	 */
	private void requestCreateOrder(String orderJson) {
		// CommonUtil derives both the payload and the token from the same plain JSON. request
		// sends them as the "token" and "cits" parameters.
		String json_cits_order = CommonUtil.getDesJson(orderJson);
		String token_order = CommonUtil.getDesToken(orderJson);

		// REQUEST_CREATE_ORDER is both the operation id and the index into requestUrlList. The
		// error callbacks use the id to index requestTitleList, so any new request must add its
		// title and URL at matching positions.
		request(REQUEST_CREATE_ORDER, requestUrlList
				.get(REQUEST_CREATE_ORDER), token_order,
				json_cits_order, HotelCreadeOrderHandler.class);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and data is read without a null check. A missing
		// position reads as -1.
		if (RESULT_OK == resultCode) {
			Bundle extras = data.getExtras();
			int position = extras.getInt("position", -1);
			AttributeEntity attrentity = (AttributeEntity) extras.getSerializable("attrentity");
			switch (requestCode) {
			// Result of picking a certificate type for one tourist. The model and the view at the
			// same position are both updated to keep them in step.
			case 0://证件类型
				touristInfoList.get(position).certificateType=  attrentity.attrid;
				viewTouristInfos.get(position).setCertificateType(attrentity.attrname);
				viewTouristInfos.get(position).requestFocus();
				break;
			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS:
				// Only proceeds when the picker returned a position. Each picked contact becomes a
				// tourist unless isCommonContactExists reports a duplicate.
				if (-1 != position) {
					ArrayList<CommonContactInfo> commonContactInfos = (ArrayList<CommonContactInfo>) extras.getSerializable("commonContactInfos");
					// 选中第一人
					TouristInfo temTouristInfo = createTourist(commonContactInfos.get(0));
					temTouristInfo.touristType = commonContactInfos.get(0).pasg_type;
					if (!isCommonContactExists(temTouristInfo)) {
						// addTourist runs before touristInfoList.add, so the rank passed, which is
						// the current size, equals the new tourist's index. For 2 existing
						// tourists, the new one gets rank 2.
						addTourist(freewalker_container, temTouristInfo,
								params_tourist, touristInfoList.size());
						touristInfoList.add(temTouristInfo);
					}
					if (commonContactInfos.size() > 1) {
						// 选中超过1人的整合处理
						for (int i = 1; i < commonContactInfos.size(); i++) {
							TouristInfo tempTouristInfo = createTourist(commonContactInfos.get(i));
							if (!isCommonContactExists(tempTouristInfo)) {
								addTourist(freewalker_container, tempTouristInfo,
										params_tourist, touristInfoList.size());
								touristInfoList.add(tempTouristInfo);
							}
						}
					}
					// Shows the empty hint again if every picked contact was a duplicate and the
					// list is still empty.
					if (touristInfoList.size() > 0) {
						ll_hint.setVisibility(View.GONE);
					} else {
						ll_hint.setVisibility(View.VISIBLE);
					}
				}
				break;
			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT:
				// A single contact chosen for the contact person replaces both contact fields.
				CommonContactInfo commonContactInfo = (CommonContactInfo) extras.getSerializable("contactinfo");
				setCommon(commonContactInfo);
				break;

			// Result of a selection that sets the person type shown in the footer view. A null
			// entity leaves it unchanged.
			case 2:
				AttributeEntity attributeEntity = (AttributeEntity) data.getExtras().getSerializable("attrentity");
				if (attributeEntity != null) {
					contentInfor.setPeisonType(attributeEntity.attrname);
				}
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Overwrites both contact fields, including any text the user typed.
	 */
	private void setCommon(CommonContactInfo commonContactInfo) {
		edittext_contact_name.setText(commonContactInfo.traveler_name);
		edittext_phone_num.setText(commonContactInfo.mobile);
	}
	
	private void initLayoutParams() {
		// Full width, height wrapping content, so each tourist view stacks vertically in the
		// container.
		params_tourist = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 创建游客
	 * 
	 * @param contactInfo
	 * @return
	 */
	private TouristInfo createTourist(CommonContactInfo contactInfo) {
		// Copies name, sex, phone, type and seq_id from the contact. When no id is present,
		// traveler_id becomes an empty string.
		TouristInfo touristInfo = new TouristInfo();
		touristInfo.fullName = contactInfo.traveler_name;
		touristInfo.setSex(contactInfo.getSex());
		touristInfo.phoneNum = contactInfo.mobile;
		touristInfo.touristType = contactInfo.pasg_type;
		touristInfo.seq_id = contactInfo.seq_id;
		// For type 1, the first non-empty number wins in this order: ID card, passport, officer
		// card, HK/Macau/Taiwan card. With none present, the type falls back to ID card and the
		// number to empty.
		if (mTourismType == 1) {
			if (StringUtil.isNull(contactInfo.id)) {
				touristInfo.traveler_id = "";
			} else {
				touristInfo.traveler_id = contactInfo.id;
			}
			if (!StringUtil.isNull(contactInfo.iDCard)) {
				touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD;
				touristInfo.certificateNum = contactInfo.iDCard;
			} else if (!StringUtil.isNull(contactInfo.pass_no)) {
				touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD;
				touristInfo.certificateNum = contactInfo.pass_no;
			} else if (!StringUtil.isNull(contactInfo.armyCard)) {
				touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD;
				touristInfo.certificateNum = contactInfo.armyCard;
			} else if (!StringUtil.isNull(contactInfo.HMTCard)) {
				touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD;
				touristInfo.certificateNum = contactInfo.HMTCard;
			} else {
				touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD;
				touristInfo.certificateNum = "";
			}
		} else {
			// For other types, passport comes first, then ID card, officer card and
			// HK/Macau/Taiwan card. With none present, the type falls back to passport and the
			// number to empty.
			if (StringUtil.isNull(contactInfo.id)) {
				touristInfo.traveler_id = "";
			} else {
				touristInfo.traveler_id = contactInfo.id;
			}
			if (!StringUtil.isNull(contactInfo.pass_no)) {
				touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD;
				touristInfo.certificateNum = contactInfo.pass_no;
			} else if (!StringUtil.isNull(contactInfo.iDCard)) {
				touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD;
				touristInfo.certificateNum = contactInfo.iDCard;
			} else if (!StringUtil.isNull(contactInfo.armyCard)) {
				touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD;
				touristInfo.certificateNum = contactInfo.armyCard;
			} else if (!StringUtil.isNull(contactInfo.HMTCard)) {
				touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD;
				touristInfo.certificateNum = contactInfo.HMTCard;
			} else {
				touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD;
				touristInfo.certificateNum = "";
			}
		}

		return touristInfo;
	}

	/**
	 * Builds a tourist view with this activity as its callback and appends it to the container and
	 * to viewTouristInfos. The caller must append the matching TouristInfo. The view is laid out
	 * with params_tourist, the same object every call site passes.
	 */
	private void addTourist(LinearLayout touristInfoContainer,
			TouristInfo touristInfo, LinearLayout.LayoutParams params, int ranknum) {

		ViewFreeWalkerPeopleInfo view_tourist_info = new ViewFreeWalkerPeopleInfo(
				this, touristInfo, this);
		view_tourist_info.setData(touristInfo);
		touristInfoContainer.addView(view_tourist_info, params_tourist);

		view_tourist_info.setRanknum(ranknum);
		viewTouristInfos.add(view_tourist_info);
	}

	/**
	 * A candidate counts as a duplicate when a tourist at index i has the same type, and the
	 * candidate's number equals the number now shown in view i, with both non-empty. A child
	 * candidate leaves the loop at once, so children are never found to be duplicates. An index
	 * with no matching view returns false.
	 */
	private boolean isCommonContactExists(TouristInfo tempTouristInfo) {
		for (int i = 0; i < touristInfoList.size(); i++) {

			if (CitsConstants.PASSENGER_TYPE_CHILDREN == tempTouristInfo.touristType) {
				break;
			}

			if (touristInfoList.get(i).touristType == tempTouristInfo.touristType) {
				if (i == viewTouristInfos.size() || i > viewTouristInfos.size())
					return false;
				String touristCertificateNum = viewTouristInfos.get(i).getCertificateNum();
				String tempTouristCertificateNum = tempTouristInfo.certificateNum;
				if (!StringUtil.isNull(tempTouristCertificateNum)
						&& !StringUtil.isNull(touristCertificateNum)) {
					if (tempTouristCertificateNum.equals(touristCertificateNum))
						return true;
				}
			}
		}

		return false;
	}

	/**
	 * Keeps the empty hint in step with the tourist count.
	 */
	@Override
	public void onTouristAdded() {
		if (touristInfoList.size() > 0) {
			ll_hint.setVisibility(View.GONE);
		} else {
			ll_hint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTouristTypeChanged(int position) {
	}

	@Override
	public void onTouristDeleted(int position) {
		// Removes the model, the view object and the on-screen view at the same position, then
		// renumbers so each rank equals its index. Deleting index 1 of three turns the old index 2
		// into rank 1.
		touristInfoList.remove(position);
		ViewFreeWalkerPeopleInfo viewFreeWalkerPeopleInfo = viewTouristInfos.remove(position);
		freewalker_container.removeView(viewFreeWalkerPeopleInfo);
		for (int i = 0; i < touristInfoList.size(); i++) {
			touristInfoList.get(i).rankNum = i;
			viewTouristInfos.get(i).setRanknum(i);
		}
		if (touristInfoList.size() > 0) {
			ll_hint.setVisibility(View.GONE);
		} else {
			ll_hint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The id indexes requestTitleList for the log text. When CitsApplication.ischeck is set,
		// this one failure toast is skipped and the flag is cleared.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		// Handles I/O failures the same way as the general error callback above.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		// A non-OK response code is logged with its title and code, then handled like the error
		// callbacks.
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		// Logs the request before sending it.
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_cits:" + json_cits);
		// Shows a blocking progress dialog. Whichever callback arrives later dismisses it.
		showProgressDialog();

		// The operation carries this activity as its listener, so the outcome arrives in onResult,
		// onError or onNotOkay under the same id.
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	public void showProgressDialog() {
		try {
			// The dialog is indeterminate and not cancelable. An exception while showing it is
			// ignored, so the request still goes out and progressDialog keeps its previous value.
			progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, false);
		} catch (Exception e) {
		}
	}

}
