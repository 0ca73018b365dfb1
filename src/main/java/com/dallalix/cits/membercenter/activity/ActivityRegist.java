/*
 * Runs phone-number member registration in three server requests: fetch an SMS verification code,
 * check the number is not yet registered, then register. Each request is a JSON string turned by
 * CommonUtil into a "cits" payload and a token, then posted through OperationDispatcher. The
 * request id is also the index into requestUrlList and comes back as the callback id. The code the
 * server returns is kept in mVerifyCode and compared with the user's entry on submit. After a code
 * request, a background thread counts the button down through handler until seconds_run goes
 * false.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.membercenter.entity.RegisterInfo;
import com.dallalix.cits.membercenter.operationhandler.PhoneNumRegisteredResponseHandler;
import com.dallalix.cits.membercenter.operationhandler.RegisterResponseHandler;
import com.dallalix.cits.membercenter.operationhandler.VerifyCodeResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 注册页面
 * 
 */
public class ActivityRegist extends Activity implements OperationListener, View.OnClickListener {

	@ViewInject(R.id.common_top_bar)
	private CommonTitleBar common_top_bar;

	@ViewInject(R.id.btn_getcode)
	private Button btn_getcode;

	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	
	@ViewInject(R.id.et_password)
	private EditText et_password;
	
	@ViewInject(R.id.et_repassword)
	private EditText et_repassword;

	@ViewInject(R.id.et_code)
	private EditText et_code;

	@ViewInject(R.id.btn_regist)
	private Button btn_regist;
	
	@ViewInject(R.id.chkbox_accept_clause)
	private CheckBox chkbox_accept_clause;
	
	@ViewInject(R.id.txt_accept_the_clause_tip)
	private TextView txt_accept_the_clause_tip;

	/**
	 * Parallel lists indexed by the REQUEST_* constants, so the add order in initRequestData must
	 * stay 0, 1, 2 to match them.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	/** 获取验证码 */
	private final int REQUEST_VERIFY_CODE = 0;
	/** 获取会员是否注册 */
	private final int REQUEST_MEMBER_REGISTERED_CHECK = 1;
	/** 会员注册 */
	private final int REQUEST_MEMBER_REGISTER = 2;
	/** 进度条 */
	public ProgressDialog progressDialog;
	/** 用户输入的用户名 */
	private String user_name;
	/** 用户输入的用户密码 */
	private String user_psw;

	/**
	 * Read by the countdown thread on each tick; stopSeconds and onDestroy clear it to end the
	 * countdown.
	 */
	private boolean seconds_run;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fills the URL lists first, because every request looks its URL up by id.
		initRequestData();
		setContentView(R.layout.regist);
		// Populates the @ViewInject fields from the layout just set; the listeners below would hit
		// null fields if registered before this.
		ViewUtils.inject(this);

