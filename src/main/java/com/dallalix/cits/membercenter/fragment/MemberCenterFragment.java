/*
 * Member center screen. onResume reads login state from CitsApplication and either shows the
 * user's name, avatar and a logout button or hides them behind a login button. Clicks on the
 * entries open the matching screen when logged in. Otherwise they start ActivityLogin for
 * REQUEST_CODE_LOGIN, and the one exception is travel services, which opens with no login check.
 * Logout clears the local session, resets the JPush alias and tags, and posts an unbind request
 * through request() with operation id 2. The reply to that request comes back through onResult.
 */
package com.dallalix.cits.membercenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dallalix.cits.BaseRequestFragment;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.R;
import com.dallalix.cits.login.activity.ActivityLogin;
import com.dallalix.cits.membercenter.activity.ActivityCommonContactsEditable;
import com.dallalix.cits.membercenter.activity.ActivityModifySeflInfor;
import com.dallalix.cits.membercenter.activity.ActivityMyCollections;
import com.dallalix.cits.membercenter.activity.ActivityMyElectronicCoupons;
import com.dallalix.cits.membercenter.activity.ActivityMyOrder;
import com.dallalix.cits.membercenter.entity.BindDeviceResult;
import com.dallalix.cits.membercenter.operationhandler.BindDeviceHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

import java.io.IOException;
import java.util.HashSet;

public class MemberCenterFragment extends BaseRequestFragment implements View.OnClickListener {
	// 请求码
	public static final int REQUEST_CODE_LOGIN = 1;					// 登录

	private Button btn_login_logout;
	private TextView tv_header;
	private ImageView iv_header;
	private LinearLayout ll_top;
	
	private HomeActivity parentActivity;

