/*
 * An Android screen that collects and submits a visa order, then opens the payment screen. Product
 * details arrive as a serialized VisaDetail extra and are shown at startup. Contact and applicant
 * choices come back from contact-picker screens through onActivityResult. Applicants are kept in
 * three parallel lists (touristInfoList, viewTouristInfos, tempInfos) that share positions, and
 * the total price is recomputed whenever that set changes. On pay, the inputs are checked and
 * confirmed, the order and applicants are serialized to JSON and posted through
 * OperationDispatcher. The reply returns to onResult, onError or onNotOkay under the same request
 * id, and a successful reply starts CruiseOrderPayActivity.
 */
package com.dallalix.cits.visa.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.ActivityAttributeChoose;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.domestictourism.callbacks.TouristOperCallback;
import com.dallalix.cits.domestictourism.entity.TouristInfo;
import com.dallalix.cits.domestictourism.view.ViewTourismTouristInfo;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.NumberValidationUtils;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.visa.domain.OrderInfos;
import com.dallalix.cits.visa.domain.TouristInfos;
import com.dallalix.cits.visa.domain.VisaCreateOrderResponse;
import com.dallalix.cits.visa.domain.VisaDetail;
import com.dallalix.cits.visa.handleable.CreateVisaOrderResponseHandler;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.ViewFaPiaoInfor;
import com.dallalix.cits.youlun.activity.CruiseOrderPayActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单
 * 
 */
