/*
 * Booking screen for a cruise order: onCreate reads the chosen route and price data from the
 * intent, creates one empty guest list per room in contactsMap, and asks the server for optional
 * add-on products. The user then fills each room through a selection screen (request 199), picks a
 * contact person, optional invoice data and add-ons; each change redraws the total as the room
 * total plus the add-on price. On submit, commitCruiseOrder checks the input, builds a
 * CruiseOrderCommitBean and, after a confirm dialog, sends request 0. On success onResult saves
 * the total and opens the payment screen. initRequestData must run before any request, because
 * request ids 0 and 1 index requestUrlList.
 */
package com.dallalix.cits.youlun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.ViewFaPiaoInfor;
import com.dallalix.cits.youlun.BaseCruiseActivity;
import com.dallalix.cits.youlun.adapter.CruiseOrderContactSelectAdapter;
import com.dallalix.cits.youlun.bean.CruiseDetialPriceInfoVO;
import com.dallalix.cits.youlun.bean.CruiseOrderCommitBean;
import com.dallalix.cits.youlun.bean.CruiseProductBean;
import com.dallalix.cits.youlun.bean.CruiseProductResultBean;
import com.dallalix.cits.youlun.bean.CruiseRouteDetailOrderInfo;
import com.dallalix.cits.youlun.bean.RouteDetailResultBean;
import com.dallalix.cits.youlun.operationhandler.CruiseOrderCommitHandler;
import com.dallalix.cits.youlun.operationhandler.CruiseProductHandler;
import com.dallalix.cits.youlun.widget.CruiseOrderContactsMulti;
import com.dallalix.cits.youlun.widget.CruiseOrderOrderLineInfor;
import com.dallalix.cits.youlun.widget.CruiseOrderProduct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户根据选择的邮轮的房间信息选择参团人
 *
 */
@SuppressLint("UseSparseArrays")
public class CruiseOrderActivity extends BaseCruiseActivity implements CruiseOrderContactsMulti.RemoveTouristCallBack, AdapterView.OnItemClickListener {
	/**
	 * Holds the guests picked through the multi-select screen; its count is passed to the add-on
	 * widget as the tourist number.
	 */
	private CruiseOrderContactsMulti mCruiseOrderContactsMulti;
	private CheckBox chkbox_accept_clause;
	private RelativeLayout rl_add_contact, rl_chkbox_accept_clause;
	private EditText edittext_contact_name, edittext_phone_num;
	/** 发票信息widget */
	private ViewFaPiaoInfor fp_info;

	/** 订单总价格 */
	private TextView txt_totalprice;
	private TextView txt_depadate;

	/** 人员选择listview */
	private ListView mContactListview;
	private CruiseOrderContactSelectAdapter cruiseOrderContactSelectAdapter;

	/**
	 * Last contact returned by the single-contact picker; when set, its email is used on submit
	 * instead of the logged-in user's email.
	 */
	private CommonContactInfo commonContactInfo;
	private CruiseOrderOrderLineInfor mCruiseOrderOrderLineInfor;
	private CruiseOrderProduct mCruiseOrderProductWidget;
	private CruiseRouteDetailOrderInfo mCruiseRouteDetailOrderInfo;
	private RouteDetailResultBean mRouteDetailResultBean;

	/**
	 * When true, the departure date row is removed and txt_depadate is never assigned.
	 */
	private boolean isHidden;

	/**
	 * 仓位和参团人信息map
	 * */
	private HashMap<Integer, ArrayList<CommonContactInfo>> contactsMap = new HashMap<Integer, ArrayList<CommonContactInfo>>();

