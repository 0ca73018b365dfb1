/*
 * Shows one order's details and lets the member start paying for it. onCreate reads the order id,
 * order type, display mode and a serialized OrderPayInfo from the intent, then posts a detail
 * request with id 0. onResult fills the screen from the returned OrderDetailInfoVo, choosing
 * sections by order type and choosing whether the pay button shows by display mode. Pressing pay
 * either jumps straight to the flight payment screen or posts a pay-check request with id 1, whose
 * result picks the payment screen. The request id indexes both requestUrlList and
 * requestTitleList, so initRequestData must fill both lists before any request or error callback
 * runs.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.membercenter.adapter.AttendTeamPeopleMessageAdapter;
import com.dallalix.cits.membercenter.adapter.CommodityDetailAdapter;
import com.dallalix.cits.membercenter.adapter.FlightInformationAdapter;
import com.dallalix.cits.membercenter.adapter.FlightMessageAdapter;
import com.dallalix.cits.membercenter.entity.OrderDetailInfoVo;
import com.dallalix.cits.membercenter.entity.OrderPayInfo;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.operationhandler.OrderMangeOrderdatilHandler;
import com.dallalix.cits.operationhandler.PayOrderCheckHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 类描述：订单管理下单详情
 */
public class ActivityOrderManageUnderOrderDetail extends Activity implements View.OnClickListener, OperationListener{
	private TextView tv_order_number,tv_submit_time,tv_order_price,tv_name,tv_phone_number,tv_note,tv_is_distribution,tv_contact_area,tv_contact_detail_addr,tv_contact_zipcode;
	/**
	 * Starts as the intent's order id and is replaced by the id in the detail response; the pay
	 * button sends whatever value it holds at that moment.
	 */
	private String order_id;
	private LinearLayout  ll_all_message, ll_distribution_type,ll_is_distribution_type,ll_is_must_address;//配送相关信息
	private LinearLayout ll_attend_team_people_message; //参团人员信息
	private ListView  lv_attend_team_people_message;
	private LinearLayout ll_domestic_order_detail_isgone;// 国内订单详情
	private TextView tv_product_type,tv_order_manage_product_name,tv_order_detail_phone_reservation_price,tv_order_detail_origin,tv_order_detail_days_trip;
	/******************** 商品明细 *****************/
	private LinearLayout ll_commodity_detail,ll_ticket_detail, //商品明细
						 ll_flight_information,ll_flight_message;//机票明细跟机票资讯
	private ListView lv_commodity_detail,lv_ticket_detail,lv_flight_information,lv_flight_message;

