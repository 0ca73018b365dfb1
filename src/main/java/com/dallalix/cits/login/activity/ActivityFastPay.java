/*
 * Verifies a phone number with an SMS code, then logs the member in, registering the number first
 * when the server reports it unknown. Each network call goes through request, which tags a
 * PostOperation with an id that is also the index into requestUrlList. OperationDispatcher
 * delivers the outcome to onResult or to a failure callback, and onResult switches on that id to
 * start the next step: verify code, registered check, optional register, fast login, then push
 * alias and device binding. The countdown thread and the push-alias retry both post to the shared
 * handler, which onDestroy clears.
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

/***
 * 手机号码快速支付页面
 */
public class ActivityFastPay extends Activity implements View.OnClickListener,
		OperationListener {
	/**
	 * ViewUtils.inject in onCreate fills these annotated views, so they are null until then.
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
	public ProgressDialog progressDialog;
	/**
	 * Set true when a code is requested and false by stopSeconds or onDestroy; the countdown
	 * thread checks it on every pass and stops once it is false.
	 */
	private boolean seconds_run;
	/**
	 * Each id is also the index into requestUrlList and requestTitleList, so its value must match
	 * the order of the adds in initRequestData.
	 */
	private final int REQUEST_VERIFY_CODE = 0;
	private final int REQUEST_MEMBER_REGISTERED_CHECK = 1;
	private final int REQUEST_MEMBER_REGISTER = 2;
	private final int REQUEST_MEMBER_FAST_LOGIN = 3;
	private final int REQUEST_BINDING_DEVICE = 4;
	/**
	 * These lists run in parallel: the title and the URL for request id n both sit at index n.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	/**
	 * Holds the login id as the single JPush tag, kept in a field so handler case 3 can resend the
	 * same set.
	 */
	private HashSet<String> set;
	private LoginResultInfo resultInfo;

	/**
	 * Re-read from et_phone on every button tap; this is the number used for the registration
	 * check, the registration and the login.
	 */
	private String mMobile;
	/**
	 * The code returned by the server; requestVerifyCode clears it so a code from an earlier
	 * request cannot match.
	 */
	private String mVerifyCode;
	/**
	 * The number the current code was requested for; btn_ok requires it to equal the typed number,
	 * so changing the number after requesting a code means requesting a new one.
	 */
	private String mCodeMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRequestData();
		setContentView(R.layout.find_password);
		// Injection must come before the listener calls below, which dereference the injected
		// buttons.
		ViewUtils.inject(this);
		btn_getcode.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_ok.setText("登   录");
		common_top_bar.setTitle("手机号码快速支付");
		
	}

	/***
	 * 初始化请求数据
	 */
	public void initRequestData() {
		// The add order fixes the indices: verify code is 0, registered check 1, register 2, fast
		// login 3, binding 4.
		requestTitleList.add("验证码");
		String verification_code_url = getResources().getString(
				R.string.verification_code_url);
		requestUrlList.add(verification_code_url);

		requestTitleList.add("检测会员是否已注册");
		String memeber_checkusers_url = getResources().getString(
				R.string.memeber_checkusers_url);
		requestUrlList.add(memeber_checkusers_url);

		requestTitleList.add("会员注册");
		String member_register_url = getResources().getString(
				R.string.member_rigster_url);
		requestUrlList.add(member_register_url);

		requestTitleList.add("会员快速登录");
		String phone_num_fast_login_url = getResources().getString(
				R.string.phonenum_login_url);
		requestUrlList.add(phone_num_fast_login_url);
		
		requestTitleList.add("绑定设备");
		String binding_device_url = getResources().getString(
				R.string.binding_device_url);
		requestUrlList.add(binding_device_url);
	}

	/***
	 * 请求网络数据
	 * 
	 * @param id
	 * @param url
	 * @param token
	 * @param json_cits
	 * @param handlerClass
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);
		// The dialog is shown before dispatch; onResult and onRequestFailed dismiss it.
		showProgressDialog();
		PostOperation operation = new PostOperation(id, url, handlerClass, this,
				OperationDispatcher.getInstance(getApplication()));
		// Callers derive both the token and the cits value from the same JSON string.
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	public void showProgressDialog() {
		// The last two arguments make the dialog indeterminate and not cancelable, so the user
		// cannot close it while a request runs.
		progressDialog = ProgressDialog.show(this,
				getString(R.string.request_tip), "请等待...", true, false);
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		onRequestFailed();
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		onRequestFailed();
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		onRequestFailed();
	}

	/**
	 * The three failure callbacks all end here, whatever the request id; the toast is skipped once
	 * the activity is finishing.
	 */
	private void onRequestFailed() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (!isFinishing()) {
			LogUtil.showShortToast(this, "网络请求失败，请稍后重试");
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// The dismiss is unconditional and relies on this overload of request having set
		// progressDialog earlier.
		progressDialog.dismiss();
		switch ((int) id) {
		/** 获取验证码界面返回 **/
		case REQUEST_VERIFY_CODE:
			LogUtil.V("请求返回的验证码为:" + extras.getString("verifycode"));
			String verifycode = result.extras.getString("verifycode");
			// An empty or null code leaves mVerifyCode null, so btn_ok rejects any code the user
			// types.
			if (!StringUtil.isNull(verifycode)) {
				mVerifyCode = verifycode;
				LogUtil.showShortToast(this, "验证码请求成功，请输入验证码");
				et_code.requestFocus();
			} else {
				LogUtil.showShortToast(this, "请求验证码错误");
			}
			break;
		/** 检测会员是否存在界面返回 **/
		case REQUEST_MEMBER_REGISTERED_CHECK:
			// Bundle.getBoolean returns false when the key is missing, which sends the number down
			// the auto-register branch.
			boolean isRegistered = result.extras.getBoolean("isRegistered");
			if (isRegistered) {
				LogUtil.V("手机号已注册");
				requestPhoneNumFastLogin(mMobile, CitsConstants.LOGIN_SOURCE_ANDROID_MOBILE);
			} else {
				// 设置自动注册
				requestMemberRegister(mMobile, "123456","mobile", CitsConstants.LOGIN_SOURCE_ANDROID_MOBILE);
			}
			break;
		/** 用户注册界面返回 **/
		case REQUEST_MEMBER_REGISTER:
			RegisterInfo registerinfo = (RegisterInfo) result.extras
					.getSerializable("registerinfo");
			// A missing RegisterInfo and a failed registration produce the same toast, and no
			// login is attempted.
			if (registerinfo == null) {
				LogUtil.showShortToast(this, "注册失败");
			} else if (registerinfo.isRegist_success()) {
				LogUtil.V("注册成功" + ":" + "注册手机号为:" + registerinfo.getMobile());
				// 用户注册成功后发起登陆网络请求
				requestPhoneNumFastLogin(mMobile, CitsConstants.LOGIN_SOURCE_ANDROID_MOBILE);
			} else {
				LogUtil.showShortToast(this, "注册失败");
			}
			break;
		/** 会员登陆网页返回 **/
		case REQUEST_MEMBER_FAST_LOGIN:
			resultInfo = (LoginResultInfo) result.obj;
			String loginId = resultInfo.login_id;
			// A non-empty login_id is the only success test; on success the member's details
			// become global state in CitsApplication.
			if (!StringUtil.isNull(loginId)) {
				LogUtil.showShortToast(this, "登录成功");
				CitsApplication.getInstance().setMobile(resultInfo.mobile);
				CitsApplication.getInstance().setLogin(true);
				CitsApplication.getInstance().setLoginID(resultInfo.login_id);
				CitsApplication.getInstance().setUserName(resultInfo.user_name);
				CitsApplication.getInstance().setUserPsw(resultInfo.psw);
				CitsApplication.getInstance().setLogin_type("QuickPay");
				if (resultInfo != null) {
					set = new HashSet<String>();
					set.add(resultInfo.login_id);
					// Alias and tag are both the login id; result code 0 triggers device binding,
					// and any other code schedules a delayed retry through handler case 3.
					JPushInterface.setAliasAndTags(
							this, resultInfo.login_id,
							set, new TagAliasCallback() {
								@Override
								public void gotResult(int arg0, String arg1,
										Set<String> arg2) {
									if (arg0 == 0) {
										requestBindingDevice();
									} else {
										// Post-increment compares the old value: counts 0, 1 and 2
										// pass, so at most three retries are scheduled, and the
										// counter is never reset.
										if (aliasRetryCount++ < MAX_ALIAS_RETRY) {
											handler.sendEmptyMessageDelayed(3, ALIAS_RETRY_DELAY_MS);
										}
									}
								}
							});
				}
				// Finishing does not wait for the alias callback; the mobile number fills the
				// userName slot of the result.
				setResultAndFinish(true, resultInfo.login_id, resultInfo.psw,
						resultInfo.mobile, "QuickPay");
			} else {
				LogUtil.showShortToast(this, "手机登录失败");
			}
			break;
		}
	}

	/**
	 * The caller reads the outcome from these Bundle keys in the returned Intent, always with
	 * RESULT_OK.
	 */
	public void setResultAndFinish(boolean loginSucess, String loginId,
			String userPsw, String userName, String loginType) {
		Intent intent_login = new Intent();
		Bundle extras_login = new Bundle();
		extras_login.putBoolean("loginsuccess", loginSucess);
		extras_login.putString("loginId", loginId);
		extras_login.putString("userPsw", userPsw);
		extras_login.putString("userName", userName);
		extras_login.putString("login_type", loginType);
		intent_login.putExtras(extras_login);
		this.setResult(Activity.RESULT_OK, intent_login);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag stops the countdown thread, and removing all messages drops pending
		// ticks and alias retries before the views go away.
		seconds_run = false;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private static final int MAX_ALIAS_RETRY = 3;
	private static final long ALIAS_RETRY_DELAY_MS = 5000;
	private int aliasRetryCount = 0;

	/**
	 * Created on the main thread, so handleMessage runs there and the countdown thread's ticks
	 * update the button on the UI thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// A tick carries the seconds left in arg1; at 0 the button is reset.
			case 1:
				int seconds_left = msg.arg1;
				btn_getcode.setText(seconds_left + "秒");
				if (seconds_left == 0) {
					stopSeconds();
				}
				break;
			// Sent by the countdown thread when it sees seconds_run already false.
			case 2:
				stopSeconds();
				break;
			// Resends the alias with the stored set; on failure it posts what 0, which falls into
			// default, so this path schedules nothing further.
			case 3:
				JPushInterface.setAliasAndTags(ActivityFastPay.this,
						resultInfo.login_id, set, new TagAliasCallback() {
							@Override
							public void gotResult(int arg0, String arg1,
									Set<String> arg2) {
								if (arg0 == 0) {
									requestBindingDevice();
								} else {
									handler.sendEmptyMessage(0);
								}
							}
						});
				break;
			default:
				break;
			}
		};
	};

	/** 停止倒计时 **/
	public void stopSeconds() {
		// Clearing the flag also makes a still-running countdown thread exit on its next pass.
		seconds_run = false;
		btn_getcode.setText(R.string.obtain_verification_code);
		btn_getcode.setEnabled(true);
	}

	/**
	 * The login JSON is encrypted and tokenized, then sent under id 3, whose reply
	 * LoginResponseHandler parses.
	 */
	private void requestPhoneNumFastLogin(String mobile, int loginSource) {
		// 异步请求手机号码接口
		String json_phone_num_fast_login = JsonStringWriter
				.getPhoneNumFastLogin(mobile.trim(), loginSource);
		// 客户端使用DES对json字符串加密
		String json_cits_phone_num_fast_login = CommonUtil
				.getDesJson(json_phone_num_fast_login);
		// 令牌
		String token_phone_num_fast_login = CommonUtil
				.getDesToken(json_phone_num_fast_login);
		// 向接口请求数据
		request(REQUEST_MEMBER_FAST_LOGIN,
				requestUrlList.get(REQUEST_MEMBER_FAST_LOGIN),
				token_phone_num_fast_login, json_cits_phone_num_fast_login,
				LoginResponseHandler.class);
	}

	/** 用户注册 **/
	private void requestMemberRegister(String userName, String userPsw,String type,
			int loginSource) {
		// 异步注册数据
		String json_register = JsonStringWriter.getRegisterJson(
				userName.trim(), userPsw.trim(),type, loginSource);
		// 客户端使用DES对json字符串加密
		String json_cits_register = CommonUtil.getDesJson(json_register);
		// 令牌
		String token_register = CommonUtil.getDesToken(json_register);
		// The reply arrives under id 2 and, on success, onResult goes on to the fast login.
		request(REQUEST_MEMBER_REGISTER,
				requestUrlList.get(REQUEST_MEMBER_REGISTER), token_register,
				json_cits_register, RegisterResponseHandler.class);

	}

	/** 检测会员是否已注册 **/
	private void requestCheckMemberRegistered(String mobile) {
		// 生成异步请求数据
		String json_phone_num_registered = JsonStringWriter
				.getPhoneRegisterddJson(mobile.trim());
		// 客户端使用DES对json字符串加密
		String json_cits_phone_num_registered = CommonUtil
				.getDesJson(json_phone_num_registered);
		// 令牌
		String token_phone_num_registered = CommonUtil
				.getDesToken(json_phone_num_registered);
		// 向接口请求数据
		request(REQUEST_MEMBER_REGISTERED_CHECK,
				requestUrlList.get(REQUEST_MEMBER_REGISTERED_CHECK),
				token_phone_num_registered, json_cits_phone_num_registered,
				PhoneNumRegisteredResponseHandler.class);
	}

	/** 获取验证码 **/
	private void requestVerifyCode(String phone, String messageType) {
		// Clearing the old code and recording the number happen before sending, so a code only
		// counts for the number it was requested for.
		mVerifyCode = null;
		mCodeMobile = phone;
		seconds_run = true;
		String json_verify_code = JsonStringWriter.getVerifyCode(
				phone.trim(), messageType);
		String json_cits_verify_code = CommonUtil.getDesJson(json_verify_code);
		String token_verify_code = CommonUtil.getDesToken(json_verify_code);
		request(REQUEST_VERIFY_CODE,
				requestUrlList.get(REQUEST_VERIFY_CODE), token_verify_code,
				json_cits_verify_code, VerifyCodeResponseHandler.class);
		// 发送短信后禁用获取验证码按钮
		btn_getcode.setEnabled(false);
		// Trace: i runs 0..60, and each pass sleeps one second and posts 60-i, so the button shows
		// 60 after one second and 0 after 61 seconds, which calls stopSeconds.
		new Thread(){
			@Override
			public void run() {
				int i = 0;
				while (i <= 60) {
					try {
						if (seconds_run) {
							sleep(1000);
							Message msg = handler.obtainMessage();
							msg.what = 1;
							msg.arg1 = 60 - i;
							handler.sendMessage(msg);
							i++;
						} else {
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
				
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		// Both buttons validate the number the same way before doing anything.
		switch (v.getId()) {
		case R.id.btn_getcode:
			/** 获取验证码 **/
			mMobile = et_phone.getText().toString();
			if (StringUtil.isNull(mMobile)) {
				LogUtil.showShortToast(this, "请输入用户名");
			} else if (!StringUtil.isPhoneNum(mMobile)) {
				LogUtil.showShortToast(this, "用户名请输入正确的手机号码");
			} else {
				requestVerifyCode(mMobile, "login");
			}
			break;
		case R.id.btn_ok:

			mMobile = et_phone.getText().toString();
			if (StringUtil.isNull(mMobile)) {
				LogUtil.showShortToast(this, "请输入用户名");
			} else if (!StringUtil.isPhoneNum(mMobile)) {
				LogUtil.showShortToast(this, "用户名请输入正确的手机号码");
			} else {
				String verifyCode = et_code.getText().toString();
				if (StringUtil.isNull(verifyCode)) {
					LogUtil.showShortToast(this, "请输入验证码");
				} else if (!verifyCode.equals(mVerifyCode) || !mMobile.equals(mCodeMobile)) {
					LogUtil.showShortToast(this, "验证码错误");
				} else {
					requestCheckMemberRegistered(mMobile);
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * This uses the overload without a token or progress dialog, and onResult has no case for id
	 * 4.
	 */
	private void requestBindingDevice() {
		String json = JsonStringWriter.getBindingDevice(this);
		request(REQUEST_BINDING_DEVICE,
				requestUrlList.get(REQUEST_BINDING_DEVICE), json,
				BindDeviceHandler.class);
	}

	/**
	 * Unlike the other overload, this sends the string as raw parameters and shows no dialog.
	 */
	public void request(int id, String url, String json_cits,
			Class<? extends Handleable> handlerClass) {
		PostOperation operation = new PostOperation(id, url, handlerClass, this,
				OperationDispatcher.getInstance(getApplication()));
		operation.setStrParams(json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}
}
