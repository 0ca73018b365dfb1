/*
 * Builds and submits a ticket order form. onCreate reads the ticket detail, the chosen price and
 * the count from the intent extras and adds one ticket row. Each row is a ViewTourismTicketInfo
 * backed by its own PriceInfo copy. Row callbacks and picker results arriving in onActivityResult
 * update the rows and recompute the total shown in txt_totalprice. Tapping pay runs createOrder,
 * which checks the agreement box, every row and the contact footer, then requestCreateOrder builds
 * a TourismTicketOrderInfo, turns it into JSON and posts it after a confirmation dialog. The
 * OperationListener callbacks close the progress dialog and either open payment or show a toast.
 */
package com.dallalix.cits.tourismticket.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.domestictourism.operationhandler.TourismOrderResponseHandler;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.flight.entity.ContactInfo;
import com.dallalix.cits.flight.view.ViewContactInfor;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.tourismticket.callback.TicketNumChangeCallBack;
import com.dallalix.cits.tourismticket.callback.TicketOperCallBack;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.tourismticket.domain.TourismTicketOrderInfo;
import com.dallalix.cits.tourismticket.view.ViewTourismTicketInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.ViewFaPiaoInfor;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Receives row events (add, delete, count and type change), request results from
 * OperationDispatcher, and clicks on the pay, agree and terms views.
 */