	/**
	 * Parallel to requestUrlList: index i holds the log title for request id i, which the error
	 * callbacks read.
	 */
	public ArrayList<String>requestTitleList=new ArrayList<String>();
	/**
	 * Index 0 is the detail URL and index 1 the pay-check URL, fixed by the order of the adds in
	 * initRequestData.
	 */
	public ArrayList<String>requestUrlList=new ArrayList<String>();
	private String mOrder_type;
	/**
	 * Display mode from the intent, compared against the CitsConstants IS_SHOW values to decide
	 * whether the pay button shows.
	 */
	private int is_show;
	public ProgressDialog progressDialog;
	/**
	 * Pieces of the contact name after splitting on '@'.
	 */
	private String[] linknames;
	private Button btn_order_pay;
	/**
	 * Flags copied from the pay-check result; isRequre selects the deposit/balance payment screen.
	 */
	private boolean isCanPay,isRequre;
	/**
	 * Pay info passed in by the caller; its price and receive amounts decide the button in the
	 * unpaid display mode.
	 */
	private OrderPayInfo orderinfo;
	/**
	 * Passed as the can-pay flag when a GN order goes straight to the flight payment screen; in
	 * the code here it only ever holds true.
	 */
	private boolean isCanpay = true;
	private String is_affirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化URL
		initRequestData();	
		setContentView(R.layout.cits_order_manage_order_detail);
		initTitle();
		Bundle extras=this.getIntent().getExtras();
		order_id=extras.getString("order_id");
		mOrder_type=extras.getString("order_type");
		// Bundle.getInt returns 0 when the extra is absent, and that value then falls into the
		// switch in onResult like any other mode.
		is_show=extras.getInt("is_show");
		is_affirm=extras.getString("is_affirm");
		orderinfo=(OrderPayInfo) extras.getSerializable("orderinfo");
		LogUtil.V("订单管理传过来的：order_id："+order_id+" order_type："+mOrder_type);
		// onResult writes to the views bound in inintview, so those views must be found before a
		// result is handled.
		getOrderManageOrderDetailed(order_id,mOrder_type);
		inintview();
	}
    /**
     * 标题栏
     */
	private void initTitle() {
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.oreder_datil));
	}
    /**
     * 初始化控件
     */
	private void inintview() {
		btn_order_pay=(Button) findViewById(R.id.btn_order_pay);
		btn_order_pay.setOnClickListener(this);
		ll_all_message=(LinearLayout) findViewById(R.id.ll_all_message);
		tv_order_number=(TextView) findViewById(R.id.tv_order_number);//订单编号
		tv_submit_time=(TextView) findViewById(R.id.tv_submit_time);//提交时间
		tv_order_price=(TextView) findViewById(R.id.tv_order_price); //订单金额
		tv_name=(TextView) findViewById(R.id.tv_name); //姓名
		tv_phone_number=(TextView) findViewById(R.id.tv_phone_number);//电话
		tv_note=(TextView) findViewById(R.id.tv_note);//备注
		/*********************配送资讯***********************/
		ll_distribution_type=(LinearLayout) findViewById(R.id.ll_distribution_type);
		ll_is_distribution_type=(LinearLayout) findViewById(R.id.ll_is_distribution_type);
	    tv_is_distribution=(TextView) findViewById(R.id.tv_is_distribution);
	    tv_contact_area=(TextView) findViewById(R.id.tv_contact_area);
	    tv_contact_detail_addr=(TextView) findViewById(R.id.tv_contact_detail_addr);
	    tv_contact_zipcode=(TextView) findViewById(R.id.tv_contact_zipcode);
	    ll_is_must_address=(LinearLayout) findViewById(R.id.ll_is_must_address);
	    /*********************** 参团人员资讯************************/
	    ll_attend_team_people_message=(LinearLayout) findViewById(R.id.ll_attend_team_people_message); //参团人员信息
		lv_attend_team_people_message=(ListView) findViewById(R.id.lv_attend_team_people_message);
		/*********************** 国内订单 ****************************/
		ll_domestic_order_detail_isgone=(LinearLayout) findViewById(R.id.ll_domestic_order_detail_isgone);//国内订单详情
		tv_product_type=(TextView) findViewById(R.id.tv_order_detail_product_type);//产品类型
		tv_order_manage_product_name=(TextView) findViewById(R.id.tv_order_manage_product_name); //产品名称
		tv_order_detail_phone_reservation_price=(TextView) findViewById(R.id.tv_order_detail_phone_reservation_price); //价格
		tv_order_detail_origin=(TextView) findViewById(R.id.tv_order_detail_origin); //起始地
		tv_order_detail_days_trip=(TextView) findViewById(R.id.tv_order_detail_days_trip); //行程天数
		/*********************** 商品明细 *****************************/
		ll_commodity_detail=(LinearLayout) findViewById(R.id.ll_commodity_detail); //商品明细
		lv_commodity_detail=(ListView) findViewById(R.id.lv_commodity_detail); //商品明细
		/*********************** 票务明细 ***********************/
		ll_ticket_detail=(LinearLayout) findViewById(R.id.ll_ticket_detail); // 票务明细
		lv_ticket_detail=(ListView) findViewById(R.id.lv_ticket_detail); //票务明细
		/*********************** 机票资讯 *********************/
		ll_flight_information=(LinearLayout) findViewById(R.id.ll_flight_information); //机票资讯
		lv_flight_information=(ListView) findViewById(R.id.lv_flight_information); //机票资讯
		ll_flight_message=(LinearLayout) findViewById(R.id.ll_flight_message); //机票资讯
		lv_flight_message=(ListView) findViewById(R.id.lv_flight_message); //机票资讯
	}
	/**
	 *  请求成功
	 */
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Dismissed first for every result, so the spinner ends whether or not the data turns out
		// usable.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		// Id 1 is the pay check sent by requestOrderPayCheck; any other id is treated as the
		// detail response.
		if(id==1){
			OrderPayInfo info=null;
			ArrayList<OrderPayInfo> check_List = (ArrayList<OrderPayInfo>) result.results;
			LogUtil.V(String.valueOf(check_List));
			if(check_List!=null&&!check_List.isEmpty()){
				if(check_List.size()>=1){
					// Each pass overwrites info and both flags, so with several entries the last
					// one decides; for a two-entry list only the second entry's flags are used.
					for (int i = 0; i < check_List.size(); i++) {
						info=check_List.get(i);
						isCanPay=info.isCanPay();
						isRequre=info.isRequest();
					}
				}
				LogUtil.V("isCanPay:"+isCanPay);
				// A false can-pay flag goes to the general order payment screen with the affirm
				// constant set to no, rather than to the channel-specific screens.
				if(isCanPay==false){
					//跳转到当前订单支付
					ActivitySkipUtil.skipToOrderPay(this, info.getPrice(), info.getOrder_id(), CitsConstants.IS_AFFIRM_NO, false, info.getChannel());
				}else{
					// When the entry asks for a request, the deposit/balance screen gets both the
					// full price and the unpaid amount, each cast to float.
					if(isRequre){
						//清款/留位支付
						ActivitySkipUtil.skipToOrderManageQingKuanOrderPay(this, (float)(info.getPrice()), (float)info.getUnpay(), info.isCanPay(), info.getOrder_id(), info.getChannel());
					}else{//跳转到当前订单支付
						turnToPay(info);
					}
					
				}
			}else{
				// A null or empty list means the check returned nothing to pay, so only a toast is
				// shown.
				LogUtil.showShortToast(this, "订单不能支付");
			}
		}else{
			// A null payload leaves the whole detail block hidden.
			if(result.obj!=null){
				ll_all_message.setVisibility(View.VISIBLE);//全部的显示出来
				switch (is_show) {
				// Unpaid mode shows the button only when the price is positive and exceeds what
				// was received: price 100 with receive 40 shows it, while price 100 with receive
				// 100, or price 0, hides it.
				case CitsConstants.IS_SHOW_UNPAY:
					double receive=orderinfo.getReceive();
					double price=orderinfo.getPrice();
					if(price>0){
						if(price>receive){
							btn_order_pay.setVisibility(View.VISIBLE);
						}else{
							btn_order_pay.setVisibility(View.GONE);
						}
					}else{
						btn_order_pay.setVisibility(View.GONE);
					}
					break;
				case CitsConstants.IS_SHOW_CANPAY:
					btn_order_pay.setVisibility(View.VISIBLE);
					break;
				case CitsConstants.IS_SHOW_COMPLETED:
					btn_order_pay.setVisibility(View.GONE);
					break;

				// Other display modes leave the button as the layout set it.
				default:
					break;
				}
				/********************************* 请求数据 ********************************/
				final OrderDetailInfoVo orderDetailInfoVo=(OrderDetailInfoVo) result.obj;
				// An empty total price is shown as 0 rather than left blank.
				if(StringUtil.isNull(orderDetailInfoVo.getTotalPrice())){
					tv_order_price.setText("0");
				}else{
					tv_order_price.setText(orderDetailInfoVo.getTotalPrice());// 订单金额
				}
					// Replaces the intent's id, so later pay requests use the id the server
					// returned.
					order_id=orderDetailInfoVo.getOrderId();
					tv_order_number.setText(orderDetailInfoVo.getOrderId());//订单号
					tv_submit_time.setText(orderDetailInfoVo.getOrderTime());//提交时间
					// Empty contact fields here and below show the placeholder 无 instead of blank
					// text.
					if(StringUtil.isNull(orderDetailInfoVo.getLinkName())){
						tv_name.setText("无"); //姓名
					}else{
						
						// A name containing '@' packs name, area and detail address. For "A@B@C"
						// the name is A, the area first becomes B and then BC, and the detail
						// address is C. String.split drops trailing empty pieces, so "A@" yields
						// one piece and the area falls back to the placeholder.
						if(orderDetailInfoVo.getLinkName().contains("@")){
							linknames=orderDetailInfoVo.getLinkName().split("@");
							tv_name.setText(linknames[0]); //姓名
							if(linknames.length>1){
								if(StringUtil.isNull(linknames[1])){
									tv_contact_area.setText("无"); //区域
								}else{
									tv_contact_area.setText(linknames[1]); //区域
								}
							}else {
								tv_contact_area.setText("无");
							}
							// With a third piece present, the area text is rewritten to join the
							// second and third pieces.
							if(linknames.length>2){
								if(StringUtil.isNull(linknames[1])){
									tv_contact_area.setText("无"); //区域
								}else{
									tv_contact_area.setText(linknames[1]+linknames[2]); //区域
								}
								if(StringUtil.isNull(linknames[2])){
									tv_contact_detail_addr.setText("无"); //详细地址
								}else{
									tv_contact_detail_addr.setText(linknames[2]); //详细地址
								}
							}
						}else{
							tv_name.setText(orderDetailInfoVo.getLinkName()); //姓名
						}
					}
					if(StringUtil.isNull(orderDetailInfoVo.getLinkTel())){
						tv_phone_number.setText("无"); //电话号码
					}else{
						tv_phone_number.setText(orderDetailInfoVo.getLinkTel()); //电话号码
					}
					if(StringUtil.isNull(orderDetailInfoVo.getLinkMemo())){
						tv_note.setText("无");
					}else{
						tv_note.setText(orderDetailInfoVo.getLinkMemo()); //备注
					}
					if(StringUtil.isNull(orderDetailInfoVo.getPostCode())){
						tv_contact_zipcode.setText("无"); ///邮编
					}else{
						tv_contact_zipcode.setText(orderDetailInfoVo.getPostCode()); ///邮编
					}
					// DM and CJ orders use the domestic section and the attendee list; every other
					// type shows the delivery section plus lists specific to its type.
					if("DM".equals(mOrder_type) || "CJ".equals(mOrder_type)){
						ll_domestic_order_detail_isgone.setVisibility(View.VISIBLE); //国内订单详情
						ll_attend_team_people_message.setVisibility(View.VISIBLE);
						if(StringUtil.isNull(orderDetailInfoVo.getOnlinePrice())){
							tv_order_detail_phone_reservation_price.setText("无");
						}else{
							tv_order_detail_phone_reservation_price.setText(orderDetailInfoVo.getOnlinePrice()); //价格
						}
						if(StringUtil.isNull(orderDetailInfoVo.getProductType())){
							tv_product_type.setText("无");
						}else{
							tv_product_type.setText(orderDetailInfoVo.getProductType());//产品类型
						}
						if(StringUtil.isNull(orderDetailInfoVo.getProductName())){
							tv_order_manage_product_name.setText("无");
						}else{
							tv_order_manage_product_name.setText(orderDetailInfoVo.getProductName());//产品名称
						}
						if(StringUtil.isNull(orderDetailInfoVo.getStartPlace())){
							tv_order_detail_origin.setText("无");
						}else{
							tv_order_detail_origin.setText(orderDetailInfoVo.getStartPlace());//起始地
						}
						if(StringUtil.isNull(orderDetailInfoVo.getStartPlace())){
							tv_order_detail_origin.setText("无");
						}else{
							tv_order_detail_origin.setText(orderDetailInfoVo.getStartPlace());//起始地
						}
						if(StringUtil.isNull(orderDetailInfoVo.getJnyDays())){
							tv_order_detail_days_trip.setText("无");
						}else{
							tv_order_detail_days_trip.setText(orderDetailInfoVo.getJnyDays()+"天");//行程天数
						}
						 // The attendee list is filled only when tourist info exists, so an empty
						 // list leaves the ListView without an adapter.
						 if(orderDetailInfoVo.getTouristInfoVo()!=null && orderDetailInfoVo.getTouristInfoVo().size()>0){
							 AttendTeamPeopleMessageAdapter attendTeamPpeopleMessageAdapter=new AttendTeamPeopleMessageAdapter(this, orderDetailInfoVo);
							 lv_attend_team_people_message.setAdapter(attendTeamPpeopleMessageAdapter);
							 CommonUtil.setListViewHeightBasedOnChildren(this.lv_attend_team_people_message); //要重新计算，不能展示全
						 }
					}else{
						ll_distribution_type.setVisibility(View.VISIBLE);//配送方式
						ll_domestic_order_detail_isgone.setVisibility(View.GONE);// 国内订单详情
						ll_attend_team_people_message.setVisibility(View.GONE); //参团人员信息
						// SP orders: post type "0" means no delivery and hides the delivery-type
						// row, "1" shows it, and any other value shows the placeholder and leaves
						// the row as it was.
						if("SP".equals(mOrder_type)){
							if(orderDetailInfoVo.getPostType().equals("0")){
								tv_is_distribution.setText("否");//是否配送
								ll_is_distribution_type.setVisibility(View.GONE);
							}else if(orderDetailInfoVo.getPostType().equals("1")){
								tv_is_distribution.setText("是");//是否配送
								ll_is_distribution_type.setVisibility(View.VISIBLE);
							}else{
								tv_is_distribution.setText("无");
							}
							ll_commodity_detail.setVisibility(View.VISIBLE); //商品明细
							// The same adapter class serves goods here and tickets in the PW
							// branch, receiving the order type as well as the detail object.
							if(orderDetailInfoVo.getProductInfoVo().size()>0){
								CommodityDetailAdapter commodityDetailAdapter=new CommodityDetailAdapter(this, orderDetailInfoVo,mOrder_type);
								lv_commodity_detail.setAdapter(commodityDetailAdapter); 
								CommonUtil.setListViewHeightBasedOnChildren(this.lv_commodity_detail); //要重新计算，不能展示全
							  }
						}
						// PW orders: when the electronic flag is 否, delivery follows post type as
						// for SP; any other flag value counts as no delivery.
						if("PW".equals(mOrder_type)){
							if(StringUtil.isNull(orderDetailInfoVo.getIsElectric())){
								tv_is_distribution.setText("无");//是否配送
							}else{
								if(orderDetailInfoVo.getIsElectric().equals("否")){
									if(orderDetailInfoVo.getPostType().equals("0")){
										tv_is_distribution.setText("否");//是否配送
										ll_is_distribution_type.setVisibility(View.GONE);
									}else if(orderDetailInfoVo.getPostType().equals("1")){
										tv_is_distribution.setText("是");//是否配送
										ll_is_distribution_type.setVisibility(View.VISIBLE);
									}else{
										tv_is_distribution.setText("无");//是否配送
									}
								}else{
									tv_is_distribution.setText("否");//是否配送
									ll_is_distribution_type.setVisibility(View.GONE);
								}
							}
							ll_ticket_detail.setVisibility(View.VISIBLE); //票务明细
							if(orderDetailInfoVo.getProductInfoVo().size()>0){
								CommodityDetailAdapter commodityDetailAdapter=new CommodityDetailAdapter(this, orderDetailInfoVo,mOrder_type);
								lv_ticket_detail.setAdapter(commodityDetailAdapter);
								CommonUtil.setListViewHeightBasedOnChildren(this.lv_ticket_detail); //要重新计算，不能展示全
							  }
						}
						// GN orders: travel paper 否 hides the delivery-type row; 是 then looks at
						// post type, where "0" swaps the delivery-type row for the
						// required-address row and "1" does the reverse.
						if("GN".equals(mOrder_type)){
							if("否".equals(orderDetailInfoVo.getIsTravelPaper().trim())){
								tv_is_distribution.setText(orderDetailInfoVo.getIsTravelPaper());//是否配送
								ll_is_distribution_type.setVisibility(View.GONE);
							}
							if("是".equals(orderDetailInfoVo.getIsTravelPaper().trim())){
								ll_is_distribution_type.setVisibility(View.VISIBLE);
								tv_is_distribution.setText("是");//是否配送
								if("0".equals(orderDetailInfoVo.getPostType())){
									ll_is_distribution_type.setVisibility(View.GONE);
									ll_is_must_address.setVisibility(View.VISIBLE);
								}else if("1".equals(orderDetailInfoVo.getPostType().trim())){
									ll_is_must_address.setVisibility(View.GONE);
									ll_is_distribution_type.setVisibility(View.VISIBLE);
								}
							}
							// For GN the area shows the post address, replacing anything set
							// earlier from the contact name.
							if(StringUtil.isNull(orderDetailInfoVo.getPostAddress())){
								tv_contact_area.setText("无"); //区域
							}else{
								tv_contact_area.setText(orderDetailInfoVo.getPostAddress()); //区域
							}
							// For GN both flight lists are filled with no size check, unlike the
							// goods, ticket and attendee lists.
							ll_flight_information.setVisibility(View.VISIBLE);//机票资讯
							ll_flight_message.setVisibility(View.VISIBLE);//机票资讯
							FlightInformationAdapter informationAdapter=new FlightInformationAdapter(this, orderDetailInfoVo);
							lv_flight_information.setAdapter(informationAdapter); 
							CommonUtil.setListViewHeightBasedOnChildren(this.lv_flight_information); //要重新计算，不能展示全
							FlightMessageAdapter flightMessageAdapter=new FlightMessageAdapter(this, orderDetailInfoVo);
							lv_flight_message.setAdapter(flightMessageAdapter); 
							CommonUtil.setListViewHeightBasedOnChildren(this.lv_flight_message); //要重新计算，不能展示全
						}
					}
			}
			
		}
	}

	/**
	 * 请求订单验证
	 * @param order_id
	 * @param order_type
	 */
	private void requestOrderPayCheck(String order_id, String order_type) {
		// Reuses the detail request's JSON writer, so the check sends the same order id and type
		// payload, only to URL index 1 with a different handler.
		String json = JsonStringWriter.getOrderManageOrderDetailed(order_id,order_type);
		LogUtil.V("订单验证："+json);
		// Both the encoded payload and the token are derived from the same plain JSON string.
		String json_cits = CommonUtil.getDesJson(json);
		String token_json = CommonUtil.getDesToken(json);
		// Id 1 routes the answer to the pay-check branch of onResult.
		request(1, requestUrlList.get(1), token_json, json_cits,PayOrderCheckHandler.class);
	}
	/**
	 * Picks a payment screen from the check result's channel. The ifs are separate, but each tests
	 * different codes, so at most one navigation happens, and an unlisted channel opens no screen
	 * at all.
	 */
	private void turnToPay(OrderPayInfo info) {
		
			// The flight payment screen gets -1 where the other screens get the unpaid amount.
			if ("GN".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageFlightOrderPay(this,
						(float)info.getPrice(), -1, info.isCanPay(),
						info.getOrder_id(), info.getChannel());
			}
			if ("PW".equals(info.getChannel()) || "SP".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageSuppliesTicketOrderPay(this,
						(float)info.getPrice(), (float)info.getUnpay(), info.isCanPay(),
						info.getOrder_id(), info.getChannel());
			}
			// FD uses the same supplies/ticket screen as PW and SP, with the channel passed as the
			// literal "FD".
			if ("FD".equals(info.getChannel())) {
					ActivitySkipUtil.skipToOrderManageSuppliesTicketOrderPay(this,
							(float)info.getPrice(), (float)info.getUnpay(), info.isCanPay(),
							info.getOrder_id(), "FD");
			}
			// DM, CJ, ST, OC and QZ all reach the same screen with price, unpaid amount and
			// booking price, -1 as the next numeric argument and null as the last.
			if ("DM".equals(info.getChannel()) || "CJ".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this, (float)info.getPrice(),
						(float)info.getUnpay(),  (float)info.getBookprice(),  -1, info.isCanPay(),
						info.getOrder_id(), info.getChannel(),null);
			}
			if ("ST".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this, (float)info.getPrice(),
						(float)info.getUnpay(),  (float)info.getBookprice(),  -1, info.isCanPay(),
						info.getOrder_id(), info.getChannel(),null);
			}
			if ("OC".equals(info.getChannel())) {
				ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this, (float)info.getPrice(),
						(float)info.getUnpay(),  (float)info.getBookprice(),  -1, info.isCanPay(),
						info.getOrder_id(), info.getChannel(),null);
			}
			if ("QZ".equals(info.getChannel())) {
					ActivitySkipUtil.skipToOrderManageDiplaneticOrderPay(this, (float)info.getPrice(),
					(float)info.getUnpay(),  (float)info.getBookprice(), -1,  info.isCanPay(),
					info.getOrder_id(), info.getChannel(),null);
			}
		
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_order_pay://到支付界面
			// GN orders skip the pay check and open the flight payment screen with -1 for both
			// amounts; other types ask the server first and navigate from onResult.
			if("GN".equals(mOrder_type)){
				ActivitySkipUtil.skipToOrderManageFlightOrderPay(this, -1, -1,
						isCanpay, order_id, mOrder_type);
			}else{
				requestOrderPayCheck(order_id, mOrder_type);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 初始化URL
	 */
		public void initRequestData() {
			//订单管理订单详细
					requestTitleList.add("订单管理订单详细");
					// Adds must stay in this order: position 0 is the detail request and position
					// 1 the pay check, matching the ids passed to request.
					String order_manage_order_detail = this.getResources().getString(R.string.order_manage_order_detail);
					requestUrlList.add(order_manage_order_detail);
					//订单验证
					requestTitleList.add("订单验证");
					String order_pay_check_url = this.getString(R.string.order_pay_check_url);
					requestUrlList.add(order_pay_check_url);
		}
	/**
	 * 订单管理订单详细请求数据
	 * @param order_id
	 * @param order_type
	 */
	private void getOrderManageOrderDetailed(String order_id,String order_type) {
		// Encodes the order id and type, then posts with id 0 so onResult treats the answer as
		// order details.
		String json = JsonStringWriter.getOrderManageOrderDetailed(order_id,order_type);
		LogUtil.V("订单管理订单详细："+json);
		String json_cits = CommonUtil.getDesJson(json);
		String token_json = CommonUtil.getDesToken(json);
		request(0, requestUrlList.get(0), token_json, json_cits,OrderMangeOrderdatilHandler.class);
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The request id, cast to int, selects the title from requestTitleList for the log line.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		// A set CitsApplication.ischeck flag suppresses this one failure toast and is then
		// cleared, so the next failure shows the toast again.
		if(!CitsApplication.ischeck){
		LogUtil.showShortToast(this, "加载失败");
		}else{
			CitsApplication.ischeck=false;
		}
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		// Same handling as the other error callback, here for I/O failures.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		if(!CitsApplication.ischeck){
			LogUtil.showShortToast(this, "加载失败");
			}else{
				CitsApplication.ischeck=false;
			}
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		// A non-OK response code is handled like an error: logged with its code, a toast unless
		// the shared flag suppresses it, and the dialog dismissed.
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		if(!CitsApplication.ischeck){
			LogUtil.showShortToast(this, "加载失败");
			}else{
				CitsApplication.ischeck=false;
			}
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}

	/**
	 * Shows the progress dialog, then builds a POST carrying the token and the encoded payload.
	 * This activity is the listener, and the id comes back unchanged in the callbacks, which is
	 * how they tell the detail request from the pay check.
	 */
	public void request(int id, String url, String token, String json_cits,Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_cits:" + json_cits);
		showProgressDialog();
		PostOperation operation = new PostOperation(id,url,handlerClass,this,OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);// 调用请求分发器,请求数据
	}
	/**
	 * 显示进度对话框
	 */
	public void showProgressDialog() {
		// Indeterminate and not cancelable, so the user waits until a callback dismisses it; any
		// exception from showing it is swallowed, and the field keeps its previous value.
		try {
			progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, false);
		} catch (Exception e) {
		}
	}
	
}