		btn_getcode.setOnClickListener(this);
		btn_regist.setOnClickListener(this);
		txt_accept_the_clause_tip.setOnClickListener(this);
		common_top_bar.setTitle("会员注册");
		

	}
	/**
	 * Adds the title and URL for each request in id order: verify code (0), registered check (1),
	 * register (2).
	 */
	private void initRequestData() {
		requestTitleList.add("验证码");
		String verification_code_url = getResources().getString(R.string.verification_code_url);
		requestUrlList.add(verification_code_url);
		requestTitleList.add("检测会员是否已注册");
		String memeber_checkusers_url = getResources().getString(R.string.memeber_checkusers_url);
		requestUrlList.add(memeber_checkusers_url);
		requestTitleList.add("会员注册");
		String member_register_url = getResources().getString(R.string.member_rigster_url);
		requestUrlList.add(member_register_url);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_accept_the_clause_tip:
			ActivitySkipUtil.skipTourismVisaInfoForCruise(this,
					"file:///android_asset/notice.html", "国旅在线服务条款");
			break;
		case R.id.btn_getcode:
			// Asks for a code only for a non-empty, valid phone number, and sends message type
			// "login".
			user_name = et_phone.getText().toString();
			if (StringUtil.isNull(user_name)) {
				LogUtil.showShortToast(this, "请输入用户名");
			} else if (!StringUtil.isPhoneNum(user_name)) {
				LogUtil.showShortToast(this, "用户名请输入正确的手机号码");
			} else {
				requestVerifyCode(user_name, "login");
			}
			break;
		case R.id.btn_regist:
			user_name = et_phone.getText().toString();
			user_psw = et_password.getText().toString();
			String user_psw_again = et_repassword.getText().toString();
			if (StringUtil.isNull(user_name)) {
				LogUtil.showShortToast(this, "请输入注册手机号");
			} else if (!StringUtil.isPhoneNum(user_name)) {
				LogUtil.showShortToast(this, "用户名请输入正确的手机号码");
			}else if (StringUtil.isNull(user_psw)) {
				LogUtil.showShortToast(this, "请输入密码");
			} else if (StringUtil.isNull(user_psw_again)) {
				LogUtil.showShortToast(this, "请再次输入密码");
			} else if (user_psw.length()<6||user_psw_again.length()>20) {
				LogUtil.showShortToast(this, "请输入长度为6-20的数字或英文");
			} else if (!user_psw.equals(user_psw_again)) {
				LogUtil.showShortToast(this, "两次密码输入不一致");
			}else {
				String verifyCode = et_code.getText().toString();
				if (StringUtil.isNull(verifyCode)) {
					LogUtil.showShortToast(this, "请输入验证码");
				}
				else if(!chkbox_accept_clause.isChecked()){
					LogUtil.showShortToast(this, "请阅读条款");
				} else {
					// Before any code has arrived, mVerifyCode is null and equals returns false,
					// so the user sees the wrong-code toast. On a match, registration continues in
					// onResult after the registered check.
					if (verifyCode.equals(mVerifyCode)) {
						requestCheckMemberRegistered(user_name);
					} else {
						LogUtil.showShortToast(this, "验证码错误");
					}
				}
			}
			break;
		}
	}

	/** 判断是否注册过 */
	private void requestCheckMemberRegistered(String mobile) {
		// Encodes the trimmed number; the payload and the token both come from the same plain
		// JSON.
		String json_phone_num_registered = JsonStringWriter.getPhoneRegisterddJson(mobile.trim());
		String json_cits_phone_num_registered = CommonUtil.getDesJson(json_phone_num_registered);
		String token_phone_num_registered = CommonUtil.getDesToken(json_phone_num_registered);
		request(REQUEST_MEMBER_REGISTERED_CHECK, requestUrlList.get(REQUEST_MEMBER_REGISTERED_CHECK), token_phone_num_registered, json_cits_phone_num_registered,
				PhoneNumRegisteredResponseHandler.class);
	}

	public void showProgressDialog() {
		// Indeterminate and not cancelable, so the user cannot dismiss it. Each request replaces
		// the field, and every callback dismisses it.
		progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, false);
	}

	/**
	 * 与服务器交互
	 * 
	 * @param requestId
	 *            请求ID
	 * @param url
	 *            请求url
	 * @param token
	 *            token值
	 * @param json_cits
	 *            json字符串
	 * @param handlerClass
	 *            返回数据处理类
	 */
	public void request(int requestId, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + requestId);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);
		showProgressDialog();
		// The requestId given here comes back as the id in onResult and the error callbacks, which
		// is how they tell the requests apart.
		PostOperation operation = new PostOperation(requestId, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String msg) {
		// Failure callbacks only close the dialog and show a toast; the entered fields stay as
		// they are.
		progressDialog.dismiss();
		LogUtil.showShortToast(this, "请求失败");
	}

	@Override
	public void onError(long id, Bundle extras, IOException e) {
		progressDialog.dismiss();
		LogUtil.showShortToast(this, "网络请求失败");
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		progressDialog.dismiss();
		LogUtil.showShortToast(this, "请求失败");
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag and interrupting the thread make its sleep throw, so the loop breaks.
		// Removing queued messages stops the handler from touching views after destroy.
		seconds_run = false;
		if (mCountdownThread != null) {
			mCountdownThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/** 验证码倒计时控制 */
	public Handler handler = new Handler() {
		// what 1 is a tick carrying the seconds left in arg1, and a tick of 0 restores the button.
		// what 2 is sent when the thread finds seconds_run cleared.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				int seconds_left = msg.arg1;
				btn_getcode.setText(seconds_left + "秒");
				if (seconds_left == 0) {
					stopSeconds();
				}
				break;
			case 2:
				stopSeconds();
				break;
			}
		};
	};

	/** 停止一分钟验证码 */
	public void stopSeconds() {
		// Runs on the main thread through handler, so it can touch the button.
		seconds_run = false;
		btn_getcode.setText(R.string.obtain_verification_code);
		btn_getcode.setEnabled(true);
	}

	private String mVerifyCode;

	private Thread mCountdownThread;

	private void requestVerifyCode(String mobile, String messageType) {
		String json = JsonStringWriter.getVerifyCode(mobile.trim(), messageType);
		String json_cits_verify_code = CommonUtil.getDesJson(json);
		String token_verify_code = CommonUtil.getDesToken(json);
		request(REQUEST_VERIFY_CODE, requestUrlList.get(REQUEST_VERIFY_CODE), token_verify_code, json_cits_verify_code,
				VerifyCodeResponseHandler.class);
		// The countdown starts as soon as the request is sent, whatever its outcome. The button is
		// enabled again only through stopSeconds.
		seconds_run = true;
		btn_getcode.setEnabled(false);
		mCountdownThread = new Thread() {
			@Override
			public void run() {
				int seconds = 60;
				// Runs i from 0 to 60, 61 passes, sleeping a second before each tick. The first
				// label is 60 after one second, and the label reaches 0 after 61 seconds, which
				// calls stopSeconds.
				for (int i = 0; i <= seconds; i++) {
					if (seconds_run) {
						try {
							Thread.sleep(1000);
							Message msg = handler.obtainMessage();
							msg.what = 1;
							msg.arg1 = 60 - i;
							handler.sendMessage(msg);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					} else {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
						break;
					}
				}
			}
		};
		mCountdownThread.start();
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		progressDialog.dismiss();
		// The long callback id is cast back to the int request constants.
		switch ((int) id) {
		case REQUEST_VERIFY_CODE:
			// Only logs the callback extras; the code actually used is read from result.extras.
			LogUtil.V("请求返回的验证码为:" + extras.getString("verifycode"));
			String verifycode = result.extras.getString("verifycode");
			if (!StringUtil.isNull(verifycode)) {
				// Kept for the comparison made when the user submits.
				mVerifyCode = verifycode;
				LogUtil.showShortToast(this, "验证码请求成功，请输入验证码");
				et_code.requestFocus();
			} else {
				LogUtil.showShortToast(this, "请求验证码错误");
			}
			break;
		case REQUEST_MEMBER_REGISTERED_CHECK:
			boolean isRegistered = result.extras.getBoolean("isRegistered");
			if (isRegistered) {
				LogUtil.showShortToast(this, "手机号已被注册");
			} else {
				// Uses the user_name and user_psw captured at the submit click, so edits made
				// while the check runs are ignored.
				requestMemberRegister(user_name, user_psw, "mobile", CitsConstants.LOGIN_SOURCE_ANDROID_MOBILE);// 注册登录
			}
			break;
		case REQUEST_MEMBER_REGISTER:
			// A null result and an unsuccessful one both show a failure; only success closes the
			// activity.
			RegisterInfo registerinfo = (RegisterInfo) result.extras.getSerializable("registerinfo");
			if (registerinfo == null) {
				LogUtil.V("注册返回null");
				LogUtil.showShortToast(this, "注册失败");
			} else if (registerinfo.isRegist_success()) {
				LogUtil.V("注册成功:注册手机号为:" + registerinfo.getMobile());
				LogUtil.showShortToast(this, "注册成功");
				finish();
			} else {
				LogUtil.showShortToast(this, "注册失败");
			}
			break;
		default:
			break;
		}

	}

	private void requestMemberRegister(String userName, String userPsw, String type, int loginSource) {
		// Trims both the name and the password before encoding; type "mobile" marks a phone-number
		// registration.
		String json = JsonStringWriter.getRegisterJson(userName.trim(), userPsw.trim(), type, loginSource);
		String json_cits_register = CommonUtil.getDesJson(json);
		String token_register = CommonUtil.getDesToken(json);
		request(REQUEST_MEMBER_REGISTER, requestUrlList.get(REQUEST_MEMBER_REGISTER), token_register, json_cits_register, RegisterResponseHandler.class);
	}
}
