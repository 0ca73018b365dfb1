/*
 * Runs a phone-number quick login. The user requests an SMS code, which the server also returns to
 * the app, and the app checks the typed code against it. A chain of requests then runs, each
 * started from onResult by its id: check whether the number is registered, register if it is not,
 * fast login, then set the push alias and bind the device. The request id constants also serve as
 * indexes into requestUrlList, so the order of adds in initRequestData must match them. A
 * background thread counts down on the get-code button through the main-thread handler. On success
 * the user is stored in CitsApplication, and the activity finishes with RESULT_OK.
 */
package com.dallalix.cits.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.login.entity.LoginResultInfo;
import com.dallalix.cits.membercenter.entity.RegisterInfo;
import com.dallalix.cits.membercenter.operationhandler.BindDeviceHandler;
import com.dallalix.cits.membercenter.operationhandler.LoginResponseHandler;
import com.dallalix.cits.membercenter.operationhandler.PhoneNumRegisteredResponseHandler;
import com.dallalix.cits.membercenter.operationhandler.RegisterResponseHandler;
import com.dallalix.cits.membercenter.operationhandler.VerifyCodeResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 快速支付输入手机号界面
 */
public class ActivityFastLogin extends Activity implements View.OnClickListener, OperationListener {
	
	/**
	 * These views are filled by ViewUtils.inject in onCreate and are null before that call.
	 */
	@ViewInject(R.id.common_top_bar)
	private CommonTitleBar common_top_bar;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_code)
	private EditText et_code;
	@ViewInject(R.id.btn_getcode)
	private Button btn_getcode;
	
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;

	//-------------初始化request的title变量----------
	private final int REQUEST_VERIFY_CODE = 0;//验证码请求id
	/**
	 * Each id is also the index of its URL in requestUrlList, which initRequestData fills in the
	 * same 0 to 4 order.
	 */
	private final int REQUEST_MEMBER_REGISTERED_CHECK = 1;//检测用户是否注册
	private final int REQUEST_MEMBER_REGISTER = 2;//会员注册
	private final int REQUEST_MEMBER_FAST_LOGIN = 3;//会员快速登录
	private final int REQUEST_BINDING_DEVICE = 4;//绑定设备
	
	/** 请求标题集合 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	/** 请求URL集合 */
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	// -------------结束初始化request的title变量----------
	public ProgressDialog progressDialog;

	//验证码
	private String mVerifyCode;
	/**
	 * The number the last code was requested for. OK accepts the code only if the typed number
	 * still equals this one.
	 */
	private String mCodeMobile;

	/**
	 * Read from the field on each click and reused by the chained requests in onResult.
	 */
	private String mMobile;
	/**
	 * Holds the login id as the push tag set, and is reused when message 3 retries the alias.
	 */
	private HashSet<String> set;
	/**
	 * Set from the fast-login response and read again by handler message 3 on alias retries.
	 */
	private LoginResultInfo resultInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any request, because every request looks up its URL by id in
		// requestUrlList.
		initRequestData();
		setContentView(R.layout.find_password);
		ViewUtils.inject(this);
		btn_getcode.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		// The layout is shared with another screen, so the button text and title are overridden
		// here.
		btn_ok.setText("登   录");
		common_top_bar.setTitle("手机号码快速支付");
	}

	
	
	/**
	 * 添加请求data
	 */
	public void initRequestData() {
		// The add order fixes each index: 0 code, 1 registration check, 2 register, 3 fast login,
		// 4 device binding.
		requestTitleList.add("验证码");
		String verification_code_url=this.getResources().getString(R.string.verification_code_url);
		requestUrlList.add(verification_code_url);
		
		requestTitleList.add("检测会员是否已注册");
		String memeber_checkusers_url=this.getResources().getString(R.string.memeber_checkusers_url);
		requestUrlList.add(memeber_checkusers_url);
		
		requestTitleList.add("会员注册");
		String member_register_url=this.getResources().getString(R.string.member_rigster_url);
		requestUrlList.add(member_register_url);
		
		requestTitleList.add("会员快速登录");
		String phone_num_fast_login_url=this.getResources().getString(R.string.phonenum_login_url);
		requestUrlList.add(phone_num_fast_login_url);
		
		requestTitleList.add("绑定设备");
		String binding_device_url=this.getResources().getString(R.string.binding_device_url);
		requestUrlList.add(binding_device_url);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			mMobile = et_phone.getText().toString();
			if (StringUtil.isNull(mMobile)) {
				LogUtil.showShortToast(ActivityFastLogin.this, "请输入用户名");
				return;
			}
			if (!StringUtil.isPhoneNum(mMobile)) {
				LogUtil.showShortToast(ActivityFastLogin.this, "用户名请输入正确的手机号码");
				return;
			}
			String verifyCode = et_code.getText().toString();
			if (StringUtil.isNull(verifyCode)) {
				LogUtil.showShortToast(ActivityFastLogin.this, "请输入验证码");
				return;
			}
			// Logs only whether a code has arrived, not the code itself.
			LogUtil.V("验证码已获取： " + (mVerifyCode != null));
			if (mVerifyCode == null) {
				LogUtil.showShortToast(ActivityFastLogin.this, "请获取验证码");
				return;
			}
			// Both must match. For example, a code requested for number A and then a number edited
			// to B is rejected as a wrong code even if the digits are right.
			if (mVerifyCode.equals(verifyCode) && mMobile.equals(mCodeMobile)) {
				requestCheckMemberRegistered(mMobile);
			} else {
				LogUtil.showShortToast(ActivityFastLogin.this, "验证码错误");
				return;
			}

			break;
		case R.id.btn_getcode:
			mMobile = et_phone.getText().toString();
			if (StringUtil.isNull(mMobile)) {
				LogUtil.showShortToast(ActivityFastLogin.this, "请输入用户名");
				return;
			}
			if (!StringUtil.isPhoneNum(mMobile)) {
				LogUtil.showShortToast(ActivityFastLogin.this, "用户名请输入正确的手机号码");
				return;
			}

			// The "login" message type is sent with the code request.
			requestVerifyCode(mMobile, "login");
			break;
		default:
			break;
		}
	}

	private void requestPhoneNumFastLogin(String mobile, int loginSource) {
		String json_phone_num_fast_login = JsonStringWriter
				.getPhoneNumFastLogin(mobile.trim(), loginSource);
		String json_cits_phone_num_fast_login = CommonUtil
				.getDesJson(json_phone_num_fast_login);
		String token_phone_num_fast_login = CommonUtil
				.getDesToken(json_phone_num_fast_login);
		request(REQUEST_MEMBER_FAST_LOGIN, requestUrlList.get(REQUEST_MEMBER_FAST_LOGIN), token_phone_num_fast_login,
				json_cits_phone_num_fast_login, LoginResponseHandler.class);
	}

	/**
	 * Both the user name and password are trimmed before the JSON is built.
	 */
	private void requestMemberRegister(String userName, String userPsw,
			String type, int loginSource) {
		// 注册
		String json_register = JsonStringWriter.getRegisterJson(userName.trim(),
				userPsw.trim(), type, loginSource);
		String json_cits_register = CommonUtil.getDesJson(json_register);
		String token_register = CommonUtil.getDesToken(json_register);
		request(REQUEST_MEMBER_REGISTER, requestUrlList.get(REQUEST_MEMBER_REGISTER), token_register, json_cits_register,
				RegisterResponseHandler.class);
	}

	/**
	 * 请求查询会员是否已注册
	 */
	private void requestCheckMemberRegistered(String mobile) {
		// 检查用户是否注册

		String json_phone_num_registered = JsonStringWriter
				.getPhoneRegisterddJson(mobile.trim());
		String json_cits_phone_num_registered = CommonUtil
				.getDesJson(json_phone_num_registered);
		String token_phone_num_registered = CommonUtil
				.getDesToken(json_phone_num_registered);
		request(REQUEST_MEMBER_REGISTERED_CHECK, requestUrlList.get(REQUEST_MEMBER_REGISTERED_CHECK), token_phone_num_registered,
				json_cits_phone_num_registered,
				PhoneNumRegisteredResponseHandler.class);
	}

	/**
	 * 请求验证码
	 */
	private void requestVerifyCode(String mobile, String messageType) {
		// Clearing the old code means OK is refused until this request's response stores a new
		// one. The number is recorded as typed, untrimmed.
		mVerifyCode = null;
		mCodeMobile = mobile;
		String json_verify_code = JsonStringWriter.getVerifyCode(
				mobile.trim(), messageType);
		String json_cits_verify_code = CommonUtil.getDesJson(json_verify_code);
		String token_verify_code = CommonUtil.getDesToken(json_verify_code);
		request(REQUEST_VERIFY_CODE, requestUrlList.get(REQUEST_VERIFY_CODE),
				token_verify_code, json_cits_verify_code,
				VerifyCodeResponseHandler.class);

		// The flag is set before the thread starts. stopSeconds and onDestroy clear it, and the
		// thread then posts message 2 and ends at its next check.
		seconds_run = true;
		btn_getcode.setEnabled(false);

		new Thread() {
			public void run() {
				// i runs from 0 to 60, and each pass sleeps 1 s then posts 60 − i, so the button
				// shows 60 down to 0. The 0 message calls stopSeconds, and at i = 61 the loop
				// ends.
				int i = 0;
				while (true) {
					try {
						if(seconds_run){
							if (i <= 60) {
								Thread.sleep(1000L);
								Message msg = handler.obtainMessage();
								msg.what = 1;
								msg.arg1 = 60 - i;
								handler.sendMessage(msg);
								i++;
							} else {
								break;
							}
						}else{
							Message msg = handler.obtainMessage();
							msg.what = 2;
							handler.sendMessage(msg);
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}.start();
	}

	private boolean seconds_run;

	public void stopSeconds() {
		seconds_run = false;
		// Restores the original label and re-enables the button, so a new code can be requested.
		btn_getcode.setText(R.string.obtain_verification_code);
		btn_getcode.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		seconds_run = false;
		// Drops pending countdown ticks and alias retries, so none reach the views after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * The counter is shared by both alias callbacks. The post-increment compares 0, 1 and 2 with
	 * 3, so at most three retries are scheduled, each 5 s apart.
	 */
	private static final int MAX_ALIAS_RETRY = 3;
	private static final long ALIAS_RETRY_DELAY_MS = 5000;
	private int aliasRetryCount = 0;

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 更新显示
				int seconds_left = msg.arg1;
				btn_getcode.setText(new StringBuilder(seconds_left + "").append(
						"秒").toString());
				if (seconds_left == 0) {
					stopSeconds();
				}
				break;
			case 2:// 停止倒计时
				stopSeconds();
				break;
			case 3:
				// Message 3 repeats the alias call with the stored resultInfo and set, and applies
				// the same success and retry handling.
				JPushInterface.setAliasAndTags(ActivityFastLogin.this,resultInfo.login_id, set, new TagAliasCallback() {
					
					@Override
					public void gotResult(int arg0, String arg1, Set<String> arg2) {
							if(arg0==0){
								requestBindingDevice();
							}else{
								if (aliasRetryCount++ < MAX_ALIAS_RETRY) {
									handler.sendEmptyMessageDelayed(3, ALIAS_RETRY_DELAY_MS);
								}
							}
					}
				});
				break;
			default:
				break;
			}
		}
	};

	public void showProgressDialog() {
		// The dialog is indeterminate and not cancelable. Each call replaces progressDialog, so
		// only the latest dialog is referenced.
		progressDialog = ProgressDialog.show(this, getString(R.string.request_tip),
				"请等待...", true, false);
	}

	/**
	 * The token and encrypted JSON are sent as form fields named "token" and "cits".
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);
		showProgressDialog();

		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	@Override
	public void onError(long id, Bundle extras, Exception ex) {
		// Failures only close the dialog; no message is shown and the chain stops.
		dismissProgressDialog();
	}

	@Override
	public void onError(long id, Bundle extras, IOException ex) {
		dismissProgressDialog();
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int statusCode,
			String statusText) {
		dismissProgressDialog();
	}

	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		progressDialog.dismiss();
		// The request id decides which step of the chain follows.
		switch ((int) id) {
		case REQUEST_VERIFY_CODE:
			// The code comes back in the response extras and is kept for the local comparison in
			// onClick.
			String verifycode = result.extras.getString("verifycode");
			if (StringUtil.isNull(verifycode)) {
				LogUtil.showShortToast(ActivityFastLogin.this, "请求验证码错误");
			} else {
				this.mVerifyCode = verifycode;
				LogUtil.showShortToast(ActivityFastLogin.this, "验证码请求成功，请输入验证码");
				this.et_code.requestFocus();
			}

			break;
		case REQUEST_MEMBER_REGISTERED_CHECK:
			boolean isRegistered = result.extras.getBoolean("isRegistered");
			if (isRegistered) {
				// A registered number logs in directly. An unregistered one is registered first,
				// and REQUEST_MEMBER_REGISTER then logs it in.
				requestPhoneNumFastLogin(mMobile, CitsConstants.LOGIN_SOURCE_ANDROID_MOBILE);
			} else {
				// 注册
				requestMemberRegister(mMobile, "123456", "mobile", CitsConstants.LOGIN_SOURCE_ANDROID_MOBILE);
			}
			break;
		case REQUEST_MEMBER_REGISTER:
			RegisterInfo registerinfo = (RegisterInfo) result.extras
					.getSerializable("registerinfo");
			if (registerinfo == null) {
				LogUtil.showShortToast(ActivityFastLogin.this, "注册失败");
			} else {
				if (registerinfo.isRegist_success()) {
					requestPhoneNumFastLogin(mMobile, CitsConstants.LOGIN_SOURCE_ANDROID_MOBILE);
				} else {
					LogUtil.showShortToast(ActivityFastLogin.this, "注册失败");
				}
			}
			break;
		case REQUEST_MEMBER_FAST_LOGIN:
			// Stored in a field because handler message 3 reads login_id from it on retries.
			resultInfo = (LoginResultInfo) result.obj;
			String loginId=resultInfo.login_id;
			if(StringUtil.isNull(loginId)){
				LogUtil.showShortToast(ActivityFastLogin.this, "手机登录失败");
			}else{
				LogUtil.showShortToast(ActivityFastLogin.this, "登录成功");
				//缓存个人身份信息
				CitsApplication.getInstance().setMobile(resultInfo.mobile);
				CitsApplication.getInstance().setLogin(true);
				CitsApplication.getInstance().setLoginID(resultInfo.login_id);
				CitsApplication.getInstance().setUserName(resultInfo.true_name);
				CitsApplication.getInstance().setUserPsw(resultInfo.psw);
				CitsApplication.getInstance().setLogin_type("QuickPay");
				if(resultInfo!=null){
					//极光推送
					set = new HashSet<String>();
					set.add(resultInfo.login_id);
					// The alias and tag are both the login id. Success triggers device binding;
					// failure schedules message 3 while retries remain.
					JPushInterface.setAliasAndTags(ActivityFastLogin.this,resultInfo.login_id, set, new TagAliasCallback() {
						
						@Override
						public void gotResult(int arg0, String arg1, Set<String> arg2) {
								if(arg0==0){
									requestBindingDevice();
								}else{
									if (aliasRetryCount++ < MAX_ALIAS_RETRY) {
										handler.sendEmptyMessageDelayed(3, ALIAS_RETRY_DELAY_MS);
									}
								}
						}
					});
				}
				// The activity finishes right away without waiting for the alias or binding
				// results. The userName extra carries the mobile number, and login_type is an
				// empty string.
				setResultAndFinish(true,resultInfo.login_id, resultInfo.psw, resultInfo.mobile, "");
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * These extras are what the caller reads in onActivityResult under the keys "loginsuccess",
	 * "loginId", "userPsw", "userName" and "login_type".
	 */
	public void setResultAndFinish(boolean loginSucess, String loginId,
			String userPsw, String userName, String login_type) {
		Intent intent_login = new Intent();
		Bundle extras_login = new Bundle();
		extras_login.putBoolean("loginsuccess", loginSucess);
		extras_login.putString("loginId", loginId);
		extras_login.putString("userPsw", userPsw);
		extras_login.putString("userName", userName);
		extras_login.putString("login_type", login_type);
		intent_login.putExtras(extras_login);

		setResult(Activity.RESULT_OK, intent_login);
		finish();

	}
	
	/**
	 * 绑定设备
	 */
	private void requestBindingDevice() {
		// The binding JSON is built from this context and sent through the four-argument request,
		// with no token and no encryption.
		String json_binding_decice = JsonStringWriter.getBindingDevice(this);
		request(REQUEST_BINDING_DEVICE, requestUrlList.get(REQUEST_BINDING_DEVICE),  json_binding_decice, BindDeviceHandler.class);
	}

	/**
	 * Unlike the five-argument request, this one shows no progress dialog and sends the JSON as
	 * the raw string body.
	 */
	public void request(int id, String url, String json_cits,
			Class<? extends Handleable> handlerClass) {

		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		operation.setStrParams(json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}
}
