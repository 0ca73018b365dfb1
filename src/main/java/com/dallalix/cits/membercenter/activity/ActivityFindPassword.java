/*
 * Resets a forgotten password by phone number: it requests an SMS verification code, then, once
 * the typed code matches, checks that the number is registered and opens ActivitySetPassword.
 * btn_getcode validates the number and calls requestVerifyCode, which records the number, clears
 * the stored code, posts the request and starts a 60-second countdown thread that reports to the
 * main-thread handler. onResult stores the returned code. btn_ok compares the typed code and
 * number with the stored code and the number it was requested for before calling
 * requestCheckMemberRegistered. The screen finishes when the set-password screen returns
 * RESULT_CODE_SETDONE.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.operationhandler.PhoneNumRegisteredResponseHandler;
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

public class ActivityFindPassword extends Activity implements
		android.view.View.OnClickListener, OperationListener {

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

	/**
	 * Keeps the countdown thread going; it is set by requestVerifyCode and cleared by stopSeconds
	 * and onDestroy.
	 */
	private boolean seconds_run;
	public ProgressDialog progressDialog;
	/**
	 * The number read at the last button click; it is also sent to ActivitySetPassword.
	 */
	private String mMobile;
	/**
	 * The code returned by the server; it stays null until a verify-code response arrives.
	 */
	private String mVerifyCode;
	/**
	 * The number the current code was requested for.
	 */
	private String mCodeMobile;
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	/**
	 * Both ids double as indexes into requestUrlList, following the order in initRequestData.
	 */
	private final int REQUEST_VERIFY_CODE = 0;
	private final int REQUEST_MEMBER_REGISTERED_CHECK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRequestData();
		setContentView(R.layout.find_password);
		// Fills the @ViewInject fields from the layout, so it must come after setContentView and
		// before the listeners are set on those fields.
		ViewUtils.inject(this);
		btn_getcode.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		common_top_bar.setTitle("找回密码");
	}

	public void initRequestData() {
		requestTitleList.add("验证码");
		String verification_code_url = getResources().getString(R.string.verification_code_url);
		requestUrlList.add(verification_code_url);
		requestTitleList.add("检测会员是否已注册");
		String memeber_checkusers_url = getResources().getString(R.string.memeber_checkusers_url);
		requestUrlList.add(memeber_checkusers_url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok: {

			mMobile = et_phone.getText().toString();
			if (StringUtil.isNull(mMobile)) {
				LogUtil.showShortToast(ActivityFindPassword.this, "请输入用户名");
				break;
			}

			if (!StringUtil.isPhoneNum(mMobile)) {
				LogUtil.showShortToast(ActivityFindPassword.this,
						"用户名请输入正确的手机号码");
				break;
			}

			String verifyCode = et_code.getText().toString();
			if (StringUtil.isNull(verifyCode)) {
				LogUtil.showShortToast(ActivityFindPassword.this, "请输入验证码");
				break;
			}

			// For example, if a code is requested for number A and the user then types number B,
			// the check fails even with the right code. Before any code arrives, mVerifyCode is
			// null and the check also fails.
			if (!verifyCode.equals(mVerifyCode) || !mMobile.equals(mCodeMobile)) {
				LogUtil.showShortToast(ActivityFindPassword.this, "验证码错误");
				break;
			}

			// 检测会员是否已注册
			requestCheckMemberRegistered(mMobile);
			break;
		}

		case R.id.btn_getcode: {
			mMobile = et_phone.getText().toString();
			if (StringUtil.isNull(mMobile)) {
				LogUtil.showShortToast(ActivityFindPassword.this, "请输入用户名");
				break;
			}

			if (!StringUtil.isPhoneNum(mMobile)) {
				LogUtil.showShortToast(ActivityFindPassword.this,
						"用户名请输入正确的手机号码");
				break;
			}

			// 请求验证码
			requestVerifyCode(mMobile, "getPwd");
			break;
		}

		default:
			break;
		}
	}

	/**
	 * ActivitySetPassword must return 10 through setResult for this screen to finish.
	 */
	private final int REQUEST_CODE_SETPSW = 2;
	private final int RESULT_CODE_SETDONE = 10;

	/**
	 * Called from the handler when the countdown reaches 0 or is stopped; it restores the button
	 * text and re-enables it.
	 */
	public void stopSeconds() {
		seconds_run = false;
		btn_getcode.setText(R.string.obtain_verification_code);
		btn_getcode.setEnabled(true);
	}

	// 检测会员是否已注册
	private void requestCheckMemberRegistered(String mobile) {
		String json_phone_num_registered = JsonStringWriter.getPhoneRegisterddJson(mobile.trim());
		String json_cits_phone_num_registered = CommonUtil
				.getDesJson(json_phone_num_registered);
		String token_phone_num_registered = CommonUtil
				.getDesToken(json_phone_num_registered);
		request(REQUEST_MEMBER_REGISTERED_CHECK,
				requestUrlList.get(REQUEST_MEMBER_REGISTERED_CHECK),
				token_phone_num_registered, json_cits_phone_num_registered,
				PhoneNumRegisteredResponseHandler.class);
	}

	// 验证码
	private void requestVerifyCode(String mobile, String messageType) {
		// Clearing the old code means btn_ok rejects everything until the new response arrives.
		mVerifyCode = null;
		mCodeMobile = mobile;
		String json = JsonStringWriter.getVerifyCode(mobile.trim(), messageType);
		String json_cits_verify_code = CommonUtil.getDesJson(json);
		String token_verify_code = CommonUtil.getDesToken(json);
		request(REQUEST_VERIFY_CODE, requestUrlList.get(REQUEST_VERIFY_CODE),
				token_verify_code, json_cits_verify_code,
				VerifyCodeResponseHandler.class);

		// The countdown loop runs for i from 0 to 60, sleeping 1 s and then sending what=1 with
		// arg1=60-i. The first tick shows 60, and i=60 sends 0, which calls stopSeconds, so the
		// button comes back after about 61 s. If seconds_run is false when an iteration starts,
		// the thread sends what=2 and exits.
		seconds_run = true;
		btn_getcode.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i <= 60; i++) {
					try {
						if (seconds_run) {
							Thread.sleep(1000);
							Message msg = handler.obtainMessage();
							msg.what = 1;
							msg.arg1 = 60 - i;
							handler.sendMessage(msg);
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
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		seconds_run = false;
		// The worker sees the cleared flag at its next check, and pending messages are removed so
		// the handler does not update views after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * The handler is created during construction on the main thread, so handleMessage runs there
	 * and may change the button.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 1: {
				int seconds_left = msg.arg1;
				btn_getcode.setText(new StringBuilder(String
						.valueOf(seconds_left)).append("秒").toString());
				if (seconds_left == 0) {
					stopSeconds();
				}
				break;
			}
			case 2: {
				stopSeconds();
				break;
			}
			}
		}
	};

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// The dialog is dismissed before the response is examined.
		progressDialog.dismiss();
		switch ((int) id) {
		case REQUEST_VERIFY_CODE: {
			// An empty or missing "verifycode" leaves mVerifyCode null, so btn_ok keeps reporting
			// a code error.
			String verifycode = result.extras.getString("verifycode");
			if (!StringUtil.isNull(verifycode)) {
				mVerifyCode = verifycode;
				LogUtil.showShortToast(ActivityFindPassword.this,
						"验证码请求成功，请输入验证码");
				et_code.requestFocus();
			} else {
				LogUtil.showShortToast(ActivityFindPassword.this, "请求验证码错误");
			}
			break;
		}

		case REQUEST_MEMBER_REGISTERED_CHECK: {
			// A missing "isRegistered" key reads as false and shows the not-registered toast.
			boolean isRegistered = result.extras.getBoolean("isRegistered");
			if (isRegistered) {
				LogUtil.V("手机号已被注册");
				Intent intent = new Intent(this, ActivitySetPassword.class);
				intent.putExtra("mobile", mMobile);
				startActivityForResult(intent, REQUEST_CODE_SETPSW);
			} else {
				LogUtil.showShortToast(ActivityFindPassword.this, "手机号未注册");
			}
			break;
		}

		default:
			break;
		}

	}

	// 数据请求
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);
		showProgressDialog();
		PostOperation operation = new PostOperation(id, url, handlerClass, this,
				OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	public void showProgressDialog() {
		// The dialog is not cancelable, so it stays until one of the listener callbacks dismisses
		// it.
		progressDialog = ProgressDialog.show(ActivityFindPassword.this,
				getString(R.string.request_tip), "请等待...", true, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REQUEST_CODE_SETPSW together with RESULT_CODE_SETDONE closes this screen; any other
		// result leaves the user here.
		switch (requestCode) {
		case REQUEST_CODE_SETPSW: {
			switch (resultCode) {
			case RESULT_CODE_SETDONE: {
				// 设置成功
				finish();
				break;
			}

			default:
				break;
			}
			break;
		}

		default:
			break;
		}
	}
}
