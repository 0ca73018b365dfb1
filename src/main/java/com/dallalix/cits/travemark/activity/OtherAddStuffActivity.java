/*
 * Provides a text entry screen that runs only when the Intent extra "Type" is 1 and finishes at
 * once for any other value. It prefills the box with "CONTENT" and shows a live count against 500.
 * Tapping the title's right area returns the trimmed text under "INPUT_TXT" with result code
 * Constants.PASS_TEXT. The left button opens a confirm dialog whose "确定" closes the screen without
 * setting a result.
 */
package com.dallalix.cits.travemark.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.Contants.Constants;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.widget.CustomDialog;

//添加文字
public class OtherAddStuffActivity extends Activity implements
		android.view.View.OnClickListener {

	private RelativeLayout title_left;
	private TextView title_txt;
	private RelativeLayout title_right, title_right_rl;
	private TextView etCount, title_tv;
	private EditText et;
	private CustomDialog cancelDialog;
	private String content;
	private int from = -1;// 用于区分从哪里过来的
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("Type", -1);
		if (type == 1) {
			setContentView(R.layout.activity_input_text);
		} else {
			// The return stops onCreate before initView, which would otherwise look up views in a
			// layout that was never set.
			finish();
			return;
		}

		from = getIntent().getIntExtra("FROM", -1);
		content = getIntent().getStringExtra("CONTENT");
		// Built once here and shown again on each press of the left button.
		cancelDialog = getCancelDialog();



		initView();
	}

	private void initView() {
		title_left = (RelativeLayout) findViewById(R.id.title_left_button);
		title_txt = (TextView) findViewById(R.id.title_txt);
		title_right = (RelativeLayout) findViewById(R.id.title_right_button);

		title_right.setVisibility(View.GONE);
		title_right_rl = (RelativeLayout) findViewById(R.id.title_right_rl);
		title_right_rl.setVisibility(View.VISIBLE);

		title_tv = (TextView) findViewById(R.id.title_right_txt);
		title_tv.setText("完成");

		title_txt.setText("添加文字");
		title_left.setOnClickListener(this);
		title_right_rl.setOnClickListener(this);

		et = (EditText) findViewById(R.id.input_txt);
		etCount = (TextView) findViewById(R.id.input_txt_count);
		// The watcher is added before setText, so the prefilled text updates the counter at once:
		// 12 prefilled characters show "12/500".
		setEditListen();
		et.setText(content);
		CharSequence text = et.getText();
		 // Puts the cursor at the end of the prefilled text.
		 if (text instanceof Spannable) {
         Spannable spanText = (Spannable)text;
         Selection.setSelection(spanText, text.length());
     }


	}

	// 编辑监听
	private void setEditListen() {
		et.addTextChangedListener(new EditChangedListener());

	}

	class EditChangedListener implements TextWatcher {
		private CharSequence temp; // 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		/**
		 * Used only to build the counter label.
		 */
		private final int charMaxNum = 500;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// A text of 37 characters shows "37/500".
			etCount.setText(s.length() + "/" + charMaxNum);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			// The keyboard is hidden before the confirm dialog appears.
			CommonUtil.hideSoftKeyboard(OtherAddStuffActivity.this);
			cancelDialog.show();
			break;
		// 标题右侧的
		case R.id.title_right_button:
			String str = et.getText().toString().trim();
			if (TextUtils.isEmpty(str)) {
				str = "";
			}
			Intent intent = new Intent();
			if (from == 2) {
				intent.putExtra("INPUT_TXT", str);
				setResult(Constants.PASS_TEXT, intent);
				finish();
			} else {
				intent.putExtra("INPUT_TXT", str);
				setResult(Constants.PASS_TEXT, intent);
				finish();
			}
			break;
		// 标题右侧的
		case R.id.title_right_rl:
			String str1 = et.getText().toString().trim();
			if (TextUtils.isEmpty(str1)) {
				str1 = "";
			}
			Intent intent1 = new Intent();
			intent1.putExtra("INPUT_TXT", str1);
			setResult(Constants.PASS_TEXT, intent1);
			// Hides the keyboard before the screen closes.
			CommonUtil.hideSoftKeyboard(OtherAddStuffActivity.this);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * "取消" only dismisses the dialog and editing goes on; "确定" dismisses it and then finishes the
	 * screen.
	 */
	private CustomDialog getCancelDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder
				.setTitle("你确定放弃本次编辑?")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						});
		return customBuilder.create();
	}
}
