/*
 * Builds and submits an order for a tourism product chosen on an earlier screen. onCreate reads
 * the item, its count and the full list of price options from the launching Intent, then adds one
 * editable row (a ViewTourismTicketInfo) backed by its own PriceInfo copy in priceInfoList. Row
 * callbacks add, delete or re-price rows, and each change re-runs calculateTotalPrice to refresh
 * the total label. Pay validates the rows and the contact footer, asks for confirmation, builds a
 * TourismTicketOrderInfo and posts it through OperationDispatcher; the OperationListener callbacks
 * close the progress dialog and either open payment or show a toast. priceInfoList and
 * viewPriceInfos are kept index-aligned.
 */
package com.dallalix.cits.tourismproducts.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.dallalix.cits.tourismticket.domain.TourismTicketOrderInfo;
import com.dallalix.cits.tourismticket.view.ViewTourismTicketInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.ViewFaPiaoInfor2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ActivityTourismProductOder extends Activity implements
		TicketOperCallBack, TicketNumChangeCallBack, OperationListener, View.OnClickListener {

	/**
	 * 票种信息
	 */
	private LinearLayout priceinfo_container;
	/**
	 * 门票信息页面控件列表，保存订单信息时用
	 */
	private ArrayList<ViewTourismTicketInfo> viewPriceInfos;
	/**
	 * Full-width, wrap-height params created by initLayoutParams; addTicket adds every row with
	 * this field, so it must be set before the first row.
	 */
	private LinearLayout.LayoutParams params_priceinfo;
	/**
	 * 联系人信息、配送方式和配送信息
	 */
	private ViewContactInfor order_footer;
	/**
	 * Created lazily by showProgressDialog; every result and error callback dismisses it, so those
	 * callbacks rely on request() having shown it first.
	 */
	public ProgressDialog progressDialog;
	private ViewFaPiaoInfor2 view_fapiao_info;
	
	private TextView txt_pay;
	/**
	 * 订单提交状态下可编辑的门票信息列表
	 */
	private ArrayList<PriceInfo> priceInfoList;
	
	private CheckBox cb_read;
	
	/**
	 * Toggled together with cb_read by the agree view; createOrder checks cb_read.isChecked(), not
	 * this flag.
	 */
	private boolean isAgree;
	
	private TextView txt_totalprice;
	/**
	 * Every price option passed in by the caller; each row gets this list so the user can switch
	 * the price type.
	 */
	private ArrayList<PriceInfo> mPriceInfos;
	/**
	 * 购买的门票信息
	 */
	private PriceInfo mPriceinfo;

	/**
	 * Filled by createOrder from the footer and read by requestCreateOrder, so it is only set once
	 * validation has run.
	 */
	private ContactInfo mContactInfo;
	/**
	 * Quantity from the Intent, stamped onto mPriceinfo; new rows are cloned from mPriceinfo, so
	 * each one starts with this count.
	 */
	private int mCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_tourism_product_order);
		// Must run before any request, because requestUrlList is read at index
		// REQUEST_TOURISM_PRODUCT_ORDER.
		initRequestData();
		Bundle extras = getIntent().getExtras();
		mCount = extras.getInt("count");
		mPriceinfo = (PriceInfo) extras.getSerializable("priceinfo");
		// Set before addTicket because rows copy their count from mPriceinfo.
		mPriceinfo.setTicket_count(mCount);
		mPriceInfos = (ArrayList<PriceInfo>) extras.getSerializable("priceinfos");
		view_fapiao_info = (ViewFaPiaoInfor2) findViewById(R.id.view_fapiao_info);
		view_fapiao_info.setRemarkHint("请输入您对该产品的相关要求，我们会尽快跟您联系。");
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.order_write));
		findViewById(R.id.agree).setOnClickListener(this);
		findViewById(R.id.tv_service_item).setOnClickListener(this);
		cb_read = (CheckBox) findViewById(R.id.cb_read);
		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		// Shows a zero total before any row exists; addTicket recalculates it right after.
		setTotalPrice(0.0);
		txt_pay = (TextView)findViewById(R.id.txt_pay);
		txt_pay.setOnClickListener(this);
		order_footer = (ViewContactInfor) findViewById(R.id.order_footer);
		priceinfo_container = (LinearLayout) findViewById(R.id.priceinfos_container);
		initLayoutParams();
		
		viewPriceInfos = new ArrayList<ViewTourismTicketInfo>();
		priceInfoList = new ArrayList<PriceInfo>();
		// priceInfoList is still empty here, so the first row gets rank 0.
		addTicket(mPriceinfo , priceInfoList.size());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled; each branch reads data from the returned Intent.
		if (RESULT_OK == resultCode) {
			Bundle extras = data.getExtras();
			AttributeEntity attrentity = (AttributeEntity) extras.getSerializable("attrentity");
			switch (requestCode) {
			// The chosen delivery type sets the footer id and name, and its name is also passed to
			// the invoice view.
			case 2:
				order_footer.setDeliveryTypeId(attrentity.attrid);
				order_footer.setDeliveryTypeName(attrentity.attrname);
				view_fapiao_info.setFaPiao(attrentity.attrname);
				
				break;
			case ViewTourismTicketInfo.REQUEST_CODE_DATE:
				String year_depa = data.getStringExtra("YEAR");
				String month_depa = data.getStringExtra("MONTH");
				String day_depa = data.getStringExtra("DAY");
				// Pads single digits, e.g. month "3" and day "7" become "03" and "07", so the date
				// is yyyy-MM-dd.
				if (Integer.parseInt(month_depa) < 10) {
					month_depa = "0" + month_depa;
				}
				if (Integer.parseInt(day_depa) < 10) {
					day_depa = "0" + day_depa;
				}
				// The position names the row that opened the date picker.
				int date_position = data.getIntExtra("position", -1);
				String ticket_date = year_depa + "-" + month_depa + "-" + day_depa;
				viewPriceInfos.get(date_position).setDate(ticket_date);
				viewPriceInfos.get(date_position).requestEditFocus();
				break;
			case ViewTourismTicketInfo.REQUEST_CODE_TICKET_TYPE:
				int product_position = extras.getInt("position");
				PriceInfo product_priceinfo = (PriceInfo)extras.getSerializable("priceinfo");
				ViewTourismTicketInfo viewTourismTicketInfo = viewPriceInfos
						.get(product_position);
				// Loads the chosen price type into the row at the returned position, then
				// recomputes the total.
				viewTourismTicketInfo.setData(product_priceinfo, false , 1);
				viewTourismTicketInfo.setTicketPriceType(product_priceinfo);
				viewTourismTicketInfo.requestEditFocus();
				calculateTotalPrice();
				break;
			// A contact picked from the saved contacts fills the footer.
			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT:
				CommonContactInfo commonContactInfo = (CommonContactInfo) extras.getSerializable("contactinfo");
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
		case R.id.txt_pay://支付
			createOrder();
			break;
			
		case R.id.agree:
			if (!isAgree) {
				isAgree = true;
				cb_read.setChecked(true);
			} else {
				isAgree = false;
				cb_read.setChecked(false);
			}
			break;
			
		case R.id.tv_service_item:
			ActivitySkipUtil.skipTourismVisaInfoForCruise(this, "file:///android_asset/notice.html","国旅在线服务条款");
			break;
		}

	}
	@Override
	public void onTicketAdded() {
		// Caps the order at 10 rows. Each new row is cloned from mPriceinfo and ranked by the
		// current size, which is its index in both lists.
		if (priceInfoList.size() < 10) {
			addTicket(mPriceinfo , priceInfoList.size());
		} else {
			LogUtil.showLongToast(ActivityTourismProductOder.this, "已达商品数量上限");
		}
	}

	@Override
	public void onTicketDeleted(int position) {
		// Keeps at least one row. After a delete, every row is re-ranked to its new index, e.g.
		// deleting rank 1 of ranks 0,1,2 leaves 0,1, so later position callbacks still point at
		// the right entries.
		if (priceInfoList.size() > 1) {
			priceInfoList.remove(position);
			ViewTourismTicketInfo viewPriceInfo = viewPriceInfos.remove(position);
			priceinfo_container.removeView(viewPriceInfo);
			for (int i = 0; i< priceInfoList.size(); i++) {
				priceInfoList.get(i).setRankNum(i);
				viewPriceInfos.get(i).setRanknum(i);
			}
			calculateTotalPrice();
		} else {
			LogUtil.showLongToast(ActivityTourismProductOder.this, "至少要有一个商品价格");
		}
	}

	@Override
	public void onTicketTypeChanged(int position) {
		calculateTotalPrice();
	}

	@Override
	public void onTicketNumChanged(int position) {
		calculateTotalPrice();
	}

	// 提交订单
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// The order counts as created only when the result extras hold a non-empty commonOrderId;
		// the payment screen then gets the recomputed total, and both this screen and the product
		// detail screen are closed.
		progressDialog.dismiss();
		String commonOrderId = result.extras.getString("commonOrderId");
		if(!StringUtil.isNull(commonOrderId)){
			ActivitySkipUtil.skipToOrderPayTicketAndProduct(this, calculateTotalPrice() ,commonOrderId,1,true,"SP",101);
			ActivityTourismProductDetail.finishSelf();
			finish();
		}else{
			LogUtil.showShortToast(ActivityTourismProductOder.this, getString(R.string.create_order_toast));
		}
	}

	private void requestTourismProductOrder(String orderJson) {
		// The request body and the token are both derived from the same order JSON by CommonUtil.
		String json_cits_tourism_product_order =  CommonUtil.getDesJson(orderJson);
		String token_tourism_product_order =  CommonUtil.getDesToken(orderJson);
		request(REQUEST_TOURISM_PRODUCT_ORDER, requestUrlList.get(REQUEST_TOURISM_PRODUCT_ORDER), 
				token_tourism_product_order, json_cits_tourism_product_order, TourismOrderResponseHandler.class);
	}
	
	
	/**
	 * Index of the single title and URL that initRequestData adds; callbacks cast the returned id
	 * back to int to look up the title.
	 */
	private final int REQUEST_TOURISM_PRODUCT_ORDER = 0;
	
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	
	public void initRequestData() {
		requestTitleList.add("旅游用品订单");
		String tourism_products_createorder_url = getString(R.string.tourism_products_createorder_url);
		requestUrlList.add(tourism_products_createorder_url);

	}
	
	/**
	 * Joins name, area and address with "@", skipping empty parts; e.g. name "A", no area and
	 * address "B" give "A@B". The recomputed total goes into both accept and damount.
	 */
	private void requestCreateOrder() {
		TourismTicketOrderInfo orderInfo = new TourismTicketOrderInfo();
		orderInfo.setAccept(calculateTotalPrice());
		String customerName = "";
		if (!StringUtil.isNull(mContactInfo.contactName)){
			customerName += mContactInfo.contactName;
		}
		if (!StringUtil.isNull(mContactInfo.currentArea)){
			customerName += "@" + mContactInfo.currentArea;
		}
		if (!StringUtil.isNull(mContactInfo.contactAddr)) {
			customerName += "@" + mContactInfo.contactAddr;
		}
		orderInfo.setCustomerPostcode(mContactInfo.contactZipcode);
		orderInfo.setCustomerName(customerName);
		orderInfo.setCustomerPhone(mContactInfo.phoneNum);
		orderInfo.setDamount(calculateTotalPrice());
		orderInfo.setDordertype("票务");
		orderInfo.setGetType(mContactInfo.deliveryTypeId);
		orderInfo.setLoginId(CitsApplication.getInstance().getLoginID());
		orderInfo.setLoginName(CitsApplication.getInstance().getUserName());
		orderInfo.setPayType(0);
		orderInfo.setTicketId(mPriceinfo.getTicket_id());
		orderInfo.setPriceInfos(priceInfoList);
		
		// Sends only if the invoice box is unchecked, or checked with valid data; otherwise
		// nothing is sent and no dialog appears.
		if (!view_fapiao_info.ch_fapiao.isChecked() || view_fapiao_info.isDataRight()) {
			// The remark is set only when the invoice view returns non-empty text.
			if (!StringUtil.isNull(view_fapiao_info.getFaPiaoInfo())) {
				orderInfo.setCustomerRemark(view_fapiao_info.getFaPiaoInfo());
			}
			String orderJson =  JsonStringWriter.getTourismTicketJsonString(orderInfo);
			requestTourismProductOrder(orderJson);
		}
	}

	private void createOrder() {
		// The terms box must be checked. Any row whose collectData reports an error stops here
		// without sending anything.
		if (cb_read.isChecked()) {
			for (int i = 0; i < viewPriceInfos.size(); i++) {
				ViewTourismTicketInfo view_ticket_info = viewPriceInfos.get(i);
				if (ViewTourismTicketInfo.NO_ERROR != view_ticket_info.collectData().getErrorCode()) {
					return;
				}
			}
			// Stored for requestCreateOrder, which runs later from the dialog's confirm button.
			mContactInfo = order_footer.collectData();

			int contact_erro = mContactInfo.error;
			// Only a footer with no errors reaches the confirmation dialog; confirming calls
			// requestCreateOrder.
			if (ViewContactInfor.NO_ERROR == contact_erro) {
				new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确认订单信息后， 点击确定继续！")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestCreateOrder();
					}
				}).show();
			} else {
				return;
			}
		} else {
			LogUtil.showShortToast(ActivityTourismProductOder.this, "请阅读须知");
		}

	}

	/**
	 * 计算所有门票总价
	 */
	private double calculateTotalPrice() {
		// Sums sell price times count over each row, e.g. "50" with count 2 plus "30" with count 1
		// gives 130.
		double totalPrice = 0;
		for (PriceInfo priceInfo : priceInfoList) {
			totalPrice += Double.parseDouble(priceInfo.getSell_price()) * priceInfo.getTicket_count();
		}
		// Also refreshes the label, so every caller updates the display even when it only needs
		// the number.
		setTotalPrice(totalPrice);
		return totalPrice;
	}
	
	private void addTicket(PriceInfo priceInfo , int currentMaxRanknum) {
		LogUtil.V("priceInfo:" + priceInfo + "currentMaxRanknum:" + currentMaxRanknum);
		// The row edits a clone, never mPriceinfo; createPriceInfo appends the clone to
		// priceInfoList before the view is created.
		addTicket(priceinfo_container, createPriceInfo(priceInfo), params_priceinfo , currentMaxRanknum);
	}
	
	private PriceInfo createPriceInfo(PriceInfo priceInfo) {
		PriceInfo tempPriceInfo = new PriceInfo();
		CommonUtil.clonePriceInfo(priceInfo, tempPriceInfo);
		priceInfoList.add(tempPriceInfo);
		return tempPriceInfo;
	}
	
	private void addTicket(LinearLayout touristInfoContainer , PriceInfo priceInfo , LinearLayout.LayoutParams params , int ranknum) {
		boolean showTitle = false;
		ViewTourismTicketInfo view_price_info = new ViewTourismTicketInfo(
				this, priceInfo, this, this , showTitle , "件商品");
		view_price_info.setNumPrefix(getString(R.string.tourism_ticket_order_ticket_num2));
		view_price_info.setPriceInfos(mPriceInfos);
		view_price_info.setTicketTitle(mPriceinfo.getName());
		view_price_info.hideDate();
		// Adds the row using the params_priceinfo field, not the params argument.
		touristInfoContainer.addView(view_price_info, params_priceinfo);
		view_price_info.setRanknum(ranknum);
		view_price_info.setTicketCount(priceInfo.getTicket_count());
		// Appended at the same index as its PriceInfo in priceInfoList.
		viewPriceInfos.add(view_price_info);
		view_price_info.requestEditFocus();
		// Recomputes so the total includes the new row.
		calculateTotalPrice();
	}
	
	private void initLayoutParams() {
		params_priceinfo = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	private void setTotalPrice(double totalprice) {
		// The label is the order_totalprice string followed by the double's default text, e.g.
		// "130.0", run through StringUtil.removeLittleDot before display.
		String price_total = getResources().getString(R.string.order_totalprice) + totalprice;
		txt_totalprice.setText(StringUtil.removeLittleDot(price_total));
	}
	
	/**
	 * Shows the progress dialog, then posts the token and the cits JSON as form fields. Results
	 * come back to this activity's listener methods with the same id.
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json:" + json_cits);
		showProgressDialog();
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * Creates a dialog only when none exists or the current one is hidden, so repeated requests do
	 * not stack dialogs.
	 */
	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.request_tip), "请等待...", true, false);
		} else {
			if (!progressDialog.isShowing()) {
				progressDialog = ProgressDialog.show(this,
						getString(R.string.request_tip), "请等待...", true, false);
			}
		}
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		progressDialog.dismiss();
		// The id cast to int selects the request title for the message.
		LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求出错");
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		progressDialog.dismiss();
		LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求出错");
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		progressDialog.dismiss();
		// Shows the request title with the returned status code.
		LogUtil.showShortToast(
				this,
				new StringBuilder(String.valueOf(requestTitleList.get((int) id)))
						.append("请求码返回错误:").append(code).toString());
		LogUtil.V(new StringBuilder(String.valueOf(requestTitleList.get((int) id)))
				.append("请求码返回错误:").append(code).toString());
	}

}