public class ActivitySetVisaOrder extends Activity implements View.OnClickListener,
		OperationListener, TouristOperCallback {
	/**
	 * Shows the unit price with a ￥ prefix; calculateTotalPrice rewrites it with the same text
	 * when it updates the total.
	 */
	private TextView tv_price;// 单价
	/**
	 * Applicant models, one per row in tourists_container; a position here matches the same
	 * position in viewTouristInfos and tempInfos.
	 */
	private List<TouristInfo> touristInfoList;// 助理人
	/**
	 * Row views in the order they were added; onTouristDeleted removes by the same index as
	 * touristInfoList.
	 */
	private List<ViewTourismTouristInfo> viewTouristInfos;// 助理人视图
	private TextView txt_totalprice;// 总价
	private LinearLayout tourists_container;// 助理人
	/**
	 * Source contacts for the applicants; creatOrderInfo builds the submitted applicant list from
	 * this list, and its size drives the total price.
	 */
	private ArrayList<CommonContactInfo> tempInfos;// 游客信息列表
	private EditText edittext_contact_name;// 联系人
	private EditText edittext_phone_num;// 电话
	/**
	 * Product being ordered, read once in onCreate; its text fields may hold the literal string
	 * "null", which initView shows as blank.
	 */
	private VisaDetail visaDetail;

	private CheckBox chkbox_accept_clause;
	/**
	 * Layout for every applicant row; built in initLayoutParams and reused for each row added.
	 */
	private LinearLayout.LayoutParams params_tourist;
	private ViewFaPiaoInfor viewfapiao;
	private LinearLayout ll_hint;
	/**
	 * Null until the first showProgressDialog succeeds, which is why every dismiss call is
	 * guarded.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The "visaDetail" extra must be present, because getExtras() is dereferenced directly and
		// initView reads fields of the result.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_visa_order);
		tempInfos = new ArrayList<CommonContactInfo>();
		visaDetail = (VisaDetail) getIntent().getExtras().getSerializable(
				"visaDetail");

		// initRequestData runs first so that index 0 of both request lists exists before any
		// request or error callback reads it.
		initRequestData();
		initView();
	}

	/*
	 * 初始化请求标题和URL，便于封装
	 */
	public void initRequestData() {
		// The title and URL are added at index 0, matching VISA_CREATE_REUQEST_ID; request() and
		// the error callbacks look them up by request id.
		requestTitleList.add("签证生成订单");
		final String visa_create_order_url = getString(R.string.visa_create_order_url);
		requestUrlList.add(visa_create_order_url);
	}

	private void initView() {
		TextView tv_youxiaodate = (TextView) findViewById(R.id.tv_youxiaodate);
		// The literal text "null" is compared, not a null reference, so a field that is really
		// null is passed to setText unchanged.
		if ("null".equals(visaDetail.youxiaodate)) {
			tv_youxiaodate.setText("");
		} else {
			tv_youxiaodate.setText(visaDetail.youxiaodate);
		}
		TextView tv_zuiduodate = (TextView) findViewById(R.id.tv_zuiduodate);
		if ("null".equals(visaDetail.zuiduodate)) {
			tv_zuiduodate.setText("");
		} else {
			tv_zuiduodate.setText(visaDetail.zuiduodate);
		}
		TextView tv_shiguangongzuori = (TextView) findViewById(R.id.tv_shiguangongzuori);
		if ("null".equals(visaDetail.days)) {
			tv_shiguangongzuori.setText("");
		} else {
			tv_shiguangongzuori.setText(visaDetail.days);
		}
		TextView tv_area_name = (TextView) findViewById(R.id.tv_area_name);
		if ("null".equals(visaDetail.area_name)) {
			tv_area_name.setText("");
		} else {
			tv_area_name.setText(visaDetail.area_name);
		}
		tv_price = (TextView) findViewById(R.id.tv_price);
		if ("null".equals(visaDetail.sell_price)) {
			tv_price.setText("");
		} else {
			tv_price.setText("￥" + visaDetail.sell_price);
		}
		TextView tv_visa_type_name = (TextView) findViewById(R.id.tv_visa_type_name);
		if ("null".equals(visaDetail.visa_type_name)) {
			tv_visa_type_name.setText("");
		} else {
			tv_visa_type_name.setText(visaDetail.visa_type_name);
		}
		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		// The starting total equals one unit price and is not checked with "null";
		// calculateTotalPrice replaces it once applicants are picked.
		txt_totalprice.setText("订单总价:￥" + visaDetail.sell_price);

		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("产品预订");

		edittext_contact_name = (EditText) findViewById(R.id.txt_contact_name);
		edittext_phone_num = (EditText) findViewById(R.id.txt_phone_num);
		// The phone field is filled from the application's stored mobile. The name uses the stored
		// true name when it is non-empty, otherwise the login id.
		edittext_phone_num.setText(CitsApplication.getInstance().getMobile());
		if (!TextUtils.isEmpty(CitsApplication.getInstance().getTrueName())) {
			edittext_contact_name.setText(CitsApplication.getInstance()
					.getTrueName());
		} else {
			edittext_contact_name.setText(CitsApplication.getInstance()
					.getLoginID());
		}

		findViewById(R.id.rl_add_contact).setOnClickListener(this);
		findViewById(R.id.txt_tourist_infor).setOnClickListener(this);

		// 助理人容器
		tourists_container = (LinearLayout) findViewById(R.id.tourists_container);
		// 没有助理人时显示提示信息
		ll_hint = (LinearLayout) findViewById(R.id.ll_hint);
		// 发票信息
		viewfapiao = (ViewFaPiaoInfor) findViewById(R.id.fp_info);
		viewfapiao
				.setRemarkHint("请输入您对该产品的相关要求，我们会尽快跟您联系。");
		RelativeLayout rl_chkbox_accept_clause = (RelativeLayout) findViewById(R.id.rl_chkbox_accept_clause);
		rl_chkbox_accept_clause.setOnClickListener(this);
		chkbox_accept_clause = (CheckBox) findViewById(R.id.chkbox_accept_clause);
		// The layout params must exist before any applicant row is added, since addTourist passes
		// params_tourist to addView.
		initLayoutParams();

		findViewById(R.id.txt_pay).setOnClickListener(this);
		findViewById(R.id.tv_accept_clause).setOnClickListener(this);

		// The applicant lists start empty on each creation; tempInfos was already created in
		// onCreate.
		viewTouristInfos = new ArrayList<ViewTourismTouristInfo>();
		touristInfoList = new ArrayList<TouristInfo>();
	}

	// 请求结果返回的标记
	private final int VISA_CREATE_REUQEST_ID = 0;
	// 标题
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	// URL
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Only request id 0 is handled. The dialog is closed first, and a null response object
		// leaves the user on this screen.
		switch ((int) id) {
		case VISA_CREATE_REUQEST_ID:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			VisaCreateOrderResponse visaCreateOrderResponse = (VisaCreateOrderResponse) result.obj;
			if (visaCreateOrderResponse != null) {
				// sellSum is parsed from text, so a non-numeric value throws here. finish()
				// follows, so pressing back from payment does not return to this form.
				skipToOrderPayByCruise(ActivitySetVisaOrder.this,
						Double.parseDouble(visaCreateOrderResponse.sellSum),
						visaCreateOrderResponse.orderId, 0, false, "QZ", 7002);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加常用联系人
		case R.id.rl_add_contact:
			ActivitySkipUtil.skipToCommonContactsForResultEditable(this,
					0, CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT);
			break;
		// 添加助理人
		case R.id.txt_tourist_infor:
			ActivitySkipUtil.skipToCommonContactsMultiForResult(this,
					0, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
			break;
		case R.id.rl_chkbox_accept_clause:
			// Tapping the surrounding row flips the checkbox, so the whole row acts as its touch
			// target.
			chkbox_accept_clause.setChecked(!chkbox_accept_clause.isChecked());
			break;
		case R.id.tv_accept_clause:
			ActivitySkipUtil
					.skipTourismVisaInfoForCruise(this,
							"file:///android_asset/notice.html", "国旅在线服务条款");
			break;
		case R.id.txt_pay:
			// Submission requires the clause box to be ticked and at least one applicant. The
			// order is built only after the user confirms the dialog.
			if (!chkbox_accept_clause.isChecked()) {
				LogUtil.showShortToast(ActivitySetVisaOrder.this, "请阅读须知");
				return;
			}
			if (touristInfoList == null || touristInfoList.size() <= 0) {
				LogUtil.showShortToast(this, "请选择办签人");
				return;
			}
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("确认订单信息后， 点击确定继续！")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									creatOrderInfo();
								}
							}).show();
			break;
		case R.id.textView_peisong:
			// Opens the attribute chooser with request code 2, which onActivityResult handles by
			// passing the chosen attribute name to the invoice view.
			ActivitySkipUtil.skipToAttrChooseForResult(this,
					ActivityAttributeChoose.ATTR_TYPE_DELIVERY_TYPE,
					2, 0);
			break;
		default:
			break;
		}
	}

	public void showProgressDialog() {
		// Any exception while showing is swallowed, leaving progressDialog as it was (null on
		// first use), so callers test for null before dismissing.
		try {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.request_tip), "请等待...", true, false);
		} catch (Exception e) {

		}
	}

	private void creatOrderInfo() {
		// The dialog is shown before validation, so each early return below dismisses it before
		// leaving.
		showProgressDialog();
		// The invoice view's own check applies only when its invoice box is ticked; a failed check
		// ends the submission without a request.
		if (viewfapiao.ch_fapiao.isChecked() && !viewfapiao.isDataRight()) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			return;
		}
		List<String> faPiaoInfos = viewfapiao.getFaPiaoForVisa();
		OrderInfos infos = new OrderInfos();
		infos.EMail = "";// 电子邮件地址
		infos.channelSource = "9"; // 预定渠道
		infos.loginId = CitsApplication.getInstance().getLoginID();
		if (TextUtils.isEmpty(viewfapiao.getFaPiaoInfo())) {
			infos.memo = "";
		} else {
			infos.memo = viewfapiao.getFaPiaoInfo();
		}
		infos.menshi = "";// 门市人员
		infos.note = "";
		infos.payStatus = "1";
		// 如果勾选有发票时
		if (viewfapiao.ch_fapiao.isChecked()) {
			if (faPiaoInfos != null) {
				// The second-to-last invoice entry is taken as the mailing address; for a
				// four-entry list that is index 2. Without an invoice the address is empty.
				String address = faPiaoInfos.get(faPiaoInfos.size() - 2);// 寄送地址
				if (TextUtils.isEmpty(address)) {
					infos.postAddress = "";// 寄送地址
				} else {
					infos.postAddress = address;// 寄送地址
				}
			} else {
				infos.postAddress = "";// 寄送地址
			}
		} else {
			infos.postAddress = "";// 寄送地址
		}
		infos.postId = "";
		infos.siteSource = "";// 网站编码
		infos.tel = edittext_phone_num.getText().toString().trim();
		infos.userName = edittext_contact_name.getText().toString().trim();
		infos.visaId = visaDetail.visa_id;
		// Each non-null contact becomes one TouristInfos, checked in order. The first contact with
		// a missing birth date, passport expiry or issuing place shows a message and stops the
		// whole order, so nothing partial is sent.
		if (tempInfos != null && tempInfos.size() > 0) {
			List<TouristInfos> touristInfos = new ArrayList<TouristInfos>();
			for (int i = 0; i < tempInfos.size(); i++) {
				CommonContactInfo commonContactInfo = tempInfos.get(i);
				if (commonContactInfo != null) {
					TouristInfos touristInfo = new TouristInfos();
					// Both dates empty gives one combined message; the next two checks cover the
					// cases where only one of them is missing.
					if (TextUtils.isEmpty(commonContactInfo.birth_date)
							&& TextUtils
									.isEmpty(commonContactInfo.pass_deadline)) {
						LogUtil.showShortToast(this, "办签人出生日期信息和护照有效期信息错误，请完善！");
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						return;
					}
					if (TextUtils.isEmpty(commonContactInfo.birth_date)
							&& !TextUtils
									.isEmpty(commonContactInfo.pass_deadline)) {
						LogUtil.showShortToast(this, "办签人出生日期信息错误，请完善！");
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						return;
					}
					touristInfo.birthDate = commonContactInfo.birth_date;// 出生日期
					if (TextUtils.isEmpty(commonContactInfo.pass_deadline)
							&& !TextUtils.isEmpty(commonContactInfo.birth_date)) {
						LogUtil.showShortToast(this, "护照有效期信息错误，请完善！");
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						return;
					}
					touristInfo.maxvalidDate = commonContactInfo.pass_deadline;// 护照有效期
					if (TextUtils.isEmpty(commonContactInfo.pass_nation_id)) {
						LogUtil.showShortToast(this, "护照签发地信息错误，请完善！");
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						return;
					}
					touristInfo.passRegCity = commonContactInfo.pass_nation_id;// 护照签发地
					touristInfo.company = "";// 工作单位
					// The id and name are joined with "", so a null value is sent as the text
					// "null".
					touristInfo.customId = commonContactInfo.id + "";// 游客ID
					touristInfo.customName = commonContactInfo.traveler_name
							+ "";// 游客名称
					touristInfo.description = "";// 游客描述
					touristInfo.isUrgent = "1";// 是否加急
					touristInfo.isZhanzhu = "";
					touristInfo.mobile = commonContactInfo.mobile + "";// 手机
					touristInfo.note = "";// 备注
					touristInfo.passMinValidDate = "";// 护照最小有效期
					// With no passport number, both passport and certificate type are sent empty;
					// otherwise the type is "1".
					if (TextUtils.isEmpty(commonContactInfo.pass_no)) {
						touristInfo.passport = "";// 护照号
						touristInfo.passType = "";// 证件类型
					} else {
						touristInfo.passport = commonContactInfo.pass_no;// 护照号
						touristInfo.passType = "1";// 证件类型
					}
					touristInfo.purpose = "";// 游客目的
					touristInfo.sex = commonContactInfo.getSex() + "";
					touristInfos.add(touristInfo);
				}
			}
			// A request is posted only when tempInfos holds at least one contact.
			requestVisaCreateOrder(infos, touristInfos);
		}
	}

	/**
	 * 签证新增订单
	 */
	private void requestVisaCreateOrder(OrderInfos infos,
			List<TouristInfos> touristInfos) {
		// The order and applicant list are serialized together into one JSON body.
		final String json = JsonStringWriter.getCreateVisaOrder(infos,
				touristInfos);
		// The URL comes from requestUrlList at the request id, so this id must match the index
		// used in initRequestData.
		request(VISA_CREATE_REUQEST_ID, requestUrlList.get(VISA_CREATE_REUQEST_ID), json,
				CreateVisaOrderResponseHandler.class);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored. For RESULT_OK, data must carry extras, since
		// getExtras() is used without a check.
		if (RESULT_OK == resultCode) {
			Bundle bundle = data.getExtras();
			int position = bundle.getInt("position", -1);
			AttributeEntity attrentity = (AttributeEntity) bundle
					.getSerializable("attrentity");
			switch (requestCode) {
			case 2:
				// Reply to the request code 2 launch: the chosen attribute's name is passed to the
				// invoice view.
				viewfapiao.setFaPiao(attrentity.attrname);
				break;
			// 助理人
			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS:
				LogUtil.V("position:" + "" + position);
				// Position -1 means no selection was returned. The first contact also copies
				// pasg_type again, and the rest are handled by the loop from index 1.
				if (-1 != position) {
					final ArrayList<CommonContactInfo> commonContactInfos = (ArrayList<CommonContactInfo>) bundle
							.getSerializable("commonContactInfos");
					final TouristInfo temTouristInfo = createTourist(commonContactInfos
							.get(0));
					temTouristInfo.touristType = commonContactInfos.get(0).pasg_type;
					// A contact whose id is already shown is skipped (with a toast). A new one
					// gets a row numbered with the current list size before being appended, so
					// rank and index agree.
					if (!isCommonContactExists(temTouristInfo)) {
						addTourist(tourists_container, temTouristInfo,
								params_tourist, touristInfoList.size());
						touristInfoList.add(temTouristInfo);
						// tempInfos is guarded with contains(), so a contact equal to one already
						// held is not counted twice in the price.
						if (!tempInfos.contains(commonContactInfos.get(0))) {
							tempInfos.add(commonContactInfos.get(0));
						}
					}
					if (commonContactInfos.size() > 0) {
						for (int i = 1; i < commonContactInfos.size(); i++) {

							final TouristInfo tempTouristInfo = createTourist(commonContactInfos
									.get(i));
							if (!isCommonContactExists(tempTouristInfo)) {
								addTourist(tourists_container,
										tempTouristInfo, params_tourist,
										touristInfoList.size());
								touristInfoList.add(tempTouristInfo);
								if (!tempInfos.contains(commonContactInfos
										.get(i))) {
									tempInfos.add(commonContactInfos.get(i));
								}
							}
							if (touristInfoList.size() <= 0) {
								ll_hint.setVisibility(View.VISIBLE);
							} else {
								ll_hint.setVisibility(View.GONE);
							}
						}
					}
					// The total and hint are refreshed once after the whole batch is merged.
					calculateTotalPrice();
					if (touristInfoList.size() <= 0) {
						ll_hint.setVisibility(View.VISIBLE);
					} else {
						ll_hint.setVisibility(View.GONE);
					}
				}
				break;
			// 从常用联系人中选取当前联系人
			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT:
				final CommonContactInfo contactinfo = (CommonContactInfo) bundle
						.getSerializable("contactinfo");
				// Picking a single contact only fills the contact name and phone fields; the
				// applicant lists are unchanged.
				steCommon(contactinfo);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 添加助理人，计算总价
	 */
	private void calculateTotalPrice() {
		// The count comes from tempInfos rather than touristInfoList, so only contacts picked from
		// the contacts screen are priced.
		if (tempInfos != null) {
			int size = tempInfos.size();
			if (NumberValidationUtils.isRealNumber(visaDetail.sell_price)) {
				// The total is the unit price times the number of contacts in tempInfos. For
				// example, sell_price "300" with 3 contacts shows ￥900. The unit-price field keeps
				// the unit price. When sell_price is not a real number, both texts
				// stay unchanged.
				BigDecimal price = new BigDecimal(visaDetail.sell_price);
				String totalPrice = price.multiply(BigDecimal.valueOf(size)).toPlainString();
				txt_totalprice.setText("订单总价:￥" + totalPrice);
				tv_price.setText("￥" + visaDetail.sell_price);
			}
		}
	}

	/**
	 * 添加游客
	 * 
	 * @param currentMaxRanknum
	 *            当前最大序号
	 */
	private void addTourist(int currentMaxRanknum) {
		// Adds a blank row; the no-argument createTourist already appends the model to
		// touristInfoList, so this method does not add it again.
		LogUtil.V("currentMaxRanknum:" + currentMaxRanknum);
		addTourist(tourists_container, createTourist(), params_tourist,
				currentMaxRanknum);
	}

	/**
	 * 创建游客
	 * 
	 * @return
	 */
	private TouristInfo createTourist() {
		// Defaults are male with an empty certificate number; the certificate type is finally set
		// to 0.
		TouristInfo touristInfo = new TouristInfo();

		touristInfo.setSex(CitsConstants.SEX_MAN);
		touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD;
		touristInfo.certificateNum = "";
		touristInfo.certificateType = 0;
		touristInfoList.add(touristInfo);
		return touristInfo;
	}

	/**
	 * 添加游客View
	 * 
	 * @param touristInfoContainer
	 *            容器
	 * @param touristInfo
	 *            游客信息
	 * @param params
	 *            布局参数
	 * @param ranknum
	 *            序号
	 */
	private void addTourist(LinearLayout touristInfoContainer,
			TouristInfo touristInfo, LinearLayout.LayoutParams params,
			int ranknum) {
		// The row is bound to the model, added to the container and numbered, then recorded in
		// viewTouristInfos at the same position as its model.
		ViewTourismTouristInfo view_tourist_info = new ViewTourismTouristInfo(
				this, touristInfo, this);
		view_tourist_info.setData(touristInfo);
		touristInfoContainer.addView(view_tourist_info, params_tourist);
		view_tourist_info.setRanknum(ranknum);
		viewTouristInfos.add(view_tourist_info);
	}

	private void initLayoutParams() {
		params_tourist = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 判断当前联系人是否存在
	 * 
	 * @param tempTouristInfo
	 * @return
	 */
	private boolean isCommonContactExists(TouristInfo tempTouristInfo) {
		for (int i = 0; i < touristInfoList.size(); i++) {
			// Matching is by id alone; the first match shows a toast and returns true, leaving the
			// hint unchanged.
			if (touristInfoList.get(i).id.equals(tempTouristInfo.id)) {
				LogUtil.showShortToast(ActivitySetVisaOrder.this, "该联系人已存在");
				return true;
			}
		}
		// When no match is found, the hint is updated from the current list size as a side effect.
		if (touristInfoList.size() <= 0) {
			ll_hint.setVisibility(View.VISIBLE);
		} else {
			ll_hint.setVisibility(View.GONE);
		}
		return false;
	}

	private TouristInfo createTourist(CommonContactInfo contactInfo) {
		TouristInfo touristInfo = new TouristInfo();
		touristInfo.fullName = contactInfo.traveler_name;
		touristInfo.setSex(contactInfo.getSex());
		touristInfo.phoneNum = contactInfo.mobile;
		touristInfo.touristType = contactInfo.pasg_type;
		touristInfo.seq_id = contactInfo.seq_id;
		touristInfo.id = contactInfo.id;
		// traveler_id becomes empty when the contact id is blank as judged by StringUtil.isNull,
		// otherwise it copies the id.
		if (StringUtil.isNull(contactInfo.id)) {
			touristInfo.traveler_id = "";
		} else {
			touristInfo.traveler_id = contactInfo.id;
		}

		// The first non-blank document wins in this order: ID card, passport, officer card, HMT
		// card. A contact with only a passport and an HMT card gets the passport type; with none,
		// the ID-card type with an empty number is used.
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

		return touristInfo;
	}

	private void steCommon(CommonContactInfo commonContactInfo) {
		edittext_contact_name.setText(commonContactInfo.traveler_name);
		edittext_phone_num.setText(commonContactInfo.mobile);
	}

	/**
	 * 添加Tourists
	 */
	@Override
	public void onTouristAdded() {
		// The new row is numbered with the list size, which is the next free rank.
		addTourist(touristInfoList.size());
	}

	/**
	 * 删除Tourist
	 */
	@Override
	public void onTouristDeleted(int position) {
		// The same index is removed from all three parallel lists, so they must stay aligned for
		// the right contact to leave tempInfos.
		touristInfoList.remove(position);
		ViewTourismTouristInfo viewTouristInfo = viewTouristInfos
				.remove(position);
		tourists_container.removeView(viewTouristInfo);
		tempInfos.remove(position);
		// Remaining rows are renumbered from 0; deleting position 1 of three leaves ranks 0 and 1,
		// and the price is then recomputed.
		for (int i = 0; i < touristInfoList.size(); i++) {// 序号从0开始
			touristInfoList.get(i).rankNum = i;
			viewTouristInfos.get(i).setRanknum(i);
		}
		if (touristInfoList.size() <= 0) {
			ll_hint.setVisibility(View.VISIBLE);
		} else {
			ll_hint.setVisibility(View.GONE);
		}
		calculateTotalPrice();
	}

	@Override
	public void onTouristTypeChanged(int position) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, so touching empty
		// space hides the soft keyboard.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			CommonUtil.hideSoftKeyboard(this);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 签证请求数据
	 * 
	 * @param id
	 * @param url
	 * @param json_cits
	 * @param handlerClass
	 */
	public void request(int id, String url, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json:" + json_cits);
		// The operation reports back to this activity as listener with the given id, which selects
		// the branch in onResult and the title in the error callbacks.
		PostOperation operation = new PostOperation(id, url, handlerClass, this,
				OperationDispatcher.getInstance(getApplication()));
		operation.setStrParams(json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The id indexes requestTitleList, so it must be a valid index there; the dialog is closed
		// so the screen can be used again.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		// A non-OK response code is logged with its code only, and the user is left on the form
		// with the dialog closed.
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 邮轮支付
	 * 
	 * @param context
	 * @param totalprice
	 * @param order_id
	 * @param visa_update_order
	 * @param isCanPay
	 * @param orderType
	 * @param is_show_text
	 */
	private void skipToOrderPayByCruise(Activity context, double totalprice,
			String order_id, int visa_update_order, boolean isCanPay,
			String orderType, int is_show_text) {
		// The arguments are copied into extras under fixed keys; visa_update_order travels under
		// "is_affirm", and this screen passes 0 for it.
		final Intent intent_order_pay = new Intent(context,
				CruiseOrderPayActivity.class);
		final Bundle extras_order_pay = new Bundle();
		extras_order_pay.putDouble("totalprice", totalprice);
		extras_order_pay.putString("order_id", order_id);
		extras_order_pay.putInt("is_affirm", visa_update_order);
		extras_order_pay.putBoolean("isCanPay", isCanPay);
		extras_order_pay.putString("orderType", orderType);
		extras_order_pay.putInt("is_show_text", is_show_text);
		intent_order_pay.putExtras(extras_order_pay);
		context.startActivity(intent_order_pay);
	}
}