	@Override
	protected View onLayoutView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the host to be a HomeActivity. parentActivity is later used to read
		// preferences, start screens and get the OperationDispatcher.
		parentActivity = (HomeActivity) getActivity();
		View contentView = inflater.inflate(R.layout.cits_member_center, null);
		return contentView;
	}

	@Override
	protected void initView(View view) {

		view.findViewById(R.id.ll_common_contact).setOnClickListener(this);// 常用联系人管理
		view.findViewById(R.id.ll_my_order).setOnClickListener(this);// 我的订单
		view.findViewById(R.id.ll_my_collections).setOnClickListener(this);// 我的收藏
		view.findViewById(R.id.ll_my_questions).setOnClickListener(this);// 我的问答
		view.findViewById(R.id.ll_service).setOnClickListener(this);// 旅行服务
		view.findViewById(R.id.ll_change_password).setOnClickListener(this);// 密码修改

		view.findViewById(R.id.my_electronic_coupons).setOnClickListener(this);// 现金卷
		tv_header = (TextView) view.findViewById(R.id.tv_header);
		iv_header = (ImageView) view.findViewById(R.id.iv_header);
		iv_header.setOnClickListener(this);
		ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
		ll_top.setOnClickListener(this);
		btn_login_logout = (Button) view.findViewById(R.id.btn_login_logout);
		btn_login_logout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// 是否登录了
		if (CitsApplication.getInstance().isLogin()) {
			btn_login_logout.setText("注  销");
			tv_header.setVisibility(View.VISIBLE);
			ll_top.setVisibility(View.VISIBLE);

			String true_name = CitsApplication.getInstance().getTrueName();
			String phone = CitsApplication.getInstance().getMobile();
			String email = CitsApplication.getInstance().getEmail();
			String user_name = CitsApplication.getInstance().getUserName();
			// Picks the first non-empty value in the order true name, mobile, email, user name.
			// For example, with no true name and both a mobile and an email set, the mobile is
			// shown. If all four are empty, the header keeps whatever text it had before.
			if (!StringUtil.isNull(true_name)) {
				tv_header.setText(true_name);
			} else if (!StringUtil.isNull(phone)) {
				tv_header.setText(phone);
			} else if (!StringUtil.isNull(email)) {
				tv_header.setText(email);
			} else if (!StringUtil.isNull(user_name)) {
				tv_header.setText(user_name);
			}
			// 读保存的图片索引
			int index = parentActivity.getSharedPreferences("header_index",
					Context.MODE_PRIVATE).getInt("index", 0);
			// The avatar index comes from the "header_index" preferences under key "index" and
			// defaults to 0, which is the first default logo.
			setHeader(index);
		} else {
			btn_login_logout.setText("登  录");
			tv_header.setVisibility(View.GONE);
			ll_top.setVisibility(View.GONE);
		}

		// super.onResume runs only after the login-dependent views are set.
		super.onResume();
	}

	/**
	 * 设置头像
	 * 
	 * @param index
	 */
	private void setHeader(int index) {

		// Indices 0 to 5 map to default_logo1 to default_logo6. Any other value leaves the image
		// unchanged, for example the img_tourism_reco_default set at logout.
		switch (index) {
		case 0:
			iv_header.setImageResource(R.drawable.default_logo1);
			break;
		case 1:
			iv_header.setImageResource(R.drawable.default_logo2);
			break;
		case 2:
			iv_header.setImageResource(R.drawable.default_logo3);
			break;
		case 3:
			iv_header.setImageResource(R.drawable.default_logo4);
			break;
		case 4:
			iv_header.setImageResource(R.drawable.default_logo5);
			break;
		case 5:
			iv_header.setImageResource(R.drawable.default_logo6);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and the extras bundle is read from the returned
		// Intent.
		if (Activity.RESULT_OK == resultCode) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case REQUEST_CODE_LOGIN:
				boolean loginsuccess = bundle.getBoolean("loginsuccess");
				// On success only the button text changes here; the name, avatar and visibility
				// are set by onResume when the fragment resumes.
				if (loginsuccess) {
					btn_login_logout.setText("注  销");
				} else {
					LogUtil.showShortToast(parentActivity, "登录失败");
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initRequestData() {
		 
		
	}

	@Override
	public void onResult(long operationId, Bundle bundle, HandledResult hrst) {
		// Operation id 2 is the id requestBindingDeviceNull sends, so this case handles the logout
		// unbind reply.
		switch ((int)operationId) {
			case 2:
				// A null HandledResult shows a server error toast and stops before hrst.obj is
				// cast.
				if(hrst == null) {
					LogUtil.showShortToast(parentActivity, "服务器错误");
					return;
				}
				BindDeviceResult result = (BindDeviceResult) hrst.obj;
				String resultCode = result.commonStatus;
				if(TextUtils.isEmpty(resultCode)) {
					
				}
				
				break;
		}
	}
	
	@Override
	public void onClick(View v) {

		// Every entry except ll_service checks isLogin first. When not logged in, it starts
		// ActivityLogin with REQUEST_CODE_LOGIN so onActivityResult can update the button.
		switch (v.getId()) {
		case R.id.ll_top:// 修改个人信息
			// 是否登录了
			if (CitsApplication.getInstance().isLogin()) {
				skipToModifySelfInfor(parentActivity);
			} else {
				Intent intent_login = new Intent(context,
						ActivityLogin.class);
				startActivityForResult(intent_login, REQUEST_CODE_LOGIN);
			}
			break;

		case R.id.ll_common_contact:// 常用联系人
			// 是否登录了
			if (CitsApplication.getInstance().isLogin()) {
				skipToCommonContactsEditable(parentActivity);
			} else {
				Intent intent_login = new Intent(context,
						ActivityLogin.class);
				startActivityForResult(intent_login, REQUEST_CODE_LOGIN);
			}
			break;

		case R.id.ll_my_order:// 我的订单
			// 是否登录了
			if (CitsApplication.getInstance().isLogin()) {
				Intent it = new Intent(parentActivity,
				ActivityMyOrder.class);
				startActivity(it);
			} else {
				Intent intent_login = new Intent(context,
						ActivityLogin.class);
				startActivityForResult(intent_login, REQUEST_CODE_LOGIN);
			}
			break;

		case R.id.ll_my_collections:// 我的收藏
			// 是否登录了
			if (CitsApplication.getInstance().isLogin()) {
				skipToMyCollections(parentActivity);
			} else {
				Intent intent_login = new Intent(context,
						ActivityLogin.class);
				startActivityForResult(intent_login, REQUEST_CODE_LOGIN);
			}
			break;

		case R.id.my_electronic_coupons:
			// 是否登录了
			if (CitsApplication.getInstance().isLogin()) {
				skipToUseElectronicCoupons(parentActivity);
			} else {
				Intent intent_login = new Intent(context,
						ActivityLogin.class);
				startActivityForResult(intent_login, REQUEST_CODE_LOGIN);
			}
			break;

		case R.id.ll_my_questions:// 我的问答
			// 是否登录了
			if (CitsApplication.getInstance().isLogin()) {
				ActivitySkipUtil.skipToMyQuestions(parentActivity);
			} else {
				Intent intent_login = new Intent(context,
						ActivityLogin.class);
				startActivityForResult(intent_login, REQUEST_CODE_LOGIN);
			}
			break;

		// Travel services opens without a login check.
		case R.id.ll_service:    // 旅行服务
			ActivitySkipUtil.skipToTravelServices(parentActivity); 
			break;
	 
		case R.id.ll_change_password:// 密码修改
			// 是否登录了
			if (CitsApplication.getInstance().isLogin()) {
				ActivitySkipUtil.skipToChangePassword(parentActivity);
			} else {
				Intent intent_login = new Intent(context,
						ActivityLogin.class);
				startActivityForResult(intent_login, REQUEST_CODE_LOGIN);
			}
			break;

		case R.id.btn_login_logout:// 注销或登录
			// 是否登录了
			if (CitsApplication.getInstance().isLogin()) {
				// The login id is read before logout() runs, so the unbind request carries the id
				// of the session being closed.
				String loginId = CitsApplication.getInstance().getLoginID();
				
				CitsApplication.getInstance().logout();
				btn_login_logout.setText("登  录");
				tv_header.setVisibility(View.GONE);
				ll_top.setVisibility(View.GONE);
				// 注销成功后，重新设置默认的header的图片
				iv_header.setImageResource(R.drawable.img_tourism_reco_default);
				
				// JPush is given an empty alias and a tag set holding only an empty string,
				// replacing the alias and tags this device had for the user.
				HashSet<String> hs=new HashSet<String>();
            	hs.add("");
				JPushInterface.setAliasAndTags(parentActivity, "", hs);
				// The request is queued and answered later in onResult. The success toast on the
				// next line is shown at once, whatever the server replies.
				requestBindingDeviceNull(loginId);// 向服务器发送注销请求
				LogUtil.showShortToast(parentActivity, "注销成功");
			} else {
				Intent intent_login = new Intent(context,
						ActivityLogin.class);
				startActivityForResult(intent_login, REQUEST_CODE_LOGIN);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 注销时，向服务器发送的请求
	 * 
	 * @param loginId
	 */
	private void requestBindingDeviceNull(String loginId) {
		
		// The JSON body comes from JsonStringWriter. It is posted to binding_device_url, and
		// BindDeviceHandler turns the reply into the BindDeviceResult read in onResult.
		String json = JsonStringWriter.getBindingDeviceNull(parentActivity, loginId);
		
		request(2,
				getResources().getString(R.string.binding_device_url), json,
				BindDeviceHandler.class);
	}
	/**
	 * Logs the id, URL and JSON body, then builds a PostOperation with this fragment as the result
	 * callback and the dispatcher of parentActivity. It sets the JSON as the string body and
	 * queues it. Results come back through onResult, onNotOkay or the onError overloads, keyed by
	 * operationId.
	 */
	@Override
	public void request(int operationId, String url, String json,
			Class<? extends Handleable> handler) {
		LogUtil.V("请求id:"+operationId);
		LogUtil.V("请求URL:"+url);
		LogUtil.V("请求json:"+json);
		PostOperation operation = new PostOperation(operationId, url,
				handler, this, OperationDispatcher.getInstance(parentActivity));
		operation.setStrParams(json);
		OperationDispatcher.getInstance(parentActivity).request(operation);
	}
	
	/**
	 * 跳转到常用联系人编辑界面
	 * 
	 * @param context
	 */
	private void skipToCommonContactsEditable(Activity context) {
		// Starts the screen through the given Activity, so, unlike the login path, no result comes
		// back to this fragment.
		Intent intent_common_contacts_editable = new Intent(context,
				ActivityCommonContactsEditable.class);
		context.startActivity(intent_common_contacts_editable);
	}

	/**
	 * 跳转到我的收藏页面
	 * 
	 * @param context
	 */
	private void skipToMyCollections(Activity context) {
		Intent intent_my_collections = new Intent(context,
				ActivityMyCollections.class);
		context.startActivity(intent_my_collections);
	}

	/**
	 * 跳转到会员中心现金卷
	 * 
	 * @param context
	 */
	private void skipToUseElectronicCoupons(Activity context) {
		Intent intent_electronic_coupons = new Intent(context,
				ActivityMyElectronicCoupons.class);
		context.startActivity(intent_electronic_coupons);
	}

	/**
	 * 跳转到修改个人信息
	 * 
	 * @param context
	 */
	private void skipToModifySelfInfor(Activity context) {
		Intent intent_modify_self_infor = new Intent(context,
				ActivityModifySeflInfor.class);
		context.startActivity(intent_modify_self_infor);
	}

	/**
	 * Not-ok replies and both error callbacks do nothing, so a failed unbind gives the user no
	 * message.
	 */
	@Override
	public void onNotOkay(long operationId, Bundle bundle, int resultCode,
			String message) {
		
	}

	@Override
	public void onError(long operationId, Bundle bundle, IOException e) {
		
	}

	@Override
	public void onError(long operationId, Bundle bundle, Exception e) {
		
	}
}
