/*
 * Shows the details of one international flight order and starts payment after the server checks
 * the price. onCreate registers two request URLs, reads the order fields from the intent extras
 * and sends request 0 for the order detail. When that result arrives, onResult fills the views and
 * the passenger and flight lists. A tap on the pay button sends request 1, whose result compares
 * the server's needPay with the displayed price before opening the pay screen. Request ids double
 * as indexes into requestTitleList and requestUrlList, and every callback dismisses the shared
 * progressDialog.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.flight.entity.ContactInfo2;
import com.dallalix.cits.flight.entity.PassengerInfo2;
import com.dallalix.cits.flight.entity.QuotationUnit;
import com.dallalix.cits.membercenter.adapter.WorldFlightInformationAdapter;
import com.dallalix.cits.membercenter.adapter.WorldFlightMessageAdapter;
import com.dallalix.cits.membercenter.entity.FlightWorldOrderDetail;
import com.dallalix.cits.membercenter.operationhandler.FlightWorldOrderDetailHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.operationhandler.WorldPayOrderResponseHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *  我的订单->国际机票订单详情处理类
 */
public class ActivityFlightWorldOrderManageDetail extends Activity implements View.OnClickListener, OperationListener{
	
	//订单号、订单类型、是否支持在线支付（控制支付处显示）、是否已经失效的字段
	private String order_id,mOrder_type;
	/**
	 * Matched against the CitsConstants.IS_SHOW_* values in onResult; getInt yields 0 when the
	 * extra is absent.
	 */
	private int is_show;
	private String is_affirm;
	/**
	 * Not parsed here; passed unchanged to the pay screen on both payment paths.
	 */
	private String cityinfo;
	
	/**
	 * Index equals request id: 0 is the order detail and 1 the price check, and the error
	 * callbacks look up the title by that id.
	 */
	private ArrayList<String>  requestTitleList = new ArrayList<String>();// 请求标题集合
	/**
	 * Filled in the same order as requestTitleList so an id selects the matching URL and title.
	 */
	private ArrayList<String>  requestUrlList = new ArrayList<String>();// 请求Url集合
	
	@ViewInject(R.id.tv_order_number)
	private TextView tv_order_number;// 订单编号
	@ViewInject(R.id.tv_order_price)
	private TextView tv_order_price;//订单金额
	@ViewInject(R.id.tv_submit_time)
	private TextView tv_submit_time;// 提交时间
	@ViewInject(R.id.tv_name)
    private TextView tv_name;//联系人信息
    @ViewInject(R.id.tv_phone_number)
    private TextView tv_phone_number;
    @ViewInject(R.id.tv_email)
    private TextView tv_email;//电子邮箱
    @ViewInject(R.id.tv_contact_zipcode)
    private TextView tv_contact_zipcode;//邮政编码
    @ViewInject(R.id.tv_contact_area)
    private TextView tv_contact_area;
    @ViewInject(R.id.tv_contact_detail_addr)
    private TextView tv_contact_detail_addr;//详细地址
    @ViewInject(R.id.tv_note)
    private  TextView tv_note;//客服留言
    
    @ViewInject(R.id.ll_all_message)
    private LinearLayout ll_all_message;//订单基本信息Layout
    @ViewInject(R.id.ll_distribution_type)
    private LinearLayout ll_distribution_type;//配送方式Layout
    @ViewInject(R.id.tv_distribution_type)
    private TextView tv_distribution_type;//配送类型：文本
    
    @ViewInject(R.id.ll_is_must_address)
    private LinearLayout ll_is_must_address;//根据是否需要地址是否显示详细的地址信息
    @ViewInject(R.id.ll_is_distribution_type)
    private LinearLayout ll_is_distribution_type;//根据显示哪种配送方式
	@ViewInject(R.id.ll_flight_information)
    private LinearLayout ll_flight_information; //航班信息Layout
    @ViewInject(R.id.ll_flight_message)
    private LinearLayout ll_flight_message; //旅客信息Layout
    @ViewInject(R.id.ll_note_isgone)
    private LinearLayout ll_note_isgone;
	/**
	 * 航班信息（出发机场、到达机场、出发日期、到达日期）
	 */
	@ViewInject(R.id.lv_flight_information)
	private ListView  lv_flight_information;
    @ViewInject(R.id.lv_flight_message)
    private ListView lv_flight_message;//乘客列表
    @ViewInject(R.id.btn_order_pay)
    private Button btn_order_pay;//立即支付
    
    
    /**
     * Holds the dialog from the most recent showProgressDialog call; each request replaces it, and
     * results and errors dismiss it.
     */
    private ProgressDialog progressDialog;
    