	/**
	 * The order matters: total_price is zeroed and the room lists are created before the adapter
	 * and price label read them, and initRequestData fills requestUrlList before
	 * requestCruisePriduct reads index 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCruiseRouteDetailOrderInfo = (CruiseRouteDetailOrderInfo) getIntent().getSerializableExtra("mCruiseRouteDetailOrderInfo");
		mRouteDetailResultBean = (RouteDetailResultBean) getIntent().getSerializableExtra("mRouteDetailResultBean");
		isHidden = getIntent().getBooleanExtra("isHidden", false);
		// Starts the room total at zero; it only changes when caculateTotalPrice runs after guests
		// are assigned to rooms.
		mCruiseRouteDetailOrderInfo.total_price = 0.0;

		// 根据上个页面传过来的房间数来初始化HashMap
		for (int i = 0; i < mCruiseRouteDetailOrderInfo.roomNum; i++) {
			// Keys run from 0 to roomNum - 1, matching list row positions; e.g. roomNum 2 gives
			// keys 0 and 1, each with an empty list.
			contactsMap.put(i, new ArrayList<CommonContactInfo>());
		}

		initRequestData();
		setContentView(R.layout.l_activity_cruise_order);

		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		commonTitleBar.setTitle("产品预订");

		mCruiseOrderOrderLineInfor = (CruiseOrderOrderLineInfor) findViewById(R.id.order_base_info);
		// 设置订单里的航线、房间、价格信息
		mCruiseOrderOrderLineInfor.setData(mCruiseRouteDetailOrderInfo, mRouteDetailResultBean);

		if (isHidden) {
			findViewById(R.id.depadate_container).setVisibility(View.GONE);
		} else {
			txt_depadate = (TextView) findViewById(R.id.txt_depadate);
			txt_depadate.setOnClickListener(this);
			txt_depadate.setText(mCruiseRouteDetailOrderInfo.cruisePrice.startdate);
		}

		fp_info = (ViewFaPiaoInfor) findViewById(R.id.fp_info);

		// 可选产品widget
		mCruiseOrderProductWidget = (CruiseOrderProduct) findViewById(R.id.cruise_order_product);

		rl_add_contact = (RelativeLayout) findViewById(R.id.rl_add_contact);
		rl_add_contact.setOnClickListener(this);

		edittext_contact_name = (EditText) findViewById(R.id.txt_contact_name);
		CommonUtil.editTextForName(edittext_contact_name);

		// Prefills the contact name with the account's real name, or with the login id when no
		// real name is set.
		if (!TextUtils.isEmpty(CitsApplication.getInstance().getTrueName())) {
			edittext_contact_name.setText(CitsApplication.getInstance().getTrueName());
		} else {
			edittext_contact_name.setText(CitsApplication.getInstance().getLoginID());
		}

		edittext_phone_num = (EditText) findViewById(R.id.txt_phone_num);
		edittext_phone_num.setText(CitsApplication.getInstance().getMobile());

		findViewById(R.id.iv_add).setOnClickListener(this);
		findViewById(R.id.txt_accept_the_clause_tip).setOnClickListener(this);

		mCruiseOrderContactsMulti = (CruiseOrderContactsMulti) findViewById(R.id.tourist_container);
		// Caps how many guests the multi-select widget accepts at adults plus children.
		mCruiseOrderContactsMulti.setContactsNum(mCruiseRouteDetailOrderInfo.adultNum + mCruiseRouteDetailOrderInfo.childNum);
		mCruiseOrderContactsMulti.registRemoveTouristCallBack(this);
		rl_chkbox_accept_clause = (RelativeLayout) findViewById(R.id.rl_chkbox_accept_clause);
		rl_chkbox_accept_clause.setOnClickListener(this);
		chkbox_accept_clause = (CheckBox) findViewById(R.id.chkbox_accept_clause);
		findViewById(R.id.txt_pay).setOnClickListener(this);
		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		txt_totalprice.setText("订单总价:\u00A0\u00A0￥" + mCruiseRouteDetailOrderInfo.total_price);

		mContactListview = (ListView) findViewById(R.id.contact_listview);
		mContactListview.setOnItemClickListener(this);
		cruiseOrderContactSelectAdapter = new CruiseOrderContactSelectAdapter(getApplicationContext());

		// The adapter is given contactsMap, so onItemClick can read a room's list back through
		// getItem(position), and later puts are shown after notifyDataSetChanged.
		cruiseOrderContactSelectAdapter.setDateList(contactsMap, mCruiseRouteDetailOrderInfo.cruisePrice.bunkinfo);
		mContactListview.setAdapter(cruiseOrderContactSelectAdapter);

		// The add-on list comes back in onResult case 1, which fills the product widget and
		// redraws the total.
		requestCruisePriduct(mCruiseRouteDetailOrderInfo.cruisePrice.team_id);
	}

	@Override
	public void onClick(View v) {
		// Each view id starts a different screen for result or a local action; the request codes
		// used here are handled in onActivityResult.
		switch (v.getId()) {
		case R.id.rl_add_contact:
			ActivitySkipUtil.skipToCommonContactsForResultEditable(CruiseOrderActivity.this, 1, CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT);
			break;

		case R.id.rl_chkbox_accept_clause:
			// Lets a tap anywhere on the row flip the checkbox; submitting requires it to be
			// checked.
			chkbox_accept_clause.setChecked(!chkbox_accept_clause.isChecked() ? true : false);
			break;

		case R.id.txt_pay:
			commitCruiseOrder();
			break;
		case R.id.iv_add:
			// The multi-select screen opens only when the widget reports that more guests can be
			// added.
			if (mCruiseOrderContactsMulti.isCanGo()) {
				ActivitySkipUtil.skipToCommonContactsMultiForResult(CruiseOrderActivity.this, 0, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
			}
			break;

		case R.id.txt_depadate:
			// Result code 1001 brings back a new CruiseRouteDetailOrderInfo for the new departure
			// date, which resets every room.
			ActivitySkipUtil.skipToCruiseRouteChooseStartDateNewOrder(CruiseOrderActivity.this, mRouteDetailResultBean, mCruiseRouteDetailOrderInfo, 1001);
			break;

		case R.id.txt_accept_the_clause_tip:
			ActivitySkipUtil.skipTourismVisaInfoForCruise(CruiseOrderActivity.this, "file:///android_asset/notice.html","国旅在线服务条款");
			break;

		default:
			break;
		}
	}

	/**
	 * Called by the guest widget after it removes a guest; this only passes the new count to the
	 * add-on widget and redraws the total from the stored room total plus add-ons.
	 */
	@Override
	public void touristRemoved(int position, int touristNum) {
		// 不在这儿删除
		mCruiseOrderProductWidget.setTouristNum(touristNum);
		txt_totalprice.setText("订单总价:\u00A0\u00A0￥" + (mCruiseRouteDetailOrderInfo.total_price + mCruiseOrderProductWidget.getToatalAddtionPrice()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled picker leaves all state as it
		// was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 选取发票信息
			case 2:
				// Request code 2 returns an invoice attribute; only its name is shown in the
				// invoice widget.
				Bundle bundle = data.getExtras();
				AttributeEntity attrentity = (AttributeEntity) bundle.getSerializable("attrentity");
				fp_info.setFaPiao(attrentity.attrname);
				break;
			// 选取常用联系人（返回常用联系人所有信息）
			// 此处是在请求选取单个常用联系人选择之后回调的，请注意
			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT:
				commonContactInfo = (CommonContactInfo) data.getExtras().getSerializable("contactinfo");
				setCommon(commonContactInfo);
				break;
			// 选取常用联系人并填充数据
			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS:
				Bundle extras = data.getExtras();
				// A missing "position" extra reads as -1 and the result is dropped.
				int position = extras.getInt("position", -1);
				if (-1 != position) {
					@SuppressWarnings("unchecked")
					ArrayList<CommonContactInfo> tempCommonContacts = (ArrayList<CommonContactInfo>) extras.getSerializable("commonContactInfos");
					if (tempCommonContacts != null) {
						// 此处是在请求选取多个常用联系人选择之后回调的，请注意
						mCruiseOrderContactsMulti.setData(tempCommonContacts);
						mCruiseOrderProductWidget.setTouristNum(mCruiseOrderContactsMulti.getCount());
						txt_totalprice.setText("订单总价:\u00A0\u00A0￥" + (mCruiseRouteDetailOrderInfo.total_price + mCruiseOrderProductWidget.getToatalAddtionPrice()));
					}
				}

				break;
			case 1001:
				// A new date replaces the order info, so every room list is rebuilt for the new
				// roomNum; caculateTotalPrice on the empty lists sets total_price to 0 and the
				// add-on tourist number to 0, matching the label set to 0.0.
				mCruiseRouteDetailOrderInfo = (CruiseRouteDetailOrderInfo) data.getSerializableExtra("cruiseRouteDetailOrderInfo");
				contactsMap.clear();
				for (int i = 0; i < mCruiseRouteDetailOrderInfo.roomNum; i++) {
					contactsMap.put(i, new ArrayList<CommonContactInfo>());
				}
				cruiseOrderContactSelectAdapter.notifyDataSetChanged();
				caculateTotalPrice();
				txt_totalprice.setText("订单总价:\u00A0\u00A0￥0.0");
				mCruiseOrderContactsMulti.setContactsNum(mCruiseRouteDetailOrderInfo.adultNum + mCruiseRouteDetailOrderInfo.childNum);
				txt_depadate.setText(mCruiseRouteDetailOrderInfo.cruisePrice.startdate);
				mCruiseOrderOrderLineInfor.setData(mCruiseRouteDetailOrderInfo, mRouteDetailResultBean);
				break;
			case 199:
				@SuppressWarnings("unchecked")
				ArrayList<CommonContactInfo> resultContacts = (ArrayList<CommonContactInfo>) data.getSerializableExtra("contacts");
				// Stores the returned guests under the room index saved in onItemClick, then
				// recomputes the room total. E.g. three guests with firstprice "1000" and
				// thirdprice "600" give 1000 + 1000 + 600 = 2600, plus the add-on price.
				contactsMap.put(currentSlectedCangwei, resultContacts);
				cruiseOrderContactSelectAdapter.notifyDataSetChanged();
				txt_totalprice.setText("订单总价:\u00A0\u00A0￥" + (caculateTotalPrice() + mCruiseOrderProductWidget.getToatalAddtionPrice()));
				break;
			case CruiseOrderProduct.CRUISE_PRODUCT:
				// An add-on chosen on the product screen updates the widget, and the label is
				// redrawn from the stored room total plus the new add-on price.
				CruiseProductBean mCruiseProductBean = (CruiseProductBean) data.getSerializableExtra("mCruiseProductBean");
				mCruiseOrderProductWidget.changeShow(mCruiseProductBean);
				txt_totalprice.setText("订单总价:\u00A0\u00A0￥" + (mCruiseRouteDetailOrderInfo.total_price + mCruiseOrderProductWidget.getToatalAddtionPrice()));
				break;
			}
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// The operation id is the first argument given to request: 0 for the order submit, 1 for
		// the add-on list.
		int operationId = (int) id;
		switch (operationId) {
		// 提交订单返回信息
		case 0:
			if (progressDialog != null)
				progressDialog.dismiss();
			String commonOrderId = (String) result.obj;
			// 此处进行逻辑判断是否成功提交订单
			if (!StringUtil.isNull(commonOrderId)) {
				// Saves the label text without its prefix, then parses the part after the last "￥"
				// as the amount, e.g. "订单总价:  ￥2600.0" gives 2600.0; finish() removes this screen
				// so Back does not return to a submitted order.
				SettingUtil.getInstance(CruiseOrderActivity.this).putString("totalpriceall", txt_totalprice.getText().toString().replace("订单总价:\u00A0\u00A0￥", ""));
				skipToOrderPayByCruise(CruiseOrderActivity.this, Double.parseDouble(txt_totalprice.getText().toString().substring(txt_totalprice.getText().toString().lastIndexOf("￥") + 1)),
						commonOrderId, CitsConstants.OCCUPY_MODE, false, "OC", 7002);
				finish();
			} else {
				LogUtil.showShortToast(CruiseOrderActivity.this, "创建订单失败");
			}
			break;
		case 1:
			if (progressDialog != null)
				progressDialog.dismiss();
			// Filling the widget changes the add-on total, so the label is redrawn right away from
			// the stored room total.
			CruiseProductResultBean mCruiseProductResult = (CruiseProductResultBean) result.obj;
			mCruiseOrderProductWidget.setData(CruiseOrderActivity.this, mCruiseProductResult);
			txt_totalprice.setText("订单总价:\u00A0\u00A0￥" + (mCruiseRouteDetailOrderInfo.total_price + mCruiseOrderProductWidget.getToatalAddtionPrice()));
			break;
		}
	}

	@Override
	public void initRequestData() {
		// The order of the adds sets the indices: 0 is the order submit URL and 1 is the add-on
		// product URL, as used by commitCruiseOrder and requestCruisePriduct.
		requestTitleList.add("豪华邮轮请提交订单");
		String l_cruise_route_order_commit = getString(R.string.l_cruise_route_order_commit);
		requestUrlList.add(l_cruise_route_order_commit);
		
		requestTitleList.add("获取附加商品");
		String l_cruise_product = getString(R.string.l_cruise_product);
		requestUrlList.add(l_cruise_product);
	}

	/**
	 * Index of the room row last tapped; case 199 in onActivityResult uses it as the key for the
	 * returned guests.
	 */
	private Integer currentSlectedCangwei = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Gathers the guests of every other room and passes them with this room's current list to
		// the selection screen.
		if (parent == mContactListview) {
			// 得到除选中行以外的的所有的人员信息
			ArrayList<CommonContactInfo> anotherContacts = new ArrayList<CommonContactInfo>();

			for (Map.Entry<Integer, ArrayList<CommonContactInfo>> entry : contactsMap.entrySet()) {
				// The Integer key is unboxed here, so the keys are compared by value, not by
				// reference.
				if (entry.getKey() != position) {
					anotherContacts.addAll(entry.getValue());
				}
			}

			@SuppressWarnings("unchecked")
			ArrayList<CommonContactInfo> contacts = (ArrayList<CommonContactInfo>) cruiseOrderContactSelectAdapter.getItem(position);

			ActivitySkipUtil.skipToCruiseOrderSelectContacts(CruiseOrderActivity.this, 199, contacts, mCruiseRouteDetailOrderInfo, anotherContacts);
			// Set after the screen is launched, but the result comes back only later, so case 199
			// reads the right room.
			currentSlectedCangwei = position;
			return;
		}
	}

