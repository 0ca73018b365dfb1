/*
 * Takes the current password and a new password typed twice, checks them on the device, and posts
 * an update request through the shared OperationDispatcher. onCreate fills the request lists and
 * wires the OK button. A click runs changePassword, which validates and then calls
 * requestChangePassword to build the JSON payload and derive the posted body and token from it.
 * request shows a blocking progress dialog and queues a PostOperation whose outcome returns to
 * this activity's OperationListener callbacks, each of which dismisses that dialog. On success the
 * new password is stored in the CitsApplication singleton.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dallalix.cits.CitsApplication;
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
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityChangePassword extends Activity implements
		View.OnClickListener, OperationListener {
	private EditText edittext_current_password;
	private EditText edittext_new_password;
	private EditText edittext_confirm_new_password;
	private Button btn_ok;
	/**
	 * requestTitleList and requestUrlList are parallel lists indexed by request id; the error
	 * callbacks use (int) id to pick the log label.
	 */
	private ArrayList<String> requestTitleList = new ArrayList<String>();
	private ArrayList<String> requestUrlList = new ArrayList<String>();
	private ProgressDialog progressDialog;

	/**
	 * Serves both as the request id and as the list index, so it must match the order in which
	 * initRequestData adds entries.
	 */
	private final int REQUEST_CHANGE_PASSWORD_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_change_password);

		// Must run before any click, since requestChangePassword reads requestUrlList.get(0).
		initRequestData();
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.change_password));
		edittext_current_password = (EditText) findViewById(R.id.edittext_current_password);
		edittext_new_password = (EditText) findViewById(R.id.edittext_new_password);
		edittext_confirm_new_password = (EditText) findViewById(R.id.edittext_confirm_new_password);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok: {
			changePassword();
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		if (progressDialog != null)
			progressDialog.dismiss();
		LogUtil.V("passwordchanged:" + extras.getBoolean("passwordchanged"));
		// ChangePasswordHandler's result is read from result.extras; a missing key reads as false
		// and is reported as a wrong current password.
		boolean passwordchanged = result.extras.getBoolean("passwordchanged");
		if (passwordchanged) {
			// Reads the new password before clearEditTexts empties the fields, trimmed the same
			// way as the value that was sent.
			CitsApplication.getInstance().setUserPsw(
					edittext_new_password.getText().toString().trim());
			clearEditTexts();
			LogUtil.showShortToast(ActivityChangePassword.this, "修改密码成功");
		} else {
			clearEditTexts();
			LogUtil.showShortToast(ActivityChangePassword.this, "当前密码输入错误");
		}
	}

	private void clearEditTexts() {
		edittext_current_password.setText("");
		edittext_new_password.setText("");
		edittext_confirm_new_password.setText("");
	}

	public void initRequestData() {
		requestTitleList.add("修改密码");
		String update_password_url = getResources().getString(R.string.update_password_url);
		requestUrlList.add(update_password_url);
	}

	private void changePassword() {
		String currentPassword = edittext_current_password.getText().toString();
		String newPassword = edittext_new_password.getText().toString();
		String newPasswordConfirm = edittext_confirm_new_password.getText()
				.toString();

		// The first failing check shows its toast and stops, so only one message appears per
		// click.
		if (CommonUtil.isNullOrEmpty(currentPassword)) {
			LogUtil.showShortToast(ActivityChangePassword.this, "请输入当前密码");
		} else if (CommonUtil.isNullOrEmpty(newPassword)) {
			LogUtil.showShortToast(ActivityChangePassword.this, "请输入新密码");
		} else if (newPassword.length() < 6 || newPassword.length() > 20) {
			LogUtil.showShortToast(ActivityChangePassword.this,
					"请输入长度为6-20的数字或英文");
		} else if (CommonUtil.isNullOrEmpty(newPasswordConfirm)) {
			LogUtil.showShortToast(ActivityChangePassword.this, "请输入确认密码");
		} else if (!newPassword.equals(newPasswordConfirm)) {
			LogUtil.showShortToast(ActivityChangePassword.this, "新密码不匹配");
		} else {
			requestChangePassword(CitsApplication.getInstance().getLoginID(),
					currentPassword, newPassword);
		}
	}

	// 密码修改
	private void requestChangePassword(
			String loginId, String oldPsw, String newPsw) {

		// Both passwords are trimmed here, so the server never sees leading or trailing spaces.
		String json_password = JsonStringWriter.getUpdatePasswordJson(loginId,
				oldPsw.trim(), newPsw.trim());
		// The body and the token are both derived from the same plain JSON string, so they must be
		// built from one payload.
		String json_cits_change_password = CommonUtil
				.getDesJson(json_password);
		String token_change_password = CommonUtil.getDesToken(json_password);

		request(REQUEST_CHANGE_PASSWORD_ID, requestUrlList.get(0),
				token_change_password, json_cits_change_password,
				ChangePasswordHandler.class);
	}

	// 请求返回出错
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		// A set ischeck flag suppresses exactly one failure toast and is then reset, so the next
		// failure shows the toast again.
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(ActivityChangePassword.this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(ActivityChangePassword.this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(ActivityChangePassword.this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * The dialog is indeterminate and not cancelable, so only a callback closes it. If show
	 * throws, progressDialog keeps its previous value.
	 */
	public void showProgressDialog() {
		try {
			progressDialog = ProgressDialog.show(
					ActivityChangePassword.this,
					getString(R.string.request_tip), "请等待...", true, false);
		} catch (Exception e) {
			LogUtil.V("showProgressDialog failed", e);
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
		// This activity is passed as the listener, so every outcome reaches onResult, onError or
		// onNotOkay here. The token and cits form fields must be added before the operation is
		// queued.
		PostOperation operation = new PostOperation(id, url, handlerClass, this,
				OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}
}