    //航班详细页面获取信息参数
    private FlightWorldOrderDetail detail;
    /**
     * Only this unit's fullprice sets price; unit2 is filled but not read in this class.
     */
    private QuotationUnit unit1;//第一程，对应回程，去程，联程第一程
    private QuotationUnit unit2;//第二程，对应联程的第二程
    private List<QuotationUnit> quotationUnit;//报价集合
    private List<PassengerInfo2> passengerInfos;//乘客集合
    private ContactInfo2 contactInfo;//联系人模型
    
    /**
     * Set from unit1 and compared as a string against the server's needPay before paying.
     */
    private double price;//显示的价格，默认值0
    /**
     * Set from the order detail; the price-check branch of onResult declares its own local of the
     * same name.
     */
    private boolean isCanPay;
    private boolean isCanpay = true;//默认是true
	

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 初始化请求Url
		initRequestData();
		
		setContentView(R.layout.cits_world_order_manage_order_detail);
		// Fills the @ViewInject fields from the layout, so it must follow setContentView and
		// precede any use of btn_order_pay.
		ViewUtils.inject(this);
		
		//点击立即支付
		btn_order_pay.setOnClickListener(this);
		
		CommonTitleBar common_top_bar = (CommonTitleBar) this.findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.oreder_datil));// 标题
		
		//获取订单基本信息即订单页面基本信息
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so the caller must always supply
		// them.
		order_id = extras.getString("orderId");
		mOrder_type=extras.getString("order_type");//订单类型
		is_show=extras.getInt("is_show");//可否支付的文本状态
		is_affirm=extras.getString("is_affirm");//是否已经过期。否才显示

		cityinfo = extras.getString("cityinfo");//中转城市信息，判断线路的情况
		LogUtil.V("订单管理传过来的：order_id："+order_id);
		
		// Request id 0; its result reaches the detail branch of onResult.
		getOrderManageOrderDetailed(order_id);//请求订单详细信息
		
		
	}
	

	/**
	 * 请求成功回调
	 */
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Dismissed before branching, so both request results close the dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Id 1 is the price check; any other id is handled as the order detail result.
		if(id==1){
			Bundle bundle = result.extras;
			String validateFLG = bundle.getString("validateFLG");
			// This local value, not the field, decides whether payment may continue.
			boolean isCanPay = bundle.getBoolean("isCanPay");
			LogUtil.V("服务器验价:" + validateFLG);
			if(!isCanPay){
				LogUtil.showShortToast(ActivityFlightWorldOrderManageDetail.this, "订单不能支付");
			}else{
				double needPay;
		   		try {
		   			// A missing or non-numeric needPay throws here; the catch shows a toast and
		   			// stops without navigating.
		   			needPay = Double.parseDouble(bundle.getString("needPay"));
		   		} catch (Exception e) {
		   			e.printStackTrace();
		   			LogUtil.showShortToast(ActivityFlightWorldOrderManageDetail.this, "价格获取异常");
		   			return;
		   		}
		   		// Only "0" or "1" lets payment continue; any other value, null included, is
		   		// reported as an expired PNR.
		   		if("0".equals(validateFLG) || "1".equals(validateFLG)){
		   			// Compares the string forms of the two doubles: 1200.0 and 1200.0 both give
		   			// "1200.0" and go straight to payment, while 1200.0 against 1250.5 takes the
		   			// adjusted-price path with 1250.5.
		   			if((price+"").equals(needPay+"")){
						LogUtil.V("服务器验价完成");
						ActivitySkipUtil.skipToOrderManageFlightOrderPay2(
								ActivityFlightWorldOrderManageDetail.this,-1, 
								true,order_id, mOrder_type,cityinfo,needPay);
						
		   			}else{
						LogUtil.showShortToast(ActivityFlightWorldOrderManageDetail.this, "机票价格调整");
						// The worker waits 300 ms so the toast is seen, then hands needPay to
						// handler, which opens the pay screen on the main thread.
						new Thread(){
							public void run() {
								try {
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Message message = new Message();
								// Autoboxed to Double; handleMessage unboxes it with a cast.
								message.obj = needPay;
								handler.sendMessage(message);
							};
						}.start();
		   			}
		   		}else{
					LogUtil.V("pnr失效");
					LogUtil.showShortToast(ActivityFlightWorldOrderManageDetail.this,"pnr失效，不能支付");
		   		}
				
			}
		}else{
			//获取订单数据成功
			if(result.obj!=null){
				ll_all_message.setVisibility(View.VISIBLE);
				detail=(FlightWorldOrderDetail) result.obj;
				quotationUnit = detail.getQuotationUnit();
				passengerInfos = detail.getPassengerInfos();
				// Sets the button's visibility first; the is_show switch below may override it.
				isCanPay = detail.isCanPay();
				if( isCanPay){
					btn_order_pay.setVisibility(View.VISIBLE);
				}else{
					btn_order_pay.setVisibility(View.GONE);
				}
				//控制立即支付在界面的显示情况
				switch (is_show) {
				// Runs after the isCanPay check, so these three is_show values win; any other
				// value keeps the isCanPay choice.
				case CitsConstants.IS_SHOW_UNPAY:
					btn_order_pay.setVisibility(View.GONE);
					break;
				case CitsConstants.IS_SHOW_CANPAY:
					btn_order_pay.setVisibility(View.VISIBLE);
					break;
				case CitsConstants.IS_SHOW_COMPLETED:
					btn_order_pay.setVisibility(View.GONE);
					break;
				}
				if(detail.getQuotationUnit() != null){
					// A list of one entry fills only unit1; a longer list fills unit1 and unit2
					// from its first two entries.
					if(detail.getQuotationUnit().size()==1){
						unit1=detail.getQuotationUnit().get(0);
					}else if(detail.getQuotationUnit().size()>1){
						unit1=detail.getQuotationUnit().get(0);
						unit2=detail.getQuotationUnit().get(1);
					}
				}
				
				//获取联系人信息
				if(detail.getContactInfo()!=null){
					// When the detail has no contact info, contactInfo keeps its earlier value,
					// which is null on first load.
					contactInfo=detail.getContactInfo();
				}
				
				//订单价格
				if(unit1!=null){
					// getPriceinfo must be non-null; an empty fullprice shows "0" and makes price
					// 0.
					if(StringUtil.isNull(unit1.getPriceinfo().getFullprice())){
						price=0;
						tv_order_price.setText("0");
					}else{
						price=Double.parseDouble(unit1.getPriceinfo().getFullprice());
						// Shows the double's string form, such as "1200.0", the same form used in
						// the comparison with needPay.
						tv_order_price.setText(price+"");
					}
				}
				//订单编号
				tv_order_number.setText(order_id);
				
				// Only the name and phone get "无" here; the other contact views keep their layout
				// text.
				if(contactInfo==null){
					tv_name.setText("无");
					tv_phone_number.setText("无");
					
				}else{
					//提交时间
					if(!StringUtil.isNull(contactInfo.getAddDate())){
						tv_submit_time.setText(contactInfo.getAddDate());
					}else{
						tv_submit_time.setText("无");
					}
					//联系人
					if(!StringUtil.isNull(contactInfo.getName())){
						tv_name.setText(contactInfo.getName());
					}else{
						tv_name.setText("无");
					}
					//电话
					if(!StringUtil.isNull(contactInfo.getPhone())){
						tv_phone_number.setText(contactInfo.getPhone());
					}else{
						tv_phone_number.setText("无");
					}
					//邮箱
					if(!StringUtil.isNull(contactInfo.getEmail())){
						tv_email.setText(contactInfo.getEmail());
					}else{
						tv_email.setText("无");
					}
					//留言
					if(!StringUtil.isNull(contactInfo.getNotice())){
						tv_note.setText(contactInfo.getNotice());
					}else{
						tv_note.setText("无");
					}
					
					//邮编
					if(!StringUtil.isNull(contactInfo.getPostcode())){
						tv_contact_zipcode.setText(contactInfo.getPostcode());
					}else{
						tv_contact_zipcode.setText("无");
					}
					
					//邮编
					if(!StringUtil.isNull(contactInfo.getPostcode())){
						tv_contact_zipcode.setText(contactInfo.getPostcode());
					}else{
						tv_contact_zipcode.setText("无");
					}
					//邮寄方式
					if(!StringUtil.isNull(contactInfo.getSendtype())){
						tv_distribution_type.setText(contactInfo.getSendtype());
					}else{
						tv_distribution_type.setText("无");
					}
				}
				
				//显示航班信息和旅客信息
				ll_flight_information.setVisibility(View.VISIBLE);
				ll_flight_message.setVisibility(View.VISIBLE);
				WorldFlightInformationAdapter adapter=new WorldFlightInformationAdapter(this);
				adapter.setItemList(quotationUnit);
				lv_flight_information .setAdapter(adapter);
				// Called after setAdapter so it measures the adapter's items.
				CommonUtil.setListViewHeightBasedOnChildren(lv_flight_information); 

				WorldFlightMessageAdapter adapter2=new WorldFlightMessageAdapter(this);
				adapter2.setItemList(passengerInfos);
				lv_flight_message .setAdapter(adapter2);
				CommonUtil.setListViewHeightBasedOnChildren(lv_flight_message); 
				
				
				//显示订单信息的Layout
				ll_all_message.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	/**
	 * 价格调整后以新价格跳转支付
	 */
	private Handler handler = new Handler() {
		// The Handler is created when the activity object is built on the main thread, so this
		// runs there.
		public void handleMessage(Message msg) {
			double needPay = (Double) msg.obj;
			ActivitySkipUtil.skipToOrderManageFlightOrderPay2(ActivityFlightWorldOrderManageDetail.this,-1, 
			true,order_id, mOrder_type,cityinfo,needPay);
		}
	};
	
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_order_pay://立即支付
			// Uses the order number read in onCreate; the result returns to onResult as id 1.
			requestPayCheck(order_id);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化请求Url
	 */
	public void initRequestData() {
		//获取订单详情
		requestTitleList.add("国际机票订单详细");
		// Added first, so it sits at index 0, matching the detail request id.
		String order_manage_order_detail= getResources().getString(R.string.flight_world_order_detail);
		requestUrlList.add(order_manage_order_detail);
		//支付验价
		requestTitleList.add("支付验价");
		// Added second, at index 1, matching the price-check request id.
		String flight_pay_checkprice_url = getString(R.string.flight_pay_checkprice);
		requestUrlList.add(flight_pay_checkprice_url);
			
	}
	
	/**
	 * 请求支付验价
	 */
	private void requestPayCheck(String order_id) {
		JSONObject jsonObject = new JSONObject();

		JSONObject subObject = new JSONObject();
		// Same AuthInfo and OrderInfo envelope as the detail request, differing only in URL and
		// handler.
		jsonObject.put("AuthInfo", JsonStringWriter.authInfo2);
		subObject.put("orderno", order_id);
		jsonObject.put("OrderInfo", subObject);
		// Id 1 routes the response to the price-check branch, with WorldPayOrderResponseHandler
		// parsing it.
		request(1, requestUrlList.get(1), jsonObject.toJSONString(), WorldPayOrderResponseHandler.class);
	}
	
	/**
	 * 获取我的订单页面的数据
	 */
	private void getOrderManageOrderDetailed(String order_id) {
		JSONObject object = new JSONObject();
		JSONObject order_object = new JSONObject();
		order_object.put("orderno", order_id);
		
		object.put("AuthInfo", JsonStringWriter.authInfo2);
		object.put("OrderInfo", order_object);
		String json_str = object.toJSONString();
		
		// Id 0 sends the response through FlightWorldOrderDetailHandler to the detail branch of
		// onResult.
		request(0, requestUrlList.get(0), json_str,
				FlightWorldOrderDetailHandler.class);
	}
	
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The id is cast to an index into the title list, so it must be 0 or 1.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		// When ischeck is set, the toast is skipped and the flag is cleared; otherwise the failure
		// is shown.
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(ActivityFlightWorldOrderManageDetail.this, "加载失败");
		} else {
			CitsApplication.ischeck = false;// 设置加载数据完成 为手动刷新数据
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		// Same handling as the other onError, for I/O failures.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);

		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(ActivityFlightWorldOrderManageDetail.this, "加载失败");
		} else {
			CitsApplication.ischeck = false;// 设置加载数据完成 为手动刷新数据
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		// Logs the HTTP status code; the toast and flag handling match the error callbacks.
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);

		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(ActivityFlightWorldOrderManageDetail.this, "加载失败");
		} else {
			CitsApplication.ischeck = false;// 设置加载数据完成 为手动刷新数据
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 发送请求
	 * 
	 * @param id
	 *            : 请求ID。
	 */
	public void request(int id, String url, String json_str, Class<? extends Handleable> handlerClass) {
		
		// Logs the id, URL and body of every request before the dialog appears.
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);
		
		//显示进度条对话框
		showProgressDialog();
		//发送请求
		PostOperation operation = new PostOperation(id, url, handlerClass,this,
				OperationDispatcher.getInstance(getApplication()));

		// The JSON string is sent as the POST body.
		operation.setStrParams(json_str);

		// The dispatcher runs the operation; results come back through this activity's
		// OperationListener callbacks.
		OperationDispatcher.getInstance(getApplication()).request(operation);

	}

	/**
	 * 显示进度提示框
	 */
	public void showProgressDialog() {
		try {
		     // Indeterminate and not cancelable, so the dialog stays until a callback dismisses
		     // it; if show throws, progressDialog keeps its earlier reference.
		     progressDialog = ProgressDialog.show(
				ActivityFlightWorldOrderManageDetail.this,
				getString(R.string.request_tip),
				"请等待...", true, false);
		} catch (Exception e) {
		}
	}
	
}