	/**
	 * 组装订单信息并提交
	 */
	private void commitCruiseOrder() {
		// Every failed check returns with a toast or the invoice widget's own prompt, and nothing
		// is sent; only after all checks and the confirm dialog does request 0 go out.
		final CruiseOrderCommitBean mCruiseOrderCommitBean = new CruiseOrderCommitBean();
		mCruiseOrderCommitBean.contactPerson = edittext_contact_name.getText().toString();
		mCruiseOrderCommitBean.contactTel = edittext_phone_num.getText().toString();
		mCruiseOrderCommitBean.userId = CitsApplication.getInstance().getLoginID();

		// 验证输入数据合法性
		if (fp_info.ch_fapiao.isChecked()) {
			if (!fp_info.isDataRight()) {
				return;
			}
		}
		// 发票信息
		if (!StringUtil.isNull(fp_info.getFaPiaoInfoForYoulun())) {
			mCruiseOrderCommitBean.contactNotes = fp_info.getFaPiaoInfoForYoulun();
		}
		mCruiseOrderCommitBean.routeId = mRouteDetailResultBean.cruiseDetialRouteInfoVO.route_id;
		mCruiseOrderCommitBean.teamId = mCruiseRouteDetailOrderInfo.cruisePrice.team_id;
		if (commonContactInfo != null) {
			mCruiseOrderCommitBean.email = commonContactInfo.email;
		} else {
			mCruiseOrderCommitBean.email = CitsApplication.getInstance().getEmail();
		}
		mCruiseOrderCommitBean.tourists = new ArrayList<CruiseOrderCommitBean.Tourist>();
		// 参团人总数，为 0 时表示未选择参团人
		int totalTourist = 0;
		// Any room with no guest stops the submit, so each of the roomNum rooms must hold at least
		// one guest.
		for (Map.Entry<Integer, ArrayList<CommonContactInfo>> entry : contactsMap.entrySet()) {
			ArrayList<CommonContactInfo> allContacts = entry.getValue();
			if (allContacts == null || allContacts.size() == 0) {
				Toast.makeText(getApplicationContext(), "每个房间必选选择一个游客", Toast.LENGTH_LONG).show();
				return;
			}
			for (int i = 0; i < allContacts.size(); i++) {
				CommonContactInfo tempContact = allContacts.get(i);
				CruiseOrderCommitBean.Tourist tourist = mCruiseOrderCommitBean.new Tourist();
				tourist.costPrice = mCruiseRouteDetailOrderInfo.cruisePrice.firstcost;
				tourist.pasgType = tempContact.pasg_type;
				tourist.credType = tempContact.card_type;
				// The credential number comes from the field that matches the contact's card type;
				// an unknown type is sent as an ID card with the ID card number.
				switch (tourist.credType) {
				case CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD:
					tourist.credId = tempContact.iDCard;
					break;
				case CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD:
					tourist.credId = tempContact.armyCard;
					break;
				case CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD:
					tourist.credId = tempContact.pass_no;
					break;
				case CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD:
					tourist.credId = tempContact.HMTCard;
					break;
				default:
					//默认是身份证
					tourist.credType = CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD;
					tourist.credId = tempContact.iDCard;
					break;
				}
				tourist.mobile = tempContact.mobile;
				tourist.roomId = mCruiseRouteDetailOrderInfo.cruisePrice.bunkinfoID;
				// Package routes are sent with sale type "0", all other route types with "1".
				tourist.saleType = "package".equals(mRouteDetailResultBean.routeType) ? "0" : "1";
				// The price tier follows the guest's place in the room: places 0 and 1 use code
				// "01" and firstprice, 2 uses "05" and thirdprice, 3 uses "06" and fourprice; the
				// same rule drives caculateTotalPrice.
				if (i == 0 || i == 1) {
					tourist.priceType = "01";
					tourist.salePrice = mCruiseRouteDetailOrderInfo.cruisePrice.firstprice;
				} else if (i == 2) {
					tourist.priceType = "05";
					tourist.salePrice = mCruiseRouteDetailOrderInfo.cruisePrice.thirdprice;
				} else if (i == 3) {
					tourist.priceType = "06";
					tourist.salePrice = mCruiseRouteDetailOrderInfo.cruisePrice.fourprice;
				}
				tourist.sex = tempContact.getSex();
				tourist.touristName = tempContact.traveler_name;
				mCruiseOrderCommitBean.tourists.add(tourist);
				// 只有订单中的第一个游客以 true 计算附加商品价格
				if (i == 0 && totalTourist == 0) {
					tourist.touristAddition = mCruiseOrderProductWidget.getPrice(mCruiseOrderCommitBean,true);
				}else {
					tourist.touristAddition = mCruiseOrderProductWidget.getPrice(mCruiseOrderCommitBean,false);
				}
				totalTourist++;
			}
			if (totalTourist == 0) {
				LogUtil.showShortToast(CruiseOrderActivity.this, "请选择参团人信息");
				return;
			}
		}
		mCruiseOrderCommitBean.orderRoom = new ArrayList<CruiseOrderCommitBean.OrderRoom>();
		CruiseOrderCommitBean.OrderRoom mOrderRoom = mCruiseOrderCommitBean.new OrderRoom();
		// bednum is a string; a non-numeric value throws NumberFormatException here.
		mOrderRoom.bedNum = Integer.parseInt(mCruiseRouteDetailOrderInfo.cruisePrice.bednum);
		mOrderRoom.num = mCruiseRouteDetailOrderInfo.roomNum;
		mOrderRoom.roomId = mCruiseRouteDetailOrderInfo.cruisePrice.bunkinfoID;
		// A single room entry is sent, with num set to the room count and useBedNum set to the
		// guest total over all rooms.
		mOrderRoom.useBedNum = totalTourist;
		mCruiseOrderCommitBean.orderRoom.add(mOrderRoom);
		// 请选择是否阅读条款
		if (chkbox_accept_clause.isChecked()) {
			new AlertDialog.Builder(CruiseOrderActivity.this).setTitle("提示").setMessage("确认订单信息后， 点击确定继续！").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showProgressDialog();
					String json_cruiseOrder = JsonStringWriter.getCruiseOrder(mCruiseOrderCommitBean);
					// The bean is turned into JSON only on confirm; the answer comes back in
					// onResult case 0.
					request(0, requestUrlList.get(0), json_cruiseOrder, CruiseOrderCommitHandler.class, false);
				}
			}).show();
		} else {
			LogUtil.showShortToast(this, "请阅读须知");
		}
	}

	/**
	 * 设置常用联系人信息到界面上
	 * 
	 * @param commonContactInfo
	 */
	private void setCommon(CommonContactInfo commonContactInfo) {
		// Copies only the name and phone into the form; the email is taken from the stored contact
		// at submit time.
		edittext_contact_name.setText(commonContactInfo.traveler_name);
		edittext_phone_num.setText(commonContactInfo.mobile);
	}

	public String getRemark() {
		// Returns the same invoice text that commitCruiseOrder sends as contactNotes.
		return fp_info.getFaPiaoInfoForYoulun();
	}
	
	private void requestCruisePriduct(String teamId) {
		// The progress dialog is dismissed in onResult case 1 or in the onNotOkay and onError
		// callbacks.
		showProgressDialog("获取信息中...");
		String josn_cruise_product = JsonStringWriter.getCruiseProduct(teamId);
		request(1, requestUrlList.get(1), josn_cruise_product, CruiseProductHandler.class, false);
	}

	/**
	 * 计算总价
	 */
	private double caculateTotalPrice() {
		// 参团人总数
		int totalNum = 0;
		// Walks rooms 0 to roomNum - 1 and prices each guest by place in the room; a guest after
		// the fourth adds no room price. It also pushes the guest count to the add-on widget and
		// stores the sum in total_price, which the other label updates reuse.
		double totalPrice = 0.0;
		CruiseDetialPriceInfoVO cruisePrice = mCruiseRouteDetailOrderInfo.cruisePrice;
		for (int i = 0; i < mCruiseRouteDetailOrderInfo.roomNum; i++) {
			// Relies on contactsMap holding a list for every index below roomNum, as set up in
			// onCreate and case 1001.
			ArrayList<CommonContactInfo> arrayList = contactsMap.get(i);
			totalNum += arrayList.size();
			for (int j = 0; j < arrayList.size(); j++) {
				if (j == 0 || j == 1) {
					totalPrice += Double.parseDouble(cruisePrice.firstprice);
				} else if (j == 2) {
					totalPrice += Double.parseDouble(cruisePrice.thirdprice);
				} else if (j == 3) {
					totalPrice += Double.parseDouble(cruisePrice.fourprice);
				} 
			}
		}
		mCruiseOrderProductWidget.setTouristNum(totalNum);
		mCruiseRouteDetailOrderInfo.total_price = totalPrice;
		return totalPrice;
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		// Server rejections only close the progress dialog; no message is shown.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// A failed request only closes the progress dialog, so the user can retry the submit.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		// Same handling for I/O failures: the progress dialog is closed and the screen state is
		// kept.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 邮轮订单支付
	 */
	private void skipToOrderPayByCruise(Activity context, double totalprice, String order_id, int is_affirm, boolean isCanPay, String orderType, int is_show_text) {
		// Puts each argument into the extras under its own key and starts CruiseOrderPayActivity;
		// onResult calls it with OCCUPY_MODE, false, "OC" and 7002.
		Intent intent_order_pay = new Intent(context, CruiseOrderPayActivity.class);

		Bundle extras_order_pay = new Bundle();
		extras_order_pay.putDouble("totalprice", totalprice);
		extras_order_pay.putString("order_id", order_id);
		extras_order_pay.putInt("is_affirm", is_affirm);
		extras_order_pay.putBoolean("isCanPay", isCanPay);
		extras_order_pay.putString("orderType", orderType);
		extras_order_pay.putInt("is_show_text", is_show_text);

		intent_order_pay.putExtras(extras_order_pay);
		context.startActivity(intent_order_pay);
	}

}
