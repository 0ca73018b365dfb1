/*
 * Shows the signing-complete screen, keeping serial and loginId from the Intent that Signmain
 * builds. checkht opens the contract URL in ActivityCheckht. sendmail checks the typed address
 * against a pattern, posts it with serial and loginId, and on "ok" disables the send button.
 */
package com.dallalix.cits.sgin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.activity.ActivityCheckht;
import com.dallalix.cits.net.bean.SubBaseResponse;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Signsuccess extends Activity {

	/**
	 * Filled from the extras set in Signmain's getCheckState and sent with the mail request.
	 */
	private String serial, loginId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signsuccess);

		CommonTitleBar title = (CommonTitleBar) this
				.findViewById(R.id.common_top_bar);
		title.setTitle("签约完成");

		TextView mind = (TextView) this.findViewById(R.id.mind);
		mind.setText("注：经认证的合同将发送到你的邮箱，你也可以到\"我的订单\"中下载");

		Intent intent = getIntent();
		serial = intent.getStringExtra("serial");
		loginId = intent.getStringExtra("loginId");
	}

	/**
	 * 查看合同
	 */
	public void checkht(View v) {

		Intent intent = new Intent(this, ActivityCheckht.class);
		// Forwards the contracturl extra that Signmain copied from its own intent.
		intent.putExtra("url", this.getIntent().getStringExtra("contracturl"));
		this.startActivity(intent);

	}

	/**
	 * 上传邮箱
	 */
	public void sendmail(View v) {
		EditText editText = (EditText) findViewById(R.id.emailnumber);
		// An empty field or an address the pattern rejects only shows a toast, and no request is
		// sent.
		if (TextUtils.isEmpty(editText.getText().toString())
				|| !checkemail(editText.getText().toString())) {

			Toast.makeText(Signsuccess.this, "请正确填写邮箱地址", Toast.LENGTH_LONG)
					.show();

		} else {

			Request request = RequestMaker.getInstance().uploadmail(serial,
					loginId, editText.getText().toString());

			CitsApplication.getInstance().requestNetWork(request,
					new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

						@Override
						public void onComplete(SubBaseResponse response,
								String resultString) {
							if (null != response) {
								String state = response.bundle
										.getString("state");

								// Only "ok" gives feedback; any other state leaves the screen
								// unchanged.
								if (state.equals("ok")) {

									Toast.makeText(Signsuccess.this, "已经上传到服务器",
											Toast.LENGTH_LONG).show();

									Button button = (Button) findViewById(R.id.send);
									// Disabled and greyed after success so the same address is not
									// sent twice.
									button.setEnabled(false);
									button.setBackgroundColor(getResources()
											.getColor(R.color.gray_tran));

								}

							}

						}

					});

		}

	}

	public boolean checkemail(String emailstring) {

		// 验证邮箱的正则表达式
		String format = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

		// The pattern is compiled again on every call.
		Pattern p = Pattern.compile(format);
		Matcher m = p.matcher(emailstring);
		boolean result = m.matches();// 返回true或false
		return result;

	}

}
