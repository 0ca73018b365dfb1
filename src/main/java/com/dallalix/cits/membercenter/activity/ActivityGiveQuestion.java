/*
 * Collects a question of a chosen type from the member and posts it to the server. onCreate fills
 * the request lists, wires up the type picker and the submit button, and preselects a default
 * type. The picker goes to ActivityAttributeChoose with request code 3 and comes back through
 * onActivityResult. Submit checks the text before requestSubmitQuestion encodes it and passes it
 * to request(). The OperationDispatcher then calls back onResult, onError or onNotOkay, and each
 * of these dismisses the shared progressDialog; when the question is added, the activity returns
 * RESULT_OK and closes.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.ActivityAttributeChoose;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.membercenter.operationhandler.QuestionAddResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityGiveQuestion extends Activity implements View.OnClickListener,
		OperationListener {
	private CommonTitleBar common_top_bar;
	private TextView txt_question_type;
	/**
	 * 问题内容
	 */
	private EditText edittext_question;
	/**
	 * 温馨提示
	 */
	private TextView txt_courtesy_reminder;
	/**
	 * Type id sent as faqType on submit. It is set only through setQuestionType and starts at the
	 * outbound-tourism default chosen in onCreate.
	 */
	private int question_type_id;

	/* 接口请求相关变量 */

	private final int REQUEST_GIVE_QUESTION_ID = 0;
	/**
	 * Log labels and endpoint URLs, indexed by request id. REQUEST_GIVE_QUESTION_ID (0) must match
	 * the order in which initRequestData adds the entries.
	 */
	private ArrayList<String> requestTitleList = new ArrayList<String>();
	private ArrayList<String> requestUrlList = new ArrayList<String>();

	/**
	 * A new dialog replaces this on every request() call, and each callback dismisses it. It stays
	 * null if no dialog could be shown, which is why the callbacks check for null.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Read once in onCreate, so a login change while this screen is open is not seen.
	 */
	private String mLoginId;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down that reaches the activity hides the keyboard, and the event still goes on
		// to super.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			CommonUtil.hideSoftKeyboard(this);
			break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_membercenter_give_question);

		// Must run before any request, because requestSubmitQuestion reads URL index 0 from the
		// list this fills.
		initRequestData();

		common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.question_submit));

		findViewById(R.id.question_type_container_inside)
				.setOnClickListener(this);
		txt_question_type = (TextView) findViewById(R.id.txt_question_type);

		edittext_question = (EditText) findViewById(R.id.edittext_question);

		txt_courtesy_reminder = (TextView) findViewById(R.id.txt_courtesy_reminder);
		txt_courtesy_reminder.setText(Html.fromHtml("<font color='#47A9DC'>"
				+ getString(R.string.courtesy_reminder_tip0) + "</font>"
				+ getString(R.string.courtesy_reminder_tip)));

		findViewById(R.id.btn_submit).setOnClickListener(this);

		// Runs after txt_question_type is looked up, because setQuestionType writes to it. The
		// default label here is a literal, not a resource string.
		setQuestionType(CitsConstants.QUESTION_TYPE_OUTBOUND_TOURISM, "出境跟团游");
		
		mLoginId = CitsApplication.getInstance().getLoginID();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful picks are read, and the chosen AttributeEntity is expected under the
		// "attrentity" extra.
		if (Activity.RESULT_OK == resultCode) {
			AttributeEntity attrentity = (AttributeEntity) data.getExtras()
					.getSerializable("attrentity");
			switch (requestCode) {
			// 3 is the request code that onClick passes to skipToAttrChooseForResult.
			case 3:
				setQuestionType(attrentity.attrid, attrentity.attrname);
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.question_type_container_inside:
			ActivitySkipUtil.skipToAttrChooseForResult(this, ActivityAttributeChoose.ATTR_TYPE_QUESTION, 3, 0);
			break;
		case R.id.btn_submit: {
			String question_content = edittext_question.getText().toString();
			if (CommonUtil.isNullOrEmpty(question_content)) {
				LogUtil.showShortToast(this, "请输入您的问题");
				break;
			}

			// Limits count the UTF-16 chars of the untrimmed text. A 9-char question is rejected,
			// 10 and 500 chars pass, and 501 chars are rejected.
			if (question_content.length() < 10) {
				LogUtil.showShortToast(this, "问题内容不得少于10个字");
				break;
			}

			if (question_content.length() > 500) {
				LogUtil.showShortToast(this, "问题内容不能多于500个字");
				break;
			}

			requestSubmitQuestion(mLoginId, question_type_id,
					question_content);
		}
			break;
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Bundle.getBoolean yields false when the key is absent, so a missing flag counts as
		// failure.
		boolean isQuestionAdded = result.extras
				.getBoolean("isQuestionAdded");
		LogUtil.V("问题添加结果:" + isQuestionAdded);
		if (isQuestionAdded) {
			LogUtil.showShortToast(this, "问题添加成功");
			Intent intent_question = new Intent();
			// The empty intent only signals success to whoever started this activity for a result.
			setResult(RESULT_OK, intent_question);
			finish();
		} else {
			LogUtil.showShortToast(this, "问题添加失败");
		}
	}

	/**
	 * 初始化请求数据
	 */
	public void initRequestData() {
		// 提交问题
		requestTitleList.add("提交问题");
		String question_add_url = getResources().getString(
				R.string.question_add_url);
		requestUrlList.add(question_add_url);
	}

	private void setQuestionType(int type_id, String type_name) {
		question_type_id = type_id;
		txt_question_type.setText(type_name);
	}

	private void requestSubmitQuestion(String loginID, int faqType,
			String faqTopic) {
		// The cits body (getDesJson) and the token (getDesToken) are both derived from this one
		// JSON string, so they must come from identical input.
		String json = JsonStringWriter.getSubmitQuestionJson(loginID, faqType,
				faqTopic);
		String json_cits_question = CommonUtil.getDesJson(json);
		String token_question = CommonUtil.getDesToken(json);

		request(REQUEST_GIVE_QUESTION_ID, requestUrlList
				.get(REQUEST_GIVE_QUESTION_ID), token_question,
				json_cits_question, QuestionAddResponseHandler.class);
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The callback id is the request id, and it is used as an index into requestTitleList for
		// the log label.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		// When CitsApplication.ischeck is set, the failure toast is skipped once and the flag is
		// cleared; otherwise the toast shows.
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onError(long id, Bundle arg1, IOException ioe) {
		// Same handling as the Exception overload, here for I/O failures.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String errorMessage) {
		// The server answered with a non-OK code. Only the code is logged, and errorMessage is not
		// shown.
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(this, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 接口请求
	 * 
	 * @param id
	 *            请求id
	 * @param url
	 *            请求地址
	 * @param token
	 *            token
	 * @param json_cits
	 *            参数
	 * @param handlerClass
	 *            请求回调
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		// Shows the blocking dialog, then builds a PostOperation carrying the id, URL, response
		// handler class and this activity as listener. It posts token and cits as form fields and
		// queues the operation on the application-wide OperationDispatcher. Results arrive later
		// through onResult or the error callbacks with the same id.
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

	public void showProgressDialog() {
		try {
			// Indeterminate and not cancelable, so the user waits until a callback dismisses it.
			// Any exception from show is caught, and progressDialog keeps its previous value.
			progressDialog = ProgressDialog.show(this,
					getString(R.string.request_tip), "请等待...", true, false);
		} catch (Exception e) {
		}
	}
}
