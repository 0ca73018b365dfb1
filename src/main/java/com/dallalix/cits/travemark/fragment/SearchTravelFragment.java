/*
 * Lets the user look up a route by its ID and send the chosen route's details back to the activity
 * that opened this screen. Typing in the search field switches the action label between search and
 * cancel, and pressing search sends an encrypted getMainRouteInfo request whose one result
 * replaces the list. The confirm button walks the adapter's checked flags, stores that route's
 * start date and name in fields, and requests getRouteDetialById. On success the response is
 * stamped with those values, set as the activity result, and the activity finishes.
 */
package com.dallalix.cits.travemark.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.travemark.activity.YjPublishActivity;
import com.dallalix.cits.travemark.adapter.ItemSearchTravelAdapter;
import com.dallalix.cits.travemark.bean.MyOrderBean;
import com.dallalix.cits.travemark.bean.YjNoteBean;
import com.dallalix.cits.travemark.utils.DateUtil;
import com.dallalix.cits.util.AppDESUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.widget.CustomProgressDialog;
import com.dallalix.cits.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchTravelFragment extends Fragment implements
		View.OnClickListener {

	private CustomProgressDialog progressDialog;

	private ListView lv;
	private ItemSearchTravelAdapter adapter;
	private ImageView search_iv_cancle;
	private Button btn_ok;
	private RelativeLayout search_title_rl;
	private LinearLayout search_ll;
	private EditText search_ed;
	private LinearLayout search_ok_ll;
	private TextView search_ok_txt;
	private View title_search_;
	View view = null;
	/**
	 * Results of the last route search, shown by the adapter; the confirm button assumes checked
	 * flag i refers to orders.get(i). It is cleared whenever the search field becomes empty.
	 */
	private ArrayList<MyOrderBean> orders = new ArrayList<MyOrderBean>();
	ArrayList<MyOrderBean> orderSearchResult = new ArrayList<MyOrderBean>();
	private CitsApplication application;

	private Gson gson;
	private NetWorkUtill netWorkUtill;
	private static SearchTravelFragment instance;
	private TextView tvSearch;
	private int ChectPos = -1;
	/**
	 * Start date and name of the checked route, set just before getMyRouteDetails and read in its
	 * success callback; an empty start date makes the callback work out trip dates from today
	 * instead.
	 */
	private String setOutDate;
	private String routeName;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; initTitle and initView look up every widget inside this view,
		// so it must be assigned before they run.
		view = View.inflate(getActivity(),
				R.layout.fragment_search_travel, null);
		// One dialog shared by both request methods: shown before sending, dismissed in each
		// success and failure callback.
		progressDialog = CustomProgressDialog.createDialog(getActivity());
		application = (CitsApplication) getActivity().getApplication();
		netWorkUtill = new NetWorkUtill();
		gson = new Gson();
		initTitle();
		initView();

		return view;
	}

	private void initTitle() {
		search_ll = (LinearLayout) view.findViewById(R.id.search_ll);

		search_title_rl = (RelativeLayout) view
				.findViewById(R.id.search_title_rl);
		search_ed = (EditText) view.findViewById(R.id.search_ed);
		search_ok_ll = (LinearLayout) view.findViewById(R.id.search_ok_ll);
		title_search_ = view.findViewById(R.id.title_search_);
		search_ok_txt = (TextView) view.findViewById(R.id.search_ok_txt);
		search_iv_cancle = (ImageView) view.findViewById(R.id.search_iv_cancle);
		btn_ok = (Button) view.findViewById(R.id.myorder_ok_);
		btn_ok.setOnClickListener(this);
		search_iv_cancle.setOnClickListener(this);
		search_title_rl.setOnClickListener(this);
		search_ok_ll.setOnClickListener(this);
		search_ed.addTextChangedListener(new EditChangedListener());
		tvSearch = (TextView) view.findViewById(R.id.tv_search_text_routeId);
		// The label and the field hint both show the prompt asking for a route ID.
		tvSearch.setText("请输入线路ID");
		search_ed.setHint("请输入线路ID");
	}

	private void initView() {
		lv = (ListView) view.findViewById(R.id.search_action_lv);
		adapter = new ItemSearchTravelAdapter(getActivity());
		lv.setAdapter(adapter);
	}

	public static SearchTravelFragment getInstance() {
		// Each call builds a new fragment and replaces the static reference with it.
		instance = new SearchTravelFragment();
		return instance;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the title bar hides search_ll and reveals the search bar; the cancel branch of
		// search_ok_ll reverses this.
		case R.id.search_title_rl:
			search_ll.setVisibility(View.GONE);
			title_search_.setVisibility(View.VISIBLE);
			break;
		case R.id.myorder_ok_:
			// 对选中的线路查询详情
			for (int i = 0; i < adapter.getCheckItem().size(); i++) {
				if (adapter.getCheckItem().get(i)) {
					setOutDate=orders.get(i).startDate;
					routeName=orders.get(i).routeName;
					getMyRouteDetails(orders.get(i).routeId);
				}
			}
			break;
		case R.id.search_iv_cancle:
			// Setting empty text also fires EditChangedListener, which resets the label to cancel,
			// empties the list and hides this icon.
			search_ed.setText("");
			break;

		// 搜索
		case R.id.search_ok_ll:
			// The label reads cancel only while the field is empty (see EditChangedListener), so
			// this branch closes the search bar; any other label sends the field text, untrimmed,
			// as the route ID.
			if (search_ok_txt.getText().toString().trim().equals("取消")) {
				search_ll.setVisibility(View.VISIBLE);
				title_search_.setVisibility(View.GONE);

			} else {//进行搜索
				getMyRoute(search_ed.getText().toString());

			}
			break;

		default:
			break;
		}
	}

	/**
	 * 根据线路ID进行查询;
	 * @param routeId
	 */
	public void getMyRoute(String routeId) {
		// When offline, only a network-error toast appears; no dialog is shown and nothing is
		// sent.
		if (!CommonUtil.isNetworkAvailable(getActivity())) {
			CustomToast.makeText(getActivity(), "网络异常",
					Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
			HashMap<String, String> bodyHashMap = new HashMap<String, String>();
			bodyHashMap.put("routeId", routeId);
			String body = gson.toJson(bodyHashMap);
			LogUtil.log("通知消息body" + body);
			// The body JSON holds only routeId and is encrypted before the token is made, because
			// the token is computed from the encrypted body and the api id.
			String requestBody = AppDESUtil.encrypt(body);
			String token = application.getToken(requestBody,
					"getMainRouteInfo");
			// The header carries the same apiId used for the token, the device id and the token
			// itself; body and header travel as the form params requestBody and requestHeader.
			HashMap<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("user", "app-native");
			headerMap.put("site", "www.cits.cn");
			headerMap.put("apiId", "getMainRouteInfo");
			headerMap.put("deviceId", application.getAppDeviceId());
			headerMap.put("token", token);
			String requestHeader = gson.toJson(headerMap);
			RequestParams params = new RequestParams();
			params.add("requestBody", requestBody);
			params.add("requestHeader", requestHeader);
			NetWorkUtill netWorkUtill = new NetWorkUtill();
			netWorkUtill.getNetWorkData(params, "getMainRouteInfo",
					token,
					new MyReceiveDataListener() {
						@Override
						public void onSuccess(int action, String msgId,
								String msgBody, Object data) {
							if(progressDialog != null){
								progressDialog.dismiss();
							}
							// msgId "1" means found: the one returned route replaces any earlier
							// results, so the list holds at most one row. Any other msgId, or
							// onFail, shows the route-not-found toast.
							if ("1".equals(msgId)) {
								MyOrderBean orderBean = (MyOrderBean)data;
								orders.clear();
								orders.add(orderBean);
								adapter.setNewData(orders);
								adapter.notifyDataSetChanged();
								
							}else{
								CustomToast.makeText(getActivity(), "没有搜索到此线路",
										Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFail(int code) {
							if(progressDialog != null){
								progressDialog.dismiss();
							}
							CustomToast.makeText(getActivity(), "没有搜索到此线路",
									Toast.LENGTH_SHORT).show();
						}

					}, Constant.URL, 0, MyOrderBean.class);
		}

	}
	/**
	 * 根据线路ID进行查询路线详情;
	 * @param routeId
	 */
	public void getMyRouteDetails(String routeId) {
		if (!CommonUtil.isNetworkAvailable(getActivity())) {
			CustomToast.makeText(getActivity(), "网络异常",
					Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
			HashMap<String, String> bodyHashMap = new HashMap<String, String>();
			bodyHashMap.put("routeId", routeId);
			String body = gson.toJson(bodyHashMap);
			LogUtil.log("通知消息body" + body);
			// Same body, encryption, token and header steps as getMyRoute, but with the api id
			// getRouteDetialById.
			String requestBody = AppDESUtil.encrypt(body);
			String token = application.getToken(requestBody,
					"getRouteDetialById");
			HashMap<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("user", "app-native");
			headerMap.put("site", "www.cits.cn");
			headerMap.put("apiId", "getRouteDetialById");
			headerMap.put("deviceId", application.getAppDeviceId());
			headerMap.put("token", token);
			String requestHeader = gson.toJson(headerMap);
			RequestParams params = new RequestParams();
			params.add("requestBody", requestBody);
			params.add("requestHeader", requestHeader);
			NetWorkUtill netWorkUtill = new NetWorkUtill();
			netWorkUtill.getNetWorkData(params, "getRouteDetialById",
					token,
					new MyReceiveDataListener() {
						@Override
						public void onSuccess(int action, String msgId,
								String msgBody, Object data) {
							if(progressDialog != null){
								progressDialog.dismiss();
							}
							// 107 is the action code passed with this request below. Any other
							// code, or a msgId other than "1", only dismisses the dialog without
							// returning a result.
							if (action == 107) {
								if ("1".equals(msgId)) {
									Intent intent = new Intent();
									YjNoteBean yjNoteBean = (YjNoteBean) data;
									yjNoteBean.order = routeName;
									// An empty trip list skips dating. If no start date is stored,
									// the loop gives trip i a date that DateUtil derives from
									// today's date with offset i, so a three-trip route uses
									// offsets 0, 1 and 2. The loop's first pass overwrites the
									// assignment made just before it. Otherwise only the first
									// trip takes setOutDate, and later trips keep their own dates.
									if (yjNoteBean.routeTripList.size()>0) {
										if (StringUtill.isEmpty(setOutDate)) {
											yjNoteBean.routeTripList.get(0).date = DateUtil.getCurrentDate();
											for (int i = 0; i < yjNoteBean.routeTripList.size(); i++) {
												yjNoteBean.routeTripList.get(i).date =
														DateUtil.getDate(DateUtil.getAfterDay
																	(DateUtil.getCalendar(DateUtil.getCurrentDate()),i));
											}
										}else {
											yjNoteBean.routeTripList.get(0).date = setOutDate;
										}
									}
									// data and yjNoteBean are the same object, so the name and
									// date edits above go out in this extra; RESULT_ORDER plus
									// finish hands the note back to the caller.
									intent.putExtra("yj_order", (YjNoteBean) data);
									getActivity().setResult(YjPublishActivity.RESULT_ORDER,intent);
									getActivity().finish();
								}
							}

						}

						@Override
						public void onFail(int code) {
							if(progressDialog != null){
								progressDialog.dismiss();
							}
							CustomToast.makeText(getActivity(), "网络异常",
									Toast.LENGTH_SHORT).show();
						}

					}, Constant.URL, 107, YjNoteBean.class);
		}

	}

	public void setPosition(int ChectPos) {
		this.ChectPos = ChectPos;
	}

	/**
	 * Keeps the action label, the clear icon and the result list in step with whether the field
	 * holds text.
	 */
	class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any text shows the search label and the clear icon; empty text shows cancel, drops
			// all results and hides the icon.
			if (s.toString().length() > 0) {
				search_ok_txt.setText("搜索");
				search_iv_cancle.setVisibility(View.VISIBLE);
			} else {
				search_ok_txt.setText("取消");
				orders.clear();
				adapter.setNewData(orders);
				adapter.notifyDataSetChanged();
				search_iv_cancle.setVisibility(View.GONE);

			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

}