public class ActivityTourismTicketOrder extends Activity implements
		TicketOperCallBack, TicketNumChangeCallBack, OperationListener,
		View.OnClickListener {

	/**
	 * Kept parallel with viewPriceInfos: index i in both lists is the same row, and each row's
	 * rank number equals that index, so every add or remove must touch both lists.
	 */
	private ArrayList<PriceInfo> priceInfoList;// 已添加的所有票价信息

	private TourismTicketDetailInfo mTicketDetailInfo;

	private ArrayList<ViewTourismTicketInfo> viewPriceInfos;// 所有票价信息ui列表
	/**
	 * Set as the ticket count of mPriceinfo before any row is cloned from it, so new rows are
	 * built from a template that already carries this count.
	 */
	private int mCount;// 单票订票时的供票数量
	/**
	 * Template only, never put in priceInfoList itself; each row gets a copy, and the order's
	 * ticket id and the row titles are read from it.
	 */
	private PriceInfo mPriceinfo;
	private LayoutParams params_priceinfo;// 票价
	private LinearLayout priceinfo_container;
	private TextView txt_totalprice;
	private ViewContactInfor order_footer;
	private CheckBox cb_read;
	private TextView txt_pay;
	private ViewFaPiaoInfor view_hotel_fapiao_info;
	private ContactInfo mContactInfo;

	public ProgressDialog progressDialog;
	/**
	 * requestTitleList and requestUrlList are indexed by request id; initRequestData fills index
	 * 0, matching REQUEST_TOURISM_TICKET_ORDER, and the error callbacks look the title up with the
	 * id cast to int.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	private final int REQUEST_TOURISM_TICKET_ORDER = 0;// 预定

	private ArrayList<String> mDateList;
	/**
	 * Mirrors cb_read when the agree view is tapped; createOrder reads the checkbox, not this
	 * flag.
	 */
	private boolean isAgree;

	/**
	 * Selectable price types from the extras, handed to every row for its type picker.
	 */
	private ArrayList<PriceInfo> mPriceInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_tourism_ticket_order);
		// Must run before any request so that index 0 exists in both request lists.
		initRequestData();
		Bundle mBundle = getIntent().getExtras();
		mTicketDetailInfo = (TourismTicketDetailInfo) mBundle
				.getSerializable("ticketDetailInfo");

		mDateList = CommonUtil.getDateListFromTicketDetailInfo(mTicketDetailInfo);

		mCount = mBundle.getInt("count");
		mPriceinfo = (PriceInfo) mBundle.getSerializable("priceinfo");
		// Done before the first row is added, because rows are cloned from mPriceinfo.
		mPriceinfo.setTicket_count(mCount);
		mPriceInfos = (ArrayList<PriceInfo>) mBundle.getSerializable("priceinfos");

		findViewById(R.id.agree).setOnClickListener(this);
		findViewById(R.id.tv_service_item).setOnClickListener(this);

		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.order_write));// 设置标题
		cb_read = (CheckBox) findViewById(R.id.cb_read);
		view_hotel_fapiao_info = (ViewFaPiaoInfor) findViewById(R.id.view_hotel_fapiao_info);
		view_hotel_fapiao_info
				.setRemarkHint("如果您预订的票务产品要求提供姓名、手机号、身份证号等个人信息，请再次输入，谢谢！");

		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		// Needs txt_totalprice found first; shows a zero total until the first row triggers
		// calculateTotalPrice.
		setTotalPrice(0);
		txt_pay = (TextView) findViewById(R.id.txt_pay);
		txt_pay.setOnClickListener(this);
		order_footer = (ViewContactInfor) findViewById(R.id.order_footer);
		priceinfo_container=(LinearLayout) findViewById(R.id.priceinfos_container);
		// The container, layout params and both lists must exist before addTicket; passing size 0
		// makes the first row rank 0, which shows its title.
		initLayoutParams();
		viewPriceInfos = new ArrayList<ViewTourismTicketInfo>();
		priceInfoList = new ArrayList<PriceInfo>();// 为票种做准备
		addTicket(mPriceinfo, priceInfoList.size());//添加供票类型
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; data is read without a null check.
		if (Activity.RESULT_OK == resultCode) {
			Bundle b = data.getExtras();
			int position = b.getInt("position", -1);
			switch (requestCode) {
			// Delivery type choice: its id and name go to the contact footer, and the name is also
			// set as the invoice text.
			case 2:// 邮递方式
				AttributeEntity attrentity = (AttributeEntity) b
						.getSerializable("attrentity");
				order_footer.setDeliveryTypeId(attrentity.attrid);
				order_footer.setDeliveryTypeName(attrentity.attrname);

				view_hotel_fapiao_info.setFaPiao(attrentity.attrname);
				break;

			case ViewTourismTicketInfo.REQUEST_CODE_DATE:// 使用日期
				int date_position = data.getIntExtra("position", -1);
				String year = data.getStringExtra("YEAR");
				String month = data.getStringExtra("MONTH");
				String day = data.getStringExtra("DAY");
				// Pads one-digit parts, so month "3" and day "9" become "03" and "09", giving a
				// year-MM-dd string for the row.
				if (Integer.parseInt(month) < 10) {
					month = "0" + month;
				}
				if (Integer.parseInt(day) < 10) {
					day = "0" + day;
				}
				String ticket_date = year + "-" + month + "-" + day;
				// The row index comes back in the result's "position" extra, the same index used
				// in viewPriceInfos.
				viewPriceInfos.get(date_position).setDate(ticket_date);
				viewPriceInfos.get(date_position).requestEditFocus();
				break;
			case ViewTourismTicketInfo.REQUEST_CODE_TICKET_TYPE:// 票价类型
				// 获得返回的数据
				PriceInfo temp_priceinfo = (PriceInfo) b.getSerializable("priceinfo");
				// 更新之前添加的一个view数据
				ViewTourismTicketInfo viewTourismTicketInfo = viewPriceInfos.get(position);
				// Replaces the row's data with the returned price type, then the total is
				// recomputed because the sell price may differ.
				viewTourismTicketInfo.setData(temp_priceinfo, false, 1);
				viewTourismTicketInfo.setTicketPriceType(temp_priceinfo);// 更换购物车中的priceinfo信息
				viewTourismTicketInfo.requestEditFocus();
				calculateTotalPrice();
				break;
			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT:// 联系人
				CommonContactInfo commonContactInfo = (CommonContactInfo) b.getSerializable("contactinfo");
				order_footer.setData(commonContactInfo);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.txt_pay:
			createOrder();
			break;
		case R.id.agree:
			// Toggles the flag and the checkbox together.
			if (!isAgree) {
				isAgree = true;
				cb_read.setChecked(true);
			} else {
				isAgree = false;
				cb_read.setChecked(false);
			}
			break;
		case R.id.tv_service_item:
			ActivitySkipUtil.skipTourismVisaInfoForCruise(this, "file:///android_asset/notice.html", "国旅在线服务条款");
			break;
		default:
			break;
		}
	}

	@Override
	public void onTicketNumChanged(int position) {
		calculateTotalPrice();
	}

	@Override
	public void onTicketAdded() {
		// Caps the form at 10 rows; the new row's rank equals the current size, which is its index
		// once appended.
		if(priceInfoList.size()<10){
			addTicket(mPriceinfo, priceInfoList.size());
		}else{
			LogUtil.showLongToast(this, "已达票务数量上限");
		}
	}

	@Override
	public void onTicketDeleted(int position) {
		// At least one row must remain. The row is removed from both lists and the container, and
		// the remaining rows are renumbered; deleting index 1 of 3 moves the old index 2 to rank
		// 1.
		if(priceInfoList.size()>1){
			priceInfoList.remove(position);
			ViewTourismTicketInfo viewPriceInfo=viewPriceInfos.remove(position);
			priceinfo_container.removeView(viewPriceInfo);
			for(int i=0;i<priceInfoList.size();i++){
				priceInfoList.get(i).setRankNum(i);
				viewPriceInfos.get(i).setRanknum(i);
			}
			calculateTotalPrice();
		}else{
			LogUtil.showLongToast(this, "至少要有一个票务价格");
		}
		
	}

	@Override
	public void onTicketTypeChanged(int position) {
		calculateTotalPrice();
	}

	/** 接口回调--- */
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// A non-empty commonOrderId means the order was created: payment opens with the recomputed
		// total and that id, then the ticket detail screen and this one are closed.
		progressDialog.dismiss();
		String commonOrderId = result.extras.getString("commonOrderId");
		if (!StringUtil.isNull(commonOrderId)) {
			ActivitySkipUtil.skipToOrderPayTicketAndProduct(this,calculateTotalPrice(), commonOrderId, 1, true, "PW", 100);
			ActivityTourismTicketDetail.finishSelf();
			finish();
		} else {
			LogUtil.showShortToast(this,getString(R.string.create_order_toast));
		}
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		progressDialog.dismiss();
		// The request id, cast to int, picks the title shown in the error toast and log.
		LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求出错");
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
	}

	@Override
	public void onError(long id, Bundle extras, IOException e) {
		progressDialog.dismiss();
		LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求出错");
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int responseCode, String content) {
		progressDialog.dismiss();
		LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求码返回错误:" + responseCode);
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回错误:" + responseCode);
	}

	/**
	 * 旅游票务统一订单接口，请求参数：String token, String cits
	 */
	private void requestTourismTicketOrder(String ticketJson) {
		// The same ticket JSON is turned into both the cits value and the token by CommonUtil;
		// request sends them as the "token" and "cits" parameters.
		String json_cits_tourism_ticket_order = CommonUtil.getDesJson(ticketJson);
		String token_tourism_ticket_order = CommonUtil.getDesToken(ticketJson);
		request(REQUEST_TOURISM_TICKET_ORDER, requestUrlList.get(REQUEST_TOURISM_TICKET_ORDER), token_tourism_ticket_order, json_cits_tourism_ticket_order, TourismOrderResponseHandler.class);
	}

	public void initRequestData() {
		// 初始化url
		requestTitleList.add("旅游票务订单");
		String tourism_ticket_order_create = getResources().getString(
				R.string.tourism_ticket_order_create);
		requestUrlList.add(tourism_ticket_order_create);

	}

	/**
	 * 创建订单
	 */
	private void requestCreateOrder() {
		// Relies on mContactInfo, which createOrder fills from the footer just before calling
		// this.
		TourismTicketOrderInfo orderInfo = new TourismTicketOrderInfo();
		orderInfo.setAccept(calculateTotalPrice());// 接收
		// Joins name, area and address with "@", skipping empty parts; name "A", empty area and
		// address "B" give "A@B".
		String customerName = "";
		if (!StringUtil.isNull(mContactInfo.contactName))
			customerName += mContactInfo.contactName;
		if (!StringUtil.isNull(mContactInfo.currentArea))
			customerName += "@" + mContactInfo.currentArea;
		if (!StringUtil.isNull(mContactInfo.contactAddr))
			customerName += "@" + mContactInfo.contactAddr;

		orderInfo.setCustomerPostcode(mContactInfo.contactZipcode);// 客户邮编

		// 联系人名称
		orderInfo.setCustomerName(customerName);
		orderInfo.setCustomerPhone(mContactInfo.phoneNum);// 客户手机

		// 计算总价,总额(必填)
		orderInfo.setDamount(calculateTotalPrice());
		orderInfo.setDordertype("票务");// 票务（必填）
		orderInfo.setGetType(mContactInfo.deliveryTypeId);// 邮递方式（必填）
		orderInfo.setLoginId(CitsApplication.getInstance().getLoginID());
		// 客户登录名
		orderInfo.setLoginName(CitsApplication.getInstance().getUserName());
		orderInfo.setPayType(0);// 支付方式
		orderInfo.setTicketId(mPriceinfo.getTicket_id());// 票务编号（必填）
		orderInfo.setPriceInfos(priceInfoList);

		// If the invoice box is ticked but its data fails isDataRight, the method returns without
		// building JSON or showing the dialog.
		if (view_hotel_fapiao_info.ch_fapiao.isChecked()) {
			if (!view_hotel_fapiao_info.isDataRight())
				return;
		}
		// 发票信息
		if (!StringUtil.isNull(view_hotel_fapiao_info.getFaPiaoInfo()))
			orderInfo.setCustomerRemark(view_hotel_fapiao_info.getFaPiaoInfo());
		// The JSON is built before the dialog, so the request sends the order as it was when pay
		// was tapped.
		final String orderJson = JsonStringWriter.getTourismTicketJsonString(orderInfo);
		// Only the positive button sends the request; cancel just closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确认订单信息后， 点击确定继续！")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestTourismTicketOrder(orderJson);
					}
				}).show();
	}

	/**
	 * 提交订单
	 */
	private void createOrder() {
		// Checks run in order: agreement, then each row, then the contact footer; the first
		// failure stops submission.
		if (!cb_read.isChecked()) {
			LogUtil.showShortToast(this, "请阅读须知");
			return;
		}
		for (int i = 0; i < viewPriceInfos.size(); i++) {
			ViewTourismTicketInfo view_ticket_info = viewPriceInfos.get(i);
			// collectData runs on each row in turn, and the first row with an error code other
			// than NO_ERROR stops submission.
			if (ViewTourismTicketInfo.NO_ERROR != view_ticket_info.collectData().getErrorCode())
				return;
		}
		// 获取联系人信息
		mContactInfo = order_footer.collectData();
		int contact_erro = mContactInfo.error;
		if (ViewContactInfor.NO_ERROR != contact_erro) {
			return;
		}

		requestCreateOrder();
	}

	/**
	 * 计算应付总额
	 */
	private double calculateTotalPrice() {
		// Sum of sell price times count over all rows; rows at 80 × 2 and 50 × 1 give 210. Also
		// updates the label as a side effect.
		double totalPrice = 0;// 实付总额
		for (PriceInfo priceInfo : priceInfoList) {
			totalPrice += Double.parseDouble(priceInfo.getSell_price()) * priceInfo.getTicket_count();
		}
		setTotalPrice(totalPrice);
		return totalPrice;
	}

	private void addTicket(PriceInfo priceInfo, int currentMaxRanknum) {
		// Clones the template into a new list entry, then builds its row view at the given rank.
		addTicket(priceinfo_container, createPriceInfo(priceInfo),
				params_priceinfo, currentMaxRanknum);
	}

	/**
	 * 由于所有游客共享一个PriceInfo所以在添加新供票类型时，只有创建不同的PriceInfo对象才能在订单提交时发送多条供票类型订单
	 */
	private PriceInfo createPriceInfo(PriceInfo priceInfo) {
		// Each row needs its own PriceInfo so that edits to one row do not change the others, and
		// the order carries one entry per row; the copy is appended here, matching the view
		// appended in the other addTicket.
		PriceInfo tempPriceInfo = new PriceInfo();
		CommonUtil.clonePriceInfo(priceInfo, tempPriceInfo);
		priceInfoList.add(tempPriceInfo);
		return tempPriceInfo;
	}

	private void addTicket(LinearLayout touristInfoContainer,
			PriceInfo priceInfo, LayoutParams params, int currentMaxRanknum) {
		// Only the first row, rank 0, shows the title.
		final boolean showTitle = 0 == currentMaxRanknum;
		ViewTourismTicketInfo view_price_info = new ViewTourismTicketInfo(this, priceInfo, this, this, showTitle,"组票");
		
		view_price_info.setPriceInfos(mPriceInfos);
		view_price_info.setDateList(mDateList);
		view_price_info.setTicketTitle(mPriceinfo.getName());
		touristInfoContainer.addView(view_price_info, params_priceinfo);
		view_price_info.setRanknum(currentMaxRanknum);
		view_price_info.setTicketCount(priceInfo.getTicket_count());
		// Appended last, so its index in viewPriceInfos matches its priceInfoList entry and rank.
		viewPriceInfos.add(view_price_info);
		view_price_info.requestEditFocus();
		calculateTotalPrice();
	}

	private void initLayoutParams() {
		params_priceinfo = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}
	private void setTotalPrice(double totalprice) {
		// The double is appended to the resource prefix, so 210 is first written as "210.0" before
		// StringUtil.removeLittleDot.
		String price_total = getResources().getString(R.string.order_totalprice)+totalprice+"";
		txt_totalprice.setText(StringUtil.removeLittleDot(price_total));
	}

	// 显示进度条
	public void showProgressDialog() {
		// A new dialog is shown only when none exists or the old one is hidden, so repeated
		// requests do not stack dialogs; it cannot be cancelled by the user.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.request_tip), "请等待...", true, false);
		} else if (!progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.request_tip), "请等待...", true, false);
		}

	}

	public void request(int id, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json:" + json_cits);

		showProgressDialog();
		// This activity is the listener, so the outcome returns through onResult, onError or
		// onNotOkay with the same id used to index requestTitleList.
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}


}
