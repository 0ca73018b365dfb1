/*
 * Lists the signed-in user's orders, lets the user pick one to link, then fetches that order's
 * route and returns it to the calling activity as a result. onCreateView reads a preselected
 * order_id or route_id from the host intent, builds the list and starts getMyOrders. That
 * request's callback fills orders, pre-checks matching rows in the adapter and shows the confirm
 * button. Pressing the button either finishes at once or opens a confirmation dialog whose
 * positive button calls getMyRoute. orders and the adapter's check map share row indices, so both
 * must change together.
 */
package com.dallalix.cits.travemark.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.travemark.activity.RelevanceOrderActivity;
import com.dallalix.cits.travemark.activity.YjPublishActivity;
import com.dallalix.cits.travemark.adapter.ItemMyOrderAdapter;
import com.dallalix.cits.travemark.bean.DayBean;
import com.dallalix.cits.travemark.bean.MyOrderBean;
import com.dallalix.cits.travemark.bean.PlaceBean;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.travemark.bean.YjNoteBean;
import com.dallalix.cits.travemark.response.MyOrderResponse;
import com.dallalix.cits.util.AppDESUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.widget.CustomDialog;
import com.dallalix.cits.widget.CustomProgressDialog;
import com.dallalix.cits.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderFragment extends Fragment implements View.OnClickListener {
	/**
	 * Reassigned on every getInstance call, so it holds the most recently created fragment.
	 */
	private static MyOrderFragment instance;
	private ItemMyOrderAdapter adapter;
	private ArrayList<MyOrderBean> orders = new ArrayList<MyOrderBean>();
	private NetWorkUtill netWorkUtill;
	private ListView myorder_lv;
	private Button myorder_ok;
	/**
	 * Written only by setClickPosition.
	 */
	private int ChectPos=-1;
	private View view;
	private Gson gson;
	private CitsApplication application;
	private CustomProgressDialog progressDialog;
	/**
	 * Filled from the chosen order in onClick or the dialog, then copied onto the route bean
	 * inside getMyRoute's callback.
	 */
	private String orderId;
	private String setOutDate;
	private String selectedOrder;
	private String selectedRouteId;
	private String routeName;
	private String routeId;
	private LinearLayout emptyView;
	View foot;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_my_order,
				null);
		application = (CitsApplication) getActivity().getApplication();
		netWorkUtill = new NetWorkUtill();
		gson = new Gson();
		// Either extra may be absent; when both are present, the order id takes priority in
		// pre-checking and in onClick.
		selectedOrder=getActivity().getIntent().getStringExtra("order_id");
		selectedRouteId=getActivity().getIntent().getStringExtra("route_id");
		initView();
		getMyOrders();
		return view;
	}

	private void initView() {
		emptyView = (LinearLayout) view.findViewById(R.id.ll_empty_myorder);
		// The progress dialog is created here, so initView must run before getMyOrders, which
		// calls show() on it.
		progressDialog = CustomProgressDialog.createDialog(getActivity());

		myorder_ok = (Button) (view.findViewById(R.id.myorder_ok));
		// Stays hidden until addMEButton sees at least one order.
		myorder_ok.setVisibility(View.GONE);
		myorder_ok.setOnClickListener(this);
		myorder_lv = (ListView) view.findViewById(R.id.myorder_lv);
		adapter = new ItemMyOrderAdapter(getActivity());
		// The list shows the empty layout whenever the adapter reports no rows.
		myorder_lv.setEmptyView(emptyView);
		myorder_lv.setAdapter(adapter);
	}

	public static MyOrderFragment getInstance() {
		// Each call builds a new fragment rather than reusing the stored one.
		instance = new MyOrderFragment();
		return instance;
	}

	/**
	 * 获取我的订单列表
	 */
	public void getMyOrders() {
		// When offline, only a toast is shown: no request is sent and the button stays hidden.
		if (!CommonUtil.isNetworkAvailable(getActivity())) {
			CustomToast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
			// body
			HashMap<String, String> bodyHashMap = new HashMap<String, String>();
			// The JSON body {"loginId": ...} is encrypted, the token is computed over that
			// encrypted text and the api id, and the header JSON carries the same api id and
			// token.
			bodyHashMap.put("loginId", SettingUtil.getInstance(getActivity())
					.getString("loginId"));
			String body = gson.toJson(bodyHashMap);
			LogUtil.log("通知消息body" + body);
			String requestBody = AppDESUtil.encrypt(body);
			// 请求token
			String token = application.getToken(requestBody,
					"getMyOrderByLoginid");
			HashMap<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("user",
					"app-native");
			headerMap.put("site", "www.travelsite.example");
			headerMap.put("apiId", "getMyOrderByLoginid");
			headerMap.put("deviceId", application.getAppDeviceId());
			headerMap.put("token",
					token);
			String requestHeader = gson.toJson(headerMap);
			// post提交request
			RequestParams params = new RequestParams();
			params.add("requestBody", requestBody);
			params.add("requestHeader", requestHeader);
			NetWorkUtill netWorkUtill = new NetWorkUtill();
			// Action code 106 and MyOrderResponse are passed below, so the callback receives a
			// parsed MyOrderResponse as data.
			netWorkUtill.getArrayNetWorkData(params, "getMyOrderByLoginid",
					token, new MyReceiveDataListener() {

						@Override
						public void onSuccess(int action, String msgId,
								String msgBody, Object data) {
							// Dismissed before the msgId check, so a non-success reply also closes
							// the spinner but leaves the list unchanged.
							if (progressDialog != null)
								progressDialog.dismiss();
							if ("1".equals(msgId)) {
								MyOrderResponse myOrderResponse = (MyOrderResponse) data;
								orders.clear();// 每次请求先清空已有数据
								if (myOrderResponse.responseBody != null) {
									orders.addAll(myOrderResponse.responseBody);
								}
								// The button is only ever made visible here, never hidden again,
								// so an empty reply after a non-empty one keeps it shown.
								addMEButton(myOrderResponse);
								// The host is assumed to be RelevanceOrderActivity; the null check
								// skips this when the fragment has been detached before the reply
								// arrives.
								if (getActivity() != null)
									((RelevanceOrderActivity) getActivity()).setOneFragmentData(orders);
								adapter.setItemList(orders);
								
						        // Every row whose id matches is checked; for example, two orders
						        // sharing the preselected routeId both become checked. The route
						        // id is used only when no order id was passed.
						        if(!StringUtill.isEmpty(selectedOrder)){
						          for(int i=0;i<orders.size();i++){
						        	if(selectedOrder.equals(orders.get(i).order_id)){
						        		adapter.getCheckItem().put(i, true);
						        	}
						          }
					            }else if(!StringUtill.isEmpty(selectedRouteId)){
					              for(int i=0;i<orders.size();i++){
					        	    if(selectedRouteId.equals(orders.get(i).routeId)){
					        		 adapter.getCheckItem().put(i, true);
					        	   }
					              }
					            }
						        adapter.notifyDataSetChanged();

							}
						}

						@Override
						public void onFail(int action) {
							if(progressDialog != null)
								progressDialog.dismiss();
							CustomToast.makeText(CitsApplication.getInstance(), "网络异常",
									Toast.LENGTH_SHORT).show();
						}
					}, Constant.URL, 106,
					MyOrderResponse.class);

		}
	}

	/**
	 * Takes the response rather than orders, so it reads the server list directly.
	 */
	private void addMEButton(final MyOrderResponse myOrderResponse) {
		if(myOrderResponse.responseBody!=null&&myOrderResponse.responseBody.size()>0){
			myorder_ok.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * 获取行程
	 * 
	 * @param routeId
	 */
	public void getMyRoute(final String routeId) {
		if (!CommonUtil.isNetworkAvailable(getActivity())) {
			CustomToast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
			// body
			HashMap<String, String> bodyHashMap = new HashMap<String, String>();
			// Uses the same encrypt, token and header steps as getMyOrders, with api id
			// getRouteDetialById.
			bodyHashMap.put("routeId", routeId);
			String body = gson.toJson(bodyHashMap);
			LogUtil.log("通知消息body" + body);

			String requestBody = AppDESUtil.encrypt(body);
			// 请求token
			String token = application.getToken(requestBody,
					"getRouteDetialById");
			HashMap<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("user",
					"app-native");
			headerMap.put("site", "www.travelsite.example");
			headerMap.put("apiId", "getRouteDetialById");
			headerMap.put("deviceId", application.getAppDeviceId());
			headerMap.put("token",
					token);
			String requestHeader = gson.toJson(headerMap);
			// post提交request
			RequestParams params = new RequestParams();
			params.add("requestBody", requestBody);
			params.add("requestHeader", requestHeader);
			NetWorkUtill netWorkUtill = new NetWorkUtill();
			netWorkUtill.getNetWorkData(params, "getRouteDetialById",
					token, new MyReceiveDataListener() {

						@Override
						public void onSuccess(int action, String msgId,
								String msgBody, Object data) {
							if (progressDialog != null)
								progressDialog.dismiss();
							// 107 matches the action code passed to getNetWorkData below.
							if (action == 107) {
								if ("1".equals(msgId)) {
									Intent intent = new Intent();
									YjNoteBean yjNoteBean = (YjNoteBean) data;
									yjNoteBean.order = routeName;//添加行程名字
									yjNoteBean.orderId=orderId;
									yjNoteBean.routeId=routeId;
									yjNoteBean.date=setOutDate;
									// Only the first day receives the start date.
									if(yjNoteBean.routeTripList.size() > 0){
										yjNoteBean.routeTripList.get(0).date=setOutDate;
									}
									// Every place without tempBeans gets one TempBean whose
									// dayInfo is the 1-based day number. Because i+1 is added
									// before the concatenation, day index 2 gives "3", not "21".
									for (int i = 0; i < yjNoteBean.routeTripList.size(); i++) {
										DayBean dayBean = yjNoteBean.routeTripList.get(i);
										for (int j = 0; j < dayBean.cityList.size(); j++) {
											PlaceBean placeBean = yjNoteBean.routeTripList.get(i).cityList.get(j);
											if (placeBean.tempBeans == null) {
												placeBean.tempBeans = new ArrayList<TempBean>();
												TempBean temp = new TempBean();
												temp.dayInfo=i+1+"";
												placeBean.tempBeans.add(temp);
											}
										}
									} 
									// data is the same object as yjNoteBean, so the fields set
									// above travel in the result.
									intent.putExtra("yj_order", (YjNoteBean) data);
									// The host finishes with RESULT_ORDER and the enriched bean
									// under "yj_order".
									getActivity().setResult(YjPublishActivity.RESULT_ORDER, intent);
									getActivity().finish();

								}
							}
						}

						@Override
						public void onFail(int action) {
							if(progressDialog != null)
								progressDialog.dismiss();
							CustomToast.makeText(getActivity(), "网络异常",
									Toast.LENGTH_SHORT).show();
						}
					}, Constant.URL, 107,
					YjNoteBean.class);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myorder_ok:
			
			// Each index of the check map is read as a row position in orders. Every checked row
			// overwrites orderId, setOutDate, routeName and routeId, so with several rows checked
			// the last one wins.
			for( int i=0;i<adapter.getCheckItem().size();i++){
			    if(adapter.getCheckItem().get(i)){
				    orderId = orders.get(i).order_id;
				    setOutDate = orders.get(i).startDate;
				    routeName = orders.get(i).routeName;
				    routeId = orders.get(i).routeId;
				    
				    // Re-choosing the order that is already linked, or the same route when no
				    // order id was given, just closes the screen without setting a result.
				    if((!StringUtill.isEmpty(selectedOrder))&&selectedOrder.equals(orderId)){
				    	 getActivity().finish();
				      }else if(StringUtill.isEmpty(selectedOrder)&&(!StringUtill.isEmpty(selectedRouteId))&&selectedRouteId.equals(routeId)){
				    	 getActivity().finish();
				      }else{
				        //弹出确认dialog
				        CustomDialog orderDialog=getAssociateOrderDialog();
					    orderDialog.show();
				      }
			    }
		    }
			break;

		default:
			break;
		}
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulled so that replies arriving after destruction skip the dismiss through the
		// callbacks' null checks.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * 设置点击的当前item的位置
	 * @param pos
	 */
	public void setClickPosition(int pos){
		// Stores the position without touching the adapter's check map.
		this.ChectPos=pos;
	}
	
	/**
	 * The negative button only closes the dialog. The positive button rescans the check map and
	 * requests the route for each checked row.
	 */
	private CustomDialog getAssociateOrderDialog(){
		 CustomDialog.Builder customBuilder = new CustomDialog.Builder(getActivity());
	     customBuilder.setTitle("关联订单后会清空已有数据,\n确定关联吗?")
	     .setNegativeButton("取消",
			        new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
					      dialog.dismiss();
				      }
			    })
			   .setPositiveButton("确定",
					   new DialogInterface.OnClickListener() {
				          public void onClick(DialogInterface dialog, int which) {
				        	      dialog.dismiss();
				        	      
				        	      // Reads the selection again instead of reusing the fields set in
				        	      // onClick, and passes routeId straight to getMyRoute, which
				        	      // keeps it for its callback.
				        	      for( int i=0;i<adapter.getCheckItem().size();i++){
				        	          if(adapter.getCheckItem().get(i)){
				        			        orderId = orders.get(i).order_id;
				        			        setOutDate = orders.get(i).startDate;
				        			        routeName = orders.get(i).routeName;
				        			        getMyRoute(orders.get(i).routeId);
					                  }
				        		  } 
				        	 
					   }
					 });
	    return  customBuilder.create(); 
	     
	}
}
