/*
 * Lets the user set a new password for the mobile number passed in the "mobile" intent extra. A
 * click on OK checks the two password fields, builds a JSON body for that number, and derives from
 * it both an encoded payload and a token. These go out as a POST through OperationDispatcher, and
 * ChangePasswordHandler interprets the response. Each listener callback closes the progress dialog
 * and shows a toast. On success the screen returns result code 10 and finishes.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.operationhandler.ChangePasswordHandler;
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

public class ActivitySetPassword extends Activity implements
		View.OnClickListener, OperationListener {

	@ViewInject(R.id.common_top_bar)
	private CommonTitleBar common_top_bar;
	
	@ViewInject(R.id.et_password)
	private EditText et_password;
	
	@ViewInject(R.id.et_repassword)
	private EditText et_repassword;
	
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;
	
	/**
	 * Serves as both the operation id and the index into requestTitleList and requestUrlList; 0
	 * selects the single entry initRequestData adds.
	 */
	private final int REQUEST_FORGET_PASSWORD = 0x0000;
	/** 进度条 */
	public ProgressDialog progressDialog;
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	/**
	 * Static, so every instance shares it; it holds null when the launching intent has no "mobile"
	 * extra.
	 */
	public static String mMobile;

	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any click can happen, so index 0 of requestUrlList is filled by the time
		// requestChangePassword reads it.
		initRequestData();
		setContentView(R.layout.layout_set_password);
		
		// Fills the @ViewInject fields; it must follow setContentView so the ids resolve, and
		// precede the btn_ok and common_top_bar calls below.
		ViewUtils.inject(this);

		btn_ok.setOnClickListener(this);
		common_top_bar.setTitle("设置密码");
		mMobile = getIntent().getStringExtra("mobile");
	}
	/**
	 * 初始化请求信息
	 */
	public void initRequestData() {
		requestTitleList.add("忘记密码");
		String change_password_url = getResources().getString(R.string.change_password_url);
		requestUrlList.add(change_password_url);
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// Every callback dismisses the dialog that request showed before dispatching.
		progressDialog.dismiss();
		LogUtil.showShortToast(this, "修改密码失败");
		
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		progressDialog.dismiss();
		LogUtil.showShortToast(this, "修改密码失败");
		
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		progressDialog.dismiss();
		// A missing "passwordchanged" flag reads as false and is treated as failure.
		boolean passwordchanged = result.extras.getBoolean("passwordchanged");
		if (passwordchanged) {
			LogUtil.showShortToast(this, "修改密码成功");
			setResult(10);
			finish();
		} else {
			LogUtil.showShortToast(this, "修改密码失败");
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		progressDialog.dismiss();
		LogUtil.showShortToast(this, "修改密码失败");
		
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			String user_psw = et_password.getText().toString();
			String user_psw_again = et_repassword.getText().toString();
			// Checks run in order: empty first field, empty second field, mismatch; the first to
			// fail shows its toast and stops, so "abc" and "abd" reach only the mismatch message.
			if (StringUtil.isNull(user_psw)) {
				LogUtil.showShortToast(this, "请输入密码");
				break;
			}
			if (StringUtil.isNull(user_psw_again)) {
				LogUtil.showShortToast(this, "请再次输入密码");
				break;
			}
			if (!user_psw.equals(user_psw_again)) {
				LogUtil.showShortToast(this, "两次密码输入不一致");
				break;
			}
			requestChangePassword(mMobile, user_psw);
			break;
		default:
			break;
		}
	}
	
	private void requestChangePassword(String mobile, String newPsw) {
		String json = JsonStringWriter.getMemberChangePassword(mobile, newPsw);
		// The cits payload and the token are both derived from the same plain JSON string.
		String json_cits_change_password = CommonUtil.getDesJson(json);
		String token_change_password = CommonUtil.getDesToken(json);
		request(REQUEST_FORGET_PASSWORD, requestUrlList.get(REQUEST_FORGET_PASSWORD),
				token_change_password, json_cits_change_password,
				ChangePasswordHandler.class);
	}
	
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		// Shown before the operation is queued, so progressDialog is already set when any callback
		// dismisses it.
		showProgressDialog();
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(this.getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(this.getApplication()).request(operation);
	}
	
	/**
	 * 显示请求数据对话框
	 */
	public void showProgressDialog() {
		// Indeterminate and not cancelable, so the user cannot close it; it stays up until one of
		// the callbacks dismisses it.
		progressDialog = ProgressDialog.show(this,
				getString(R.string.request_tip), "请等待...", true, false);
	}
}
